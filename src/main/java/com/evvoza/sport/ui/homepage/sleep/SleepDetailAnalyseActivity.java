/*
 * Shows one night's sleep analysis, with duration labels, rating badges and two bar charts
 * comparing the user with a server-side distribution. onCreate binds the views and picks a random
 * tip. It then calls populateSleepViews, which fills the labels and ratings and stores
 * startSleepMinutes and deepSleepMinutes. Last it calls loadSleepData, whose two requests deliver
 * results on the main thread to the chart methods. Those methods read the two stored minute
 * values, so populateSleepViews must run before any result arrives. onDestroy disposes pending
 * requests before the views are unbound.
 */
package com.evvoza.sport.ui.homepage.sleep;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvoza.sport.ProductNeed.entity.SleepModel;
import com.evvoza.sport.ProductNeed.manager.SleepStatisticManage;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.ui.widget.view.DetailFixRectWidthChart;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.TimeSuffixUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SleepDetailAnalyseActivity extends BaseActivity {
    final String className = SleepDetailAnalyseActivity.class.getSimpleName();
    SleepModel sleepModel;
    /**
     * Sleep start as minutes after midnight, set in populateSleepViews; updateTotalSleepChart
     * clamps it in place and uses it to mark the user's bar.
     */
    int startSleepMinutes;
    /**
     * Deep sleep minutes from the intent's model; updateDeepSleepChart caps it at 300 to pick the
     * user's bar.
     */
    int deepSleepMinutes;

    @BindView(R.id.txtDate)
    TextView txtDate;

    @BindView(R.id.lightSleepTime)
    TextView lightSleepTime;

    @BindView(R.id.soberSleepTime)
    TextView soberSleepTime;

    @BindView(R.id.deepSleepTime)
    TextView deepSleepTime;

    @BindView(R.id.totalSleepTime)
    TextView totalSleepTime;

    @BindView(R.id.sleepSEndTime)
    TextView sleepSEndTime;

    @BindView(R.id.ivSleepQuality)
    TextView ivSleepQuality;

    @BindView(R.id.ivSleepTimeQuality)
    TextView ivSleepTimeQuality;

    @BindView(R.id.ivStartSleepTimeQuality)
    TextView ivStartSleepTimeQuality;

    @BindView(R.id.ivWakeTimeQuality)
    TextView ivWakeTimeQuality;

    @BindView(R.id.topTitle)
    TopTitleLableView topTitle;
    @BindView(R.id.totalPercent)
    TextView totalPercent;
    @BindView(R.id.deepPercent)
    TextView deepPercent;

    @BindView(R.id.totalChart)
    DetailFixRectWidthChart totalChart;
    @BindView(R.id.deepSleepChart)
    DetailFixRectWidthChart deepSleepChart;
    @BindView(R.id.txtTips)
    TextView txtTips;

    AppArgs appArgs;
    Unbinder unbinder;
    /**
     * Holds both statistics subscriptions so onDestroy can dispose them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleepanalyse);
        unbinder = ButterKnife.bind(this);

        // 设置标题文字颜色为白色
        topTitle.getTitleView().setTextColor(-1);
        appArgs = AppArgs.getInstance(getApplicationContext());
        // 随机显示一条提示
        String[] str = new String[]{getString(R.string.sleeptip1), getString(R.string.sleeptip2)
                , getString(R.string.sleeptip3), getString(R.string.sleeptip4), getString(R.string.sleeptip5)
                , getString(R.string.sleeptip6)};
        Random random = new Random();
        // nextInt(6) returns 0 to 5, which matches the six tips in the array.
        int tip = random.nextInt(6);
        txtTips.setText(str[tip]);
        // Must precede loadSleepData, because the chart callbacks read the minute fields that this
        // call sets.
        populateSleepViews();
        loadSleepData();


    }

    private void loadSleepData() {
        // Without a token no request is made, and both charts and percentages keep their layout
        // defaults.
        if (TextUtils.isEmpty(MyApplication.token)) {
            return;
        }
        SleepDetailAnalyseActivity this1 = this;
        // Errors from this request are passed to ignoreError, so a failure leaves the start-time
        // chart untouched.
        disposables.add(DataRepo.getInstance(getApplicationContext()).getSleepStartStatistics(MyApplication.token, TimeUtil.getCurrentDate())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> this1.updateTotalSleepChart(result)
                        , throwable -> SleepDetailAnalyseActivity.ignoreError(throwable)));

        // Unlike the first request, errors here go to handleLoadError, which may show a toast.
        disposables.add(DataRepo.getInstance(getApplicationContext()).getDeepSleepStatistics(MyApplication.token, TimeUtil.getCurrentDate())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> this1.updateDeepSleepChart(result)
                        , throwable -> this1.handleLoadError(throwable)));

    }

    /**
     * 更新入睡时间分布的柱形图
     *
     * @param o 入睡时间（分钟）到数量的映射
     * @throws Exception 订阅回调要求声明
     */
    private void updateTotalSleepChart(Map o) throws Exception {
        // 图表从晚上20:30开始，每30分钟一个柱形，共19个
        Iterator<Map.Entry> iterator = o.entrySet().iterator();
        // 先设置x轴
        List<Integer> xValues = new ArrayList<>(19);
        List<Integer> yValues = new ArrayList<>(19);
        // Fills 19 bars at zero so every bin exists before counts are added, indexed 0 to 18.
        for (int i = 0; i < 19; i++) {
            yValues.add(0);
            xValues.add(i);
        }
        // 在中午12点到晚上20:30之间睡着，以晚上20:30为起始点
        if (startSleepMinutes < (20 * 60 + 30) && startSleepMinutes >= 12 * 60) {
            startSleepMinutes = 20 * 60 + 30;
        }
        // 用户在早上5:30以后才睡着，以早上5:30为起始点
        if (startSleepMinutes > 5 * 60 + 30 && startSleepMinutes < 12 * 60) {
            startSleepMinutes = 5 * 60 + 30;
        }
        // 睡眠开始时间在第几个柱形
        int stars = (startSleepMinutes - (20 * 60 + 30));
        // Times after midnight come out negative and wrap by a day, e.g. 01:10 is 70 - 1230 =
        // -1160, then 280.
        if (stars < 0) {
            stars += 24 * 60;
        }
        // Each bar covers 30 minutes from 20:30, e.g. 23:15 gives 165 / 30 = 5, and a start
        // clamped to 05:30 gives 540 / 30 = 18.
        int starIndex = stars / 30;
        int sum = 0;
        int before = 0;
        int seqOrder;
        while (iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            int key = (int) entry.getKey();
            int value = (int) entry.getValue();
            // Each map key is a start time in minutes after midnight, shifted and wrapped the same
            // way as the user's start.
            seqOrder = (key - (20 * 60 + 30));
            if (seqOrder < 0) {
                seqOrder = 24 * 60 + seqOrder;
            }
            int index = (seqOrder) / 30;
            // Keys at or beyond the last half-hour are folded into bar 18, so the list index never
            // goes past its end.
            if (index >= 18) {
                index = 18;
            }
            yValues.set(index, value + yValues.get(index));
            // Counts the entries at or before the user's bar; the rest are the people who fell
            // asleep later.
            if (index <= starIndex) {
                before += (int) entry.getValue();
            }
            sum += (int) entry.getValue();

        }
        // 晚于用户入睡柱形的占比
        float percent = (sum - before) * 100;
        // With sum 100 and before 40, the text shows 60%. If the map is empty, 0/0 gives NaN and
        // the int cast shows 0%.
        percent /= sum;
        totalPercent.setText(getString(R.string.youbiZao, (int) percent + "%"));
        // Marks the user's bar, starIndex, as distinct from the distribution counts set next.
        totalChart.setMyPosition(starIndex);
        totalChart.setDailyList(yValues, xValues);

    }

    /**
     * 更新深度睡眠时长分布的柱形图
     *
     * @param o 深度睡眠时长（分钟）到数量的映射
     * @throws Exception 订阅回调要求声明
     */
    private void updateDeepSleepChart(Map o) throws Exception {
        Iterator<Map.Entry> iterator = o.entrySet().iterator();
        List<Integer> xValues = new ArrayList<>(30);
        List<Integer> yValues = new ArrayList<>(30);
        // Creates 31 bars, indexes 0 to 30, each 10 minutes of deep sleep; bar 30 collects 300
        // minutes and more.
        for (int i = 0; i < 31; i++) {
            yValues.add(0);
            xValues.add(i * 1);
        }
        // Caps the user's value at 300 so the marked bar stays within index 30.
        if (deepSleepMinutes > 5 * 60) {
            deepSleepMinutes = 5 * 60;
        }
        // For example, 95 deep minutes gives bar 9.
        int stars = deepSleepMinutes / 10;
        int sum = 0;
        int before = 0;
        while (iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            int key = (int) entry.getKey();
            int value = (int) entry.getValue();
            // The key is a deep sleep length in minutes, so 125 falls into bar 12, and anything
            // from 300 on goes to bar 30.
            int index = key / 10;
            if (index >= 30) {
                index = 30;
            }
            yValues.set(index, value + yValues.get(index));
            if (index <= stars) {
                before += (int) entry.getValue();
            }
            sum += (int) entry.getValue();
        }
        // 深度睡眠时长占比
        float percent = before * 100;
        // Percent of entries at or below the user's bar, e.g. 30 of 120 gives 25%. If the map is
        // empty it is NaN, which shows as 0%.
        percent /= sum;
        deepPercent.setText(getString(R.string.youbiDeepLong, (int) percent + "%"));
        deepSleepChart.setMyPosition(stars);
        deepSleepChart.setDailyList(yValues, xValues);
    }

    private void handleLoadError(Throwable throwable) throws Exception {
        // Only a Throwable whose message equals "201" produces the no_net toast; other errors are
        // dropped silently.
        if ("201".equals(throwable.getMessage())) {
            // 网络异常
            Utils.showToast(getApplicationContext(), getString(R.string.no_net));
        }
    }


    /**
     * Receives errors from the start-statistics request and does nothing with them.
     */
    private static void ignoreError(Throwable throwable) throws Exception {

    }

    /**
     * populate the view of sleep information
     */
    private void populateSleepViews() {
        // The intent must carry a SleepModel under "sleepMode"; without it the calls that follow
        // throw.
        sleepModel = (SleepModel) getIntent().getSerializableExtra("sleepMode");
        SleepStatisticManage instance = SleepStatisticManage.getInstance(getApplicationContext());
        // 保存深度睡眠时长，用于深度睡眠分布图
        deepSleepMinutes = sleepModel.getDeepTime();
        lightSleepTime.setText(TimeSuffixUtil.MinitueToPrefix(sleepModel.getLightTime()) + "h" + TimeSuffixUtil.MinitueToSuffix(sleepModel.getLightTime()) + "m");
        soberSleepTime.setText(TimeSuffixUtil.MinitueToPrefix(sleepModel.getSoberTime()) + "h" + TimeSuffixUtil.MinitueToSuffix(sleepModel.getSoberTime()) + "m");
        deepSleepTime.setText(TimeSuffixUtil.MinitueToPrefix(sleepModel.getDeepTime()) + "h" + TimeSuffixUtil.MinitueToSuffix(sleepModel.getDeepTime()) + "m");
        totalSleepTime.setText(TimeSuffixUtil.MinitueToPrefix(sleepModel.getTotalTime()) + "h" + TimeSuffixUtil.MinitueToSuffix(sleepModel.getTotalTime()) + "m");
        txtDate.setText(sleepModel.getDate());

        // 先得到选中日期的睡眠记录
        SleepModel sleepBy = SqlHelper.getInstance().getSleepModel(sleepModel.account,  sleepModel.getDate());
        // Loads the stored record for the same account and date into the statistics manager, which
        // the steps below read.
        instance.setSleepMode(sleepBy);
        instance.getDurationLen();
        // 设置睡眠时间点数组
        instance.setTimePointArray(instance.getTimePointArray());
        // 计算睡眠开始时间点
        instance.setStartSleep();
        // 计算睡眠结束时间点
        instance.setEndSleep();
        // The start and end text is read from the database record, while the ratings below use the
        // manager's computed getters.
        sleepSEndTime.setText(sleepBy.getStartSleep() + "~" + sleepBy.getEndSleep());
        // 醒得早醒得晚
        String endSleep = instance.getEndSleep();
        // The end time is split as "H:mm". Only the hour is used for the wake rating, so 07:59
        // rates excellent and 08:00 rates normal.
        String[] endSleepStr = endSleep.split(":");
        int wakeTime = Integer.parseInt(endSleepStr[0]);
        int wakeMinutes = Integer.parseInt(endSleepStr[1]);

        // Waking at hours 6 to 7 is excellent, 8 is normal, 9 or later is late, and before 6 is
        // early.
        if (wakeTime < 8 && wakeTime >= 6) {
            ivWakeTimeQuality.setBackgroundResource(R.mipmap.you);
            ivWakeTimeQuality.setText(getString(R.string.youxiu));
        } else if (wakeTime >= 8 && wakeTime < 9) {
            ivWakeTimeQuality.setBackgroundResource(R.mipmap.normal);
            ivWakeTimeQuality.setText(getString(R.string.normal));
        } else if (wakeTime >= 9) {
            ivWakeTimeQuality.setBackgroundResource(R.mipmap.cha);
            ivWakeTimeQuality.setText(getString(R.string.pianwan));
        } else {
            ivWakeTimeQuality.setBackgroundResource(R.mipmap.cha);
            ivWakeTimeQuality.setText(getString(R.string.pianzao));
        }
        String yesterday = TimeUtil.getBeforeDay(sleepModel.getDate(), 1);
        SleepSharedPf.getInstance(getApplicationContext()).getSleepTime(yesterday, "23:00");
        // 睡得够不够
        int totalTime = instance.getTotalTime();
        // 361 to 480 minutes is excellent and 481 to 539 is normal, since exactly 480 is taken by
        // the first branch. 360 or less is short, and 540 or more is too long.
        if (totalTime > 6 * 60 && totalTime <= 8 * 60) {
            ivSleepTimeQuality.setBackgroundResource(R.mipmap.you);
            ivSleepTimeQuality.setText(getString(R.string.youxiu));
        } else if (totalTime >= 8 * 60 && totalTime < 9 * 60) {
            ivSleepTimeQuality.setBackgroundResource(R.mipmap.normal);
            ivSleepTimeQuality.setText(getString(R.string.normal));
        } else {
            ivSleepTimeQuality.setBackgroundResource(R.mipmap.cha);
            if (totalTime <= 6 * 60) {
                ivSleepTimeQuality.setText(getString(R.string.pianshao));
            } else {
                ivSleepTimeQuality.setText(getString(R.string.pianduo));
            }

        }
        // 什么时候睡觉问题
        String startSleep = instance.getStartSleep();
        String[] strStartSleep = startSleep.split(":");
        int startSleepHour = Integer.parseInt(strStartSleep[0]);
        int startSleepMinutes = Integer.parseInt(strStartSleep[1]);
        // Stored so updateTotalSleepChart can place the user's bar, e.g. "23:15" becomes 1395.
        this.startSleepMinutes = startSleepHour * 60 + startSleepMinutes;
        // 21:00 to 22:59 is excellent and 23:00 to 23:59 is normal. Any time after midnight, or
        // before 21:00, is rated late.
        if (this.startSleepMinutes >= 21 * 60 && this.startSleepMinutes < 23 * 60) {
            // you  21:00-23:00
            ivStartSleepTimeQuality.setBackgroundResource(R.mipmap.you);
            ivStartSleepTimeQuality.setText(getString(R.string.youxiu));

        } else if (this.startSleepMinutes >= 23 * 60 && this.startSleepMinutes < 24 * 60) {
            // normal 23:00-00:00
            ivStartSleepTimeQuality.setBackgroundResource(R.mipmap.normal);
            ivStartSleepTimeQuality.setText(getString(R.string.normal));

        } else {
            // cha
            ivStartSleepTimeQuality.setBackgroundResource(R.mipmap.cha);
            ivStartSleepTimeQuality.setText(getString(R.string.pianwan));
        }
        // 睡眠质量问题
        if (instance.getDeepTime() < 1 * 60 + 30) {
            // Under 90 deep minutes is poor, 90 to 239 is excellent, and 240 or more falls to the
            // normal branch.
            ivSleepQuality.setBackgroundResource(R.mipmap.cha);
            ivSleepQuality.setText(getString(R.string.poor));
        } else if (instance.getDeepTime() >= 1 * 60 + 30 && instance.getDeepTime() < 4 * 60) {
            // you
            ivSleepQuality.setBackgroundResource(R.mipmap.you);
            ivSleepQuality.setText(getString(R.string.youxiu));
        } else {
            //normal
            ivSleepQuality.setBackgroundResource(R.mipmap.normal);
            ivSleepQuality.setText(getString(R.string.normal));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing before unbind stops later results from reaching chart methods whose views
        // unbind sets to null.
        disposables.clear();
        unbinder.unbind();
    }
}
