/*
 * Shows one month of sleep data: a per-day chart, an average total, and deep, light and sober
 * shares, each compared with the month before. onCreateView binds the views and picks
 * updateCurrentMonth when selectedDate equals TimeUtil.getCurrentDate(), or updateMonth otherwise.
 * Both load the month's and the prior month's lists from SleepStatisticManage, store the figures
 * in int fields shared by all the update methods, and end with refreshPercentTips, which compares
 * the two periods. EventBus is registered in onCreate and unregistered in onDestroy. A sync event
 * that is not in progress posts message 1 to the handler, which reruns updateCurrentMonth while a
 * view exists.
 */
package com.evvoza.sport.ui.homepage.sleep.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvoza.sport.ProductNeed.entity.SleepModel;
import com.evvoza.sport.ProductNeed.manager.SleepStatisticManage;
import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.eventbus.SyncStatus;
import com.evvoza.sport.ui.widget.view.DetailMonthSleepChart;
import com.evvoza.sport.ui.widget.view.ProgressCircle;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.TimeUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MonthFragment extends BaseFragment {

    Unbinder unbinder;

    /**
     * Found with findViewById rather than ButterKnife, so unbind in onDestroyView leaves this
     * field and monthText set.
     */
    DetailMonthSleepChart sleepChart;

    /**
     * The records returned for the selected month; prevMonthSleepList holds those for the month
     * before it.
     */
    List<SleepModel> monthSleepList;
    List<SleepModel> prevMonthSleepList;

    @BindView(R.id.weekPerSleepTime)
    TextView weekPerSleepTime;

    @BindView(R.id.perlastWeekSleepHour)
    TextView perlastWeekSleepHour;

    @BindView(R.id.ivTotalTime)
    TextView ivTotalTime;

    @BindView(R.id.deepSleepProgress)
    ProgressCircle deepSleepProgress;

    @BindView(R.id.deepPercent)
    TextView deepPercent;

    @BindView(R.id.ivDeepTime)
    TextView ivDeepTime;


    @BindView(R.id.lightSleepProgress)
    ProgressCircle lightSleepProgress;

    @BindView(R.id.lightPercent)
    TextView lightPercent;

    @BindView(R.id.ivLightTime)
    TextView ivLightTime;


    @BindView(R.id.soberSleepProgress)
    ProgressCircle soberSleepProgress;

    @BindView(R.id.soberPercent)
    TextView soberPercent;

    @BindView(R.id.ivSoberTime)
    TextView ivSoberTime;


    @BindView(R.id.deepPercentTip)
    TextView deepPercentTip;

    @BindView(R.id.lightPercentTip)
    TextView lightPercentTip;

    @BindView(R.id.soberPercentTip)
    TextView soberPercentTip;

    @BindView(R.id.totalPercentTip)
    TextView totalPercentTip;

    TextView monthText;

    /**
     * Each list is replaced by the manager's list only when the month has records, and all five
     * are passed together to setDailyList.
     */
    List<Integer> dayKeys = new ArrayList<>();
    List<Integer> totalSleepValues = new ArrayList<>();
    List<Integer> deepSleepValues = new ArrayList<>();
    List<Integer> lightSleepValues = new ArrayList<>();
    List<Integer> soberSleepValues = new ArrayList<>();
    // 当前期
    int totalSleepTime = 0;
    int deepSleepTime = 0;
    int lightSleepTime = 0;
    int soberSleepTime = 0;

    // 上期
    int prevTotalSleepTime = 0;
    /**
     * Like the current-period fields, these are assigned only when their list has entries.
     * Otherwise they keep their earlier values, which start at 0.
     */
    int prevDeepSleepTime = 0;
    int prevLightSleepTime = 0;
    int prevSoberSleepTime = 0;

    SleepStatisticManage sleepManager;

    /**
     * Used on minute totals divided by 60, so 450 prints as "7.5" and gets an "h" suffix.
     */
    DecimalFormat hourFormat = new DecimalFormat("0.0");
    /**
     * Builds the yyyy-MM-dd string for the previous month's query.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Expected as year-month-day with "-" separators, because the update methods split on "-" and
     * cut at the last one.
     */
    String selectedDate;

    int monthOffset;

    /**
     * Leaves selectedDate null until onCreate copies it from the arguments.
     */
    public MonthFragment() {

    }

    /**
     * Only type - 1000 + 1 reaches DateUtils, so type 1000 passes 1 and type 999 passes 0. A
     * fragment that the system recreates goes through the empty constructor instead and takes
     * selectedDate from its arguments in onCreate.
     */
    public MonthFragment(int type) {
        selectedDate = DateUtils.dayToOffsetMonthDate(new Date(), type - 1000 + 1);
        this.monthOffset = type;
    }

    /**
     * Only message 1 triggers work. The getView() check skips the refresh when no view exists,
     * because the bound fields are null after unbind.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1 && getView() != null) {
                updateCurrentMonth();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.month_sleep, container, false);

        sleepChart = (DetailMonthSleepChart) v.findViewById(R.id.detailSleepChart);
        monthText = (TextView) v.findViewById(R.id.month);
        // Binding must come before the update calls below, because both write to the bound views.
        unbinder = ButterKnife.bind(this, v);


        // A null or empty date, as after the no-argument constructor without arguments, falls
        // back to TimeUtil.getCurrentDate() and so takes the current-month path.
        if (TextUtils.isEmpty(selectedDate)) {
            selectedDate = TimeUtil.getCurrentDate();
        }

        // The current-month path is taken only when the whole date string matches today's, so any
        // other day takes updateMonth, even one in the current month.
        if (!selectedDate.equals(TimeUtil.getCurrentDate())) {
            updateMonth();
        } else {
            updateCurrentMonth();
        }

        return v;

    }

    /**
     * The whole load sits inside the same date check. When the handler calls this for any other
     * date, only refreshPercentTips runs, using the totals already stored.
     */
    private void updateCurrentMonth() {
        if (selectedDate.equals(TimeUtil.getCurrentDate())) {
            // Cutting at the last "-" drops the day, so the label shows year-month.
            monthText.setText("" + selectedDate.substring(0, selectedDate.lastIndexOf("-")));
            sleepManager = SleepStatisticManage.getInstance(getContext());
            monthSleepList = sleepManager.getTheMonthModeStepList(selectedDate);

            Calendar monthDay = Calendar.getInstance();
            int curYear = Integer.valueOf(selectedDate.split("-")[0]);
            int curMonth = Integer.valueOf(selectedDate.split("-")[1]);
            monthDay.set(Calendar.YEAR, curYear);
            // Calendar months are zero-based, so month 2 is set as 1 before getActualMaximum gives
            // that month's day count.
            monthDay.set(Calendar.MONTH, curMonth - 1);
            sleepChart.setMonthDay(monthDay.getActualMaximum(Calendar.DAY_OF_MONTH));
            // The chart ceiling is 600 on this path and 720 in updateMonth.
            sleepChart.setMAXVALUE(10 * 60);

            try {


                if (monthSleepList != null && monthSleepList.size() > 0) {
                    // The per-day getters below take no list argument, so they read state that the
                    // manager holds. They are read here before the previous month's list is passed
                    // to the same method.
                    sleepManager.resolveMonthModeStepInfo(monthSleepList);
                    dayKeys = sleepManager.getMonthDayKey();
                    totalSleepValues = sleepManager.getMonthTotalSleepDayValue();
                    deepSleepValues = sleepManager.getMonthDeepSleepDayValue();
                    lightSleepValues = sleepManager.getMonthLightSleepDayValue();
                    soberSleepValues = sleepManager.getMonthsoberSleepDayValue();
                    sleepChart.setDailyList(dayKeys, totalSleepValues, deepSleepValues, lightSleepValues, soberSleepValues);
                    totalSleepTime = sleepManager.getPerSleepTotalTime(monthSleepList);
                    weekPerSleepTime.setText(hourFormat.format((float) sleepManager.getPerSleepTotalTime(monthSleepList) / 60) + "h");


                    deepSleepTime = sleepManager.getPerSleepDeepTime(monthSleepList);
                    lightSleepTime = sleepManager.getPerSleepLightTime(monthSleepList);
                    soberSleepTime = sleepManager.getPerSleepSoberTime(monthSleepList);
                    // Integer shares truncate: 130 of 450 gives 13000 / 450 = 28. A zero total
                    // throws ArithmeticException, which the catch below takes, skipping the
                    // previous-month load.
                    deepSleepProgress.setProgress(deepSleepTime * 100 / totalSleepTime);
                    lightSleepProgress.setProgress(lightSleepTime * 100 / totalSleepTime);
                    soberSleepProgress.setProgress(soberSleepTime * 100 / totalSleepTime);
                }

                Calendar calendar1 = Calendar.getInstance();
                // Subtracting 2 converts to a zero-based month and steps back one, on day 1. For
                // month 1 the value is -1, which the lenient Calendar rolls to December of the
                // year before.
                calendar1.set(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]) - 2, 1);
                prevMonthSleepList = sleepManager.getMonthModeStepListByDate(dateFormat.format(calendar1.getTime()), 0);

                if (prevMonthSleepList != null && prevMonthSleepList.size() > 0) {
                    sleepManager.resolveMonthModeStepInfo(prevMonthSleepList);

                    prevTotalSleepTime = sleepManager.getPerSleepTotalTime(prevMonthSleepList);
                    perlastWeekSleepHour.setText(hourFormat.format((float) sleepManager.getPerSleepTotalTime(prevMonthSleepList) / 60) + "h");
                    prevDeepSleepTime = sleepManager.getPerSleepDeepTime(prevMonthSleepList);
                    prevLightSleepTime = sleepManager.getPerSleepLightTime(prevMonthSleepList);
                    prevSoberSleepTime = sleepManager.getPerSleepSoberTime(prevMonthSleepList);
                    perlastWeekSleepHour.setText(hourFormat.format((float) sleepManager.getPerSleepTotalTime(prevMonthSleepList) / 60) + "h");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        refreshPercentTips();
    }

    /**
     * Handles any date other than today's with the same steps as updateCurrentMonth. Here the list
     * comes from getMonthModeStepListByDate.
     */
    private void updateMonth() {

        monthText.setText("" + selectedDate.substring(0, selectedDate.lastIndexOf("-")));
        sleepManager = SleepStatisticManage.getInstance(getContext());
        monthSleepList = sleepManager.getMonthModeStepListByDate(selectedDate, 0);

        Calendar monthDay = Calendar.getInstance();
        int curYear = Integer.valueOf(selectedDate.split("-")[0]);
        int curMonth = Integer.valueOf(selectedDate.split("-")[1]);
        // The day is set to 1 before the month, so today's day cannot overflow the target month.
        // For example, day 31 with month April would otherwise resolve into May.
        monthDay.set(Calendar.DAY_OF_MONTH, 1);
        monthDay.set(Calendar.YEAR, curYear);
        monthDay.set(Calendar.MONTH, curMonth - 1);
        sleepChart.setMonthDay(monthDay.getActualMaximum(Calendar.DAY_OF_MONTH));
        sleepChart.setMAXVALUE(12 * 60);

        try {


            if (monthSleepList != null && monthSleepList.size() > 0) {
                sleepManager.resolveMonthModeStepInfo(monthSleepList);
                dayKeys = sleepManager.getMonthDayKey();
                totalSleepValues = sleepManager.getMonthTotalSleepDayValue();
                deepSleepValues = sleepManager.getMonthDeepSleepDayValue();
                lightSleepValues = sleepManager.getMonthLightSleepDayValue();
                soberSleepValues = sleepManager.getMonthsoberSleepDayValue();
                sleepChart.setDailyList(dayKeys, totalSleepValues, deepSleepValues, lightSleepValues, soberSleepValues);
                totalSleepTime = sleepManager.getPerSleepTotalTime(monthSleepList);
                weekPerSleepTime.setText(hourFormat.format((float) sleepManager.getPerSleepTotalTime(monthSleepList) / 60) + "h");


                deepSleepTime = sleepManager.getPerSleepDeepTime(monthSleepList);
                lightSleepTime = sleepManager.getPerSleepLightTime(monthSleepList);
                soberSleepTime = sleepManager.getPerSleepSoberTime(monthSleepList);
                deepSleepProgress.setProgress(deepSleepTime * 100 / totalSleepTime);
                lightSleepProgress.setProgress(lightSleepTime * 100 / totalSleepTime);
                soberSleepProgress.setProgress(soberSleepTime * 100 / totalSleepTime);
            }

            Calendar calendar1 = Calendar.getInstance();
            // Same previous-month step as in updateCurrentMonth: a month index of -1 rolls into
            // December of the prior year.
            calendar1.set(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]) - 2, 1);
            prevMonthSleepList = sleepManager.getMonthModeStepListByDate(dateFormat.format(calendar1.getTime()), 0);

            if (prevMonthSleepList != null && prevMonthSleepList.size() > 0) {
                sleepManager.resolveMonthModeStepInfo(prevMonthSleepList);

                prevTotalSleepTime = sleepManager.getPerSleepTotalTime(prevMonthSleepList);
                perlastWeekSleepHour.setText(hourFormat.format((float) sleepManager.getPerSleepTotalTime(prevMonthSleepList) / 60) + "h");
                prevDeepSleepTime = sleepManager.getPerSleepDeepTime(prevMonthSleepList);
                prevLightSleepTime = sleepManager.getPerSleepLightTime(prevMonthSleepList);
                prevSoberSleepTime = sleepManager.getPerSleepSoberTime(prevMonthSleepList);
                perlastWeekSleepHour.setText(hourFormat.format((float) sleepManager.getPerSleepTotalTime(prevMonthSleepList) / 60) + "h");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        refreshPercentTips();
    }

    /**
     * Chooses one of four cases by whether the current and previous totals are zero. Only when
     * both are nonzero are per-stage percentage changes written. The differences are taken before
     * any branch, so the arrow icons at the end use the stored values.
     */
    void refreshPercentTips() {
        int deepTimeDifference = deepSleepTime - prevDeepSleepTime;
        int lightTimeDifference = lightSleepTime - prevLightSleepTime;
        int soberTimeDifference = soberSleepTime - prevSoberSleepTime;
        int totalTimeDifference = totalSleepTime - prevTotalSleepTime;

        // Clearing first keeps text from an earlier case out of this refresh.
        soberPercentTip.setText("");
        deepPercentTip.setText("");
        lightPercentTip.setText("");
        totalPercentTip.setText("");

        if (totalSleepTime == 0 && prevTotalSleepTime == 0) {
            hideTimeIcons();
            soberPercentTip.setText(getString(R.string.NoData));
            deepPercentTip.setText(getString(R.string.NoData));
            lightPercentTip.setText(getString(R.string.NoData));
            totalPercentTip.setText("--");
            weekPerSleepTime.setText("--");
        } else if (totalSleepTime == 0 && prevTotalSleepTime > 0) {
            hideTimeIcons();
            perlastWeekSleepHour.setVisibility(View.VISIBLE);
            weekPerSleepTime.setText("--");
            soberPercentTip.setText(getString(R.string.thisMonthNoData));
            deepPercentTip.setText(getString(R.string.thisMonthNoData));
            lightPercentTip.setText(getString(R.string.thisMonthNoData));
        } else if (totalSleepTime > 0 && prevTotalSleepTime == 0) {
            hideTimeIcons();
            totalPercentTip.setText("--");

            soberPercentTip.setText(getString(R.string.lastMonthNoData));
            deepPercentTip.setText(getString(R.string.lastMonthNoData));
            lightPercentTip.setText(getString(R.string.lastMonthNoData));
        } else {
            // The change is relative to the previous month, truncated to an integer: 120 against
            // 100 gives 20 * 100 / 100 = "20%", and 80 against 100 gives "-20%". A previous value
            // of 0 shows "100%".
            if (prevDeepSleepTime == 0) {
                deepPercent.setText("100%");
            } else {
                deepPercent.setText(deepTimeDifference * 100 / prevDeepSleepTime + "%");
            }

            if (prevLightSleepTime == 0) {
                lightPercent.setText("100%");
            } else {
                lightPercent.setText(lightTimeDifference * 100 / prevLightSleepTime + "%");
            }

            if (prevSoberSleepTime == 0) {
                prevSoberSleepTime = 1;
                soberPercent.setText("100%");

            } else {
                soberPercent.setText(soberTimeDifference * 100 / prevSoberSleepTime + "%");
            }

            if (prevTotalSleepTime == 0) {
                prevTotalSleepTime = 1;
            }
        }


        // Arrow icons are only hidden here or given an ss or xj background, never made visible
        // again. Once hidden, one stays hidden for the life of the view.
        if (totalTimeDifference == 0) {
            ivTotalTime.setVisibility(View.GONE);
        } else if (totalTimeDifference > 0) {
            ivTotalTime.setBackgroundResource(R.mipmap.ss);
        } else {
            ivTotalTime.setBackgroundResource(R.mipmap.xj);
        }

        if (deepTimeDifference == 0) {
            ivDeepTime.setVisibility(View.GONE);
        } else if (deepTimeDifference > 0) {
            ivDeepTime.setBackgroundResource(R.mipmap.ss);
        } else {
            ivDeepTime.setBackgroundResource(R.mipmap.xj);
        }

        if (lightTimeDifference == 0) {
            ivLightTime.setVisibility(View.GONE);
        } else if (lightTimeDifference > 0) {
            ivLightTime.setBackgroundResource(R.mipmap.ss);
        } else {
            ivLightTime.setBackgroundResource(R.mipmap.xj);
        }

        if (soberTimeDifference == 0) {
            ivSoberTime.setVisibility(View.GONE);
        } else if (soberTimeDifference > 0) {
            ivSoberTime.setBackgroundResource(R.mipmap.ss);
        } else {
            ivSoberTime.setBackgroundResource(R.mipmap.xj);
        }
    }

    /**
     * Hides the change arrows, the percent labels and the previous-period hour label. Of these,
     * only that last label is made visible again, by refreshPercentTips.
     */
    void hideTimeIcons() {
        ivDeepTime.setVisibility(View.GONE);
        ivSoberTime.setVisibility(View.GONE);
        ivLightTime.setVisibility(View.GONE);
        ivTotalTime.setVisibility(View.GONE);
        deepPercent.setVisibility(View.GONE);
        perlastWeekSleepHour.setVisibility(View.GONE);
        lightPercent.setVisibility(View.GONE);
        soberPercent.setVisibility(View.GONE);
    }

    /**
     * type reaches the fragment only through the constructor; the date it gives is kept in the
     * arguments.
     */
    public static MonthFragment newInstance(int type) {
        MonthFragment fragment = new MonthFragment(type);
        Bundle bundle = new Bundle();
        // The key "date" must match the one read in onCreate.
        bundle.putString("date", fragment.selectedDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments replace any value the constructor set. Without arguments, the field keeps what
        // it has, possibly null, which onCreateView then treats as today.
        if (getArguments() != null) selectedDate = getArguments().getString("date");
        // Registration follows the fragment's lifetime rather than the view's, so events can
        // arrive while no view exists. The handler checks getView() for that reason.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending message 1 so no refresh runs after destruction.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * With the default posting thread mode, this runs on whatever thread posted the event. Going
     * through the handler moves the refresh onto the handler's looper.
     */
    @Subscribe
    public void backgroundSyncStatus(SyncStatus status) {
        // Only events whose isSync is false trigger a refresh.
        if (!status.isSync) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the ButterKnife fields; sleepChart and monthText keep their references.
        unbinder.unbind();
    }
}
