/*
 * Builds one picker wheel for a goal, or two for a weight, and reports the choice once through
 * OnSelectItemValue. The constructor only stores its inputs. onCreate inflates the layout and
 * fills npValue for the type. onSure reads npValue back and scales steps by STEP_UNIT. For a
 * weight, the unit wheel and the unit field change together, and each switch calls setWeightRange.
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
 * Dialog picking a personal goal: steps (1000 to 50000 in 1000s), sleep hours (4 to 12) or a
 * weight with its unit (0 pound, 1 kg). onSelect gets the value and, for a weight, the unit;
 * otherwise 0.
 */
public class PersonalSetDialog extends Dialog {

    public enum Type {Step, Sleep, Weight}

    private static final int STEP_UNIT = 1000;
    // min, max and start value per weight unit: pound, kg.
    private static final int[][] WEIGHT_RANGES = {{44, 440, 120}, {20, 200, 55}};

    private Context context;
    private Type type;
    private OnSelectItemValue listener;
    private NumberPicker npValue;
    /**
     * Index into WEIGHT_RANGES. It starts at 1, so a weight dialog opens in kg at 55.
     */
    private int unit = 1;

    public PersonalSetDialog(Context context, Type type, OnSelectItemValue listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_value_set, null);
        TextView title = contentView.findViewById(R.id.txtValueSetTitle);
        npValue = contentView.findViewById(R.id.npValue);
        if (type == Type.Step) {
            title.setText(R.string.pv_step_goal_title);
            // The picker holds thousands, so 10 stands for 10000 steps.
            String[] labels = new String[50];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.valueOf((i + 1) * STEP_UNIT);
            }
            // Displayed values map to picker values counted from the minimum, so value 1 shows
            // labels[0], "1000", and value 50 shows "50000".
            npValue.setMinValue(1);
            npValue.setMaxValue(50);
            npValue.setDisplayedValues(labels);
            npValue.setValue(10);
        } else if (type == Type.Sleep) {
            title.setText(R.string.pv_sleep_goal_title);
            npValue.setMinValue(4);
            npValue.setMaxValue(12);
            npValue.setValue(8);
        } else {
            title.setText(R.string.pv_weight_goal_title);
            NumberPicker npUnit = contentView.findViewById(R.id.npUnit);
            npUnit.setVisibility(View.VISIBLE);
            npUnit.setDisplayedValues(new String[]{context.getString(R.string.pv_unit_pound), context.getString(R.string.pv_unit_kg)});
            npUnit.setMinValue(0);
            npUnit.setMaxValue(1);
            npUnit.setValue(unit);
            setWeightRange();
            // Changing the unit resets the value to the new unit's start value and does not
            // convert it, so 70 on the kg wheel becomes 120 after switching to pound.
            npUnit.setOnValueChangedListener((picker, oldVal, newVal) -> {
                unit = newVal;
                setWeightRange();
            });
        }
        contentView.findViewById(R.id.txtSure).setOnClickListener(v -> onSure());
        contentView.findViewById(R.id.txtCancel).setOnClickListener(v -> dismiss());
        setContentView(contentView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Widens the dialog to 95% of the screen width, for example (int) (1080 * 0.95) = 1026 px
        // on a 1080 px wide screen.
        lp.width = (int) (d.widthPixels * 0.95);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Applies the min, max and start of the current unit. setValue also moves the wheel, so any
     * value picked earlier is lost.
     */
    private void setWeightRange() {
        int[] range = WEIGHT_RANGES[unit];
        npValue.setMinValue(range[0]);
        npValue.setMaxValue(range[1]);
        npValue.setValue(range[2]);
    }

    private void onSure() {
        // The dialog is dismissed before the listener check, so it closes even when there is no
        // listener.
        dismiss();
        if (listener == null)
            return;
        if (type == Type.Step) {
            // A wheel value of 12 is reported as "12000". Steps and sleep pass 0 as the index; a
            // weight passes its unit.
            listener.onSelect(String.valueOf(npValue.getValue() * STEP_UNIT), 0);
        } else if (type == Type.Sleep) {
            listener.onSelect(String.valueOf(npValue.getValue()), 0);
        } else {
            listener.onSelect(String.valueOf(npValue.getValue()), unit);
        }
    }

    public interface OnSelectItemValue {
        void onSelect(String string, int index);
    }
}
