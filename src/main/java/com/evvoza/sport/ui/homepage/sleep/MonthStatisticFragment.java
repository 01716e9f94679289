/*
 * Shows month sleep statistics as a pager of MonthFragment pages. A private
 * FragmentStatePagerAdapter passes each page index straight to MonthFragment.newInstance. The
 * pager is rebuilt with each view and set to page 999 before the view is returned.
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
import com.evvoza.sport.ui.homepage.sleep.view.MonthFragment;

/**
 * Month sleep statistics: 1000 month pages, opening on the last one (this month).
 */
public class MonthStatisticFragment extends BaseFragment {

    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.month_stati_fragemt, container, false);
        viewPager = view.findViewById(R.id.vp_month_statistical);
        // The child fragment manager makes the month pages children of this fragment.
        // FragmentStatePagerAdapter saves and drops pages that leave the pager's range rather than
        // keeping all 1000 alive.
        ScreenSlidePagerAdapter adapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // 999 is the last index of getCount's 1000, so there is no page to the right of the one
        // opened.
        viewPager.setCurrentItem(999);
        return view;
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The raw page index is passed on; no month is worked out here.
            return MonthFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 1000;
        }
    }
}
