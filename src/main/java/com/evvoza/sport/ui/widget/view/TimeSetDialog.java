/*
 * Builds a no-title dialog with an hour picker (0 to 23) and a minute picker (0 to 59) that share
 * one two-digit formatter. The constructor stores the starting minute of the day, clamped below at
 * zero. onCreate runs init, which sets both pickers from that minute, routes OK and cancel to the
 * listener and sizes the window. The formatter that draws the wheels also produces the texts
 * passed to onOk, so the caller gets exactly the digits the user saw.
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
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evvoza.sport.R;

import java.util.Locale;

/**
 * Dialog picking a time of day, opened at the given minute of the day. OK hands back hour and
 * minute as two-digit texts ("07", "05").
 */
public class TimeSetDialog extends Dialog {

    private Context context;
    private int minutes;
    private String title;
    private OnSelectItemValue onSelectItemValue;

    public TimeSetDialog(Context context, int minutes, String title, OnSelectItemValue onSelectItemValue) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        // Negative input becomes 0, so the pickers open at 00:00.
        this.minutes = Math.max(0, minutes);
        this.title = title;
        this.onSelectItemValue = onSelectItemValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_timeset, null);
        ((TextView) contentView.findViewById(R.id.txtDialogTitle)).setText(title);
        NumberPicker hourPicker = contentView.findViewById(R.id.hourPicker);
        NumberPicker minutePicker = contentView.findViewById(R.id.minutePicker);
        // Locale.ENGLISH keeps the digits ASCII whatever the device language is.
        NumberPicker.Formatter twoDigits = value -> String.format(Locale.ENGLISH, "%02d", value);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setFormatter(twoDigits);
        // Values past one day wrap around: 1505 minutes is 25 hours and 5 minutes, so the hour
        // picker opens at 1 and the minute picker at 5, shown as "01" and "05".
        hourPicker.setValue(minutes / 60 % 24);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(twoDigits);
        minutePicker.setValue(minutes % 60);
        contentView.findViewById(R.id.txtSure).setOnClickListener(v -> {
            if (onSelectItemValue != null)
                onSelectItemValue.onOk(twoDigits.format(hourPicker.getValue()), twoDigits.format(minutePicker.getValue()));
            dismiss();
        });
        contentView.findViewById(R.id.txtCancel).setOnClickListener(v -> {
            if (onSelectItemValue != null)
                onSelectItemValue.onCancel();
            dismiss();
        });
        setContentView(contentView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The window takes 95% of the screen width, truncated to whole pixels; getWindow is used
        // only after setContentView has run.
        lp.width = (int) (d.widthPixels * 0.95);
        dialogWindow.setAttributes(lp);
    }

    public interface OnSelectItemValue {
        void onOk(String hour, String minute);

        void onCancel();
    }
}
