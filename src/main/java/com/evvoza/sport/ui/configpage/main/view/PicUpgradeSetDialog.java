package com.evvoza.sport.ui.configpage.main.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.evvoza.sport.R;

/**
 * Dialog telling that the watch pictures are being updated. DeviceFragment only closes it when
 * the connection drops; nothing in the app opens it yet.
 */
public class PicUpgradeSetDialog extends Dialog {

    public PicUpgradeSetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pic_upgrade);
    }
}
