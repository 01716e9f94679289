/*
 * Hosts the day, week and month heart-rate fragments in a pager with swiping turned off, so pages
 * change only through the LineModeTitleView tabs. Tab clicks call setCurrentItem with 0, 1 or 2,
 * and these indices must match the order in which the fragments are added. Page changes call
 * selectTab, which moves the underline without firing the tab listener again. Startup ends with
 * selectDay, which clicks the day tab and lands on page 0.
 */
package com.evvoza.sport.ui.configpage;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.ui.adapter.FragmentsAdapter;
import com.evvoza.sport.ui.widget.view.NoScrollViewPager;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;

import java.util.ArrayList;
import java.util.List;

public class HeartRateStatisticsActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private FragmentsAdapter pagerAdapter;

    private NoScrollViewPager viewPager;

    LineModeTitleView titleView;

    RelativeLayout titleLayout;

    HeartRateModeDayStatisticFragment dayFragment;
    HeartRateModeWeekStatisticFragment weekFragment;
    HeartRateModeMonthStatisticFragment monthFragment;

    TopTitleLableView topTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_static_heartrate);
        topTitle = findViewById(R.id.topTitle);
        topTitle.getTitleView().setTextColor(Color.WHITE);
        titleView = findViewById(R.id.lineModeTitleView);
        titleLayout = findViewById(R.id.title_rl);
        viewPager = findViewById(R.id.contain);
        // With scrolling off, swipes do not change pages; only setCurrentItem does.
        viewPager.setScroll(false);
        fragmentManager = getSupportFragmentManager();
        List<Fragment> list = new ArrayList<>();
        dayFragment = new HeartRateModeDayStatisticFragment();
        weekFragment = new HeartRateModeWeekStatisticFragment();
        monthFragment = new HeartRateModeMonthStatisticFragment();
        list.add(dayFragment);
        list.add(weekFragment);
        // The list order defines the page indices: 0 day, 1 week, 2 month.
        list.add(monthFragment);
        pagerAdapter = new FragmentsAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);
        setupPageListener();
        viewPager.setCurrentItem(0, false);
        // A limit of 3 covers both of the other pages from any position, so all three fragments
        // keep their views and loaded data across tab switches instead of being rebuilt.
        viewPager.setOffscreenPageLimit(3);
        setupTitleListener();
    }

    void setupPageListener(){
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }
            @Override
            public void onPageSelected(int position) {
                // selectTab only moves the underline and does not call the listener, so this does
                // not loop back into setCurrentItem.
                titleView.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupTitleListener(){
        titleView.setOnItemClick(new LineModeTitleView.OnClickItemListener() {
            @Override
            public void onDayClick() {
                viewPager.setCurrentItem(0, false);
            }

            @Override
            public void onWeekClick() {
                viewPager.setCurrentItem(1, false);
            }

            @Override
            public void onMonthClick() {
                viewPager.setCurrentItem(2, false);
            }
        });
        // This runs after the listener is set, so the performed click reaches onDayClick as well
        // as moving the underline.
        titleView.selectDay();
    }
}
