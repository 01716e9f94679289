/*
 * Do-not-disturb settings screen with a switch plus a start and end time, each held as minutes
 * since midnight. onCreate loads the stored values into disturbRemind, startMinutes and endMinutes
 * and fills the two rows; the switch and the time dialogs change only those fields. The finish
 * button stores them in DeviceOtherInfoManager, flags settings for sync, sends them through
 * HardSdk, saves and closes, while back discards changes. The activity registers as a HardSdk
 * callback in onCreate and removes itself in onDestroy, but every callback method is empty.
 */
package com.evvoza.sport.ui.configpage;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.Jinterface.IHardSdkCallback;
import com.evvoza.sport.ProductNeed.manager.DeviceOtherInfoManager;
import com.evvoza.sport.R;
import com.evvoza.sport.ui.mypage.main.view.SetLineItemView;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.TimeSetDialog;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.TimeUtil;

public class WuraoActivity extends AppCompatActivity implements IHardSdkCallback
{
  @BindView(R.id.toolbar)
  AppToolBar toolbar;
  @BindView(R.id.switchWurao)
  SwitchCompat switchWurao;
  @BindView(R.id.longsitStartTimeItemView)
  SetLineItemView longsitStartTimeItemView;
  @BindView(R.id.longsitEndTimeItemView)
  SetLineItemView longsitEndTimeItemView;
  DeviceOtherInfoManager deviceInfoManager;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    StatusBarUtil.setStatusBarMode(this, true, R.color.white);
    if (Build.VERSION.SDK_INT >= 19) {
      // translucent status bar
      getWindow().setFlags(67108864, 67108864);
    }
    setContentView(R.layout.activity_wurao);
    ButterKnife.bind(this);
    this.deviceInfoManager = DeviceOtherInfoManager.getInstance(getApplicationContext());
    HardSdk.getInstance().registerHardSdkCallback(this);
    this.toolbar.setOnLeftIconClickEvent(this::onBackClicked);
    this.disturbRemind = this.deviceInfoManager.isDisturbRemind();
    // setChecked runs before the listener is attached below, so loading does not pass through
    // onDisturbSwitchChanged.
    this.switchWurao.setChecked(this.disturbRemind);
    this.startMinutes = this.deviceInfoManager.getOdmWuraoStartTime();
    this.endMinutes = this.deviceInfoManager.getOdmWuraoEndTime();

    // times are stored as minutes of the day, shown as HH:mm
    this.longsitStartTimeItemView.setValue(TimeUtil.formatData(this.startMinutes / 60+"") + ":" + TimeUtil.formatData(this.startMinutes % 60+""));
    // Same split for the end time. For example, 1350 minutes gives hour 22 and minute 30, and each
    // part goes through TimeUtil.formatData.
    this.longsitEndTimeItemView.setValue(TimeUtil.formatData(this.endMinutes / 60+"") + ":" + TimeUtil.formatData(this.endMinutes % 60+""));
    this.switchWurao.setOnCheckedChangeListener(this::onDisturbSwitchChanged);
    this.longsitStartTimeItemView.setOnItemClick(() -> showStartTimeDialog());
    this.longsitEndTimeItemView.setOnItemClick(() -> showEndTimeDialog());
  }

  boolean disturbRemind;
  int startMinutes;
  int endMinutes;

  private void onBackClicked(View v) {
    finish();
  }

  private void onDisturbSwitchChanged(CompoundButton buttonView, boolean isChecked) {
    // Ignores changes not made by a press, so a setChecked from code does not overwrite
    // disturbRemind.
    if (!buttonView.isPressed()) return;
    this.disturbRemind = isChecked;
  }

  private void showStartTimeDialog() {
    // The dialog opens on the current startMinutes. A cancel leaves both the row text and the
    // field as they were.
    new TimeSetDialog(this, this.startMinutes, getString(R.string.startTime), new TimeSetDialog.OnSelectItemValue()
    {

      @Override
      public void onOk(String time, String minute)
      {
        WuraoActivity.this.longsitStartTimeItemView.setValue("" + time + ":" + minute + "");
        // Converts the picked strings back to minutes; for example, "07" and "45" give 7*60+45 =
        // 465. Integer.valueOf throws NumberFormatException if either string is not numeric.
        WuraoActivity.this.startMinutes = (Integer.valueOf(time).intValue() * 60 + Integer.valueOf(minute).intValue());
      }


      @Override
      public void onCancel() {}
    })

      .show();
  }

  private void showEndTimeDialog() {
    new TimeSetDialog(this, this.endMinutes, getString(R.string.endTime), new TimeSetDialog.OnSelectItemValue()
    {

      @Override
      public void onOk(String time, String minute)
      {
        WuraoActivity.this.longsitEndTimeItemView.setValue("" + time + ":" + minute + "");
        // Same conversion for the end time. Nothing here compares it with the start time, so an
        // end earlier than the start is accepted.
        WuraoActivity.this.endMinutes = (Integer.valueOf(time).intValue() * 60 + Integer.valueOf(minute).intValue());
      }


      @Override
      public void onCancel() {}
    })

      .show();
  }


  @OnClick({R.id.txtFinish})
  public void onViewClicked()
  {
    this.deviceInfoManager.setDisturbRemind(this.disturbRemind);
    this.deviceInfoManager.setOdmWuraoStartTime(this.startMinutes);
    this.deviceInfoManager.setOdmWuraoEndTime(this.endMinutes);
    AppArgs.getInstance(getApplicationContext()).setNeedSyncSetting(true);

    // Sends the flag just stored in the manager together with the local minute values; the three
    // leading arguments are always true. saveDeviceOtherInfo follows, so the device call happens
    // before the values are saved.
    HardSdk.getInstance().setDoNotDisturb(true, true, true, this.deviceInfoManager.isDisturbRemind(), this.startMinutes, this.endMinutes);
    this.deviceInfoManager.saveDeviceOtherInfo();
    finish();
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
  protected void onDestroy()
  {
    super.onDestroy();
    HardSdk.getInstance().removeHardSdkCallback(this);
  }



  /**
   * The callbacks below all do nothing, so registering has no visible effect on this screen.
   */
  @Override
  public void onCallbackResult(int cmd, boolean result, Object resultParam) {}


  @Override
  public void onStepChanged(int steps, float calories, int s, boolean d) {}


  @Override
  public void onHeartRateChanged(int time, int state) {}



  @Override
  public void onBloodPressure(int high, int low) {}



  @Override
  public void onBloodPressureChanged(int high, int low, int state) {}


  @Override
  public void onSleepChanged(int state, int light, int deep, int[] awake, int[] totalMinute, int[] startTime) {}
}
