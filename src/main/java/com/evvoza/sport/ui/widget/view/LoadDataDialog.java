package com.evvoza.sport.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evvoza.sport.R;

/**
 * Waiting dialog with a spinner and a tip. The tag picks the first tip: "save…" saving, "link"
 * connecting, anything else loading; setTextTip replaces it.
 */
public class LoadDataDialog extends Dialog {

    private TextView txtTip;

    public LoadDataDialog(Context context, String tag) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_loaddata, null);
        txtTip = view.findViewById(R.id.txtLoadTip);
        setContentView(view);
        if (tag != null && tag.startsWith("save")) {
            txtTip.setText(R.string.widget_saving);
        } else if ("link".equals(tag)) {
            txtTip.setText(R.string.widget_linking);
        } else {
            txtTip.setText(R.string.widget_loading);
        }
    }

    public void setTextTip(String tip) {
        txtTip.setText(tip);
    }
}
