/*
 * Shows a horizontally swiped ViewPager of CaloMonthFragment pages in the month_stati_fragemt
 * layout. The adapter builds each page on demand from its position, and the pager opens on the
 * last page.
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
import com.evvoza.sport.ui.homepage.step.view.CaloMonthFragment;

public class MonthCaloStatisticFragment extends BaseFragment {

    ViewPager viewPager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.month_stati_fragemt,container,false);
        viewPager = view.findViewById(R.id.vp_month_statistical);
        ScreenSlidePagerAdapter adapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // ViewPager clamps an index past the end to count minus one. With a count of 1000, index
        // 1000 opens page 999, and the earlier pages are reached by swiping back.
        viewPager.setCurrentItem(1000);
        return view;
    }

    private  class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter{
        public ScreenSlidePagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int i) {

            // Pages hang off the child fragment manager, and FragmentStatePagerAdapter keeps only
            // saved state for pages far off screen. The position goes unchanged to newInstance.
            return CaloMonthFragment.newInstance(i);
        }

        @Override
        public int getCount() {
            return 1000;
        }
    }
}
