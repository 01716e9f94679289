/*
 * Keeps at most one location prompt in the static dialog field. Each new prompt is built only
 * after the previous one is closed and dropped.
 */
package com.evvoza.sport.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evvoza.sport.R;

/**
 * The one "turn on location" prompt: show() replaces any prompt still up, and its settings button
 * opens the system's location settings.
 */
public class CustomGpsDialog extends Dialog {

    private static CustomGpsDialog dialog;

    /**
     * Private, so prompts are only made through show(), which keeps the static field current.
     */
    private CustomGpsDialog(Context context, String tip) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = View.inflate(context, R.layout.dialog_confirmtip, null);
        setContentView(v);
        ((TextView) v.findViewById(R.id.txtConfirmTip)).setText(tip);
        TextView txtSure = v.findViewById(R.id.txtSure);
        txtSure.setText(R.string.widget_open_settings);
        txtSure.setOnClickListener(view -> {
            dismiss();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // FLAG_ACTIVITY_NEW_TASK lets the settings screen start even when the context is not
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        });
        v.findViewById(R.id.txtCancel).setOnClickListener(view -> dismiss());
    }

    public static void show(Context context, String tip) {
        dissmiss();
        dialog = new CustomGpsDialog(context, tip);
        dialog.show();
    }

    public static void dissmiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The reference is cleared even when the prompt is not showing, so the field never holds a
        // closed prompt.
        dialog = null;
    }
}
