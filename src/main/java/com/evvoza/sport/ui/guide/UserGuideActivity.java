/*
 * Shows a swipeable set of guide pages, chosen by the "type" extra and the stored device type,
 * with a row of dot indicators. onCreate binds the views and reads both values. initViews then
 * finds the pager and dot row, and initFragments fills the shared fragments list, gives it to the
 * pager adapter, builds one dot per page and keeps the highlighted dot in step with the selected
 * page. The toolbar's left icon closes the screen, and getResources is overridden so every
 * resource lookup goes through a defaulted configuration.
 */
package com.evvoza.sport.ui.guide;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.mvp.ui.fragment.UserGuideFragment;
import com.evvoza.sport.ui.adapter.FragmentsAdapter;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class UserGuideActivity extends FragmentActivity {

    private ViewPager viewPager;
    /**
     * Filled once in initFragments; its size sets the number of pages and dots.
     */
    List<Fragment> fragments = new ArrayList<>();

    private LinearLayout indicatorLayout;
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    /**
     * pageType picks the guide family; deviceType is read only for "ODM".
     */
    String pageType, deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_userguide);
        ButterKnife.bind(this);
        pageType = getIntent().getStringExtra("type");
        deviceType = AppArgs.getInstance(getApplicationContext()).getRealDeviceType();
        // A missing or empty extra falls back to "ODM", so the switch never sees null.
        if(TextUtils.isEmpty(pageType)){
            pageType="ODM";
        }

        // Must run before initFragments, which uses viewPager and indicatorLayout.
        initViews();
        initFragments();
        toolbar.setOnLeftIconClickEvent(v -> onLeftIconClicked(v));
    }

    private void onLeftIconClicked(View view) {
        finish();
    }


    private void initFragments() {

        FragmentsAdapter fragmentsAdapter = new FragmentsAdapter(getSupportFragmentManager(), fragments);
        // The adapter is attached while the list is still empty; setFragments later passes it the
        // filled list.
        viewPager.setAdapter(fragmentsAdapter);

        // "ZH" and unknown types add no guide pages
        switch (pageType) {
            case "RTK":
                // The first argument picks the guide set and the second the page within it: RTK
                // uses set 1, pages 0 to 2.
                UserGuideFragment activity_user_guide1_rtk = UserGuideFragment.newInstance(1, 0);
                UserGuideFragment activity_user_guide2_rtk = UserGuideFragment.newInstance(1, 1);
                UserGuideFragment activity_user_guide3_rtk = UserGuideFragment.newInstance(1, 2);
                fragments.add(activity_user_guide1_rtk);
                fragments.add(activity_user_guide2_rtk);
                fragments.add(activity_user_guide3_rtk);
                break;
            case "ODM":
                // Types starting with R911 or RS9111 get set 3 with four pages, and this is
                // checked before every other prefix.
                if (deviceType.startsWith("R911") || deviceType.startsWith("RS9111")) {
                    UserGuideFragment activity_user_guide1_ODM = UserGuideFragment.newInstance(3, 0);
                    UserGuideFragment activity_user_guide2_ODM = UserGuideFragment.newInstance(3, 1);
                    UserGuideFragment activity_user_guide3_ODM = UserGuideFragment.newInstance(3, 2);
                    UserGuideFragment activity_user_guide4_ODM = UserGuideFragment.newInstance(3, 3);
                    fragments.add(activity_user_guide1_ODM);
                    fragments.add(activity_user_guide2_ODM);
                    fragments.add(activity_user_guide3_ODM);
                    fragments.add(activity_user_guide4_ODM);
                } else {
                    // R30A also starts with R30, so it is excluded here and reaches its own branch
                    // at the end: a type starting "R30A" gets set 7, while one starting "R301"
                    // gets set 2.
                    if (deviceType.startsWith("R30") && !deviceType.startsWith("R30A")) {
                        UserGuideFragment activity_user_guide1_R30 = UserGuideFragment.newInstance(2, 0);
                        UserGuideFragment activity_user_guide2_R30 = UserGuideFragment.newInstance(2, 1);
                        UserGuideFragment activity_user_guide3_R30 = UserGuideFragment.newInstance(2, 2);
                        fragments.add(activity_user_guide1_R30);
                        fragments.add(activity_user_guide2_R30);
                        fragments.add(activity_user_guide3_R30);

                    } else if (deviceType.startsWith("R32")) {
                        // R32 and R33 get sets 4 and 5, three pages each.
                        UserGuideFragment activity_user_guide1_R32 = UserGuideFragment.newInstance(4, 0);
                        UserGuideFragment activity_user_guide2_R32 = UserGuideFragment.newInstance(4, 1);
                        UserGuideFragment activity_user_guide3_R32 = UserGuideFragment.newInstance(4, 2);
                        fragments.add(activity_user_guide1_R32);
                        fragments.add(activity_user_guide2_R32);
                        fragments.add(activity_user_guide3_R32);

                    } else if (deviceType.startsWith("R33")) {
                        UserGuideFragment activity_user_guide1_R33 = UserGuideFragment.newInstance(5, 0);
                        UserGuideFragment activity_user_guide2_R33 = UserGuideFragment.newInstance(5, 1);
                        UserGuideFragment activity_user_guide3_R33 = UserGuideFragment.newInstance(5, 2);
                        fragments.add(activity_user_guide1_R33);
                        fragments.add(activity_user_guide2_R33);
                        fragments.add(activity_user_guide3_R33);

                    } else if (deviceType.startsWith("R31")) {
                        // R31 gets set 6 with four pages.
                        UserGuideFragment activity_user_guide1_R31 = UserGuideFragment.newInstance(6, 0);
                        UserGuideFragment activity_user_guide2_R31 = UserGuideFragment.newInstance(6, 1);
                        UserGuideFragment activity_user_guide3_R31 = UserGuideFragment.newInstance(6, 2);
                        UserGuideFragment activity_user_guide4_R31 = UserGuideFragment.newInstance(6, 3);
                        fragments.add(activity_user_guide1_R31);
                        fragments.add(activity_user_guide2_R31);
                        fragments.add(activity_user_guide3_R31);
                        fragments.add(activity_user_guide4_R31);

                    }else if (deviceType.startsWith("R30A")) {
                        UserGuideFragment activity_user_guide1_R31 = UserGuideFragment.newInstance(7, 0);
                        UserGuideFragment activity_user_guide2_R31 = UserGuideFragment.newInstance(7, 1);
                        UserGuideFragment activity_user_guide3_R31 = UserGuideFragment.newInstance(7, 2);
                        fragments.add(activity_user_guide1_R31);
                        fragments.add(activity_user_guide2_R31);
                        fragments.add(activity_user_guide3_R31);

                    }
                }
                // Any other device type under ODM adds no pages, which leaves an empty pager and
                // no dots.
                break;

        }

        fragmentsAdapter.setFragments(fragments);

        // One dot per page; zero pages leave the row empty.
        int guideCount = fragments.size();
        // Clears any old dots before adding new ones.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < guideCount; i++) {
            ImageView imageView = new ImageView(getApplicationContext());
            ViewGroup.MarginLayoutParams vp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The values are in pixels: a 10 px left margin and 15 px padding on each side.
            vp.setMargins(10, 0, 0, 0);
            imageView.setLayoutParams(vp);
            imageView.setPadding(15, 15, 15, 15);
            // Every dot starts unselected; updateIndicator(0) marks the first one.
            imageView.setImageResource(R.mipmap.guidelunbodianweixuanzhong);//设置小圆点图片
            indicatorLayout.addView(imageView);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int pixelsOffset) {

            }


            @Override
            public void onPageSelected(int position) {
                // Only page selection changes the dots; the scroll callbacks are left empty.
                updateIndicator(position);


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // Highlights the first dot directly, since setCurrentItem(0) on a pager already at 0 does
        // not fire onPageSelected.
        updateIndicator(0);
        viewPager.setCurrentItem(0);

    }

    /**
     * Resets every dot to unselected, then marks the one at position. With three dots and position
     * 1, dots 0 and 2 stay unselected and dot 1 is selected; a position past the last dot selects
     * none.
     */
    void updateIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {//重置圆圈图片为未点击状态
            ImageView tem = (ImageView) indicatorLayout.getChildAt(i);//获取一个指示器的引用
            tem.setImageResource(R.mipmap.guidelunbodianweixuanzhong);
            if (i == position) {
                tem = (ImageView) indicatorLayout.getChildAt(i);
                tem.setImageResource(R.mipmap.guidelunbodianxuanzhong);
            }
        }


    }

    private void initViews() {

        viewPager = findViewById(R.id.viewPager);
        indicatorLayout = findViewById(R.id.llView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
}
