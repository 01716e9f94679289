/*
 * Shows the stored weight goal with its unit label. On save it checks that the goal is a positive
 * number, then stores it and closes.
 */
package com.evvoza.sport.ui.mypage.main.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.eventbus.InfoChanged;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Weight goal: a number in the user's weight unit ("weightType" 0 = lb, otherwise kg), stored
 * with AppArgs.setWeightGoal ("target_weight").
 */
public class WeightGoalActivity extends BaseActivity {

    EditText edtWeightGoal;
    AppArgs appArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_goal);
        topTitleLableView.setLabelTitleValue(getString(R.string.weightGoal));
        appArgs = AppArgs.getInstance(getApplicationContext());
        // weightType defaults to 1, so with nothing stored the unit is kg and the goal field opens
        // at 55.
        boolean pound = appArgs.getInt("weightType", 1) == 0;
        edtWeightGoal = findViewById(R.id.edtWeightGoal);
        TextView txtWeightUnit = findViewById(R.id.txtWeightUnit);
        txtWeightUnit.setText(getString(pound ? R.string.pound : R.string.kg));
        edtWeightGoal.setText(appArgs.getString("target_weight", pound ? "120" : "55"));
        Button btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(v -> save());
    }

    private void save() {
        String goal = edtWeightGoal.getText().toString().trim();
        float value;
        try {
            // Empty or unparsable text counts as 0, so it gets the same invalid-goal toast as zero
            // or negative numbers.
            value = TextUtils.isEmpty(goal) ? 0 : Float.parseFloat(goal);
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value <= 0) {
            Utils.showToast(this, getString(R.string.weightGoalInvalid));
            return;
        }
        // The trimmed text is stored as typed, so "60.50" stays "60.50". InfoChanged then tells
        // EventBus subscribers to reload before the screen closes.
        appArgs.setWeightGoal(goal);
        EventBus.getDefault().post(new InfoChanged());
        finish();
    }
}
