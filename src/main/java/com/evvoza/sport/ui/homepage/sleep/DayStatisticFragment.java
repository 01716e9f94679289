package com.evvoza.sport.ui.homepage.sleep;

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

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.ui.homepage.sleep.view.DayFragment;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.TimeUtil;

import java.text.ParseException;

/**
 * Pages through nights, one day per page, over 1000 pages. Page 999 is today; the pager opens on
 * the day in SleepStaticActivity's date, or today when none is given.
 */
public class DayStatisticFragment extends BaseFragment {

    String date;
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.day_sleep_statisc_viewpager, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_day_statistica);
        ScreenSlidePagerAdapter viewAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(viewAdapter);
        if (TextUtils.isEmpty(date)) {
            date = TimeUtil.getCurrentDate();
        }
        try {
            int space = DateUtils.daysBetween(date, TimeUtil.getCurrentDate());
            // A date n days back opens page 999 - n; a future date opens today's page.
            viewPager.setCurrentItem(space < 0 ? 999 : 1000 - space - 1);
        } catch (ParseException e) {
            e.printStackTrace();
            viewPager.setCurrentItem(999);
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a SleepStaticActivity; its date comes from the starting intent.
        date = ((SleepStaticActivity) getActivity()).date;
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // DayFragment maps the page index to a date itself: 999 is today, 998 yesterday.
            return DayFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 1000;
        }
    }
}
