/*
 * Edits step, distance and calorie goals and sends them to the device in a separate command
 * format. initData loads the goals from AppArgs and rounds the calorie goal down to whole
 * hundreds, sending the command at once when rounding changed it. Popups update labels and
 * AppArgs. The finish button, the toolbar back icon and the system back key each call
 * sendGoalsToDevice. Every command is built by DigitalTrans.appendChecksum from "21" and a payload
 * of "02", three six-digit hex fields and a zero tail.
 */
package com.evvoza.sport.ui.mypage.main.view;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductList.utils.DigitalTrans;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.eventbus.InfoChanged;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class StepOdmGoalActivity extends AppCompatActivity {


    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.mygoal_step_tv)
    TextView mygoalStepTv;
    @BindView(R.id.mygoal_Distance)
    TextView mygoal_Distance;
    @BindView(R.id.mygoal_Calories)
    TextView mygoal_Calories;

    @BindView(R.id.rlparent)
    RelativeLayout rlparent;

    private int stepGoal;
    /**
     * Only caloriesGoal is kept current by its popup and read when sending. stepGoal and
     * distanceGoal feed only initView.
     */
    private int distanceGoal;
    private int caloriesGoal;




    AppArgs appArgs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_odmstepgoal);
        ButterKnife.bind(this);


        toolbar.setOnLeftIconClickEvent(this::onBackClicked);
        appArgs = AppArgs.getInstance(getApplicationContext());
        initData();
        initView();

    }

    /**
     * The goals are sent before finish, so leaving through the toolbar still pushes them to the
     * device.
     */
    private void onBackClicked(View v) {
        sendGoalsToDevice();
        finish();
    }


    private void initData() {
        stepGoal = appArgs.getStepGoal();
        caloriesGoal = appArgs.getCaloriesGoal();
        distanceGoal = appArgs.getDistanceGoal();
        // Calorie goals are rounded down to whole hundreds and sent to the device
        if (caloriesGoal%100!=0){
            // For example, 1250 / 100 = 12 in integer division, and 12 * 100 = 1200. Only the
            // field is rounded; AppArgs keeps 1250.
            caloriesGoal = caloriesGoal/100*100;
            // Calories and distance are multiplied by 1000 before encoding, and steps are not. A
            // rounded 1200 becomes 1200000, which is 0x124F80 and fits in six hex digits (at most
            // 16777215).
            String target = DigitalTrans.appendChecksum("21", "02"+toHexField(appArgs.getStepGoal())+toHexField(caloriesGoal*1000)+ toHexField( appArgs.getDistanceGoal()*1000)+"00000000");
            HardSdk.getInstance().sendOdmCommand(target);
        }

    }

    private void initView() {
        mygoalStepTv.setText(stepGoal + this.getString(R.string.step));
        mygoal_Calories.setText(caloriesGoal + this.getString(R.string.kcal));
        mygoal_Distance.setText(distanceGoal + this.getString(R.string.kilometer));
    }




    /**
     * The run row opens the calorie popup and the walk row opens the distance popup.
     */
    @OnClick({R.id.mygoal_step_goal_rl, R.id.mygoal_run_goal_rl, R.id.mygoal_walk_goal_rl,R.id.txtFinish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mygoal_run_goal_rl:
                setCaloriesGoal();
                break;
            case R.id.mygoal_step_goal_rl:
                setStepGoal();
                break;
            case R.id.mygoal_walk_goal_rl:
                SetDistanceGoal();
                break;

            case R.id.txtFinish:
                // Unlike the step popup, finish sends without checking the connection or auto-sync
                // flags.
                sendGoalsToDevice();
                Utils.showToast(getApplicationContext(),getString(R.string.goalSetFine));
                finish();
                break;
            default:
                break;
        }
    }

    private void sendGoalsToDevice() {
        // Step and distance goals are read from AppArgs. The calorie goal is read from the field,
        // so a rounded value is sent as shown.
        String target = DigitalTrans.appendChecksum("21", "02"+toHexField(appArgs.getStepGoal())+toHexField(caloriesGoal*1000)+ toHexField( appArgs.getDistanceGoal()*1000)+"00000000");
        HardSdk.getInstance().sendOdmCommand(target);
        EventBus.getDefault().post(new InfoChanged());
    }

    /**
     * This posts InfoChanged and sends the step goal alone when the device is connected and auto
     * sync is off. No database row is written here.
     */
    private void setStepGoal() {
        TargetSetPopupWindow setPop = new TargetSetPopupWindow(StepOdmGoalActivity.this, TargetSetPopupWindow.Type.Step, new TargetSetPopupWindow.OnStepGoalListener() {
            @Override
            public void setTarget(int target) {
                mygoalStepTv.setText(target +StepOdmGoalActivity.this.getString(R.string.step));
                appArgs.setStepGoal(target);
                EventBus.getDefault().post(new InfoChanged());
                if (MyApplication.deviceConnected&&!MyApplication.autoSyncEnabled) {
                    HardSdk.getInstance().syncStepGoal(target, 0);
                }

            }
        });

        setPop.showAtLocation(rlparent, Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0);


    }
    /**
     * Only AppArgs changes here. sendGoalsToDevice reads the distance from AppArgs, so the new
     * value is still sent.
     */
    private void SetDistanceGoal() {
        TargetSetPopupWindow setPop = new TargetSetPopupWindow(StepOdmGoalActivity.this, TargetSetPopupWindow.Type.Distance, new TargetSetPopupWindow.OnStepGoalListener() {
            @Override
            public void setTarget(int target) {
                mygoal_Distance.setText(target +StepOdmGoalActivity.this.getString(R.string.kilometer));
                appArgs.setDistanceGoal(target);
            }
        });

        setPop.showAtLocation(rlparent, Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    private void setCaloriesGoal() {
        TargetSetPopupWindow setPop = new TargetSetPopupWindow(StepOdmGoalActivity.this, TargetSetPopupWindow.Type.Calo, new TargetSetPopupWindow.OnStepGoalListener() {
            @Override
            public void setTarget(int target) {
                mygoal_Calories.setText(target +StepOdmGoalActivity.this.getString(R.string.kcal));
                // The field must be set because sendGoalsToDevice reads calories from it. A popup
                // value is not rounded here, so 1250 chosen now is sent as 1250.
                caloriesGoal = target;
                appArgs.setCaloriesGoal(target);
            }
        });

        setPop.showAtLocation(rlparent, Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Six-digit hex string of the value, passed through {@link DigitalTrans#reverseHexBytes(String)}.
     * @param value goal value
     * @return hex field for the goal command
     */
    private String toHexField(int value) {
        // Six digits cover values up to 16777215. The result is then reordered by reverseHexBytes.
        String str = DigitalTrans.intToHexPadded(value,6);
        str = DigitalTrans.reverseHexBytes(str);
        return str;
    }
    /**
     * Configuration defaults are reapplied on every lookup, as in StepGoalActivity.
     */
    @Override
    public Resources getResources() {

        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes the activity first; the send still runs afterwards in the same
        // call.
        super.onBackPressed();
        sendGoalsToDevice();
    }
}
