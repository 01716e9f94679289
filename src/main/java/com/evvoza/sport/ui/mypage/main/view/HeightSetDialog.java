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
 * switching the unit converts the value shown.
 */
public class HeightSetDialog extends Dialog {

    private static final int[][] RANGES = {{39, 98, 67}, {100, 250, 170}};
    private static final float CM_PER_INCH = 2.54f;

    private Context context;
    private int unitType;
    private OnSelectItemValue listener;
    private NumberPicker npValue;

    public HeightSetDialog(Context context, int unitType, OnSelectItemValue listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.unitType = unitType == 0 ? 0 : 1;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_value_set, null);
        ((TextView) contentView.findViewById(R.id.txtValueSetTitle)).setText(R.string.pv_height_title);
        npValue = contentView.findViewById(R.id.npValue);
        NumberPicker npUnit = contentView.findViewById(R.id.npUnit);
        npUnit.setVisibility(View.VISIBLE);
        npUnit.setDisplayedValues(new String[]{context.getString(R.string.pv_unit_inch), context.getString(R.string.pv_unit_cm)});
        npUnit.setMinValue(0);
        npUnit.setMaxValue(1);
        npUnit.setValue(unitType);
        setRange(RANGES[unitType][2]);
        npUnit.setOnValueChangedListener((picker, oldVal, newVal) -> {
            float value = npValue.getValue();
            unitType = newVal;
            setRange(Math.round(newVal == 0 ? value / CM_PER_INCH : value * CM_PER_INCH));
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
        lp.width = (int) (d.widthPixels * 0.95);
        dialogWindow.setAttributes(lp);
    }

    /** Applies the current unit's range, keeping value inside it. */
    private void setRange(int value) {
        int[] range = RANGES[unitType];
        npValue.setMinValue(range[0]);
        npValue.setMaxValue(range[1]);
        npValue.setValue(Math.max(range[0], Math.min(range[1], value)));
    }

    public interface OnSelectItemValue {
        void onSelected(String valueString, int type);
    }
}
