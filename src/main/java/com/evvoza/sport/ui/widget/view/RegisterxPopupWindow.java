/*
 * Shows a popup with two text options from one layout, both reporting to the same listener, so the
 * caller tells them apart by view id. It spans the full width, wraps its content height and
 * animates with the AnimBottom style.
 */
package com.evvoza.sport.ui.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvoza.sport.R;

public class RegisterxPopupWindow extends PopupWindow {

    private View mMenuView;
    private TextView sex_man;
    private TextView sex_woman;
    public RegisterxPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.registermode_pop, null);
        sex_man = (TextView) mMenuView.findViewById(R.id.sex_man);
        sex_woman = (TextView) mMenuView.findViewById(R.id.sex_woman);
        // One listener serves both options, and its View argument is the tapped TextView.
        sex_man.setOnClickListener(itemsOnClick);
        sex_woman.setOnClickListener(itemsOnClick);
        setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 设置弹出窗体的背景
        this.setOutsideTouchable(true);
        // An empty BitmapDrawable gives the window a non-null background that draws nothing.
        this.setBackgroundDrawable(new BitmapDrawable());
    }

}
