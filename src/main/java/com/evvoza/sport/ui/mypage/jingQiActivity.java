/*
 * Collects three values: a start date, a duration in days and a gap in days. Each is saved to
 * AppArgs as soon as it is picked, and stored values are shown again when the screen opens. The
 * boolean flags record which values are known. The confirm button requires all three, then writes
 * one Menstruation record per day of the duration through SqlHelper under the HardSdk account,
 * opens JingqiCalViewActivity and closes this screen.
 */
package com.evvoza.sport.ui.mypage;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductList.utils.TimeUtil;
import com.evvoza.sport.R;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.ui.mypage.test.JingqiCalViewActivity;
import com.evvoza.sport.ui.mypage.test.Menstruation;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.JingqiSetDialog;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class jingQiActivity extends Activity {
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.txtFirstDay)
    TextView txtFirstDay;
    @BindView(R.id.txtDuration)
    TextView txtDuration;
    @BindView(R.id.txtGapTime)
    TextView txtGapTime;
    /**
     * Assigned in onCreate; the dialogs and markCycleDays read and write the stored values through
     * it.
     */
    AppArgs appArgs;
    /**
     * Scheme text given to every day that markCycleDays builds.
     */
    public final String defaultScheme = "0";
    /**
     * Each flag becomes true once its value is loaded from storage or picked by the user;
     * confirming requires all three.
     */
    boolean firstDaySet, durationSet, gapSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_jingqishezhi);

        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        toolbar.setOnLeftIconClickEvent(v -> {
            onToolbarBackClick(v);
        });
        appArgs = AppArgs.getInstance(this.getApplicationContext());
        // An empty stored start day means it has not been set yet.
        if (!TextUtils.isEmpty(appArgs.getJingqiStartDay())) {
            firstDaySet = true;
            txtFirstDay.setText(appArgs.getJingqiStartDay());
        }
        // A stored value of -1 means the duration is unset; the gap below uses the same rule.
        if (appArgs.getJingqiDuration() != -1) {
            durationSet = true;
            txtDuration.setText(appArgs.getJingqiDuration() + getString(R.string.tian));
        }
        if (appArgs.getJingqiGap() != -1) {
            gapSet = true;
            txtGapTime.setText(appArgs.getJingqiGap() + getString(R.string.tian));
        }
    }

    private void onToolbarBackClick(View v) {
        this.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Opens a dialog prefilled with currentValue. onOk parses the value with Integer.valueOf,
     * which throws NumberFormatException for non-numeric text. Only the DURATION and LENGTH types
     * change anything; any other type is ignored.
     */
    void showSetDialog(JingqiSetDialog.Type type, int currentValue) {
        new JingqiSetDialog(this, currentValue, type, new JingqiSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String value) {
                if (type == JingqiSetDialog.Type.DURATION) {
                    appArgs.setJingqiDuration(Integer.valueOf(value));
                    txtDuration.setText(value + getString(R.string.tian));
                    durationSet = true;
                } else if (type == JingqiSetDialog.Type.LENGTH) {
                    appArgs.setJingqiGap(Integer.valueOf(value));
                    txtGapTime.setText(value + getString(R.string.tian));
                    gapSet = true;
                }
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * Splits the stored start day on '-' into year, month and day, so it expects three numeric
     * parts. It then walks forward one day for each day of the duration. For example, start
     * 2024-01-30 with duration 3 marks the 30th as start, the 31st as a middle day and 2024-02-01
     * as end, because calendar.add rolls the month over. With duration 1 only the start branch
     * runs, so no record has isEnd set. With a duration of 0 or less nothing is saved.
     */
    private void markCycleDays() {
        String startDay = appArgs.getJingqiStartDay();
        int year = Integer.valueOf(startDay.split("-")[0]);
        // java.util.Calendar months are 0-based, so one is subtracted here.
        int month = Integer.valueOf(startDay.split("-")[1]) - 1;
        int day = Integer.valueOf(startDay.split("-")[2]);

        // Only the date fields are set; the time of day stays as it is, but the formatting below
        // ignores it.
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);


        Map<String, com.haibin.calendarview.Calendar> schemeDate = new HashMap<>();

        int duration = appArgs.getJingqiDuration();

        for (int i = 0; i < duration; i++) {
            // Reformatting after each add gives the rolled-over year, month and day without manual
            // carry logic.
            String dayInfo = dateFormat.format(calendar.getTime());
            int _year = Integer.valueOf(dayInfo.split("-")[0]);
            int _month = Integer.valueOf(dayInfo.split("-")[1]) - 1;
            // _month is 0-based here and has one added back when passed on, because the day
            // builders take a 1-based month.
            int _day = Integer.valueOf(dayInfo.split("-")[2]);
            String key = dateFormat.format(calendar.getTime());
            if (i == 0) {
                //这个是开始天
                try {
                    List<com.haibin.calendarview.Calendar.Scheme> schemes = new ArrayList<>();
                    // The start and end days carry a single labeled Scheme, while middle days have
                    // their scheme list set to null. All days share one color.
                    schemes.add(new com.haibin.calendarview.Calendar.Scheme(0xFFf96986, "Start"));
                    schemeDate.put(buildDay(_year, _month + 1, _day, 0xFFf96986, "").toString(), buildSchemeDay(_year, _month + 1, _day, 0xFFf96986, defaultScheme, schemes));
                    com.haibin.calendarview.Calendar bgDay = schemeDate.get(key);
                    bgDay.setScheme(defaultScheme);
                    bgDay.setSchemes(schemes);
                    // Status is 0 for every saved day; only the isStart and isEnd flags differ.
                    saveMenstruation(bgDay, 0, true, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (i == duration - 1) {
                //这个是结束天
                List<com.haibin.calendarview.Calendar.Scheme> schemes = new ArrayList<>();
                schemes.add(new com.haibin.calendarview.Calendar.Scheme(0xFFf96986, "End"));
                schemeDate.put(buildDay(_year, _month + 1, _day, 0xFFf96986, "").toString(), buildSchemeDay(_year, _month + 1, _day, 0xFFf96986, defaultScheme, schemes));
                com.haibin.calendarview.Calendar bgDay = schemeDate.get(key);
                bgDay.setScheme(defaultScheme);
                bgDay.setSchemes(schemes);

                schemeDate.put(key, bgDay);
                saveMenstruation(bgDay, 0, false, true);

            } else {
                schemeDate.put(buildDay(_year, _month + 1, _day, 0xFFf96986, "").toString(), buildDay(_year, _month + 1, _day, 0xFFf96986, defaultScheme));
                com.haibin.calendarview.Calendar bgDay = schemeDate.get(key);
                bgDay.setSchemes(null);
                bgDay.setScheme(defaultScheme);
                saveMenstruation(bgDay, 0, false, false);
            }

            // Moves to the next day for the following iteration.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * The record's date is the calendar object's toString. It is saved under the account returned
     * by HardSdk, so each account has its own records.
     */
    public void saveMenstruation(com.haibin.calendarview.Calendar calendar, int status, boolean isStart, boolean isEnd) {
        Menstruation menstruation = new Menstruation();
        menstruation.status = status;
        menstruation.isStart = isStart;
        menstruation.date = calendar.toString();
        menstruation.isEnd = isEnd;
        SqlHelper.getInstance().saveMenstruation(HardSdk.getInstance().getAccount(), menstruation);
    }

    /**
     * Same as buildDay, plus the list of schemes to attach.
     */
    private com.haibin.calendarview.Calendar buildSchemeDay(int _year, int _month, int _day, int dayColor, String scheme, List<com.haibin.calendarview.Calendar.Scheme> schemes) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(_year);
        calendar.setMonth(_month);
        calendar.setDay(_day);
        calendar.setSchemeColor(dayColor);
        calendar.setScheme(scheme);
        calendar.setSchemes(schemes);
        return calendar;
    }

    @OnClick({R.id.rlFirstStartDay, R.id.rlDuration, R.id.rlGapTime, R.id.logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlFirstStartDay:
                int curYear = Calendar.getInstance().get(Calendar.YEAR);
                int curMonth = Calendar.getInstance().get(Calendar.MONTH);
                int curDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                // The picker's month is 0-based, so one is added. The parts are
                                // joined with '-' so markCycleDays can split them into year, month
                                // and day.
                                String setDay = year + "-" + TimeUtil.formatTwoDigits(month + 1 + "") + "-" + TimeUtil.formatTwoDigits(day + "");
                                appArgs.setJingqiStartDay(setDay);
                                txtFirstDay.setText(setDay);
                                firstDaySet = true;
                            }
                        }, curYear, curMonth, curDay);
                // Dates after now cannot be picked as the start day.
                dpd.getDatePicker().setMaxDate(new Date().getTime());
                dpd.show();
                break;
            case R.id.rlDuration:
                int dur = appArgs.getJingqiDuration();
                // The defaults of 5 and 28 only prefill the dialog. Nothing is stored unless the
                // user confirms.
                if (dur == -1) {
                    dur = 5;
                }
                showSetDialog(JingqiSetDialog.Type.DURATION, dur);
                break;
            case R.id.rlGapTime:
                int gap = appArgs.getJingqiGap();
                if (gap == -1) {
                    gap = 28;
                }
                showSetDialog(JingqiSetDialog.Type.LENGTH, gap);
                break;
            case R.id.logout:
                // Checks run in the order start day, duration, gap; the first missing value shows
                // its toast and stops.
                if (!firstDaySet) {
                    Utils.showToast(this.getApplicationContext(), this.getString(R.string.lastesjqnotset));
                    return;
                }
                if (!durationSet) {
                    Utils.showToast(this.getApplicationContext(), this.getString(R.string.jqLengthnotset));
                    return;
                }
                if (!gapSet) {
                    Utils.showToast(this.getApplicationContext(), this.getString(R.string.jqGapnotset));
                    return;
                }
                // Records are written before the calendar screen opens, and finish removes this
                // screen from the back stack.
                markCycleDays();
                this.startActivity(new Intent(this, JingqiCalViewActivity.class));
                this.finish();
                break;
        }
    }

    /**
     * Builds a calendar-view day with a 1-based month, a color and scheme text, but no scheme
     * list.
     */
    private com.haibin.calendarview.Calendar buildDay(int _year, int _month, int _day, int dayColor, String scheme) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(_year);
        calendar.setMonth(_month);
        calendar.setDay(_day);
        calendar.setSchemeColor(dayColor);
        calendar.setScheme(scheme);
        return calendar;
    }
}
