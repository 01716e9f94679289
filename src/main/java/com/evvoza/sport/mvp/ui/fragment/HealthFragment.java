/*
 * Builds a one-page vertical pager whose only page is a HealthHomeFragment. The page is managed by
 * this fragment's child fragment manager through FragmentsAdapter. The visibility hint given to
 * this fragment is passed on to that page. The page reference is dropped when the view is
 * destroyed, so later hints are no longer forwarded.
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
import com.evvoza.sport.mvp.contract.HealthContract;
import com.evvoza.sport.ui.adapter.FragmentsAdapter;
import com.evvoza.sport.ui.homepage.heart.HealthHomeFragment;
import com.evvoza.sport.ui.widget.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Heart-rate page of the home pager, shaped like StepFragment and SleepFragment: a vertical pager
 * holding HealthHomeFragment.
 */
public class HealthFragment extends BaseFragment implements HealthContract.View {
    protected FragmentManager fragmentManager;
    protected List<Fragment> fragments;
    VerticalViewPager viewPager;
    HealthHomeFragment homeFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not applied against a
        // container.
        View view = inflater.inflate(R.layout.fragment_healthpage, null);
        viewPager = (VerticalViewPager) view.findViewById(R.id.verticalviewpager);
        // The child manager ties the pager's page to this fragment's lifecycle rather than the
        // activity's.
        fragmentManager = getChildFragmentManager();
        fragments = new ArrayList<>();
        homeFragment = new HealthHomeFragment();
        fragments.add(homeFragment);
        FragmentsAdapter fragmentsAdapter = new FragmentsAdapter(fragmentManager, fragments);
        viewPager.setAdapter(fragmentsAdapter);
        return view;
    }

    /**
     * The one page follows this fragment's visibility.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView or after onDestroyView, when homeFragment is
        // null.
        if (homeFragment != null) {
            homeFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        homeFragment = null;
    }
}
