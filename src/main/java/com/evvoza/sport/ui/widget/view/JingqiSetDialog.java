/*
 * Builds a number-picker dialog whose title, range and start value depend on the type. Sure
 * reports the picked number as text, and Cancel reports only that it was cancelled. Both then
 * close the dialog. After the content is set, the window is widened to 95% of the screen width.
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

/**
 * Dialog picking a number of days for the period: its duration (2 to 14, first 5) or the length
 * of the cycle (15 to 60, first 28). A value out of range (-1 when unset) opens at the default.
 */
public class JingqiSetDialog extends Dialog {

    public enum Type {
        DURATION, LENGTH
    }

    private Context context;
    private int value;
    private Type type;
    private OnSelectItemValue onSelectItemValue;

    public JingqiSetDialog(Context context, int value, Type type, OnSelectItemValue onSelectItemValue) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        // The raw value is stored, and it is checked against the picker range only in init.
        this.value = value;
        this.type = type;
        this.onSelectItemValue = onSelectItemValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_numberset, null);
        NumberPicker picker = contentView.findViewById(R.id.numberPicker);
        // Any type other than DURATION, null included, gets the cycle-length title and range.
        boolean duration = type == Type.DURATION;
        ((TextView) contentView.findViewById(R.id.txtDialogTitle))
                .setText(duration ? R.string.widget_jingqi_duration : R.string.widget_jingqi_length);
        picker.setMinValue(duration ? 2 : 15);
        picker.setMaxValue(duration ? 14 : 60);
        // For example, 30 lies outside 2..14, so a DURATION dialog opens at 5, while a LENGTH
        // dialog opens at 30.
        boolean inRange = value >= picker.getMinValue() && value <= picker.getMaxValue();
        picker.setValue(inRange ? value : (duration ? 5 : 28));
        contentView.findViewById(R.id.txtSure).setOnClickListener(v -> {
            // The callback runs while the dialog is still showing, and the dialog is dismissed
            // afterwards.
            if (onSelectItemValue != null)
                onSelectItemValue.onOk(String.valueOf(picker.getValue()));
            dismiss();
        });
        contentView.findViewById(R.id.txtCancel).setOnClickListener(v -> {
            if (onSelectItemValue != null)
                onSelectItemValue.onCancel();
            dismiss();
        });
        // The content is set before the window attributes are changed, and the width below applies
        // to this dialog window.
        setContentView(contentView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // On a screen 1080 px wide this gives 1026 px, with the fraction truncated by the int
        // cast.
        lp.width = (int) (d.widthPixels * 0.95);
        // The edited params take effect only when they are written back with setAttributes.
        dialogWindow.setAttributes(lp);
    }

    public interface OnSelectItemValue {
        void onOk(String value);

        void onCancel();
    }
}
