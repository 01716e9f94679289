/*
 * Supplies a pager with four guide pages, created once in the constructor and kept in a list in
 * the order one, two, three, four. Both getItem and getCount read that list, so page order and
 * page count follow what the constructor adds.
 */
package com.evvoza.sport.ui.guide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evvoza.sport.ui.guide.fragments.PageFourFragment;
import com.evvoza.sport.ui.guide.fragments.PageOneFragment;
import com.evvoza.sport.ui.guide.fragments.PageThreeFragment;
import com.evvoza.sport.ui.guide.fragments.PageTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends FragmentPagerAdapter {
   private List<Fragment> fragments;

    public GuidePagerAdapter(FragmentManager fm) {
        super(fm);
        fragments=new ArrayList<>();
        PageOneFragment one=new PageOneFragment();
        PageTwoFragment two=new PageTwoFragment();
        PageThreeFragment three=new PageThreeFragment();
        PageFourFragment four=new PageFourFragment();
        fragments.add(one);
        fragments.add(two);
        fragments.add(three);
        fragments.add(four);

    }

    @Override
    public Fragment getItem(int i) {
        // Positions outside 0 to 3 make List.get throw IndexOutOfBoundsException.
        return fragments.get(i);

    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
