/*
 * Shows a statistics screen with three swipeable pages (day, week, month), matching tab labels and
 * a share button. onCreate inflates the layout and styles the title bar. It reads a "date" extra
 * into a public field, builds the fragment list in page order and hands it to a FragmentsAdapter.
 * It then registers the page listener and click handlers. Tab taps move the pager, and every page
 * change, from a swipe or a tap, passes through updateTabColors, so the highlight follows the
 * pager along a single path.
 */
package com.evvoza.sport.ui.homepage.step;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.ui.adapter.FragmentsAdapter;
import com.evvoza.sport.ui.homepage.ShareActivity;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;

import java.util.ArrayList;
import java.util.List;

public class StepStaticActivity extends BaseActivity implements View.OnClickListener {

    ViewPager viewPager;
    TextView dayTab, weekTab, monthTab; // 日，周，月的Tab布局
    DayStatisticFragment dayFragment;
    List<Fragment> fragments;
    private FragmentsAdapter pagerAdapter;
    TopTitleLableView topTitleView;
    ImageView shareIcon;
    LinearLayout layoutContainer; //用以设置背景
    /**
     * Null if the launching intent carries no "date" extra.
     */
    public String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_static);

        topTitleView = (TopTitleLableView) findViewById(R.id.topTitle);
        topTitleView.getTitleView().setTextColor(Color.WHITE);
        topTitleView.getTitleRl().setBackgroundColor(0xFFEB5F12);
        topTitleView.getBackView().setVisibility(View.VISIBLE);
        topTitleView.setLabelTitleValue(getString(R.string.sportStatistic));

        viewPager = (ViewPager) findViewById(R.id.contain);
        shareIcon = (ImageView) findViewById(R.id.ivShare);
        layoutContainer = (LinearLayout) findViewById(R.id.lLayout);
        layoutContainer.setBackgroundColor(getResources().getColor(R.color.bgColor));
        shareIcon.setVisibility(View.VISIBLE);
        dayTab = (TextView) findViewById(R.id.day);
        weekTab = (TextView) findViewById(R.id.week);
        monthTab = (TextView) findViewById(R.id.month);

        date = this.getIntent().getStringExtra("date");

        // List position is the page index: 0 day, 1 week, 2 month, the same indices that onClick
        // and updateTabColors use.
        fragments = new ArrayList<Fragment>();
        dayFragment = new DayStatisticFragment();
        fragments.add(dayFragment);
        fragments.add(new WeekStatisticFragment());
        fragments.add(new MonthStatisticFragment());
        pagerAdapter = new FragmentsAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Registered before setCurrentItem; the initial day highlight is set directly at the end
        // of onCreate instead of through this listener.
        setupPageListener(); // 事件触发
        // The limit of 4 exceeds the three pages, so every page stays created once built instead
        // of being torn down when it leaves view.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);

        dayTab.setOnClickListener(this);
        weekTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Only the day tab starts highlighted, matching page 0; every later change is recoloured
        // by updateTabColors.
        dayTab.setTextColor(Color.rgb(229, 92, 89));
    }

    void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabColors(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The share button opens ShareActivity without extras; each tab only moves the pager, and
        // the resulting page change recolours the tabs.
        switch (v.getId()) {
            case R.id.ivShare:
                Intent intent = new Intent(this, ShareActivity.class);
                startActivity(intent);
                break;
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
     * Resets all three tabs to the base font colour, then highlights one; any index other than 0
     * or 1 highlights the month tab, e.g. index 2 → month.
     */
    void updateTabColors(int index) {
        dayTab.setTextColor(getResources().getColor(R.color.fontColor));
        weekTab.setTextColor(getResources().getColor(R.color.fontColor));
        monthTab.setTextColor(getResources().getColor(R.color.fontColor));
        if (0 == index)
            dayTab.setTextColor(Color.rgb(229, 92, 89));
        else if (1 == index)
            weekTab.setTextColor(Color.rgb(229, 92, 89));
        else
            monthTab.setTextColor(Color.rgb(229, 92, 89));
    }
}
