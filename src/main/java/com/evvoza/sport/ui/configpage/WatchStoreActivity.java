/*
 * Hosts two tabs, the store faces and the user's faces, in a ViewPager, and keeps the user from
 * leaving while a face transfer is running. On creation it logs the current DFU state to a file
 * and then forces DFU to idle. Its toolbar offers a back icon and a right icon that opens
 * CustomWatchActivity. Both the toolbar back icon and the hardware back key decide from the static
 * WatchCenterUtil fields that the detail screen's transfer writes.
 */
package com.evvoza.sport.ui.configpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.evvoza.sport.ProductList.utils.SyncUtil;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.ui.adapter.CommunityAdapter;
import com.evvoza.sport.ui.configpage.main.view.MyWatchFragment;
import com.evvoza.sport.ui.configpage.main.view.WatchStoreFragment;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.EnhanceTabLayout;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WatchCenterUtil;
import com.evvoza.sport.utils.WriteStreamAppend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WatchStoreActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.tab_code)
    EnhanceTabLayout tabCode;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this,R.color.statusbarColor);
        }
        setContentView(R.layout.activity_watchstore);
        ButterKnife.bind(this);
        WriteStreamAppend.method1("WatchStore", " dfu状态："+SyncUtil.getSpecifyDfuState()+" 是否忙碌："+ SyncUtil.getInstance(getApplicationContext()).isDfuBusy());
        // The reset happens on every opening, after the previous DFU state has been logged.
        SyncUtil.getInstance(getApplicationContext()).setDfuToIdle();
        toolbar.setOnLeftIconClickEvent(view -> onBackIconClick(view));
        // The right icon opens the custom face screen.
        toolbar.setShowRight(true);
        toolbar.setOnRightIconClickEvent(view -> startActivity(new Intent(this, CustomWatchActivity.class)));

        // The title order must match the fragment order below: index 0 is the store tab and index
        // 1 is the user's tab.
        String[] pageTitles = new String[]{getString(R.string.recommend), getString(R.string.home_my)};
        List<Fragment> list = new ArrayList<>();
        for (String title : pageTitles) {
            tabCode.addTab(title);
        }
        list.add(new WatchStoreFragment());
        list.add(new MyWatchFragment());

        CommunityAdapter moduleAdapter = new CommunityAdapter(getSupportFragmentManager(), list, Arrays.asList(pageTitles));


        mViewPager.setAdapter(moduleAdapter);

        // Swiping the pager moves the selected tab; setupWithViewPager on the custom tab layout
        // links it the other way.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabCode.getTabLayout()));

        tabCode.setupWithViewPager(mViewPager);
    }

    private void onBackIconClick(View view) {
        // Leaving is blocked only when progress lies strictly between 0 and 100, a transfer id is
        // set and the device is connected. A progress of 0 right after a transfer starts therefore
        // still lets the user leave.
        if(WatchCenterUtil.progress>0&&WatchCenterUtil.progress<100&& !"-1".equals(WatchCenterUtil.transterM5WatchId)&&MyApplication.gConnect){
            Utils.showToast(getApplicationContext(),getString(R.string.trans_watch));
        }else
            finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same test as the toolbar back icon; returning true consumes the back key so the
        // activity stays open.
        if(keyCode==KeyEvent.KEYCODE_BACK&&WatchCenterUtil.progress>0&&WatchCenterUtil.progress<100&& !"-1".equals(WatchCenterUtil.transterM5WatchId)&&MyApplication.gConnect){
            Utils.showToast(getApplicationContext(),getString(R.string.trans_watch));
            return  true;
        }else
            return super.onKeyDown(keyCode, event);
    }

}
