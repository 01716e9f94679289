/*
 * Lets the user pick how often an event reminder repeats, choosing from five rows, and sends that
 * choice back to the caller. onCreate marks the row given by the "repeat" extra with a check icon.
 * A tap on any row goes to onViewClicked, which moves the check icon to that row and stores the
 * mode. It then returns the mode under "repeatMode" with result code 2 and closes the screen at
 * once. Leaving through the toolbar back icon closes the screen without setting a result.
 */
package com.evvoza.sport.ui.configpage;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.StatusBarUtil;

public class EventRemindPeriodActivity extends AppCompatActivity {
	@BindView(R.id.toolbar)
	AppToolBar toolbar;
	@BindView(R.id.ivSelectDay)
	ImageView ivSelectDay;
	@BindView(R.id.ivWeek)
	ImageView ivWeek;
	@BindView(R.id.ivMonth)
	ImageView ivMonth;
	@BindView(R.id.ivYear)
	ImageView ivYear;
	@BindView(R.id.ivOne)
	ImageView ivOne;

	// 重复模式,0 只一次，1：每天，2：每周，3：每月，4：每年
	int repeatMode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBarMode(this, true, R.color.white);
		if(Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		setContentView(R.layout.acitivity_eventrepeat);
		ButterKnife.bind(this);

		toolbar.setOnLeftIconClickEvent(view -> onBackClick(view));

		hideAllIcons();
		// A missing extra reads as 0, which selects the one-time row. Values outside 0..4 leave
		// every icon hidden, but repeatMode still keeps the raw value.
		int repeat = getIntent().getIntExtra("repeat", 0);
		repeatMode = repeat;
		switch(repeat) {
			case 0:
				ivOne.setVisibility(View.VISIBLE);
				break;
			case 1:
				ivSelectDay.setVisibility(View.VISIBLE);
				break;
			case 2:
				ivWeek.setVisibility(View.VISIBLE);
				break;
			case 3:
				ivMonth.setVisibility(View.VISIBLE);
				break;
			case 4:
				ivYear.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	private void onBackClick(View view) {
		finish();
	}

	/**
	 * Each time resources are fetched, the configuration is replaced with defaults. For example, a
	 * larger system font scale goes back to 1, so text keeps the sizes the layout was built for.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	@OnClick({R.id.rlOne, R.id.rlDay, R.id.rlWeek, R.id.rlMonth, R.id.rlYearCount})
	public void onViewClicked(View view) {
		// Clearing every icon first means only the tapped row's check icon is left visible.
		hideAllIcons();

		switch(view.getId()) {
			case R.id.rlOne:
				ivOne.setVisibility(View.VISIBLE);
				repeatMode = 0;
				break;
			case R.id.rlDay:
				ivSelectDay.setVisibility(View.VISIBLE);
				repeatMode = 1;
				break;
			case R.id.rlWeek:
				ivWeek.setVisibility(View.VISIBLE);
				repeatMode = 2;
				break;
			case R.id.rlMonth:
				ivMonth.setVisibility(View.VISIBLE);
				repeatMode = 3;
				break;
			case R.id.rlYearCount:
				ivYear.setVisibility(View.VISIBLE);
				repeatMode = 4;
				break;
		}
		// The mode is returned even when it matches the incoming one. For example, opening with
		// repeat 2 and tapping the week row returns repeatMode 2.
		Intent intent = new Intent();
		intent.putExtra("repeatMode", repeatMode);
		setResult(2, intent);
		finish();
	}

	/**
	 * Both onCreate and onViewClicked call this before they show a single icon.
	 */
	void hideAllIcons() {
		ivSelectDay.setVisibility(View.GONE);
		ivMonth.setVisibility(View.GONE);
		ivWeek.setVisibility(View.GONE);
		ivYear.setVisibility(View.GONE);
		ivOne.setVisibility(View.GONE);
	}
}
