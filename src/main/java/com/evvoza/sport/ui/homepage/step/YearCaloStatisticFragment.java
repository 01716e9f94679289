package com.evvoza.sport.ui.homepage.step;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.ui.homepage.step.view.CaloYearFragment;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.TimeUtil;

import java.text.ParseException;
import java.util.Calendar;

/**
 * 每年统计
 */
public class YearCaloStatisticFragment extends BaseFragment {

    ViewPager viewPager;
    /**
     * Set in onAttach, which runs before onCreateView, so it is ready when the start page is
     * chosen.
     */
    String date;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.day_sleep_statisc_viewpager, container, false);
        viewPager = parent.findViewById(R.id.vp_day_statistica);
        ScreenSlidePagerAdapter slidePagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(slidePagerAdapter);
        try {
            // A negative gap opens the last page. Otherwise the page is 1000 - yearGap - 1, where
            // yearGap is the number of calendar years between the date and today: a gap of 0 years
            // gives 999, a gap of 5 years gives 994. A gap of 1000 or more gives a negative index,
            // which ViewPager clamps to 0.
            int daysBetween = DateUtils.daysBetween(date, TimeUtil.getCurrentDate());
            if (daysBetween < 0) {
                viewPager.setCurrentItem(1000);
            } else {
                Calendar then = Calendar.getInstance();
                then.add(Calendar.DAY_OF_YEAR, -daysBetween);
                int yearGap = Calendar.getInstance().get(Calendar.YEAR) - then.get(Calendar.YEAR);
                viewPager.setCurrentItem(1000 - yearGap - 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parent;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host activity is a CaloStaticActivity.
        date = ((CaloStaticActivity) getActivity()).date;
    }
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return CaloYearFragment.newInstance(i);
        }

        @Override
        public int getCount() {
            return 1000;
        }
    }
}
