/*
 * Builds a popup whose NumberPicker holds goal divided by the type's step and shows the real goals
 * as labels. OK closes the popup, multiplies the picked value back by step and reports it. Cancel
 * only closes.
 */
package com.evvoza.sport.ui.mypage.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.evvoza.sport.R;

/**
 * Bottom sheet picking a goal for one kind of activity. Each Type gives the picker's range, its
 * step and the value it opens on; OK hands the picked goal to OnStepGoalListener.
 */
public class TargetSetPopupWindow extends PopupWindow {

    public enum Type {
        Step(1000, 50000, 1000, 10000), Walk(1000, 50000, 1000, 10000), Cicle(1, 100, 1, 20),
        Distance(1, 100, 1, 5), Climb(100, 10000, 100, 1000), Cycling(1, 200, 1, 20), Calo(100, 3000, 100, 500);

        /**
         * Goals are in the type's own unit. The picker counts whole steps, so Climb 100..10000
         * becomes picker values 1..100.
         */
        final int min, max, step, start;

        Type(int min, int max, int step, int start) {
            this.min = min;
            this.max = max;
            this.step = step;
            this.start = start;
        }
    }

    public TargetSetPopupWindow(Activity context, Type type, OnStepGoalListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.target_set_pop, null);
        NumberPicker npTarget = menuView.findViewById(R.id.npTarget);
        // The picker counts steps of the type, e.g. Step index 10 is 10 * 1000 = 10000 steps.
        String[] labels = new String[type.max / type.step - type.min / type.step + 1];
        // Label i belongs to picker value min/step + i. This lines up because every type's min is
        // a multiple of its step; Cicle, for example, gets labels 1..100.
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(type.min + i * type.step);
        }
        npTarget.setMinValue(type.min / type.step);
        npTarget.setMaxValue(type.max / type.step);
        // NumberPicker needs at least max - min + 1 displayed values, and labels.length is exactly
        // that.
        npTarget.setDisplayedValues(labels);
        npTarget.setValue(type.start / type.step);
        // Without wrapping, scrolling past the largest goal stops there instead of jumping back to
        // the smallest.
        npTarget.setWrapSelectorWheel(false);
        menuView.findViewById(R.id.txtSure).setOnClickListener(v -> {
            dismiss();
            // The value is turned back into a goal, so Step at picker value 12 reports 12000.
            if (listener != null)
                listener.setTarget(npTarget.getValue() * type.step);
        });
        menuView.findViewById(R.id.txtCancel).setOnClickListener(v -> dismiss());
        setContentView(menuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    public interface OnStepGoalListener {
        void setTarget(int target);
    }
}
