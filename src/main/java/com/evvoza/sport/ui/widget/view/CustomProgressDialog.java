package com.evvoza.sport.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.evvoza.sport.R;

/**
 * The one waiting spinner of the app: show() replaces any spinner still up, dissmiss() takes it
 * down. Not cancelable unless the caller says so; a touch outside never closes it.
 */
public class CustomProgressDialog extends Dialog {

    private static CustomProgressDialog dialog;

    private CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress_wait);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    public static void show(Context context) {
        show(context, false);
    }

    public static void show(Context context, boolean cancelable) {
        dissmiss();
        dialog = new CustomProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dissmiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
