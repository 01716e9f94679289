/*
 * Builds the dialog's window in onCreate, then picks the icon, title and hint resources from the
 * single success flag given at construction. Only the OK button calls back, and it does so after
 * dismissing.
 */
package com.evvoza.sport.ui.configpage.main.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvoza.sport.R;

/**
 * Bottom-anchored, full-width dialog reporting whether a watch face transfer succeeded. OK reaches
 * the listener; close only dismisses.
 */
public class WatchTransFinishDialog extends Dialog {

    private Context context;
    private boolean success;
    /**
     * May be null, in which case OK only dismisses.
     */
    OnTransFinishListener listener;

    public WatchTransFinishDialog(Context context, boolean success, OnTransFinishListener listener) {
        super(context);
        // The no-title feature must be requested before content is set, so it is done here, ahead
        // of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.success = success;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_watch_finish, null);
        setContentView(layout);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Zeroing the decor padding removes the default dialog inset, which would otherwise keep
        // the window off the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams p = window.getAttributes();
        // The width is widened after the content is set, through the window's own attributes.
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);

        ImageView statusImage = layout.findViewById(R.id.ivStatus);
        TextView statusText = layout.findViewById(R.id.txtStatus);
        TextView txtTips = layout.findViewById(R.id.txtTips);
        // All three views follow the same flag, so the dialog never mixes success and failure
        // texts.
        statusImage.setImageResource(success ? R.drawable.pv_trans_success : R.drawable.pv_trans_failed);
        statusText.setText(success ? R.string.pv_watch_trans_success : R.string.pv_watch_trans_failed);
        txtTips.setText(success ? R.string.pv_watch_trans_success_tip : R.string.pv_watch_trans_failed_tip);

        layout.findViewById(R.id.txtOk).setOnClickListener(v -> {
            // Dismissing first means the listener runs with the dialog already closing.
            dismiss();
            if (listener != null)
                listener.onOk();
        });
        layout.findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
    }

    public interface OnTransFinishListener {
        void onOk();
    }
}
