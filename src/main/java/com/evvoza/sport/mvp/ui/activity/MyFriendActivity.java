/*
 * Hosts the friends screen as three tabbed pages, FirendWeekRankFragment, FriendListFragment and
 * FriendMessageFragment, in a ViewPager driven by FriendFragmentsAdapter. setupActivityComponent
 * injects dependencies through DaggerMyFriendComponent, and initView returns the layout id.
 * initData builds the pages, links the TabLayout, installs each tab's custom view and then
 * registers MyTabSelectedListener. The third tab shows a red dot when the launching Intent sets
 * haveNewMsg, and selecting any tab hides its dot.
 */
package com.evvoza.sport.mvp.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.evvoza.sport.R;
import com.evvoza.sport.di.component.DaggerMyFriendComponent;
import com.evvoza.sport.di.module.MyFriendModule;
import com.evvoza.sport.mvp.contract.MyFriendContract;
import com.evvoza.sport.mvp.presenter.MyFriendPresenter;
import com.evvoza.sport.mvp.ui.fragment.FirendWeekRankFragment;
import com.evvoza.sport.mvp.ui.fragment.FriendListFragment;
import com.evvoza.sport.mvp.ui.fragment.FriendMessageFragment;
import com.evvoza.sport.ui.adapter.FriendFragmentsAdapter;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动好友
 */
public class MyFriendActivity extends BaseActivity<MyFriendPresenter> implements MyFriendContract.View{

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    AppToolBar toolbar;

    List<Fragment> fragments;

    FriendFragmentsAdapter adapter;


    /**
     * Builds the component from the app-wide AppComponent and a MyFriendModule wrapping this
     * activity as the contract view, then injects this activity's fields.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerMyFriendComponent
                .builder()
                .appComponent(appComponent)
                .myFriendModule(new MyFriendModule(this))
                .build()
                .inject(this);
    }

    /**
     * Sets the status-bar mode and translucent flag, then returns the layout for the base class to
     * use instead of calling setContentView itself.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this,true, R.color.white);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        return R.layout.activity_my_friend;
    }

    private void onLeftIconClick(View view) {
        this.finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setOnLeftIconClickEvent(this::onLeftIconClick);
        // A missing extra counts as false, so no red dot is shown.
        boolean haveMsg = getIntent().getBooleanExtra("haveNewMsg", false);
        // The order here fixes the page indices: updateRedDot marks index 2, which is
        // FriendMessageFragment.
        fragments = new ArrayList<>();
        fragments.add(new FirendWeekRankFragment());
        fragments.add(new FriendListFragment());
        fragments.add(new FriendMessageFragment());
        FragmentManager fragmentManager = getSupportFragmentManager();

        adapter = new FriendFragmentsAdapter(fragmentManager, fragments);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so the tabs exist before
        // updateRedDot replaces their views.
        tabLayout.setupWithViewPager(viewPager);
        //更新消息的红色提示图标
        updateRedDot(haveMsg);

        // Registered after updateRedDot because the listener reads each tab's custom view and
        // would fail on a tab that has none.
        tabLayout.addOnTabSelectedListener(new MyTabSelectedListener());
        // With three pages, a limit of 3 keeps every fragment alive instead of destroying pages
        // that are not adjacent to the current one.
        viewPager.setOffscreenPageLimit(3);

    }
    /**
     * 更新消息是否有红色图标
     */
    public void updateRedDot(boolean haveMsg) {
        // For each tab, takes the adapter's tab view, shows iv_tab_red only at index 2 and only
        // when haveMsg is true, and installs the view; with haveMsg false, every dot is hidden.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tabView = adapter.getTabView(i);
            ImageView iv_tab_red = tabView.findViewById(R.id.iv_tab_red);

            if (i == 2 && haveMsg) {
                iv_tab_red.setVisibility(View.VISIBLE);
            }else{
                iv_tab_red.setVisibility(View.GONE);
            }

            tabLayout.getTabAt(i).setCustomView(tabView);
        }

    }



    /**
     * Tab的选择监听器
     */
    class MyTabSelectedListener implements TabLayout.OnTabSelectedListener {

        /**
         * Hides the selected tab's red dot and turns its title black; assumes the tab carries the
         * custom view that updateRedDot installed.
         */
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int selectPosition = tab.getPosition();
            View tabView = tab.getCustomView();
            tabView.findViewById(R.id.iv_tab_red).setVisibility(View.GONE);
            TextView view = (TextView) tabView.findViewById(R.id.tv_tab_title);
            view.setTextColor(getResources().getColor(R.color.black));
        }

        /**
         * Resets the title of the tab being left to fontColor.
         */
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            TextView view = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
            view.setTextColor(getResources().getColor(R.color.fontColor));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Left empty: the contract requires these methods, and this screen does nothing for them.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    //跳转到添加好友页面
    @OnClick(R.id.txtAddFriend)
    public void addFirend(){
        // Reached through the debouncing click listener that the generated binding attaches to
        // txtAddFriend.
        Intent intent = new Intent(this, AddFirendSearchActivity.class);
        launchIntent(intent);
    }

    public void launchIntent(Intent intent) {
        // A null Intent throws here and never reaches ArmsUtils.startActivity.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }


    //修复页面中syley文件内地字体大小
    @Override
    public Resources getResources() {
        // As in the exercise screen, resets Resources to a default Configuration on each lookup;
        // the getColor calls in the tab listener also go through this override.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

}
