/*
 * Shows a horizontally swiped ViewPager of MonthFragment pages in the month_stati_fragemt layout.
 * The adapter creates each page on demand from its position, and the pager starts on the last
 * page.
 */
package com.evvoza.sport.ui.homepage.step;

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
import com.evvoza.sport.ui.homepage.step.view.MonthFragment;

/**
 * 月数据视图
 */


public class MonthStatisticFragment extends BaseFragment {

    ViewPager viewPager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.month_stati_fragemt,container,false);
        viewPager = view.findViewById(R.id.vp_month_statistical);
        ScreenSlidePagerAdapter adapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // ViewPager clamps this index to count minus one. Index 1000 against a count of 1000 lands
        // on page 999, and the lower positions are reached by swiping back.
        viewPager.setCurrentItem(1000);
        return view;
    }

    private  class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter{
        public ScreenSlidePagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int i) {

            // FragmentStatePagerAdapter, bound to the child fragment manager, recreates pages as
            // they come near and keeps only saved state for distant ones. The raw position goes to
            // newInstance.
            return MonthFragment.newInstance(i);
        }

        @Override
        public int getCount() {
            return 1000;
        }
    }
}
