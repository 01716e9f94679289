/*
 * Shows one recorded exercise as a set of swipeable pages, each with an icon tab. onCreate reads
 * the record and a sport-type code from the launching intent, picks which fragments to build from
 * the record's platform and haveSingleData flags, labels the sport, and hands the list to
 * ExerciseFragmentsAdapter. The tabs come from the pager; updateTabIcons then gives each tab a
 * custom icon view, and MyTabSelectedListener swaps icons between selected and unselected images
 * as the selection moves. updateTabIcons repeats the flag checks used to build the fragment list,
 * so the tabs it touches exist.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.evvoza.sport.R;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ExerciseMainActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    ExerciseFragmentsAdapter adapter;
    List<Fragment> fragments;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.txtSportType)
    TextView txtSportType;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    ExerciseData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            // The flag exists from API level 19, hence the version guard around it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_exercise_main);
        // Must follow setContentView, because binding looks up the annotated views in the layout
        // just set; every use of those fields below depends on it.
        ButterKnife.bind(this);
        // A missing extra reads as 0, which the switch below shows as walking.
        int type = getIntent().getIntExtra("type", 0);
        // The record is required: there is no null check, and getDate is called on it straight
        // away.
        data = (ExerciseData) getIntent().getSerializableExtra("exercise");
        // ExerciseSecFragment and ExerciseFourFragment look the row up by "exercisetime".
        getIntent().putExtra("exercisetime", data.getDate());
        date.setText(data.getDate());
        fragments = new ArrayList<>();
        // Platform 1 gets only the overview page, with the tab strip hidden. Other platforms get
        // three pages, plus a fourth when haveSingleData is 1, so the pager holds one, three or
        // four pages.
        if (data.platform == 1) {
            tabLayout.setVisibility(View.GONE);
            fragments.add(new ExerciseOneFragment());
        } else {
            fragments.add(new ExerciseOneFragment());
            fragments.add(new ExerciseSecFragment());
            fragments.add(new ExerciseFourFragment());
            if (data.haveSingleData == 1) {
                fragments.add(new ExerciseThrFragment());
            }
        }
        // Codes without a case, such as 5 or 11, leave the label as the layout sets it.
        switch (type) {
            case 0:
                txtSportType.setText(getString(R.string.ExerciseTable_walk));
                break;
            case 1:
                txtSportType.setText(getString(R.string.running));
                break;
            case 2:
                txtSportType.setText(getString(R.string.Climbing));
                break;
            case 3:
                txtSportType.setText(getString(R.string.riding));
                break;
            case 4:
                txtSportType.setText(getString(R.string.swiming));
                break;
            case 10:
                txtSportType.setText(getString(R.string.basketball));
                break;
            case 12:
                txtSportType.setText(getString(R.string.football));
                break;
            case 16:
                txtSportType.setText(getString(R.string.huipai));
                break;
            case 17:
                txtSportType.setText(getString(R.string.jianshen));
                break;
            default:
                break;

        }


        FragmentManager fm = getSupportFragmentManager();
        adapter = new ExerciseFragmentsAdapter(fm, fragments);
        viewPager.setAdapter(adapter);
        // Creates one tab per adapter page, titled from getPageTitle, so the tab count equals
        // fragments.size().
        tabLayout.setupWithViewPager(viewPager);
        MyTabSelectedListener listener = new MyTabSelectedListener();
        tabLayout.addOnTabSelectedListener(listener);
        // With at most four pages, no page is more than three positions from another, so a limit
        // of 4 keeps every page created while the user swipes.
        viewPager.setOffscreenPageLimit(4);
        // Must run after setupWithViewPager, because it needs the tabs that call creates.
        updateTabIcons();
    }

    private void updateTabIcons() {
        // Each tab index is requested only under the same conditions that added its fragment, so
        // getTabAt does not return null here; changing the fragment list means changing these
        // checks too.
        tabLayout.getTabAt(0).setCustomView(createTabView(0));
        if (data.platform != 1) {
            tabLayout.getTabAt(1).setCustomView(createTabView(1));
            tabLayout.getTabAt(2).setCustomView(createTabView(2));
            if (data.haveSingleData == 1) {
                tabLayout.getTabAt(3).setCustomView(createTabView(3));
            }
        }
        // createTabView always draws the unselected icon, so the tab already selected, normally 0
        // at this point, is redrawn as selected. A value of -1 means no tab is selected, and that
        // case is skipped.
        int selected = tabLayout.getSelectedTabPosition();
        if (selected >= 0) {
            ImageView iv = tabLayout.getTabAt(selected).getCustomView().findViewById(R.id.iv_tab_title);
            setTabIcon(iv, selected, true);
        }
    }

    public View createTabView(int position) {
        // Inflated without a parent because the tab attaches the view itself through
        // setCustomView.
        View view = LayoutInflater.from(this).inflate(R.layout.exercise_tab_tip, null);
        ImageView iv = view.findViewById(R.id.iv_tab_title);
       setTabIcon(iv,position,false);
        return view;
    }

    /**
     * Maps a tab position to its pair of icons; a position outside 0 to 3 leaves the image
     * unchanged.
     */
    public void setTabIcon(ImageView iv, int position,boolean isSelected) {
        if(!isSelected){
            switch (position) {
                case 0:
                    iv.setImageResource(R.mipmap.shujugailanweixuanzhong);
                    break;
                case 1:
                    iv.setImageResource(R.mipmap.shujuliebiaoweixuanzhong);
                    break;
                case 2:
                    iv.setImageResource(R.mipmap.shujutubiaoweixuanzhong);
                    break;
                case 3:
                    iv.setImageResource(R.mipmap.quanshuweixuanzhong);
                    break;
            }
        }else{
            switch (position) {
                case 0:
                    iv.setImageResource(R.mipmap.shujugailanxuanzhong);
                    break;
                case 1:
                    iv.setImageResource(R.mipmap.shujuliebiaoxuanzhong);
                    break;
                case 2:
                    iv.setImageResource(R.mipmap.shujutubiaoxuanzhong);
                    break;
                case 3:
                    iv.setImageResource(R.mipmap.quanshuxuanzhong);
                    break;
            }
        }

    }

    /**
     * Wired to the back button through ButterKnife; closes this screen.
     */
    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }

    //监听 tabLayout 事件
    class MyTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            // Every tab gets a custom view in updateTabIcons, which is why getCustomView is used
            // here without a null check.
            ImageView iv=tab.getCustomView().findViewById(R.id.iv_tab_title);
            setTabIcon(iv,position,true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            ImageView iv=tab.getCustomView().findViewById(R.id.iv_tab_title);
            setTabIcon(iv,position,false);
        }

        /**
         * A reselected tab keeps its selected icon, so nothing needs to change.
         */
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Every call resets the shared Resources to a default Configuration, whose font scale is 1, so
     * text sizes ignore the system font-size setting. This runs each time any code in the activity
     * asks for resources.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
