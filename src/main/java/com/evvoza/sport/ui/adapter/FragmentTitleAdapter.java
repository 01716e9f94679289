/*
 * Serves ViewPager pages from a replaceable fragment list. getItemPosition always answers
 * POSITION_NONE, so every notifyDataSetChanged, including the one setFragments triggers, makes the
 * pager drop its current pages and call getItem again. The hashCode-based item id lets
 * FragmentPagerAdapter tell a new fragment at the same position apart from the old one.
 */
package com.evvoza.sport.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTitleAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private int cachedCount;
    /**
     * Setting the list goes through the overridden notifyDataSetChanged, which records the new
     * count before the pager refreshes.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public FragmentTitleAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /*
     * 获取fragment的唯一标识，一般返回fragment的hashCode即可(或者position)
     */
    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
    @Override
    public void notifyDataSetChanged()
    {
        // 记录缓存的页面个数
        cachedCount = getCount();
        // 刷新数据
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        //POSITION_NONE，每次更新完成ViewPager会销毁，并重新创建，使其生命周期至少跟viewpager几乎保持一致了
        return POSITION_NONE;
    }
}
