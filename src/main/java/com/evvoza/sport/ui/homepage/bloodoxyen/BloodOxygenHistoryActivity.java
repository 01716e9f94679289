/*
 * Hosts a three-tab pager of day, week and month blood-oxygen pages, each created by
 * BloodOxygenStaticFragment.newInstance with its tab index. onCreate sets the layout and status
 * bar, binds the views, records the current date in currentDate, then adds tabs and fragments in
 * the same order and attaches them through a CommunityAdapter. The detail fragment reads
 * currentDate in onAttach, which needs the field set first; here it is set before the adapter is
 * installed. The toolbar's left icon finishes the activity and its right icon opens
 * BloodOxygenExpainActivity.
 */
package com.evvoza.sport.ui.homepage.bloodoxyen;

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

public class BloodOxygenHistoryActivity extends FragmentActivity {
    @BindView(R.id.tab_code)
    EnhanceTabLayout tabCode = null;
    @BindView(R.id.viewPager)
    ViewPager mViewPager = null;
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    /**
     * Shared with the detail fragment, which copies it in onAttach.
     */
    public String currentDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_bloodoxygenstatic);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        ButterKnife.bind(this);
        toolbar.setTitleColor(getResources().getColor(R.color.white));
        toolbar.setOnLeftIconClickEvent(this::onBackClick);
        toolbar.setOnRightIconClickEvent(this::openExplainPage);
        String[] titles=new String[]{getString(R.string.day),getString(R.string.week),getString(R.string.month)};
        List<Fragment> fragments = new ArrayList<Fragment>();
        currentDate = TimeUtil.getCurrentDate();
        // Titles and fragments are added in the same index order, so tab i shows the fragment made
        // by newInstance(i).
        for(int i=0;i<3;i++){
            tabCode.addTab(titles[i]);
            fragments.add(BloodOxygenStaticFragment.newInstance(i));
        }
        CommunityAdapter adapter=new CommunityAdapter(getSupportFragmentManager(),fragments, Arrays.asList(titles));
        mViewPager.setAdapter(adapter);
        // Keeps the tab indicator in step with swipes between pages.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabCode.getTabLayout()));
        tabCode.setupWithViewPager(mViewPager);
        // A limit of 4 exceeds the three pages, so no page is destroyed while off screen.
        mViewPager.setOffscreenPageLimit(4);
    }

    private void onBackClick(View view) {
        finish();
    }
    private void openExplainPage(View view){
        Intent i = new Intent(getApplicationContext(),BloodOxygenExpainActivity.class);
        startActivity(i);
    }
}
