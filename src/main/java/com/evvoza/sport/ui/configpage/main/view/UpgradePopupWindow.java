/*
 * Inflates upgrade_pop into a full-width, content-high popup: the upgrade button forwards each tap
 * to the listener, and the cancel button dismisses the popup.
 */
package com.evvoza.sport.ui.configpage.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.evvoza.sport.R;

/**
 * Centred card offering a new firmware version. Upgrade goes to OnUpgradeListener, which also
 * closes the card; cancel only closes it.
 */
public class UpgradePopupWindow extends PopupWindow {

    public UpgradePopupWindow(Activity context, OnUpgradeListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.upgrade_pop, null);
        // The upgrade tap never dismisses the popup itself; with a null listener the tap does
        // nothing.
        menuView.findViewById(R.id.txtUpgrade).setOnClickListener(v -> {
            if (listener != null)
                listener.onUpgrade();
        });
        menuView.findViewById(R.id.txtCancel).setOnClickListener(v -> dismiss());
        setContentView(menuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Together with focusable and the background set below, this lets a touch outside the
        // popup close it.
        this.setOutsideTouchable(true);
        // Older platforms ignore outside touches on a popup without a background, so an empty
        // drawable is set.
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Called on the main thread from the click handler, once per tap.
     */
    public interface OnUpgradeListener {
        void onUpgrade();
    }
}
