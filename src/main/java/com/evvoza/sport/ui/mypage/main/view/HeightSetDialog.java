/*
 * A dialog with two NumberPickers, one for the value and one for the unit, whose bounds come from
 * a per-unit table. Changing the unit converts the shown value with a single factor and clamps it
 * into the new unit's range. Confirming dismisses the dialog and reports the value as a string
 * together with the unit index. The protected constructor lets a subclass supply its own table,
 * factor, title and unit names.
 */
package com.evvoza.sport.ui.mypage.main.view;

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
 * Dialog picking a height and its unit. Unit type 0 is inch (39 to 98), 1 is cm (100 to 250);
 * switching the unit converts the value shown. WeightSetDialog is the same with weights.
 */
public class HeightSetDialog extends Dialog {

    private Context context;
    private int unitType;
    private OnSelectItemValue listener;
    private NumberPicker npValue;
    /** Per unit type: minimum, maximum, start value. */
    private final int[][] ranges;
    /** Unit 1 per unit 0. */
    private final float factor;
    private final int titleRes;
    private final int[] unitNames;

    public HeightSetDialog(Context context, int unitType, OnSelectItemValue listener) {
        this(context, unitType, listener, new int[][]{{39, 98, 67}, {100, 250, 170}}, 2.54f,
                R.string.pv_height_title, R.string.pv_unit_inch, R.string.pv_unit_cm);
    }

    protected HeightSetDialog(Context context, int unitType, OnSelectItemValue listener, int[][] ranges,
                              float factor, int titleRes, int unit0Name, int unit1Name) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        // Any value other than 0 counts as unit 1, so unitType is always a valid index into
        // ranges; for example 5 becomes 1.
        this.unitType = unitType == 0 ? 0 : 1;
        this.listener = listener;
        this.ranges = ranges;
        this.factor = factor;
        this.titleRes = titleRes;
        this.unitNames = new int[]{unit0Name, unit1Name};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_value_set, null);
        ((TextView) contentView.findViewById(R.id.txtValueSetTitle)).setText(titleRes);
        npValue = contentView.findViewById(R.id.npValue);
        NumberPicker npUnit = contentView.findViewById(R.id.npUnit);
        npUnit.setVisibility(View.VISIBLE);
        npUnit.setDisplayedValues(new String[]{context.getString(unitNames[0]), context.getString(unitNames[1])});
        npUnit.setMinValue(0);
        npUnit.setMaxValue(1);
        npUnit.setValue(unitType);
        // Starts at the unit's default, 170 for cm or 67 for inch, not at a value passed in by the
        // caller.
        setRange(ranges[unitType][2]);
        npUnit.setOnValueChangedListener((picker, oldVal, newVal) -> {
            float value = npValue.getValue();
            // Updated before setRange, which reads the bounds of the current unitType.
            unitType = newVal;
            // Converts from the old unit to the new one: 67 inch gives 67 * 2.54 = 170.18, rounded
            // to 170 cm; 170 cm gives 170 / 2.54 = 66.9, rounded to 67 inch.
            setRange(Math.round(newVal == 0 ? value / factor : value * factor));
        });
        contentView.findViewById(R.id.txtSure).setOnClickListener(v -> {
            dismiss();
            if (listener != null)
                listener.onSelected(String.valueOf(npValue.getValue()), unitType);
        });
        contentView.findViewById(R.id.txtCancel).setOnClickListener(v -> dismiss());
        setContentView(contentView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The window takes 95% of the screen width, for example 1026 px on a screen 1080 px wide.
        lp.width = (int) (d.widthPixels * 0.95);
        dialogWindow.setAttributes(lp);
    }

    /** Applies the current unit's range, keeping value inside it. */
    private void setRange(int value) {
        int[] range = ranges[unitType];
        npValue.setMinValue(range[0]);
        npValue.setMaxValue(range[1]);
        // Clamps into the bounds: 250 cm converts to 98.4, rounded to 98 inch, which fits, while a
        // value below the minimum, such as 30 in inch, is raised to 39.
        npValue.setValue(Math.max(range[0], Math.min(range[1], value)));
    }

    public interface OnSelectItemValue {
        void onSelected(String valueString, int type);
    }
}
