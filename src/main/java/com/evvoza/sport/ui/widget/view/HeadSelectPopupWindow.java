package com.evvoza.sport.ui.widget.view;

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
 * Bottom sheet choosing where a picture comes from. Both choices share one listener, which tells
 * them apart by view id, selectfromAlbum or takephoto; cancel just closes.
 */
public class HeadSelectPopupWindow extends PopupWindow {

    private Activity activity;

    public HeadSelectPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.pop_headselect, null);
        menuView.findViewById(R.id.selectfromAlbum).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.takephoto).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.popCancel).setOnClickListener(v -> dismiss());
        setContentView(menuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Without a background drawable, older PopupWindow versions ignore outside touches and the
        // back key.
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    /** Shows the sheet at the bottom of the activity's window. */
    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
