/*
 * Serves ViewPager pages straight from a fragment list: position n shows fragments.get(n), and the
 * count is the list size.
 */
package com.evvoza.sport.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentsAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    /**
     * Swapping the list and notifying makes the pager read the count again. getItemPosition and
     * getItemId keep their FragmentPagerAdapter defaults, so pages are still matched by position.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public FragmentsAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
