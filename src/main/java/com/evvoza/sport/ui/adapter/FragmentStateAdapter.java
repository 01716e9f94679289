/*
 * Serves ViewPager2 pages from a private list that starts empty. createFragment and getItemCount
 * both read that list, so the item count is its size. The constructor is protected, so only
 * subclasses and classes in this package can create one.
 */
package com.evvoza.sport.ui.adapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentStateAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    protected FragmentStateAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
