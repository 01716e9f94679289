/*
 * Hosts a ViewPager of 1000 day pages, each a BloodOxygenDetailFragment built from this fragment's
 * page argument and the pager position. onAttach reads the date from the host activity before
 * onCreateView binds the views and opens the pager on that date's page. onDestroyView unbinds and
 * clears viewCreated.
 */
package com.evvoza.sport.ui.homepage.bloodoxyen;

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

public class BloodOxygenStaticFragment extends BaseFragment {

    @BindView(R.id.vp_day_statistica)
    ViewPager viewPager;
    Unbinder unbinder;
    String date;
    /**
     * page index
     */
    private int pageIndex = 0;
    boolean viewCreated;

    /**
     * The page goes under "args_page", and onCreate reads it without a null check, so instances
     * should come from here.
     */
    public static BloodOxygenStaticFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("args_page", page);
        BloodOxygenStaticFragment fragment = new BloodOxygenStaticFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageIndex = getArguments().getInt("args_page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.day_sleep_statisc_viewpager, container, false);
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        setupViewPager();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BloodOxygenHistoryActivity, or this cast throws.
        date = ((BloodOxygenHistoryActivity) getActivity()).currentDate;
    }

    private void setupViewPager() {
        if (viewCreated) {
            BloodOxygenStaticFragment.ScreenSlidePagerAdapter pagerAdapter = new BloodOxygenStaticFragment.ScreenSlidePagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            if (TextUtils.isEmpty(date)) {
                date = TimeUtil.getCurrentDate();
            }
            try {
                // With intervalDays 0, the pager opens on 999, the last page; with 3, it opens on
                // 996. A negative gap asks for 1000, one past the last index.
                int intervalDays = DateUtils.daysBetween(date, TimeUtil.getCurrentDate());
                if (intervalDays < 0) {
                    viewPager.setCurrentItem(1000);
                } else {
                    viewPager.setCurrentItem(1000 - intervalDays - 1);
                }
            } catch (ParseException e) {
                // On a parse failure the pager stays on its starting position.
                e.printStackTrace();
            }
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

    /**
     * Builds pages on demand; getItem is called only for positions the pager needs.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return BloodOxygenDetailFragment.newInstance(pageIndex, position);
        }

        @Override
        public int getCount() {
            return 1000;
        }
    }
}
