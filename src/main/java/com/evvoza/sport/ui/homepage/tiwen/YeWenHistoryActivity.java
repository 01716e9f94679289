/*
 * Shows a toolbar and three tabs (day, week, month), each backed by a YeWenStaticFragment for page
 * type 0, 1 or 2. It also exposes currentDate for the pages to read. The tab layout and the pager
 * are linked both ways, so swiping moves the tab and tapping a tab moves the pager. When measured
 * temperature is not supported, a right toolbar icon opens TiWenHistoryActivity and closes this
 * activity.
 */
package com.evvoza.sport.ui.homepage.tiwen;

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
import com.evvoza.sport.ui.configpage.main.view.FunctionUiUtils;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.EnhanceTabLayout;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YeWenHistoryActivity extends FragmentActivity {
    @BindView(R.id.tab_code)
    EnhanceTabLayout tabCode;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    /**
     * Set to today in onCreate, before the adapter is attached, so pages created afterwards find
     * it filled.
     */
    public String currentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_tiwenhistorystatic);
        StatusBarUtil.setTranslucentStatus(this);
        // If dark status-bar text cannot be set, a fixed status-bar colour is used instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        // Must follow setContentView, since it looks the views up in the content that was just
        // set, and must precede any use of the toolbar, tabCode or mViewPager.
        ButterKnife.bind(this);
        toolbar.setTitleColor(getResources().getColor(R.color.white));
        toolbar.setOnLeftIconClickEvent(this::onBackClicked);
        boolean realDevice = FunctionUiUtils.isMeasuredTempSupported(getApplicationContext(), AppArgs.getInstance(getApplicationContext()).getRealDeviceType());
        if (!realDevice) {
            toolbar.setRightIcon(R.mipmap.tizh);
            toolbar.setShowRight(true);
            toolbar.setOnRightIconClickEvent(this::goToHistory);
        }
        String[] titles = new String[]{getString(R.string.day), getString(R.string.week), getString(R.string.month)};
        List<Fragment> fragments = new ArrayList<>();
        currentDate = TimeUtil.getCurrentDate();
        //添加tab名称
        for (int j = 0; j < 3; j++) {
            tabCode.addTab(titles[j]);
        }
        fragments.add(YeWenStaticFragment.newInstance(0));
        fragments.add(YeWenStaticFragment.newInstance(1));
        fragments.add(YeWenStaticFragment.newInstance(2));
        CommunityAdapter communityAdapter = new CommunityAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles));
        mViewPager.setAdapter(communityAdapter);
        /**
         * 1.要使TabLayout和ViewPager关联起来，必须给ViewPager设置监听事件
         */
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabCode.getTabLayout()));
        /**
         * 2.设置TabLayout的tab的监听事件，这个用来实现点击Tab后说对应页面跳转
         */
        tabCode.setupWithViewPager(mViewPager);
        // A limit of 4 is more than the two neighbours the middle page needs, so all three pages
        // stay created once they have been shown.
        mViewPager.setOffscreenPageLimit(4);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void goToHistory(View view) {
        Intent intent = new Intent(getApplicationContext(), TiWenHistoryActivity.class);
        startActivity(intent);
        // Closing this activity means going back from TiWenHistoryActivity does not return here.
        finish();
    }

}
