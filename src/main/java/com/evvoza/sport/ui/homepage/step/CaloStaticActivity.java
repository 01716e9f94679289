/*
 * Shows calorie statistics in a three-page ViewPager (week, month and year fragments) with three
 * clickable text tabs above it. A tab click moves the pager to that page. Each page change calls
 * selectPage, which dims every tab and hides every indicator view, then highlights only the chosen
 * one. The "date" intent extra is kept in a public field. getResources is overridden so each call
 * applies a default Configuration first.
 */
package com.evvoza.sport.ui.homepage.step;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.adapter.FragmentsAdapter;
import com.evvoza.sport.ui.widget.view.AppToolBar;

import java.util.ArrayList;
import java.util.List;

public class CaloStaticActivity extends AppCompatActivity  implements View.OnClickListener {

    /**
     * Adapter over the fixed fragment list; the list order is the page order.
     */
    private FragmentsAdapter adapter;
    ViewPager viewPager;
    TextView  dayTab;
    TextView  weekTab;
    TextView  monthTab;
    LinearLayout tabLayout;
    @BindView(R.id.viewDay)
    View viewDay;
    @BindView(R.id.viewWeek)
    View viewWeek;
    @BindView(R.id.viewMonth)
    View viewMonth;
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    public String date;
    List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_calostatic);
        // Must run after setContentView so the ids resolve, and before the toolbar is used on the
        // next line.
        ButterKnife.bind(this);
        toolbar.setTitleColor(getResources().getColor(R.color.white));
        toolbar.setOnLeftIconClickEvent(this::onBackClick);
        toolbar.setOnRightIconClickEvent(CaloStaticActivity::onRightIconClick);
        viewPager = findViewById(R.id.contain);
        tabLayout = (LinearLayout) findViewById(R.id.lLayout);
        dayTab = (TextView) findViewById (R.id.day);
        weekTab = (TextView)findViewById (R.id.week);
        monthTab = (TextView) findViewById (R.id.month);

        // Null when the starting intent carries no "date" extra.
        date= getIntent().getStringExtra("date");
        fragments=new ArrayList<>();
        // Index 0 is week, 1 is month and 2 is year, which matches the day, week and month tab ids
        // used in onClick and selectPage.
        fragments.add(new WeekCaloStatisticFragment());
        fragments.add(new MonthCaloStatisticFragment());
        fragments.add(new YearCaloStatisticFragment());
        adapter=new FragmentsAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
        setupPageListener();
        // A limit of 4 is larger than the three pages, so every fragment stays alive while the
        // user swipes.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
        dayTab.setOnClickListener(this);
        weekTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
        // Highlights the first tab directly for page 0, because the page listener only fires on a
        // later page change.
        dayTab.setTextColor(Color.rgb(0xff, 0xff, 0xff));

    }


    private void onBackClick(View view) {
        finish();
    }

    void setupPageListener(){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        // Maps each tab id to a pager index, and setCurrentItem then triggers onPageSelected and
        // selectPage.
        switch (v.getId()) {
            case R.id.day:
                viewPager.setCurrentItem(0);
                break;
            case R.id.week:
                viewPager.setCurrentItem(1);
                break;
            case R.id.month:
                viewPager.setCurrentItem(2);

        }
    }

    /**
     * Resets all tabs to half-transparent white (alpha 0x80) and hides all indicators, then
     * highlights one. Any page other than 0 or 1 falls to the default branch; for example, page 2
     * makes the month tab opaque white and shows viewMonth.
     */
    void selectPage(int page){
        {
            viewDay.setVisibility(View.GONE);
            viewWeek.setVisibility(View.GONE);
            viewMonth.setVisibility(View.GONE);
            dayTab.setTextColor(0x80ffffff);
            weekTab.setTextColor(0x80ffffff);
            monthTab.setTextColor(0x80ffffff);

        }
        switch(page){
            case 0:
                dayTab.setTextColor(Color.rgb(0xff, 0xff, 0xff));
                viewDay.setVisibility(View.VISIBLE);
                break;
            case 1:
                viewWeek.setVisibility(View.VISIBLE);
                weekTab.setTextColor(Color.rgb(0xff, 0xff, 0xff));
                break;
            default:
                viewMonth.setVisibility(View.VISIBLE);
                monthTab.setTextColor(Color.rgb(0xff, 0xff, 0xff));
                break;
        }
    }

    private static void onRightIconClick(View view) {
    }

    /**
     * On every call, resets the resources to a default Configuration (for example, font scale 1.0)
     * before returning them, including the getColor lookup in onCreate.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics());
        return res;
    }
}
