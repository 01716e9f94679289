/*
 * Hosts the two sleep screens in a vertical pager: onCreateView creates SleepHomeFragment and
 * SleepSecondPage and gives them to a FragmentsAdapter backed by the child fragment manager.
 * setUserVisibleHint passes the parent's visibility on to whichever page is current, so only the
 * visible page reacts to the parent being shown or hidden. onDestroyView drops both page
 * references, which turns that forwarding off until the view is created again. The calendar
 * listener methods do nothing, and the two query methods return null and 0.
 */
package com.evvoza.sport.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.utils.LogUtils;
import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.mvp.contract.SleepContract;
import com.evvoza.sport.ui.adapter.FragmentsAdapter;
import com.evvoza.sport.ui.homepage.sleep.SleepHomeFragment;
import com.evvoza.sport.ui.homepage.sleep.SleepSecondPage;
import com.evvoza.sport.ui.homepage.sleep.view.calendar.CustomDate;
import com.evvoza.sport.ui.homepage.sleep.view.calendar.OnCalenderListener;
import com.evvoza.sport.ui.homepage.sleep.view.calendar.RecordState;
import com.evvoza.sport.ui.widget.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class SleepFragment extends BaseFragment implements SleepContract.View, OnCalenderListener {

    protected FragmentManager fragmentManager;
    protected List<Fragment> fragments;
    VerticalViewPager        viewPager;
    SleepHomeFragment        homeFragment;
    SleepSecondPage          secondPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not taken from container.
        View view=inflater.inflate(R.layout.fragment_sleeppage,null);
        viewPager= (VerticalViewPager) view.findViewById(R.id.verticalviewpager);
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        fragmentManager=getChildFragmentManager();
        fragments=new ArrayList<>();
        homeFragment=new SleepHomeFragment();
        secondPage=new SleepSecondPage();
        // Order matters: index 0 is the home page and index 1 the second page, which
        // setUserVisibleHint relies on.
        fragments.add(homeFragment);
        fragments.add(secondPage);
        FragmentsAdapter fragmentsAdapter = new FragmentsAdapter(fragmentManager, fragments);
        viewPager.setAdapter(fragmentsAdapter);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.debugInfo("睡眠sleepFragment 是否可见： "+isVisibleToUser);
        // The hint can arrive before onCreateView or after onDestroyView; in both cases the page
        // fields are null and nothing is forwarded.
        if (homeFragment!=null&&secondPage!=null) {
            // Only the current page gets the hint; the other page is not told.
            if (viewPager.getCurrentItem()==0) {
                homeFragment.setUserVisibleHint(isVisibleToUser);
            }else {
                secondPage.setUserVisibleHint(isVisibleToUser);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these makes later visibility hints skip forwarding until the view is rebuilt.
        homeFragment=null;
        secondPage=null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onDateSelected(CustomDate date) {

    }

    @Override
    public void onDateUnselected(CustomDate date) {

    }

    @Override
    public void onPageScrolled(int position) {

    }

    @Override
    public RecordState getRecordState(CustomDate date) {
        return null;
    }

    @Override
    public int getDayState(CustomDate date) {
        return 0;
    }
}
