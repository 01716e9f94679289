/*
 * A settings menu with five items, each of which opens its own screen. onCreate binds the views,
 * gives every item the same background and title color, and wires each item to the method that
 * launches its screen. The back icon closes the menu. For the flavor checked by
 * FlavorUtils.isShocii, the llSuo section is hidden.
 */
package com.evvoza.sport.ui.mypage;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.configpage.main.view.LineItemView;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.FlavorUtils;
import com.evvoza.sport.utils.StatusBarUtil;

public class WendingActivity extends Activity   {


    @BindView(R.id.toolbar)  AppToolBar toolbar;
    @BindView(R.id.llSuo)  LinearLayout llSuo ;
    @BindView(R.id.quanxianItemView) LineItemView quanxianItemView ;
    @BindView(R.id.noticeItemView) LineItemView noticeItemView ;
    @BindView(R.id.baohuItemView)  LineItemView baohuItemView ;
    @BindView(R.id.haodianItemView)   LineItemView haodianItemView ;
    @BindView(R.id.ziQidongItemView) LineItemView ziQidongItemView ;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_wendingsetting);
        StatusBarUtil.setStatusBarMode(this,true,R.color.white);

        // FLAG_TRANSLUCENT_STATUS exists from API 19. StatusBarUtil above has already set the
        // status bar mode with a white color.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = this.getWindow();

            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        ButterKnife.bind(this);
        toolbar.setOnLeftIconClickEvent(this::onBackClick);

        // Hiding llSuo removes every view inside it from the menu for that flavor; other flavors
        // keep it visible.
        if(FlavorUtils.isShocii()){
            llSuo.setVisibility(View.GONE);
        }

        // All five items share one background and one title color so they look the same; a new
        // item needs both calls.
        quanxianItemView.setParentBackground(R.drawable.friend_recycler_bg);
        haodianItemView.setParentBackground(R.drawable.friend_recycler_bg);
        ziQidongItemView.setParentBackground(R.drawable.friend_recycler_bg);
        baohuItemView.setParentBackground(R.drawable.friend_recycler_bg);
        noticeItemView.setParentBackground(R.drawable.friend_recycler_bg);

        quanxianItemView.getCenterTitle().setTextColor(getResources().getColor(R.color.fontColor));
        haodianItemView.getCenterTitle().setTextColor(getResources().getColor(R.color.fontColor));
        ziQidongItemView.getCenterTitle().setTextColor(getResources().getColor(R.color.fontColor));
        baohuItemView.getCenterTitle().setTextColor(getResources().getColor(R.color.fontColor));
        noticeItemView.getCenterTitle().setTextColor(getResources().getColor(R.color.fontColor));

        // Each listener only starts an activity, and none of them passes any extras.
        quanxianItemView.setOnItemClick(()->openQuanxian());
        noticeItemView.setOnItemClick(()->openNotice());
        // The item bound as baohuItemView opens SuoActivity, the lock help page.
        baohuItemView.setOnItemClick(()->openSuo());
        ziQidongItemView.setOnItemClick(()->openZiQidong());
        haodianItemView.setOnItemClick(()->openHaodianBaohu());
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The application context only names the target class in the Intent; the launch itself goes
     * through this activity, so no new-task flag is needed.
     */
    private void openQuanxian() {
        startActivity(new Intent(getApplicationContext() , QuanxianActivity.class));
    }
    private void openNotice() {
        startActivity(new Intent(getApplicationContext() , NoticeQuanxianActivity.class));
    }
    private void openSuo() {
        startActivity(new Intent(getApplicationContext() , SuoActivity.class));
    }
    private void openZiQidong() {
        startActivity(new Intent(getApplicationContext() , ZiqidongQuanxianActivity.class));
    }
    private void openHaodianBaohu() {
        startActivity(new Intent(getApplicationContext() , HaodianBaohuQuanxianActivity.class));
    }

}
