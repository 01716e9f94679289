/*
 * Hosts a 1000-page ViewPager of YeWenModeDetailFragment pages for one period kind and opens it on
 * the page that matches the host activity's current date. onAttach takes that date, onCreate takes
 * the kind, and onCreateView binds the pager and calls setupPager.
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

public class YeWenStaticFragment extends BaseFragment {

    @BindView(R.id.vp_day_statistica)
    ViewPager viewPager;
    Unbinder unbinder;
    String date;//当前日期
    boolean viewCreated;

    /**
     * Passed unchanged to every child page as its period kind.
     */
    private int page = 0;

    public static YeWenStaticFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("args_page", page);
        YeWenStaticFragment fragment = new YeWenStaticFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("args_page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.day_sleep_statisc_viewpager, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        viewCreated = true;
        setupPager();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a YeWenHistoryActivity, or the cast throws.
        date = ((YeWenHistoryActivity) getActivity()).currentDate;
    }

    private void setupPager() {
        if (!viewCreated) {
            return;
        }

        ScreenSlidePagerAdapter screenSlidePagerAdapter =
                new ScreenSlidePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(screenSlidePagerAdapter);

        // Falls back to today when the activity supplied no date.
        if (TextUtils.isEmpty(date)) {
            date = TimeUtil.getCurrentDate();
        }
        try {
            // Position 999 matches pos 0. Each unit of pos moves one page earlier, so pos 3
            // selects 996, whose page passes offset -3. The count is the same for week and month
            // pages.
            int pos = DateUtils.daysBetween(date, TimeUtil.getCurrentDate());
            if (pos < 0) {
                // 1000 is past the last index, 999, and ViewPager clamps it to 999.
                viewPager.setCurrentItem(1000);
            } else {
                viewPager.setCurrentItem(1000 - pos - 1);
            }
        } catch (ParseException e) {
            // If parsing fails, the pager stays on the item it started at.
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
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

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each position gets a new detail page with this fragment's period kind and the
            // position itself.
            return YeWenModeDetailFragment.newInstance(page, position);
        }

        @Override
        public int getCount() {
            // Positions run from 0 to 999, matching the offset arithmetic in the detail page.
            return 1000;
        }
    }


}
