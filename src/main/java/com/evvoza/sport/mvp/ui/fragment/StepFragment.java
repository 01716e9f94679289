/*
 * Hosts the two step screens in a vertical pager: onCreateView creates StepHomePage and
 * StepSecondPage and gives them to a FragmentsAdapter backed by the child fragment manager.
 * setUserVisibleHint passes the parent's visibility on to the current page only, page 0 being the
 * home page. The page references are set in onCreateView and are not cleared here when the view is
 * destroyed.
 */
package com.evvoza.sport.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.mvp.contract.StepContract;
import com.evvoza.sport.ui.adapter.FragmentsAdapter;
import com.evvoza.sport.ui.homepage.step.fragment.StepHomePage;
import com.evvoza.sport.ui.homepage.step.fragment.StepSecondPage;
import com.evvoza.sport.ui.widget.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class StepFragment extends BaseFragment implements StepContract.View {
    protected FragmentManager fragmentManager;
    protected List<Fragment> fragments;
    VerticalViewPager        viewPager;
    StepHomePage             homePage;
    StepSecondPage           secondPage;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_steppage,null);
        viewPager= (VerticalViewPager) view.findViewById(R.id.verticalviewpager);
        fragmentManager=getChildFragmentManager();
        // Index 0 must be the home page and index 1 the second page, as setUserVisibleHint
        // assumes.
        fragments=new ArrayList<>();
        homePage=new StepHomePage();
        secondPage=new StepSecondPage();
        fragments.add(homePage);
        fragments.add(secondPage);
        FragmentsAdapter fragmentsAdapter = new FragmentsAdapter(fragmentManager, fragments);
        viewPager.setAdapter(fragmentsAdapter);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView both pages are null, so an early hint is not forwarded.
        if (homePage!=null&&secondPage!=null) {
            if (viewPager.getCurrentItem()==0) {
                homePage.setUserVisibleHint(isVisibleToUser);
            }else {
                secondPage.setUserVisibleHint(isVisibleToUser);
            }
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
