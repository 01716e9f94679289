/*
 * Builds the body-temperature history screen from a toolbar, a day/week/month tab strip and a
 * ViewPager whose three pages are statistics fragments. onCreate binds the views, wires the
 * toolbar clicks, stores today's date in currentDate and then installs the pager adapter. The
 * child fragments copy currentDate in their onAttach. When the device type supports armpit
 * temperature, the right toolbar icon opens YeWenHistoryActivity and closes this screen.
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

public class TiWenHistoryActivity extends FragmentActivity {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tab_code)
    EnhanceTabLayout tabCode;
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    /**
     * Public so the tab fragments can read it through getActivity() when they attach; it is set
     * once in onCreate from TimeUtil.getCurrentDate().
     */
    public String currentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_tiwenhistorystatic);
        StatusBarUtil.setTranslucentStatus(this);
        // A fixed status bar colour is used only when the dark status bar theme cannot be applied.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        ButterKnife.bind(this);
        toolbar.setTitleColor(getResources().getColor(R.color.white));
        toolbar.setOnLeftIconClickEvent(this::onBackClick);
        // Registered first as the default right-icon handler; the block below replaces it when
        // armpit temperature is supported.
        toolbar.setOnRightIconClickEvent(TiWenHistoryActivity::onHelpClick);
        if (FunctionUiUtils.isArmpitTempSupported(this.getApplicationContext(), AppArgs.getInstance(this.getApplicationContext()).getRealDeviceType())) {
            toolbar.setRightIcon(R.mipmap.yewenzh);
            toolbar.setShowRight(true);
            toolbar.setOnRightIconClickEvent(this::openYeWenHistory);
        }

        String[] type = new String[]{getString(R.string.day), getString(R.string.week), getString(R.string.month)};
        List<Fragment> fragmentList = new ArrayList<>();
        currentDate = TimeUtil.getCurrentDate();
        for (String tab : type) {
            tabCode.addTab(tab);
        }
        // Page 0 is the day view; pages 1 and 2 both use the week fragment class and differ only
        // in the page index passed in.
        fragmentList.add(TiwenDayStaticFragment.newInstance(0));
        fragmentList.add(TiwenWeekStaticFragment.newInstance(1));
        fragmentList.add(TiwenWeekStaticFragment.newInstance(2));

        CommunityAdapter adapter = new CommunityAdapter(getSupportFragmentManager(), fragmentList, Arrays.asList(type));
        mViewPager.setAdapter(adapter);
        // Swiping the pager selects the matching tab through the wrapped TabLayout.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabCode.getTabLayout()));
        tabCode.setupWithViewPager(mViewPager);
        // A limit of 4 is larger than the three pages, so none of them is destroyed when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(4);
    }

    private void onBackClick(View v) {
        finish();
    }

    private static void onHelpClick(View v) {

    }

    private void openYeWenHistory(View v) {
        startActivity(new Intent(this.getApplicationContext(), YeWenHistoryActivity.class));
        // Calling finish() after starting the new screen replaces this history screen instead of
        // leaving it underneath.
        finish();
    }

}
