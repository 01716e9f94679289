/*
 * Shows one week of sleep statistics beside the week before it: a daily chart, the average sleep
 * per record, three progress circles for deep, light and sober shares, and per-stage change
 * percentages with direction icons. onCreate turns the pager position into a list of week dates
 * and keeps the first one as currentDate. onCreateView binds the views and then loads either the
 * week that contains today or the selected week. Both load paths query the shared
 * SleepStatisticManage instance for this week and the previous one, store the totals in fields,
 * and then call refreshPercentViews, which reads those fields. A SyncStatus event whose isSync is
 * false reloads the current week through the handler.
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
import com.evvoza.sport.ui.widget.view.DetailWeekSleepChart;
import com.evvoza.sport.ui.widget.view.ProgressCircle;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.TimeUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WeekFragment extends BaseFragment {
    /**
     * Used only as the log tag for the position message in onCreate.
     */
    private String tag = WeekFragment.class.getSimpleName();
    @BindView(R.id.weekPerSleepTime)
    TextView weekPerSleepTime;//周平均睡眠时间
    @BindView(R.id.perlastWeekSleepHour)
    TextView perlastWeekSleepHour;//比上周
    @BindView(R.id.deepSleepProgress)//深度睡眠百分比
            ProgressCircle deepSleepProgress;
    @BindView(R.id.deepPercent)//深度睡眠比上周百分比
            TextView deepPercent;
    @BindView(R.id.lightSleepProgress)
    ProgressCircle lightSleepProgress;
    @BindView(R.id.lightPercent)
    TextView lightPercent;
    @BindView(R.id.soberSleepProgress)
    ProgressCircle soberSleepProgress;
    @BindView(R.id.soberPercent)
    TextView soberPercent;

    @BindView(R.id.ivTotalTime) TextView ivTotalTime;
    @BindView(R.id.ivDeepTime) TextView ivDeepTime;
    @BindView(R.id.ivLightTime) TextView ivLightTime;
    @BindView(R.id.ivSoberTime)
    TextView ivSoberTime;

    @BindView(R.id.deepPercentTip)TextView deepPercentTip;
    @BindView(R.id.lightPercentTip)TextView lightPercentTip;
    @BindView(R.id.soberPercentTip)TextView soberPercentTip;
    @BindView(R.id.totalPercentTip)TextView totalPercentTip;



    Unbinder unbinder;
    TextView monthLabel, sundayCalendar, mondayCalendar, tuesdayCalendar, wednesdayCalendar, thursdayCalendar, fridayCalendar, saturdayCalendar;
    DetailWeekSleepChart chart;
    /**
     * First date of the displayed week in yyyy-MM-dd form, taken from weekDates.get(0) in
     * onCreate. onCreateView compares it with today's date to pick a load path, and both load
     * methods split it on "-" to build the label and the last-week query date.
     */
    String currentDate;
    SleepStatisticManage sleepManager;
    List<SleepModel> weekSleepList, lastWeekSleepList;
    List<Integer> weekDayKeys = new ArrayList<>();
    List<Integer> weekTotalSleepValues = new ArrayList<>();
    List<Integer> weekDeepSleepValues = new ArrayList<>();
    List<Integer> weekLightSleepValues = new ArrayList<>();
    List<Integer> weekSoberSleepValues = new ArrayList<>();
    /**
     * Dates of the displayed week as returned by DateUtils.getWeekDate. Index 0 becomes
     * currentDate and index 6 supplies the year check and the end of the label, so at least seven
     * entries are needed. It stays empty until onCreate fills it, and both load methods return
     * early while it is empty.
     */
    List<String> weekDates = new ArrayList<>();
    /**
     * Totals from the getPerSleep* calls for the displayed week and the week before. They are
     * fields so refreshPercentViews can compare them after either load path, and it treats a total
     * of zero as "no data". They are not reset when a week has no records, so values from an
     * earlier load stay.
     */
    int weekTotalTime = 0, weekDeepTime = 0, weekLightTime = 0, weekSoberTime = 0;
    int lastWeekTotalTime = 0, lastWeekDeepTime = 0, lastWeekLightTime = 0, lastWeekSoberTime = 0;
    /**
     * The pattern "0.0" keeps one decimal, so a value of 450 divided by 60 shows as "7.5h".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.0");
    /**
     * Locale.ENGLISH keeps the formatted last-week query date in ASCII digits whatever the device
     * locale is.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.week_sleep, container, false);
        chart = (DetailWeekSleepChart) view.findViewById(R.id.detailSleepChart);
        monthLabel = (TextView) view.findViewById(R.id.month);

        sundayCalendar = (TextView) view.findViewById(R.id.sunday_calendar);
        mondayCalendar = (TextView) view.findViewById(R.id.monday_calendar);
        tuesdayCalendar = (TextView) view.findViewById(R.id.tuesday_calendar);
        wednesdayCalendar = (TextView) view.findViewById(R.id.wednesday_calendar);
        thursdayCalendar = (TextView) view.findViewById(R.id.thursday_calendar);
        fridayCalendar = (TextView) view.findViewById(R.id.friday_calendar);
        saturdayCalendar = (TextView) view.findViewById(R.id.saturday_calendar);
        // Fills the @BindView fields through WeekFragment_ViewBinding. It must run before either
        // load method, because both write to those views.
        unbinder = ButterKnife.bind(this,view);
        // If onCreate failed and left currentDate empty, today's date is used so the comparison
        // below has a value.
        if (TextUtils.isEmpty(currentDate))currentDate=TimeUtil.getCurrentDate();
        // currentDate is the week's first date, so this branch takes the current-week path only
        // when today is that first date. On any other day, loadSelectedWeek runs, even for the
        // week that contains today.
        if (!currentDate.equals(TimeUtil.getCurrentDate()))loadSelectedWeek();
        else loadCurrentWeek();
        return view;
    }
    /**
     * Loads data only when the first date of the week containing today equals currentDate, that
     * is, when this page shows today's week; otherwise it changes nothing. It runs from
     * onCreateView and from the handler after a sync. Any exception is printed and swallowed, so a
     * failure can leave some views updated and others not.
     */
    private void loadCurrentWeek(){
        if (weekDates.size()==0)return;
        try {
            // getWeekDate returns an untyped list, hence the cast to String.
            String mdate = (String) DateUtils.getWeekDate(new Date()).get(0);
            if (mdate != null && mdate.equals(currentDate)) {
                sleepManager = SleepStatisticManage.getInstance(getContext());
                weekSleepList = sleepManager.getTheWeekModeSleepList(mdate);
                if (weekDates == null || weekDates.size() == 0) return;
                // Label rule: when the week's last date falls in the current year, the year is cut
                // from currentDate, giving MM-dd~MM-dd; otherwise the start keeps its year, giving
                // yyyy-MM-dd~MM-dd.
                String year = weekDates.get(6).split("-")[0];
                if (year.equals(Calendar.getInstance().get(Calendar.YEAR) + ""))
                    monthLabel.setText(currentDate.substring(currentDate.indexOf("-") + 1, currentDate.length()) + "~" + weekDates.get(6).split("-")[1] + "-" + weekDates.get(6).split("-")[2]);
                else monthLabel.setText(currentDate + "~" + weekDates.get(6).split("-")[1] + "-" + weekDates.get(6).split("-")[2]);
                if (weekSleepList != null && weekSleepList.size() > 0) {
                    chart.setMAXVALUE(600);
                    sleepManager.resolveWeekModeSleepInfo(weekSleepList);
                    weekDayKeys = sleepManager.getWeekDayKey();
                    weekTotalSleepValues = sleepManager.getWeekTotalSleepDayValue();
                    weekDeepSleepValues = sleepManager.getWeekDeepSleepDayValue();
                    weekLightSleepValues = sleepManager.getWeekLightSleepDayValue();
                    weekSoberSleepValues = sleepManager.getWeeksoberSleepDayValue();
                    chart.setDailyList(weekDayKeys, weekTotalSleepValues, weekDeepSleepValues, weekLightSleepValues, weekSoberSleepValues);
                    weekTotalTime = sleepManager.getPerSleepTotalTime(weekSleepList);
                    // Shown in hours as the value divided by 60 with one decimal, e.g. 450 becomes
                    // "7.5h".
                    weekPerSleepTime.setText(decimalFormat.format(sleepManager.getPerSleepTotalTime(weekSleepList)/60f) + "h");
                    weekDeepTime = sleepManager.getPerSleepDeepTime(weekSleepList);
                    weekLightTime = sleepManager.getPerSleepLightTime(weekSleepList);
                    weekSoberTime = sleepManager.getPerSleepSoberTime(weekSleepList);
                    // Integer percent of the week total, truncated: 90 out of 420 gives 9000/420 =
                    // 21.
                    deepSleepProgress.setProgress(weekDeepTime * 100 / weekTotalTime);
                    lightSleepProgress.setProgress(weekLightTime * 100 / weekTotalTime);
                    soberSleepProgress.setProgress(weekSoberTime * 100 / weekTotalTime);
                } else chart.setDailyList(null, null, null, null, null);
                Calendar c = Calendar.getInstance();
                // Calendar months are zero-based, hence the -1. The time of day stays at the
                // current time.
                c.set(Integer.parseInt(currentDate.split("-")[0]), Integer.parseInt(currentDate.split("-")[1]) - 1, Integer.parseInt(currentDate.split("-")[2]));
                // Steps one week back from the displayed week's first date. The result is
                // formatted with dateFormat to query the previous week.
                Date date = DateUtils.dayToOffsetWeekDate(c.getTime(), -1);
                lastWeekSleepList = sleepManager.getWeekModeSleepListByDate(dateFormat.format(date), 0);
                if (lastWeekSleepList != null && lastWeekSleepList.size() > 0) {

                    sleepManager.resolveWeekModeSleepInfo(lastWeekSleepList);
                    lastWeekTotalTime = sleepManager.getPerSleepTotalTime(lastWeekSleepList);
                    perlastWeekSleepHour.setText(decimalFormat.format(sleepManager.getPerSleepTotalTime(lastWeekSleepList) / 60F) + "h");
                    lastWeekDeepTime = sleepManager.getPerSleepDeepTime(lastWeekSleepList);
                    lastWeekLightTime = sleepManager.getPerSleepLightTime(lastWeekSleepList);
                    lastWeekSoberTime = sleepManager.getPerSleepSoberTime(lastWeekSleepList);
                    perlastWeekSleepHour.setText(decimalFormat.format((sleepManager.getPerSleepTotalTime(lastWeekSleepList) ) / 60F) + "h");
                }
                // Runs only inside the matching-week branch, so a page that is not today's week is
                // left unchanged here.
                refreshPercentViews();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Follows the same steps as loadCurrentWeek without the today check, and queries this week by
     * weekDates.get(0). The label code runs before the try block. refreshPercentViews runs after
     * the catch, so it also runs when loading throws.
     */
    private void loadSelectedWeek(){
        if (currentDate == null || weekDates.size() == 0) return;
        String year = weekDates.get(6).split("-")[0];
        String currentYear=Calendar.getInstance().get(Calendar.YEAR)+"";
        if (year.equals(currentYear))
            monthLabel.setText(currentDate.substring(currentDate.indexOf("-") + 1, currentDate.length()) + "~" + weekDates.get(6).split("-")[1] + "-" + weekDates.get(6).split("-")[2]);
        else monthLabel.setText(currentDate + "~" + weekDates.get(6).split("-")[1] + "-" + weekDates.get(6).split("-")[2]);
        sleepManager = SleepStatisticManage.getInstance(getContext());
        weekSleepList = sleepManager.getWeekModeSleepListByDate(weekDates.get(0), 0);
        chart.setMAXVALUE(600);
        try {
            if (weekSleepList != null && weekSleepList.size() > 0) {
                sleepManager.resolveWeekModeSleepInfo(weekSleepList);
                weekDayKeys = sleepManager.getWeekDayKey();
                weekTotalSleepValues = sleepManager.getWeekTotalSleepDayValue();
                weekDeepSleepValues = sleepManager.getWeekDeepSleepDayValue();
                weekLightSleepValues = sleepManager.getWeekLightSleepDayValue();
                weekSoberSleepValues = sleepManager.getWeeksoberSleepDayValue();
                chart.setDailyList(weekDayKeys, weekTotalSleepValues, weekDeepSleepValues, weekLightSleepValues, weekSoberSleepValues);
                weekTotalTime = sleepManager.getPerSleepTotalTime(weekSleepList);
                weekPerSleepTime.setText(decimalFormat.format( sleepManager.getPerSleepTotalTime(weekSleepList) / 60F) + "h");
                weekDeepTime = sleepManager.getPerSleepDeepTime(weekSleepList);
                weekLightTime = sleepManager.getPerSleepLightTime(weekSleepList);
                weekSoberTime = sleepManager.getPerSleepSoberTime(weekSleepList);
                deepSleepProgress.setProgress(weekDeepTime * 100 / weekTotalTime);
                lightSleepProgress.setProgress(weekLightTime * 100 / weekTotalTime);
                soberSleepProgress.setProgress(weekSoberTime * 100 / weekTotalTime);
            } else chart.setDailyList(null, null, null, null, null);
            Calendar c = Calendar.getInstance();
            c.set(Integer.parseInt(currentDate.split("-")[0]), Integer.parseInt(currentDate.split("-")[1]) - 1, Integer.parseInt(currentDate.split("-")[2]));
            Date date = DateUtils.dayToOffsetWeekDate(c.getTime(), -1);
            lastWeekSleepList = sleepManager.getWeekModeSleepListByDate(dateFormat.format(date), 0);
            if (lastWeekSleepList != null && lastWeekSleepList.size() > 0) {
                sleepManager.resolveWeekModeSleepInfo(lastWeekSleepList);
                lastWeekTotalTime = sleepManager.getPerSleepTotalTime(lastWeekSleepList);
                perlastWeekSleepHour.setText(decimalFormat.format(sleepManager.getPerSleepTotalTime(lastWeekSleepList) / 60F) + "h");
                lastWeekDeepTime = sleepManager.getPerSleepDeepTime(lastWeekSleepList);
                lastWeekLightTime = sleepManager.getPerSleepLightTime(lastWeekSleepList);
                lastWeekSoberTime = sleepManager.getPerSleepSoberTime(lastWeekSleepList);
                perlastWeekSleepHour.setText(decimalFormat.format(sleepManager.getPerSleepTotalTime(lastWeekSleepList) / 60F) + "h");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        refreshPercentViews();
    }

    /**
     * Compares this week's totals with last week's and chooses between four cases, depending on
     * which of the two totals is zero. The direction icons are set after the case branch, so they
     * are updated in every case.
     */
    void refreshPercentViews(){
        int deepChange=weekDeepTime-lastWeekDeepTime;
        int lightChange=weekLightTime-lastWeekLightTime;
        int soberChange=weekSoberTime-lastWeekSoberTime;
        int totalChange=weekTotalTime-lastWeekTotalTime;
        // The tips are cleared first so text from an earlier call does not remain when the branch
        // below leaves a tip unset.
        soberPercentTip.setText("");
        deepPercentTip.setText("");
        lightPercentTip.setText("");
        totalPercentTip.setText("");
        // Neither week has data: all comparison views are hidden, and the tips show NoData and
        // "--".
        if (weekTotalTime==0&&lastWeekTotalTime==0) {
            hideStatsViews();
            soberPercentTip.setText(getString(R.string.NoData));
            deepPercentTip.setText(getString(R.string.NoData));
            lightPercentTip.setText(getString(R.string.NoData));
            totalPercentTip.setText("--");
            weekPerSleepTime.setText("--");
        }
        else if (weekTotalTime==0&&lastWeekTotalTime>0){
            hideStatsViews();
            perlastWeekSleepHour.setVisibility(View.VISIBLE);
            weekPerSleepTime.setText("--");
            soberPercentTip.setText(getString(R.string.thisWeekNoData));
            deepPercentTip.setText(getString(R.string.thisWeekNoData));
            lightPercentTip.setText(getString(R.string.thisWeekNoData));
        }
        else if (weekTotalTime>0&&lastWeekTotalTime==0){
            hideStatsViews();
            totalPercentTip.setText("--");
            soberPercentTip.setText(getString(R.string.lastWeekNoData));
            deepPercentTip.setText(getString(R.string.lastWeekNoData));
            lightPercentTip.setText(getString(R.string.lastWeekNoData));

        }
        else {
            // Both weeks have data. Each change is an integer percent of last week's value, e.g.
            // deep 120 against 100 gives "20%", and 80 against 100 gives "-20%". A last-week value
            // of zero shows "100%" instead of dividing.
            if (lastWeekDeepTime==0) deepPercent.setText("100%");
            else deepPercent.setText(deepChange*100/lastWeekDeepTime+"%");
            if (lastWeekLightTime==0) lightPercent.setText("100%");
            else lightPercent.setText(lightChange*100/lastWeekLightTime+"%");
            if (lastWeekSoberTime==0) {
                lastWeekSoberTime = 1;
                soberPercent.setText("100%");
            }
            else soberPercent.setText(soberChange*100/lastWeekSoberTime+"%");
            if (lastWeekTotalTime == 0) lastWeekTotalTime=1;
        }
        // A change of zero hides the icon; otherwise the sign of the change picks one of two
        // backgrounds.
        if (totalChange==0)ivTotalTime.setVisibility(View.GONE);
        else if (totalChange>0) ivTotalTime.setBackgroundResource(R.mipmap.ss);
        else ivTotalTime.setBackgroundResource(R.mipmap.xj);

        if (deepChange==0)ivDeepTime.setVisibility(View.GONE);
        else if (deepChange > 0)ivDeepTime.setBackgroundResource(R.mipmap.ss);
        else ivDeepTime.setBackgroundResource(R.mipmap.xj);

        if (lightChange==0)ivLightTime.setVisibility(View.GONE);
        else if (lightChange>0)ivLightTime.setBackgroundResource(R.mipmap.ss);
        else ivLightTime.setBackgroundResource(R.mipmap.xj);

        if (soberChange==0)ivSoberTime.setVisibility(View.GONE);
        else if (soberChange>0)ivSoberTime.setBackgroundResource(R.mipmap.ss);
        else ivSoberTime.setBackgroundResource(R.mipmap.xj);
    }
    /**
     * Hides the direction icons, the last-week average and the three change labels, but leaves the
     * tip texts visible.
     */
    void hideStatsViews(){
        ivDeepTime.setVisibility(View.GONE);
        ivSoberTime.setVisibility(View.GONE);
        ivLightTime.setVisibility(View.GONE);
        ivTotalTime.setVisibility(View.GONE);
        perlastWeekSleepHour.setVisibility(View.GONE);
        deepPercent.setVisibility(View.GONE);
        lightPercent.setVisibility(View.GONE);
        soberPercent.setVisibility(View.GONE);
    }
    /**
     * Pager index read from the arguments in onCreate.
     */
    int position;
    /**
     * Puts the position into the arguments bundle, which the framework keeps when it re-creates
     * the fragment.
     */
    public static WeekFragment newInstance(int position) {
        WeekFragment pfm = new WeekFragment();
        Bundle argument = new Bundle(2);
        argument.putInt("position", position);
        pfm.setArguments(argument);
        return pfm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any sync event can arrive; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        try {
            position = getArguments().getInt("position");
            // The week offset is position - 999, so position 1000 passes 1 and position 999 passes
            // 0. getWeekDate then expands the resulting date into the week's dates.
            Date nextSunDay = DateUtils.dayToOffsetWeekDate(new Date(), position - 1000 + 1);
            LogUtil.d(tag,"onCreate: position"+position);
            weekDates = DateUtils.getWeekDate(nextSunDay);
            // On an exception, weekDates stays empty and currentDate stays null. onCreateView
            // falls back to today, and both load methods skip.
            currentDate = weekDates.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops queued reload messages so loadCurrentWeek does not run after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * With EventBus's default thread mode, this runs on the posting thread; sending a message
     * moves the reload onto the handler's thread.
     */
    @Subscribe
    public void backgroundSyncStatus(SyncStatus syncStatus){
        if (!syncStatus.isSync)handler.sendEmptyMessage(1);
    }
    /**
     * Created without a Looper argument, so it uses the looper of the thread that constructs the
     * fragment. It calls super first and then reloads on message 1.
     */
    Handler handler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what==1)loadCurrentWeek();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife fields. Views found with findViewById stay referenced.
        unbinder.unbind();
    }
}
