package com.evvoza.sport.ui.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.evvoza.sport.R;

/**
 * Bottom sheet asking to confirm a removal. The confirm button (id sure) goes to the caller's
 * listener, which closes the sheet; cancel just closes.
 */
public class CorformPopupWindow extends PopupWindow {

    public CorformPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.pop_corform, null);
        menuView.findViewById(R.id.sure).setOnClickListener(itemsOnClick);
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
}
