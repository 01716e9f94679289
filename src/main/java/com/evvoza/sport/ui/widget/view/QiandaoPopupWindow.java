/*
 * Shows a full-screen popup holding one image picked by the given type, and closes when its
 * content is tapped. Focus and outside touch are enabled, so back presses and outside taps close
 * it too.
 */
package com.evvoza.sport.ui.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evvoza.sport.R;

public class QiandaoPopupWindow extends PopupWindow {

    private View mMenuView;

    public QiandaoPopupWindow(Activity context, View view, QianDaoType type) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_qiandao, null);
        setContentView(mMenuView);
        ImageView ivQiandao = (ImageView) mMenuView.findViewById(R.id.ivQiandao);
        // STEP selects one image, while SLEEP and a null type both fall to the other branch.
        if (type == QianDaoType.STEP) {
            ivQiandao.setBackgroundResource(R.mipmap.qiandao);
        } else {
            ivQiandao.setBackgroundResource(R.mipmap.sleep_qiandaochenggong);
        }
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.ScaleAnimBottom);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        // Both sizes are MATCH_PARENT, so the root view covers the window and a tap anywhere on it
        // dismisses.
        mMenuView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public enum QianDaoType {
        STEP, SLEEP
    }
}
