/*
 * Settings screen for the wrist feature, with an on/off switch, a left or right wrist choice and,
 * on supported devices, an entry to a sensitivity screen. onCreate loads the current values from
 * DeviceOtherInfoManager into enableWrist and leftWrist; the switch and the row taps change only
 * those fields. The finish button stores them, sends the wrist config through HardSdk with the
 * stored start and end times, saves, and flags settings for sync. onResume refreshes the
 * sensitivity text so it shows the value after the sensitivity screen returns.
 */
package com.evvoza.sport.ui.configpage;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.Jinterface.IHardSdkCallback;
import com.evvoza.sport.ProductNeed.manager.DeviceOtherInfoManager;
import com.evvoza.sport.R;
import com.evvoza.sport.ui.configpage.main.view.FunctionUiUtils;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

public class WristActivity extends AppCompatActivity implements IHardSdkCallback
{
  @BindView(R.id.toolbar)
  AppToolBar toolbar;
  @BindView(R.id.openAlarm)
  SwitchCompat openAlarm;
  @BindView(R.id.ivLeft5)
  ImageView ivLeft5;
  @BindView(R.id.ivRight5)
  ImageView ivRight5;
  @BindView(R.id.rlWristAdjust)
  RelativeLayout rlWristAdjust;
  @BindView(R.id.sensityValue)
  TextView txtSensityValue;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    StatusBarUtil.setStatusBarMode(this, true, R.color.white);
    if (Build.VERSION.SDK_INT >= 19) {
      // translucent status bar
      getWindow().setFlags(67108864, 67108864);
    }
    setContentView(R.layout.activity_wrist);
    ButterKnife.bind(this);
    this.deviceInfoManager = DeviceOtherInfoManager.getInstance(getApplicationContext());
    // Paired with removeHardSdkCallback in onDestroy.
    HardSdk.getInstance().registerHardSdkCallback(this);
    this.toolbar.setOnLeftIconClickEvent(this::onBackClicked);
    this.enableWrist = this.deviceInfoManager.isEnableOdmWrist();
    // The switch is set before its listener is attached, so this initial value does not go through
    // onWristSwitchChanged.
    this.openAlarm.setChecked(this.deviceInfoManager.isEnableOdmWrist());
    this.openAlarm.setOnCheckedChangeListener(this::onWristSwitchChanged);
    this.leftWrist = this.deviceInfoManager.isOdmLeftWrist();
    if (this.leftWrist) {
      this.ivLeft5.setVisibility(View.VISIBLE);
      this.ivRight5.setVisibility(View.GONE);
    } else {
      this.ivLeft5.setVisibility(View.GONE);
      this.ivRight5.setVisibility(View.VISIBLE);
    }

    // The sensitivity row gets a click listener only when the device type supports adjustment.
    // Otherwise it keeps its layout visibility and has no listener.
    if (FunctionUiUtils.isWristSensitivityAdjustSupported(getApplicationContext(), AppArgs.getInstance(getApplicationContext()).getRealDeviceType())) {
      this.rlWristAdjust.setVisibility(View.VISIBLE);
      this.rlWristAdjust.setOnClickListener(this::openWristAdjust);
    }
  }



  DeviceOtherInfoManager deviceInfoManager;
  boolean leftWrist;
  boolean enableWrist;

  private void onBackClicked(View v)
  {
    finish();
  }

  private void onWristSwitchChanged(CompoundButton buttonView, boolean isChecked) {
    this.enableWrist = isChecked;
  }

  private void openWristAdjust(View v) {
    // Checks the switch state that has not been saved yet, so turning the switch on lets the user
    // open the sensitivity screen before pressing finish.
    if (!this.enableWrist) {
      Utils.showToast(getApplicationContext(), getString(R.string.wirstNotAllowSet));
      return;
    }
    Intent intent = new Intent(getApplicationContext(), SleepSensitySetActivity.class);
    intent.putExtra("sensityType", 2);
    startActivity(intent);
  }


  @OnClick({R.id.txtFinish, R.id.rlLeft, R.id.rlRight})
  public void onViewClicked(View view)
  {
    switch (view.getId()) {
    case R.id.rlLeft: 
      this.ivLeft5.setVisibility(View.VISIBLE);
      this.ivRight5.setVisibility(View.GONE);
      this.leftWrist = true;
      break;
    case R.id.rlRight: 
      this.ivLeft5.setVisibility(View.GONE);
      this.ivRight5.setVisibility(View.VISIBLE);
      this.leftWrist = false;
      break;
    case R.id.txtFinish: 
      this.deviceInfoManager.setOdmLeftWrist(this.leftWrist);
      this.deviceInfoManager.setEnableOdmWrist(this.enableWrist);
      // The values are stored before sending because the enable flag is read back from the manager
      // here. The start and end times come straight from the manager unchanged.
      HardSdk.getInstance().setWristConfig(this.deviceInfoManager.isEnableOdmWrist(), this.deviceInfoManager.getWristStartTime(), this.deviceInfoManager.getWristEndTime(), this.leftWrist);
      this.deviceInfoManager.saveDeviceOtherInfo();
      AppArgs.getInstance(getApplicationContext()).setNeedSyncSetting(true);
      finish();
    }
  }

  // ignore system configuration changes such as font scale
  @Override
  public Resources getResources()
  {
    Resources resources = super.getResources();
    Configuration configuration = new Configuration();
    configuration.setToDefaults();
    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    return resources;
  }


  @Override
  protected void onResume()
  {
    super.onResume();
    // Runs on every return to this screen, including after the sensitivity screen closes, so a
    // changed value shows with a percent sign; for example, 60 becomes "60%".
    this.txtSensityValue.setText(this.deviceInfoManager.getWristSensityValue() + "%");
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    HardSdk.getInstance().removeHardSdkCallback(this);
  }

  /**
   * All six callback methods do nothing, so HardSdk events never change this screen.
   */
  @Override
  public void onStepChanged(int steps, float calories, int s, boolean d) {}

  @Override
  public void onHeartRateChanged(int time, int state) {}

  @Override
  public void onBloodPressure(int high, int low) {}

  @Override
  public void onBloodPressureChanged(int high, int low, int state) {}

  @Override
  public void onSleepChanged(int state, int light, int deep, int[] awake, int[] totalMinute, int[] startTime) { }

  @Override
  public void onCallbackResult(int cmd, boolean result, Object resultParam) {}
}
