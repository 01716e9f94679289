/*
 * A dialog with no title that shows the dialog_blood layout at 95 percent of the screen's width
 * and height, and closes from its OK button.
 */
package com.evvoza.sport.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evvoza.sport.R;

public class BloodPressureAnalyseDialog extends Dialog {
    private Context context;

    public BloodPressureAnalyseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_blood, null);
        // The listener is attached before setContentView; it is the same view object either way.
        contentView.findViewById(R.id.txtOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // On a 1080 by 2340 display this gives a 1026 by 2223 pixel window; the int cast drops any
        // fraction.
        layoutParams.width = (int) (0.95 * dm.widthPixels);
        layoutParams.height = (int) (0.95 * dm.heightPixels);
        // The changed params take effect only once they are written back with setAttributes.
        dialogWindow.setAttributes(layoutParams);

    }
}
