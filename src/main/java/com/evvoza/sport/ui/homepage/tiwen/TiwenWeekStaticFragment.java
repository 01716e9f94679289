/*
 * Shows a 1000-page ViewPager of TiwenWeekModeDetailFragment pages for one page type, and opens it
 * at the page that matches the host's date. onAttach copies date from the TiWenHistoryActivity
 * host, onCreate reads the page type, and onCreateView binds the pager and calls setupPager. Each
 * page gets this fragment's page type and its own position, and it computes its own period from
 * that position.
 */
package com.evvoza.sport.ui.homepage.tiwen;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.TimeUtil;

import java.text.ParseException;

public class TiwenWeekStaticFragment extends BaseFragment {
    private int pageType = 0;
    boolean viewCreated;
    Unbinder unbinder;

    public static TiwenWeekStaticFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("args_page", type);
        TiwenWeekStaticFragment fragment = new TiwenWeekStaticFragment();
        fragment.setArguments(args);
        return fragment;
    }

    String date;
    @BindView(R.id.vp_day_statistica)
    ViewPager viewPager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = getArguments().getInt("args_page");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.day_sleep_statisc_viewpager, container, false);
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        setupPager();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a TiWenHistoryActivity, or this cast throws.
        TiWenHistoryActivity historyActivity = (TiWenHistoryActivity) getActivity();
        date = historyActivity.currentDate;
    }
    /**
     * Built on the child fragment manager, so the page fragments belong to this fragment. Pages
     * are created on demand from their position.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return TiwenWeekModeDetailFragment.newInstance(pageType, position);
        }

        @Override
        public int getCount() {
            return 1000;
        }
    }
    private void setupPager() {
        if (!viewCreated) {
            return;
        }
        ScreenSlidePagerAdapter adapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // With no date from the host, today is used, which opens the last page.
        if (TextUtils.isEmpty(date)) {
            date = TimeUtil.getCurrentDate();
        }
        int offset = 0;
        try {
            // If date is today, offset is 0 and the pager opens item 999, the last page. An offset
            // of 3 opens item 996. A negative offset asks for item 1000, which is past the last
            // index, and ViewPager clamps it to 999.
            offset = DateUtils.daysBetween(date, TimeUtil.getCurrentDate());
            if (offset < 0) {
                viewPager.setCurrentItem(1000);
            } else {
                viewPager.setCurrentItem(1000 - offset - 1);
            }
        } catch (ParseException e) {
            // If the date does not parse, the current item is not set, and the pager stays on the
            // item chosen by setAdapter.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls viewPager. Clearing viewCreated keeps setupPager from touching it until the view
        // is created again.
        unbinder.unbind();
        viewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
