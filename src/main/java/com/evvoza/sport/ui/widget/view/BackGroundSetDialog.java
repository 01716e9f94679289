/*
 * A dialog with no title that offers a settings link; pressing it stores the bmdtip flag, opens
 * WendingActivity and closes. The layout is inflated in onCreate, so it is built when the dialog
 * is first shown.
 */
package com.evvoza.sport.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.mypage.WendingActivity;
import com.evvoza.sport.utils.AppArgs;

public class BackGroundSetDialog extends Dialog {
    private Context context;

    public BackGroundSetDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before content is set, which here happens
        // later, in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_backset, null);
        setContentView(contentView);
        contentView.findViewById(R.id.txtAutoStart).setOnClickListener(v -> {

        });
        contentView.findViewById(R.id.setting).setOnClickListener(v -> {
            AppArgs.getInstance(context).setBoolean("bmdtip", true);
            // The activity is started from the dialog's context, and dismiss then closes the
            // dialog.
            context.startActivity(new Intent(context, WendingActivity.class));
            dismiss();
        });
    }
}
