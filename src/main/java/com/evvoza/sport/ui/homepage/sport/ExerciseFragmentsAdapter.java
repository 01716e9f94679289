/*
 * Supplies a ViewPager with pages from a fragment list owned by the caller, indexed directly by
 * position, plus a fixed set of titles.
 */
package com.evvoza.sport.ui.homepage.sport;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExerciseFragmentsAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    /**
     * Always built with exactly four entries, so getPageTitle has a title only for positions 0 to
     * 3, while getCount follows the size of the fragment list.
     */
    List<String> titles;

    public ExerciseFragmentsAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        titles = new ArrayList<>();
        titles.add("activity");
        titles.add("speed");
        titles.add("total");
        titles.add("circle");
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
