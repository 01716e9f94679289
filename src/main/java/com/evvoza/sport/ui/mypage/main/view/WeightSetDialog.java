package com.evvoza.sport.ui.mypage.main.view;

import android.content.Context;

import com.evvoza.sport.R;

/**
 * Dialog picking a weight and its unit. Unit type 0 is pound (44 to 440), 1 is kg (20 to 200);
 * switching the unit converts the value shown.
 */
public class WeightSetDialog extends HeightSetDialog {

    public WeightSetDialog(Context context, int unitType, OnSelectItemValue listener) {
        super(context, unitType, listener, new int[][]{{44, 440, 132}, {20, 200, 60}}, 0.4536f,
                R.string.pv_weight_title, R.string.pv_unit_pound, R.string.pv_unit_kg);
    }
}
