/*
 * Shows blood pressure history as three swipeable pages, one BloodPressureStaticFragment per tab
 * for day, week and month. onCreate builds the tabs and fragments in the same loop, so tab i and
 * page i match. It passes them with their titles to CommunityAdapter and links the tab layout and
 * view pager. The toolbar either closes the screen or opens the explanation screen.
 */
package com.evvoza.sport.ui.homepage.bloodpressure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.evvoza.sport.R;
import com.evvoza.sport.ui.adapter.CommunityAdapter;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.EnhanceTabLayout;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BloodPressureHistoryActivity extends FragmentActivity {

    @BindView(R.id.tab_code)
    EnhanceTabLayout tabCode;

    /**
     * Set to today's date in onCreate, before the pages are built.
     */
    public String selectedDate;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.toolbar)
    AppToolBar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_bloodpressurestatic);
        StatusBarUtil.setTranslucentStatus(this);
        // If the dark status bar style cannot be applied, a fixed status bar colour is used
        // instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        ButterKnife.bind(this);
        toolbar.setTitleColor(getResources().getColor(R.color.white));
        toolbar.setOnLeftIconClickEvent(this::onBackClicked);
        toolbar.setOnRightIconClickEvent(this::onExplainClicked);
        String[] data = new String[]{getString(R.string.day),
                getString(R.string.week), getString(R.string.month)};
        List<Fragment> fragmentList = new ArrayList<>();
        selectedDate = TimeUtil.getCurrentDate();
        // The loop index passed to newInstance is the tab position: 0 is day, 1 is week and 2 is
        // month.
        for (int i = 0; i < data.length; i++) {
            tabCode.addTab(data[i]);
            Fragment personRecordFragment = BloodPressureStaticFragment.newInstance(i);
            fragmentList.add(personRecordFragment);
        }
        CommunityAdapter financeTabLayoutAdapter = new CommunityAdapter(
                getSupportFragmentManager(), fragmentList, Arrays.asList(data));
        mViewPager.setAdapter(financeTabLayoutAdapter);
        // Page swipes update the selected tab through this listener. The link in the other
        // direction is left to setupWithViewPager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
                tabCode.getTabLayout()));
        tabCode.setupWithViewPager(mViewPager);
        // A limit of 4 exceeds the 3 pages, so every page fragment stays alive while switching
        // tabs.
        mViewPager.setOffscreenPageLimit(4);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onExplainClicked(View v) {
        startActivity(new Intent(getApplicationContext(), BloodPressureExpainActivity.class));
    }
}
