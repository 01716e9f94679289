/*
 * Lets the user view and change daily step, sleep and weight goals. onCreate shows the saved goals
 * through refreshGoalViews. bindItemClicks opens a PersonalSetDialog for each row, and each
 * selection is shown and saved to AppArgs straight away. The submit button saves any remembered
 * selections again and closes the screen; onDestroy then posts InfoChanged on EventBus so other
 * screens can reload.
 */
package com.evvoza.sport.ui.mypage;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.eventbus.InfoChanged;
import com.evvoza.sport.ui.mypage.main.view.PersonalSetDialog;
import com.evvoza.sport.ui.mypage.main.view.SetLineItemView;
import com.evvoza.sport.utils.AppArgs;

import org.greenrobot.eventbus.EventBus;

public class MyGoalActivity extends BaseActivity {
    AppArgs appArgs;
    @BindView(R.id.stepItemView)
    SetLineItemView stepItemView;
    @BindView(R.id.subit)
    Button subit;
    @BindView(R.id.weightItemView)
    SetLineItemView weightItemView;
    @BindView(R.id.sleepItemView)
    SetLineItemView sleepItemView;
    /**
     * These stay null until a dialog sets them, and setSubit saves only the non-empty ones.
     */
    String stepGoal;
 String weightGoal,sleepGoal;
    private PersonalSetDialog personalSetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal);
        // The explode enter transition needs API 21; older devices open the screen without it.
        if (Build.VERSION.SDK_INT >= 21) {
            Transition explode = TransitionInflater.from(this).inflateTransition(R.transition.transition_explode);
            getWindow().setEnterTransition(explode);
        }
        ButterKnife.bind(this);

        appArgs = AppArgs.getInstance(getApplicationContext());
        bindItemClicks();
        refreshGoalViews();

    }

    private void refreshGoalViews() {
        stepItemView.setValue(appArgs.getStepGoal() + "");
        // Sleep defaults to 8 when no target_sleep is stored.
        sleepItemView.setValue(appArgs.getInt("target_sleep", 8) + getString(R.string.hour));

        // weightGoalType selects the unit: 0 means pounds with a default of 120, and any other
        // value means kilograms with a default of 55. For example, type 0 with a stored 150 shows
        // 150 followed by the pound label.
        if (appArgs.getInt("weightGoalType",1)==0){
            weightItemView.setValue(appArgs.getString("target_weight", "120") + getString(R.string.pound));

        }else {
            weightItemView.setValue(appArgs.getString("target_weight", "55") + getString(R.string.kg));

        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every close, whether or not a goal changed, so subscribers read the goals
        // again.
        EventBus.getDefault().post(new InfoChanged());
    }

    private void bindItemClicks() {
        stepItemView.setOnItemClick(new SetLineItemView.OnClickItemListener() {
            @Override
            public void onClick() {
                new PersonalSetDialog(MyGoalActivity.this, PersonalSetDialog.Type.Step, new PersonalSetDialog.OnSelectItemValue() {
                    @Override
                    public void onSelect(String string, int index) {
                      stepGoal=string;
                        stepItemView.setValue(string);
                        // The selection is saved at once; it must parse as an integer or
                        // Integer.valueOf throws.
                        appArgs.setStepGoal(Integer.valueOf(stepGoal));
                    }
                }
                ).show();
            }
        });

        weightItemView.setOnItemClick(new SetLineItemView.OnClickItemListener() {
            @Override
            public void onClick() {
                showWeightDialog();
            }
        });


        sleepItemView.setOnItemClick(new SetLineItemView.OnClickItemListener() {
            @Override
            public void onClick() {
                new PersonalSetDialog(MyGoalActivity.this, PersonalSetDialog.Type.Sleep, new PersonalSetDialog.OnSelectItemValue() {

                    @Override
                    public void onSelect(String string, int index) {
                        sleepItemView.setValue(string + getString(R.string.hour));
                       sleepGoal=string;
                        // Saved at once like the step goal, with the same integer requirement.
                        appArgs.setSleepGoal(Integer.valueOf(sleepGoal));

                    }
                }
                ).show();
            }
        });


    }




    private void showWeightDialog() {
        personalSetDialog =new PersonalSetDialog(MyGoalActivity.this, PersonalSetDialog.Type.Weight, new PersonalSetDialog.OnSelectItemValue() {
          @Override
            public void onSelect(String string, int position) {


              // Position 0 is the pound entry and any other position is kilograms. The position is
              // stored as weightGoalType, the same key refreshGoalViews reads.
              if (position == 0) {
                weightItemView.setValue(string + getString(R.string.pound));
            } else {
                weightItemView.setValue(string + getString(R.string.kg));
            }

                appArgs.setWeightGoal(string);
                appArgs.setInt("weightGoalType",position);

            }
        });
        personalSetDialog.show();
    }

    @OnClick(R.id.subit)
    public void setSubit() {
// Only goals with a remembered value are written again; the step and sleep goals were already
// saved when they were chosen.
if(!TextUtils.isEmpty(weightGoal)){
    appArgs.setWeightGoal(weightGoal);
}
        if(!TextUtils.isEmpty(stepGoal)){
            appArgs.setStepGoal(Integer.valueOf(stepGoal));
        }
        if(!TextUtils.isEmpty(sleepGoal)){
            appArgs.setSleepGoal(Integer.valueOf(sleepGoal));
        }

finish();
    }
}
