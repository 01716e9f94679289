package com.evvoza.sport.ui.mypage.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.evvoza.sport.R;

/**
 * Bottom sheet choosing male or female. Both entries share one listener, which tells them apart by
 * view id, sex_man or sex_woman; the cancel entry just closes the sheet.
 */
public class MySexPopupWindow extends PopupWindow {

    private Activity activity;

    public MySexPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.mysex_pop, null);
        menuView.findViewById(R.id.sex_man).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.sex_woman).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.txtCancel).setOnClickListener(v -> dismiss());
        setContentView(menuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Needed for outside-touch and back-key dismissal on older PopupWindow versions.
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    /** Shows the sheet at the bottom of the activity's window. */
    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
