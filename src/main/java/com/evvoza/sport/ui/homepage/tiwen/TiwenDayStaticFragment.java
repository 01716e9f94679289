/*
 * Hosts a 1000-page ViewPager of TiwenDayModeDetailFragment pages for one granularity, given by
 * the page argument. onAttach copies the activity's currentDate. setupPager, called from
 * onCreateView, installs the adapter and jumps to the position for that date, with the last
 * position standing for today. The pages live in the child fragment manager and the state adapter
 * creates them on demand.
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

public class TiwenDayStaticFragment extends BaseFragment {

    Unbinder binding;
    @BindView(R.id.vp_day_statistica)
    ViewPager viewPager;
    boolean viewCreated;
    private int page = 0;
    /**
     * Copied from the activity in onAttach; setupPager replaces it with today's date when it is
     * null or empty.
     */
    String date;
    public static TiwenDayStaticFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("args_page", page);

        TiwenDayStaticFragment fragment = new TiwenDayStaticFragment();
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
        View view = inflater.inflate(R.layout.day_sleep_statisc_viewpager, container, false);
        binding = ButterKnife.bind(this, view);
        viewCreated = true;
        setupPager();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        date = ((TiWenHistoryActivity) getActivity()).currentDate;
    }

    private void setupPager() {
        if (viewCreated) {
            // The adapter is set before setCurrentItem because ViewPager ignores a current-item
            // request while it has no adapter.
            ScreenSlidePagerAdapter screenSlidePagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(screenSlidePagerAdapter);
            if (TextUtils.isEmpty(date)) {
                date = TimeUtil.getCurrentDate();
            }
            try {
                // the last page (999) shows today
                int days = DateUtils.daysBetween(date, TimeUtil.getCurrentDate());
                // A negative count selects item 1000, which ViewPager clamps to the last index
                // 999. Otherwise days 0 selects 999 and days 5 selects 994, which the detail
                // fragment turns into offset -5.
                if (days < 0) {
                    viewPager.setCurrentItem(1000);
                } else {
                    viewPager.setCurrentItem(1000 - days - 1);
                }

            } catch (ParseException e) {
                // An unparsable date is only logged, and no position is selected here.
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
        // Cleared so that setupPager does nothing when no view is bound.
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
     * FragmentStatePagerAdapter destroys pages that leave the offscreen range and keeps only their
     * saved state, so 1000 positions never mean 1000 live fragments.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets this fragment's granularity and its own position, and the detail
            // fragment derives its date from them.
            return TiwenDayModeDetailFragment.newInstance(page, position);
        }

        @Override
        public int getCount() {
            // Positions 0 to 999 map to the offsets -999 to 0 that the detail fragment uses.
            return 1000;
        }

    }
}
