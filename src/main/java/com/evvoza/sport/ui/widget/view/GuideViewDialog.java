/*
 * Builds a yes/no prompt from the shared confirm-tip layout once the dialog is created. Each
 * button dismisses the dialog first and then passes the choice to the optional callback.
 */
package com.evvoza.sport.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evvoza.sport.R;

/**
 * Asks whether to open the guide of the user's device. It can only be left by its two buttons.
 */
public class GuideViewDialog extends Dialog {

    private Context context;
    private OnItemClickValue onItemClickValue;

    public GuideViewDialog(Context context, OnItemClickValue onItemClickValue) {
        super(context);
        // The window feature has to be requested before any content is set, so it happens here,
        // ahead of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.onItemClickValue = onItemClickValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        // The layout is inflated with a null root, so its root's layout params are not applied.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_confirmtip, null);
        setContentView(v);
        ((TextView) v.findViewById(R.id.txtConfirmTip)).setText(R.string.widget_guide_tip);
        // The dialog is already dismissed when onOk runs.
        v.findViewById(R.id.txtSure).setOnClickListener(view -> {
            dismiss();
            // A null listener is allowed, and the button then only closes the dialog.
            if (onItemClickValue != null)
                onItemClickValue.onOk();
        });
        v.findViewById(R.id.txtCancel).setOnClickListener(view -> {
            dismiss();
            if (onItemClickValue != null)
                onItemClickValue.onCancel();
        });
        // The back key and outside touches do nothing, so the user has to answer with one of the
        // buttons.
        setCancelable(false);
    }

    public interface OnItemClickValue {
        void onOk();

        void onCancel();
    }
}
