/*
 * Hosts the sleep statistics screen: a ViewPager holding a day, a week and a month fragment at
 * indices 0, 1 and 2, with three text tabs above it. Tapping a tab moves the pager to that tab's
 * index. Every page change, whether from a tap or a swipe, goes through onPageSelected to
 * updateTabColors, which resets all tabs to the font colour and paints the selected one white. The
 * "date" extra from the launching intent is kept in a public field.
 */
package com.evvoza.sport.ui.homepage.sleep;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.ui.adapter.FragmentsAdapter;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;

import java.util.ArrayList;
import java.util.List;

public class SleepStaticActivity extends BaseActivity implements View.OnClickListener {
    TopTitleLableView topTitleView;
    ViewPager viewPager;
    TextView weekText;
    TextView monthText;
    TextView dayText;
    public String date;
    List<Fragment> fragments;
    DayStatisticFragment dayFragment;
    private FragmentsAdapter fragmentsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_static);

        topTitleView = (TopTitleLableView) findViewById(R.id.topTitle);
        topTitleView.getBackView().setVisibility(View.VISIBLE);
        topTitleView.getTitleView().setTextColor(Color.WHITE);
        viewPager = (ViewPager) findViewById(R.id.contain);
        dayText = (TextView) findViewById(R.id.day);
        weekText = (TextView) findViewById(R.id.week);
        monthText = (TextView) findViewById(R.id.month);
        // Null when the launching intent carries no "date" extra.
        date=getIntent().getStringExtra("date");

        // The order of this list sets the page indices that onClick and updateTabColors rely on:
        // day is 0, week is 1 and month is 2.
        dayFragment = new DayStatisticFragment();
        fragments = new ArrayList<>();
        fragments.add(dayFragment);
        WeekStatisticFragment weekStatisticFragment = new WeekStatisticFragment();
        fragments.add(weekStatisticFragment);
        MonthStatisticFragment monthStatisticFragment = new MonthStatisticFragment();
        fragments.add(monthStatisticFragment);


        fragmentsAdapter = new FragmentsAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentsAdapter);
        setupPageListener();
        // A limit of 4 is more than the two neighbours that three pages need, so none of the three
        // fragments is destroyed while swiping between them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
        dayText.setOnClickListener(this);
        weekText.setOnClickListener(this);
        monthText.setOnClickListener(this);

        // Index 0 is already the current item, so ViewPager fires no onPageSelected for it, and
        // the day tab has to be highlighted here by hand.
        dayText.setTextColor(Color.rgb(255, 255, 255));
    }

    /**
     * 设置viewPager的滑动监听器
     */
    void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * 在页面滑动的过程中执行
             * @param position  当前页面索引
             * @param positionOffset  当前页面偏移的百分比
             * @param positionOffsetPixels  当前页面偏移的像素位置
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            /**
             * 当页面滚动状态改变的时候调用，有三种状态，0（什么都没做），1（开始滑动），2（滑动结束）
             * @param state
             */
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            /**
             * 当前叶面被选中
             * @param position 当前被选中页面的索引
             */
            @Override
            public void onPageSelected(int position) {
                //选中不同的页签
                updateTabColors(position);

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab id maps to its page index; the colour change then arrives through
        // onPageSelected, the same path a swipe takes.
        switch (v.getId()) {
            case R.id.day:
                viewPager.setCurrentItem(0);
                break;
            case R.id.week:
                viewPager.setCurrentItem(1);
                break;
            case R.id.month:
                viewPager.setCurrentItem(2);
                break;


        }

    }

    /**
     * 根据页面切换动作，更新页面上方标题页签的颜色
     */
    void updateTabColors(int position) {
        // All three tabs are cleared first so that only one stays white; any position other than 0
        // or 1 highlights the month tab.
        dayText.setTextColor(getResources().getColor(R.color.fontColor));
        weekText.setTextColor(getResources().getColor(R.color.fontColor));
        monthText.setTextColor(getResources().getColor(R.color.fontColor));
        // 选中的页面要高亮
        if (position == 0) {
            dayText.setTextColor(Color.rgb(255, 255, 255));
        } else if (position == 1) {
            weekText.setTextColor(Color.rgb(255, 255, 255));

        } else {
            monthText.setTextColor(Color.rgb(255, 255, 255));

        }
    }



}
