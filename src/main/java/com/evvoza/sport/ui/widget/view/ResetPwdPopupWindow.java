/*
 * Reuses the same two-option layout as RegisterxPopupWindow but replaces both labels with the
 * resetByphone and resetByEmail strings before wiring the shared listener. Width fills the screen,
 * height wraps content, and it animates with AnimBottom. Focus and outside touch are enabled, so
 * back presses and outside taps close it.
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

public class ResetPwdPopupWindow extends PopupWindow {

    private View mMenuView;
    private TextView sex_man;
    private TextView sex_woman;
    public ResetPwdPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.registermode_pop, null);
        sex_man = (TextView) mMenuView.findViewById(R.id.sex_man);
        sex_woman = (TextView) mMenuView.findViewById(R.id.sex_woman);
        // Only the text changes; the ids stay sex_man and sex_woman, so the listener still
        // branches on those ids.
        sex_man.setText(context.getString(R.string.resetByphone));
        sex_woman.setText(context.getString(R.string.resetByEmail));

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
        this.setBackgroundDrawable(new BitmapDrawable());
    }

}
