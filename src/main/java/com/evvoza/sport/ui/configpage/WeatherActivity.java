/*
 * Lets the user pick one of two weather units on a settings screen and send it to the band.
 * onCreate loads the stored flag into celsiusUnit and marks the matching row. Taps on the two rows
 * change only that local flag and the check marks. Nothing is saved until the finish button writes
 * the flag to AppArgs, sends it through HardSdk, flags settings for sync and closes the screen;
 * back discards the choice.
 */
package com.evvoza.sport.ui.configpage;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.StatusBarUtil;

public class WeatherActivity
  extends AppCompatActivity
{
  @BindView(R.id.toolbar)
  AppToolBar toolbar;
  @BindView(R.id.ivLeft5)
  ImageView ivLeft5;
  @BindView(R.id.ivRight5)
  ImageView ivRight5;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    StatusBarUtil.setStatusBarMode(this, true, R.color.white);
    if (Build.VERSION.SDK_INT >= 19) {
      // translucent status bar
      getWindow().setFlags(67108864, 67108864);
    }
    setContentView(R.layout.activity_weather);
    ButterKnife.bind(this);
    // Back only closes the screen, so a row choice that was not confirmed with finish is dropped.
    this.toolbar.setOnLeftIconClickEvent(this::onBackClicked);

    this.celsiusUnit = AppArgs.getInstance(getApplicationContext()).getWeatherCUnit();
    updateUnitViews();
  }
  boolean celsiusUnit;
  private void onBackClicked(View v) {
    finish();
  }

  private void updateUnitViews() {
    // Marks the rows from the stored flag: false shows the left mark, true shows the right one.
    // This is called from onCreate just after celsiusUnit was loaded from the same flag, so both
    // agree there.
    if (!AppArgs.getInstance(getApplicationContext()).getWeatherCUnit()) {
      this.ivLeft5.setVisibility(View.VISIBLE);
      this.ivRight5.setVisibility(View.GONE);
    } else {
      this.ivLeft5.setVisibility(View.GONE);
      this.ivRight5.setVisibility(View.VISIBLE);
    }
  }

  @OnClick({R.id.txtFinish, R.id.rlLeft, R.id.rlRight})
  public void onViewClicked(View view) {
    switch (view.getId()) {
    case R.id.rlLeft: 
      this.ivLeft5.setVisibility(View.VISIBLE);
      this.ivRight5.setVisibility(View.GONE);
      this.celsiusUnit = false;
      break;
    case R.id.rlRight: 
      this.ivLeft5.setVisibility(View.GONE);
      this.ivRight5.setVisibility(View.VISIBLE);
      this.celsiusUnit = true;
      break;
    case R.id.txtFinish: 
      // Saved first because the next line reads the unit back from AppArgs and sends 1 for true
      // and 0 for false.
      AppArgs.getInstance(getApplicationContext()).setWeatherUnit(this.celsiusUnit);
      HardSdk.getInstance().setWeatherUnit(true, AppArgs.getInstance(getApplicationContext()).getWeatherCUnit() ? 1 : 0);
      AppArgs.getInstance(getApplicationContext()).setNeedSyncSetting(true);
      finish();
    }
  }

  // ignore system configuration changes such as font scale
  @Override
  public Resources getResources()
  {
    // Runs on every resource lookup, so the default configuration is reapplied each time and not
    // just once.
    Resources resources = super.getResources();
    Configuration configuration = new Configuration();
    configuration.setToDefaults();
    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    return resources;
  }
}
