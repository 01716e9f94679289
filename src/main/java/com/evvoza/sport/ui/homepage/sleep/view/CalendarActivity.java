/*
 * Shows a month calendar in a ViewPager of calendar views and acts as their OnCalenderListener, so
 * the views report the selected date, the row count and the row height back here. The pager's
 * height is set to row count times row height once both values are known. The header shows the
 * selected year and month, and the two arrows step the pager one page either way.
 */
package com.evvoza.sport.ui.homepage.sleep.view;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.homepage.sleep.view.calendar.CalendarView;
import com.evvoza.sport.ui.homepage.sleep.view.calendar.CalendarViewBuilder;
import com.evvoza.sport.ui.homepage.sleep.view.calendar.CalendarViewPagerAdapter;
import com.evvoza.sport.ui.homepage.sleep.view.calendar.CalendarViewPagerListener;
import com.evvoza.sport.ui.homepage.sleep.view.calendar.CustomDate;
import com.evvoza.sport.ui.homepage.sleep.view.calendar.OnCalenderListener;
import com.evvoza.sport.ui.homepage.sleep.view.calendar.RecordState;

import java.util.Random;

public class CalendarActivity extends AppCompatActivity implements View.OnClickListener, OnCalenderListener {

	private ViewPager calendarPager;
	private CalendarView[] calendarViews;
	private CalendarViewPagerListener pagerListener;

	private CustomDate selectedDate;

	private TextView dateText;
	private ImageView leftArrow;
	private ImageView rightArrow;

	private int rowHeight;
	private int rowCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_calendar);
		calendarPager = (ViewPager) findViewById(R.id.viewpager);
		dateText = (TextView) findViewById(R.id.tv_show_date);
		// The activity passes itself as the listener, so the views' callbacks reach the methods
		// below.
		calendarViews = CalendarViewBuilder.createCalendarViews(this, 5, this);
		leftArrow = (ImageView) findViewById(R.id.img_cal_left);
		rightArrow = (ImageView) findViewById(R.id.img_cal_right);

		setupCalendarPager();
		leftArrow.setOnClickListener(this);
		rightArrow.setOnClickListener(this);
	}

	private void setupCalendarPager() {
		CalendarViewPagerAdapter adapter = new CalendarViewPagerAdapter<>(calendarViews);
		calendarPager.setAdapter(adapter);
		// Opens on index 498; onClick steps from whatever index is current, so the arrows can move
		// both ways from there.
		calendarPager.setCurrentItem(498);
		pagerListener = new CalendarViewPagerListener(calendarPager, adapter);
		calendarPager.addOnPageChangeListener(pagerListener);
		// The handler field is initialised at construction, before onCreate runs, so it is ready
		// here; the extra layout pass it posts runs on the main thread 150 ms later.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				calendarPager.requestLayout();
			}
		}, 150);
	}

	private Handler handler = new Handler();

	Random random = new Random();

	//OnCalenderListener ==========================================================

	@Override
	public void onDateSelected(CustomDate date) {
		// Repeat selections of the same day leave the header untouched; the first selection always
		// sets it because selectedDate starts null.
		if (selectedDate == null || !date.isSameDay(selectedDate)) {
			selectedDate = date;
			dateText.setText(date.year + "-" + date.month);
		}
	}

	@Override
	public void onRowHeightChanged(int rowHeightDp) {
		rowHeight = rowHeightDp;
		// The height needs both values, so until a row count arrives only the row height is
		// stored; for example, 6 rows with a height of 40 give a pager height of 240.
		if (rowCount == 0) {
			return;
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) calendarPager.getLayoutParams();
		params.height = rowCount * rowHeight;
		calendarPager.setLayoutParams(params);
	}

	@Override
	public void onRowCountChanged(int rowCount) {
		this.rowCount = rowCount;
		// Mirrors onRowHeightChanged, so whichever callback arrives second is the one that applies
		// the height.
		if (rowHeight == 0) {
			return;
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) calendarPager.getLayoutParams();
		params.height = rowCount * rowHeight;
		calendarPager.setLayoutParams(params);
	}

	@Override
	public RecordState getRecordState(CustomDate customDate) {
		return null;
	}

	@Override
	public int getMarkCount(CustomDate date) {
		// Dates in 2017 up to month 4 get a random count from 0 to 149; every other date gets 0.
		if (date.getYear()== 2017 && date.getMonth() <= 4) {
			return random.nextInt(150);
		}
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_cal_left:
				// ViewPager clamps an index outside the adapter's range, so repeated taps at
				// either end stay on the first or last page.
				calendarPager.setCurrentItem(calendarPager.getCurrentItem() - 1);
				break;
			case R.id.img_cal_right:
				calendarPager.setCurrentItem(calendarPager.getCurrentItem() + 1);
				break;
		}
	}

	@Override
	public Resources getResources() {
		// Every lookup resets the configuration to its defaults, for example a font scale of 1, so
		// device settings do not change the resources this activity resolves.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	@Override
	public void onDateClicked(CustomDate date) {

	}
}
