/*
 * Draws the period calendar one month at a time and refreshes the tip above it. onResume
 * recomputes both from AppArgs each time the screen comes to the front. The previous and next
 * buttons only shift month and redraw. Each day cell asks isPeriodDay, which, like showTip, calls
 * JqDataUtils.getDaysFromPeriod with the stored start day and gap and compares the result with
 * duration().
 */
package com.evvoza.sport.ui.mypage.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.ui.mypage.jingQiActivity;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Period calendar: a month of days with the period days marked, worked out from the stored start
 * day, duration and gap (AppArgs) with JqDataUtils, and a line saying how far today is from the
 * nearest period. The settings button opens jingQiActivity to change the values.
 */
public class JingqiCalViewActivity extends BaseActivity {

    /**
     * Cell strings use this pattern; DayAdapter reads the day number from index 8 onwards.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
    AppArgs appArgs;
    Calendar month;
    TextView txtMonth;
    TextView txtJqTip;
    GridView gridDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingqi_calview);
        topTitleLableView.setLabelTitleValue(getString(R.string.jingqiCalendar));
        appArgs = AppArgs.getInstance(getApplicationContext());
        txtMonth = findViewById(R.id.txtMonth);
        txtJqTip = findViewById(R.id.txtJqTip);
        gridDays = findViewById(R.id.gridDays);
        month = Calendar.getInstance(Locale.ENGLISH);
        // month stays on the 1st, so adding months never spills over (31 January plus one month
        // stays in February), and showMonth can count blank cells from it.
        month.set(Calendar.DAY_OF_MONTH, 1);
        findViewById(R.id.txtPrevMonth).setOnClickListener(v -> moveMonth(-1));
        findViewById(R.id.txtNextMonth).setOnClickListener(v -> moveMonth(1));
        findViewById(R.id.btnJqSetting).setOnClickListener(v -> {
            startActivity(new Intent(this, jingQiActivity.class));
            // finish() removes the calendar, so going back from the settings screen does not land
            // on it.
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showTip();
        showMonth();
    }

    private void moveMonth(int offset) {
        month.add(Calendar.MONTH, offset);
        showMonth();
    }

    private void showTip() {
        String start = appArgs.getJingqiStartDay();
        int days;
        try {
            days = JqDataUtils.getDaysFromPeriod(TimeUtil.getCurrentDate(), start, appArgs.getJingqiGap());
        } catch (Exception e) {
            // A stored start day or current date that cannot be parsed leaves the tip empty.
            txtJqTip.setText("");
            return;
        }
        // With gap 28 and duration 5: a result of 3 gives the days-until tip with 3; -2 is inside
        // the period and shows day 3; -10 is past the period and shows 10.
        if (days > 0) {
            txtJqTip.setText(getString(R.string.jqTiqianDay, days));
        } else if (days == 0) {
            txtJqTip.setText(getString(R.string.jqTiqianToDay));
        } else if (-days < duration()) {
            txtJqTip.setText(getString(R.string.jqInPeriod, -days + 1));
        } else {
            txtJqTip.setText(getString(R.string.jqTiqianAfterDay, -days));
        }
    }

    private int duration() {
        // A value of -1 from AppArgs falls back to a 5-day duration.
        int duration = appArgs.getJingqiDuration();
        return duration == -1 ? 5 : duration;
    }

    /**
     * A day is a period day when the nearest period start lies 0 to duration-1 days before it.
     */
    boolean isPeriodDay(String day) {
        try {
            int days = JqDataUtils.getDaysFromPeriod(day, appArgs.getJingqiStartDay(), appArgs.getJingqiGap());
            // With duration 5, results 0 to -4 are period days; -5 and any positive result are
            // not.
            return days <= 0 && -days < duration();
        } catch (Exception e) {
            return false;
        }
    }

    private void showMonth() {
        txtMonth.setText(monthFormat.format(month.getTime()));
        List<String> cells = new ArrayList<>();
        // Works on a copy so that month stays on the 1st. DAY_OF_WEEK counts from SUNDAY = 1, so a
        // month starting on a Wednesday (4) gets three blank cells.
        Calendar day = (Calendar) month.clone();
        // Blank cells up to the first day's weekday, Sunday first.
        for (int i = Calendar.SUNDAY; i < day.get(Calendar.DAY_OF_WEEK); i++) {
            cells.add("");
        }
        // getActualMaximum gives this month's length, for example 29 for a leap February. The loop
        // then walks day by day from the 1st.
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < days; i++) {
            cells.add(dayFormat.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // A new adapter is built on each redraw. cells holds the leading blanks, then one
        // yyyy-MM-dd string per day.
        gridDays.setAdapter(new DayAdapter(this, cells));
    }

    class DayAdapter extends BaseAdapter {
        private final Context context;
        private final List<String> days;

        DayAdapter(Context context, List<String> days) {
            this.context = context;
            this.days = days;
        }

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when there is one. The else branch below resets the
            // background and colour, or a period mark would carry over to another day.
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 16, 0, 16);
            String day = days.get(position);
            // substring(8) of "2024-03-05" is "05", shown as 5. Blank cells stay empty and are
            // never checked as period days.
            cell.setText(day.isEmpty() ? "" : String.valueOf(Integer.parseInt(day.substring(8))));
            if (!day.isEmpty() && isPeriodDay(day)) {
                cell.setBackgroundResource(R.drawable.jq_period_day);
                cell.setTextColor(0xFFFFFFFF);
            } else {
                cell.setBackgroundResource(0);
                cell.setTextColor(0xFF333333);
            }
            return cell;
        }
    }
}
