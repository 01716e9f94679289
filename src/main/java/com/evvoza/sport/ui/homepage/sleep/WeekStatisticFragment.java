/*
 * Shows weekly sleep statistics as a swipeable pager of WeekFragment pages, one for each index
 * from 0 to 999. A FragmentStatePagerAdapter creates the pages on demand under this fragment's
 * child fragment manager.
 */
package com.evvoza.sport.ui.homepage.sleep;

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
import com.evvoza.sport.ui.homepage.sleep.view.WeekFragment;

/**
 * 功能：周统计
 */
public class WeekStatisticFragment extends BaseFragment {

    ViewPager weekPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.week_stati_fragemt, container, false);
        weekPager = (ViewPager) view.findViewById(R.id.vp_week_statistical);
        ScreenSlidePagerAdapter pageAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        weekPager.setAdapter(pageAdapter);
        // 1000 is past the last index, and ViewPager clamps it to 999, so the pager opens on the
        // final page and swiping moves toward lower indices.
        weekPager.setCurrentItem(1000);

        return view;
    }


    /**
     * FragmentStatePagerAdapter keeps only the saved state of pages that are out of view, so the
     * 1000 pages are not all held as live fragments.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return WeekFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 1000;
        }
    }


}
