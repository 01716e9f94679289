/*
 * Shows the resume question on the same confirm-tip layout, built in onCreate from the owning
 * Activity. Each button closes the dialog and then reports ok or cancel to the optional listener.
 */
package com.evvoza.sport.ui.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evvoza.sport.R;

/**
 * Tells that the last workout was stopped (as battery saving may do) and asks whether to resume
 * it. It can only be left by its two buttons.
 */
public class HaodianBaohuSetDialog extends Dialog {

    private Activity activity;
    private OnItemClick onItemClick;

    public HaodianBaohuSetDialog(Activity activity, OnItemClick onItemClick) {
        super(activity);
        // This is requested in the constructor because the window feature must precede
        // setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
        this.onItemClick = onItemClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        // Inflating through the Activity applies the Activity's theme to the layout.
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_confirmtip, null);
        setContentView(v);
        ((TextView) v.findViewById(R.id.txtConfirmTip)).setText(R.string.widget_resume_sport_tip);
        v.findViewById(R.id.txtSure).setOnClickListener(view -> {
            dismiss();
            // With no listener, the button only dismisses the dialog.
            if (onItemClick != null)
                onItemClick.ok();
        });
        v.findViewById(R.id.txtCancel).setOnClickListener(view -> {
            dismiss();
            if (onItemClick != null)
                onItemClick.cancel();
        });
        // Since the dialog is not cancelable, the back key and taps outside are ignored, and the
        // user must pick ok or cancel.
        setCancelable(false);
    }

    public interface OnItemClick {
        void ok();

        void cancel();
    }
}
