/*
 * Builds a no-title dialog around a single NumberPicker whose entries are the multiples of STEP up
 * to MAX. The constructor stores context, starting minutes, title and listener, and onCreate then
 * runs init. init inflates the layout, fills the picker, wires the OK and cancel texts to the
 * listener and widens the window. Either button calls the listener if one is set and then
 * dismisses the dialog, so a null listener just closes it.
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
 * Dialog picking an interval in minutes, STEP to MAX in steps of STEP, opened at the step nearest
 * the given value. OK hands back the minutes as text.
 */
public class TimeIntervalSetDialog extends Dialog {

    static final int STEP = 15;
    static final int MAX = 240;

    private Context context;
    private int minutes;
    private String title;
    private OnSelectItemValue onSelectItemValue;

    public TimeIntervalSetDialog(Context context, int minutes, String title, OnSelectItemValue onSelectItemValue) {
        super(context);
        // Window features must be requested before any content view is set, which is why this runs
        // in the constructor rather than in init; requesting it after setContentView throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.minutes = minutes;
        this.title = title;
        this.onSelectItemValue = onSelectItemValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_numberset, null);
        ((TextView) contentView.findViewById(R.id.txtDialogTitle)).setText(title);
        NumberPicker picker = contentView.findViewById(R.id.numberPicker);
        // 240 / 15 gives 16 entries, "15" through "240"; the picker itself works on indices 0 to
        // 15 and only displays these texts.
        String[] values = new String[MAX / STEP];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf((i + 1) * STEP);
        }
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Rounds the minutes to the nearest step and clamps the index. For example, 50 gives
        // round(3.33) - 1 = 2, showing "45"; 0 gives -1, clamped to 0 ("15"); and 300 gives 19,
        // clamped to 15 ("240").
        picker.setValue(Math.max(0, Math.min(values.length - 1, Math.round(minutes / (float) STEP) - 1)));
        contentView.findViewById(R.id.txtSure).setOnClickListener(v -> {
            if (onSelectItemValue != null)
                onSelectItemValue.onOk(values[picker.getValue()]);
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
        // The window takes 95% of the screen width, truncated to whole pixels, so a 1080-pixel
        // screen gives 1026.
        lp.width = (int) (d.widthPixels * 0.95);
        dialogWindow.setAttributes(lp);
    }

    public interface OnSelectItemValue {
        void onOk(String minute);

        void onCancel();
    }
}
