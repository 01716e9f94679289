/*
 * Shows and edits six activity goals (step, climb, cycling, run, swim and walk) that are stored in
 * the shared AppArgs settings. onCreate reads the goals into fields and renders each one with a
 * unit suffix. Tapping a goal row opens a TargetSetPopupWindow. Its callback rewrites the label
 * and writes the chosen value back to AppArgs; the step callback also updates today's StepInfos
 * row. The finish button builds one hex command from the AppArgs values, hands it to HardSdk only
 * when a device is connected and auto sync is off, sets the need-sync flag either way, and closes
 * the screen.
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

import com.jess.arms.utils.LogUtils;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductList.utils.DigitalTrans;
import com.evvoza.sport.ProductNeed.entity.StepInfos;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.eventbus.InfoChanged;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class StepGoalActivity extends AppCompatActivity {


    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.mygoal_step_tv)
    TextView mygoalStepTv;
    @BindView(R.id.mygoal_climb_tv)
    TextView mygoalClimbTv;
    @BindView(R.id.mygoal_swim_tv)
    TextView mygoalSwimTv;
    @BindView(R.id.mygoal_walk_tv)
    TextView mygoalWalkTv;
    @BindView(R.id.mygoal_run_tv)
    TextView mygoalRunTv;
    @BindView(R.id.mygoal_cycling_tv)
    TextView mygoalCyclingTv;
    @BindView(R.id.mygoal_cycling_goal_rl)
    RelativeLayout mygoalCyclingGoalRl;

    @BindView(R.id.rlparent)
    RelativeLayout rlparent;

    /**
     * These are snapshots of the AppArgs goals. initData fills them and only initView reads them.
     * The popup callbacks write AppArgs directly and never update these fields, and the finish
     * command reads AppArgs, not the fields.
     */
    private int stepGoal;
    private int walkGoal;
    private int runGoal;
    private int climbGoal;
    private int swimGoal;
    private int cyclingGoal;



    /**
     * This is the shared settings instance. It must be assigned before initData runs, because
     * initData and every popup callback read or write it.
     */
    AppArgs appArgs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep an opaque status
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_stepgoal);
        // Binding has to follow setContentView so the views exist; without it, toolbar on the next
        // line would still be null.
        ButterKnife.bind(this);


        toolbar.setOnLeftIconClickEvent(this::onBackClicked);
        appArgs = AppArgs.getInstance(getApplicationContext());
        stepGoal = appArgs.getStepGoal();
        initData();
        initView();

    }

    private void onBackClicked(View v) {
        finish();
    }


    private void initData() {
        climbGoal = appArgs.getClimbGoal();
        cyclingGoal = appArgs.getCyclingGoal();
        runGoal = appArgs.getRunGoal();
        stepGoal = appArgs.getStepGoal();
        swimGoal = appArgs.getSwimGoal();
        walkGoal = appArgs.getWalkGoal();
    }

    private void initView() {
        // Each label is the integer goal followed by a localized unit string. Climb, step and walk
        // use the step unit, run and cycling use kilometer, and swim uses circle, so a climb goal
        // of 30 shows as 30 plus the step text.
        mygoalClimbTv.setText(climbGoal + this.getString(R.string.step));
        mygoalCyclingTv.setText(cyclingGoal + this.getString(R.string.kilometer));
        mygoalRunTv.setText(runGoal + this.getString(R.string.kilometer));
        mygoalStepTv.setText(stepGoal + this.getString(R.string.step));
        mygoalSwimTv.setText(swimGoal + this.getString(R.string.circle));
        mygoalWalkTv.setText(walkGoal + this.getString(R.string.step));
    }


    /**
     * One handler serves the six goal rows and the finish button. Each row opens only its own
     * popup; nothing is sent until finish or the step callback.
     */
    @OnClick({R.id.mygoal_climb_goal_rl, R.id.mygoal_cycling_goal_rl, R.id.mygoal_run_goal_rl, R.id.mygoal_step_goal_rl, R.id.mygoal_swim_goal_rl, R.id.mygoal_walk_goal_rl,R.id.txtFinish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mygoal_climb_goal_rl:
                setClimbGoal();
                break;
            case R.id.mygoal_cycling_goal_rl:
                setCyclingGoal();
                break;
            case R.id.mygoal_run_goal_rl:
                setRunGoal();
                break;
            case R.id.mygoal_step_goal_rl:
                setStepGoal();
                break;
            case R.id.mygoal_swim_goal_rl:
                setSwimGoal();
                break;
            case R.id.mygoal_walk_goal_rl:
                setWalkGoal();
                break;

            case R.id.txtFinish:
                // The command goes out only when the device is connected and auto sync is off.
                // Otherwise only the "next sync" toast is shown.
                if (MyApplication.deviceConnected&&!MyApplication.autoSyncEnabled) {
                    // The command is "57", then the step field, run times 1000, climb, cycling
                    // times 1000, the unpadded swim hex and a fixed zero tail. Run and cycling are
                    // held in kilometres and scaled before encoding, so a run goal of 5 is encoded
                    // as 5000. The total length depends on the helper outputs, which is why the
                    // next line logs it.
                    String target = "57" + toHexField(appArgs.getStepGoal()) + toHexField( appArgs.getRunGoal()*1000) +
                            toHexField(appArgs.getClimbGoal()) + toPaddedHex(appArgs.getCyclingGoal()*1000) +
                            DigitalTrans.intToHexString(appArgs.getSwimGoal())+"000000000000000000";
                    LogUtils.debugInfo("target: "+target + " len:"+target.length());
                    HardSdk.getInstance().sendGoalCommand(target);
                    Utils.showToast(getApplicationContext(),getString(R.string.goalSetFine));
                } else {
                    Utils.showToast(getApplicationContext(),getString(R.string.nextSyncFine));
                }
                // This runs on both branches, so the flag is raised whether or not the command was
                // sent just now.
                AppArgs.getInstance(getApplicationContext()).setNeedSyncSetting(true);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * This is the only callback with side effects beyond the label and AppArgs. It loads today's
     * StepInfos for MyApplication.account, sets upload to 0 and targetStep to the new value, saves
     * the row, posts InfoChanged, and sends the step goal alone under the same connection
     * condition as finish.
     */
    private void setStepGoal() {
        TargetSetPopupWindow setPop = new TargetSetPopupWindow(StepGoalActivity.this, TargetSetPopupWindow.Type.Step, new TargetSetPopupWindow.OnStepGoalListener() {
            @Override
            public void setTarget(int target) {
                mygoalStepTv.setText(target +StepGoalActivity.this.getString(R.string.step));
                appArgs.setStepGoal(target);
                StepInfos stepInfos = SqlHelper.getInstance().getStepInfos(MyApplication.account, TimeUtil.getCurrentDate());
                stepInfos.setUpLoad(0);
                stepInfos.targetStep = target;
                SqlHelper.getInstance().saveStepInfos(stepInfos);
                EventBus.getDefault().post(new InfoChanged());
                if (MyApplication.deviceConnected&&!MyApplication.autoSyncEnabled) {
                    HardSdk.getInstance().syncStepGoal(target, 0);
                }

            }
        });

        // Every goal popup is anchored to rlparent at bottom centre with zero offsets.
        setPop.showAtLocation(rlparent, Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0);


    }
    /**
     * The walk, swim, run, climb and cycling callbacks only update their label and AppArgs. The
     * device sees these values only through the finish command.
     */
    private void setWalkGoal() {
        TargetSetPopupWindow setPop = new TargetSetPopupWindow(StepGoalActivity.this, TargetSetPopupWindow.Type.Walk, new TargetSetPopupWindow.OnStepGoalListener() {
            @Override
            public void setTarget(int target) {
                mygoalWalkTv.setText(target +StepGoalActivity.this.getString(R.string.step));
                appArgs.setWalkGoal(target);
            }
        });

        setPop.showAtLocation(rlparent, Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void setSwimGoal() {
        TargetSetPopupWindow setPop = new TargetSetPopupWindow(StepGoalActivity.this, TargetSetPopupWindow.Type.Cicle, new TargetSetPopupWindow.OnStepGoalListener() {
            @Override
            public void setTarget(int target) {
                mygoalSwimTv.setText(target +StepGoalActivity.this.getString(R.string.circle));
                appArgs.setSwimGoal(target);
            }
        });

        setPop.showAtLocation(rlparent, Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void setRunGoal() {
        TargetSetPopupWindow setPop = new TargetSetPopupWindow(StepGoalActivity.this, TargetSetPopupWindow.Type.Distance, new TargetSetPopupWindow.OnStepGoalListener() {
            @Override
            public void setTarget(int target) {
                mygoalRunTv.setText(target +StepGoalActivity.this.getString(R.string.kilometer));
                appArgs.setRunGoal(target);
            }
        });

        setPop.showAtLocation(rlparent, Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void setClimbGoal() {
        TargetSetPopupWindow setPop = new TargetSetPopupWindow(StepGoalActivity.this, TargetSetPopupWindow.Type.Climb, new TargetSetPopupWindow.OnStepGoalListener() {
            @Override
            public void setTarget(int target) {
                mygoalClimbTv.setText(target +StepGoalActivity.this.getString(R.string.step));
                appArgs.setClimbGoal(target);
            }
        });

        setPop.showAtLocation(rlparent, Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void setCyclingGoal() {
        TargetSetPopupWindow setPop = new TargetSetPopupWindow(StepGoalActivity.this, TargetSetPopupWindow.Type.Cycling, new TargetSetPopupWindow.OnStepGoalListener() {
            @Override
            public void setTarget(int target) {
                mygoalCyclingTv.setText(target+StepGoalActivity.this.getString(R.string.kilometer));
                appArgs.setCyclingGoal(target);
            }
        });

        setPop.showAtLocation(rlparent, Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Hex string of the value; a one-byte result ("xx") gets "00" appended.
     * @param value goal value
     * @return hex field for the goal command
     */
    private String toHexField(int value) {
        String hex = DigitalTrans.intToHexString(value);
        // Only a two-character result is extended. Longer results pass to padToEvenLength
        // unchanged.
        if (hex.length() == 2) {
            hex = hex + "00";
        }
        return DigitalTrans.padToEvenLength(hex);
    }

    /**
     * Hex string of the value, left-padded with "0000" when it has length 2 and with "00" when it has length 4.
     * @param paramInt goal value
     * @return hex field for the goal command
     */
    private String toPaddedHex(int paramInt) {
        String hex = DigitalTrans.intToHexString(paramInt);
        // Results of length 2 or 4 are both brought to six characters: 2 + 4 = 6 and 4 + 2 = 6.
        // Any other length is only passed through padToEvenLength.
        if (hex.length() == 2) {
            hex = "0000" + hex;
        } else if (hex.length() == 4) {
            hex = "00" + hex;
        }
        return DigitalTrans.padToEvenLength(hex);
    }
    /**
     * Every resource lookup, including each getString for the labels, resets the configuration to
     * Configuration defaults first. As a result, settings such as font scale are replaced by their
     * default values each time.
     */
    @Override
    public Resources getResources() {

        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }
}
