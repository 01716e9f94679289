/*
 * Pages through single days in a 1000-page ViewPager whose last page stands for today. Each page
 * is a DayFragment built only from its position. onAttach copies the date from the host
 * StepStaticActivity. onCreateView then opens the page that many days before the end, using today
 * when the date is empty.
 */
package com.evvoza.sport.ui.homepage.step;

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
import com.evvoza.sport.ui.homepage.step.view.DayFragment;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.TimeUtil;

import java.text.ParseException;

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
        // A null or empty date from the host falls back to today.
        if(TextUtils.isEmpty(date)){date= TimeUtil.getCurrentDate();}
        int space = 0;
        try {
            // the last page is today
            space = DateUtils.daysBetween(date,TimeUtil.getCurrentDate());
            if(space<0){
                // ViewPager clamps index 1000 to the last page, 999, so a future date opens on
                // today.
                viewPager.setCurrentItem(1000);
                return rootView;
            }
            else {viewPager.setCurrentItem(1000 - space-1);}
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return rootView;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a StepStaticActivity, or this cast throws.
        date=((StepStaticActivity)getActivity()).date;
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return DayFragment.newInstance(position);
        }
        @Override
        public int getCount() {
            return 1000;
        }
    }

}
