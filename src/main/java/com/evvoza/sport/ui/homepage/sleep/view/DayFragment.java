/*
 * Shows one day's sleep record: a line chart of sleep stages, the totals for sleep, deep, light
 * and awake time, and a graded label for each. The day comes from the pager position given to the
 * constructor, or is today when none is set. Past days load once through loadDayData, and today
 * loads through refreshToday, which runs again whenever EventBus delivers a SyncStatus with isSync
 * false. Both loaders give the day's SleepModel to the shared SleepStatisticManage instance, feed
 * its derived values into the chart and then call updateSleepDetails, which reads every figure
 * back from that manager.
 */
package com.evvoza.sport.ui.homepage.sleep.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvoza.sport.ProductNeed.entity.SleepModel;
import com.evvoza.sport.ProductNeed.manager.SleepStatisticManage;
import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.eventbus.SyncStatus;
import com.evvoza.sport.ui.homepage.sleep.SleepSharedPf;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.TimeSuffixUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：日统计
 */

public class DayFragment extends BaseFragment {
    private Unbinder unbinder;
    SleepStraightLineChart sleepChart;
    TextView dateText;
    @BindView(R.id.sleepDurationTime)
    TextView sleepDurationTime;
    @BindView(R.id.deepSleepDuration)
    TextView deepSleepDuration;
    @BindView(R.id.lightSleepDuration)
    TextView lightSleepDuration;
    @BindView(R.id.soberSleepDuration)
    TextView soberSleepDuration;
    @BindView(R.id.ivStartSleepQuality)
    TextView ivStartSleepQuality;
    @BindView(R.id.ivdeepSleepQuality)
    TextView ivdeepSleepQuality;
    @BindView(R.id.ivendSleepQuality)
    TextView ivendSleepQuality;
    @BindView(R.id.ivlightSleepQuality)
    TextView ivlightSleepQuality;
    @BindView(R.id.ivsleepTimeQuality)
    TextView ivsleepTimeQuality;
    @BindView(R.id.ivsoberSleepQuality)
    TextView ivsoberSleepQuality;
    @BindView(R.id.startTime)
    TextView startTime;
    @BindView(R.id.llSleepStatus)
    LinearLayout llSleepStatus;
    @BindView(R.id.txtfitStartTime)
    TextView txtfitStartTime;
    @BindView(R.id.txtfitEndTime)
    TextView txtfitEndTime;
    @BindView(R.id.rlFitModel)
    RelativeLayout rlFitModel;

    SleepStatisticManage statisticManager;

    List<Integer> timePoints = new ArrayList<>();
    List<Integer> timePointCache = new ArrayList<>();
    @BindView(R.id.txtRsTime)
    TextView txtRsTime;
    /**
     * Compared with TimeUtil.getCurrentDate() to tell today from past days; it stays null until
     * the position constructor or onCreateView sets it.
     */
    String date;
    SleepModel sleepModel;

    /**
     * Created without a Looper, so messages are handled on the thread that built the fragment;
     * message 1 moves a refresh off the EventBus delivery thread onto that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                refreshToday();
            }
        }
    };

    public DayFragment() {
    }

    public DayFragment(int position) {
        // Offset from the pager index: position 999 passes 0 (today) and position 998 passes -1 (yesterday).
        date = DateUtils.getBeforeDate(new Date(), position - 1000 + 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so sync events arrive for the fragment's whole
        // life, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.day_sleep, container, false);
        // Binding has to come before the loaders, because updateSleepDetails writes to the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        sleepChart = (SleepStraightLineChart) view.findViewById(R.id.sleepStraight);

        dateText = (TextView) view.findViewById(R.id.txtDate);

        // A fragment recreated through the no-argument constructor has no date, so it falls back
        // to today.
        if (TextUtils.isEmpty(date)) {
            date = TimeUtil.getCurrentDate();
        }

        // Past days load once; only today's page changes later, through sync events.
        if (!TimeUtil.getCurrentDate().equals(date)) {
            loadDayData();
        } else {
            refreshToday();
        }

        // In this mode the chart and status rows are hidden and only the manager's start and end
        // times are shown, and only when a record with a positive totalTime was loaded above.
        if (Utils.isFitWinnerBracelet(getContext())) {
            llSleepStatus.setVisibility(View.GONE);
            sleepChart.setVisibility(View.GONE);
            rlFitModel.setVisibility(View.VISIBLE);
            if (sleepModel != null && sleepModel.totalTime > 0) {
                txtfitStartTime.setText(statisticManager.getStartSleep());
                txtfitEndTime.setText(statisticManager.getEndSleep());
            }
        }
        return view;
    }

    /**
     * 刷新可以数据的显示
     */
    private void refreshToday() {
        LogUtil.d("refreshTodayData", " sys ok");
        try {
            statisticManager = SleepStatisticManage.getInstance(getContext());
            sleepModel = statisticManager.getToDayModeSleep(date);
            // Every live DayFragment receives the sync event, so past-day pages stop here,
            // although they have already fetched and stored sleepModel.
            if (!date.equals(TimeUtil.getCurrentDate())) {
                return;
            }
            dateText.setText("" + date);
            // A missing record, or one with a totalTime of 0, leaves the previous text and chart
            // in place.
            if (sleepModel != null && sleepModel.totalTime > 0) {
                // The model goes to the manager before any of its getters are read, and the start
                // and end of sleep are set before the chart reads them.
                statisticManager.setSleepMode(sleepModel);
                sleepChart.setAllDurationTime(statisticManager.getDurationLen());
                statisticManager.setTimePointArray(statisticManager.getTimePointArray());

                statisticManager.setStartSleep();
                statisticManager.setEndSleep();

                sleepChart.setStartSleepTime(statisticManager.getStartSleep());
                sleepChart.setEndSleepTime(statisticManager.getEndSleep());

                sleepChart.setPerDurationTime(statisticManager.getDuraionTimeArray());
                sleepChart.setDurationStatus(statisticManager.getSleepStatusArray());
                sleepChart.setDurationStartPos(statisticManager.getDurationStartPos());
                sleepChart.refreshChart();
                updateSleepDetails();

            }

        } catch (Exception e) {
            // Any exception, including one from updateSleepDetails, ends the refresh partway
            // through; whatever was already set stays on screen.
            e.printStackTrace();
        }

    }

    /**
     * 更新睡眠的相关数据
     */
    private void updateSleepDetails() {
        // All grade labels start hidden here; the branches below only set their text and
        // background.
        ivStartSleepQuality.setVisibility(View.GONE);
        deepSleepDuration.setVisibility(View.VISIBLE);
        ivendSleepQuality.setVisibility(View.GONE);
        ivlightSleepQuality.setVisibility(View.GONE);
        ivsleepTimeQuality.setVisibility(View.GONE);
        ivsoberSleepQuality.setVisibility(View.GONE);
        ivdeepSleepQuality.setVisibility(View.GONE);

        // Bedtime is read under the key of the day before date, as a string in H:mm form; with no
        // entry, both bedtime-based grades become INVISIBLE and no interval is computed.
        String start = SleepSharedPf.getInstance(getContext()).getString(TimeUtil.getBeforeDay(date,1),null);
        if (start!=null) {
            startTime.setText(start);
            //入睡质量
            int startTimeInt = Integer.parseInt(start.split(":")[0]) * 60 + Integer.parseInt(start.split(":")[1]);
            if (startTimeInt >= 21 * 60 && startTimeInt < 23 * 60) {
                ivStartSleepQuality.setBackgroundResource(R.mipmap.youxiao);
                ivStartSleepQuality.setText(getString(R.string.youxiu));
            } else if (startTimeInt >= 23 * 60 && startTimeInt < 24 * 60) {
                ivStartSleepQuality.setBackgroundResource(R.mipmap.normalxiao);
                ivStartSleepQuality.setText(getString(R.string.lianghao));
            } else {
                ivStartSleepQuality.setBackgroundResource(R.mipmap.chaxiao);
                ivStartSleepQuality.setText(getString(R.string.pianwan));
            }
            //顺利入睡的间隔

            if (statisticManager.getStartSleep() != null) {
                // Minutes between the stored bedtime and the manager's start of sleep: 25 shows
                // "25m" and grades youxiao, 45 grades normalxiao, and 60 or more grades chaxiao.
                int spaceTime = TimeUtil.getBetweenMinitue(start, statisticManager.getStartSleep());
                txtRsTime.setText(spaceTime + "m");

                if (spaceTime < 30) {
                    ivendSleepQuality.setBackgroundResource(R.mipmap.youxiao);
                    ivendSleepQuality.setText(getString(R.string.youxiu));
                } else if (spaceTime >= 30 && spaceTime < 60) {
                    ivendSleepQuality.setBackgroundResource(R.mipmap.normalxiao);
                    ivendSleepQuality.setText(getString(R.string.lianghao));
                } else {
                    ivendSleepQuality.setBackgroundResource(R.mipmap.chaxiao);
                    ivendSleepQuality.setText(getString(R.string.pianwan));
                }

            }
        }else {
            ivStartSleepQuality.setVisibility(View.INVISIBLE);
            ivendSleepQuality.setVisibility(View.INVISIBLE);
        }

        // Each duration is a minute count from the manager, shown as the MinitueToPrefix part,
        // then "h", then the MinitueToSuffix part, then "m".
        sleepDurationTime.setText(TimeSuffixUtil.MinitueToPrefix(statisticManager.getTotalTime()) + "h" + TimeSuffixUtil.MinitueToSuffix(statisticManager.getTotalTime()) + "m");
        deepSleepDuration.setText(TimeSuffixUtil.MinitueToPrefix(statisticManager.getDeepTime()) + "h" + TimeSuffixUtil.MinitueToSuffix(statisticManager.getDeepTime()) + "m");
        lightSleepDuration.setText(TimeSuffixUtil.MinitueToPrefix(statisticManager.getLightTime()) + "h" + TimeSuffixUtil.MinitueToSuffix(statisticManager.getLightTime()) + "m");
        soberSleepDuration.setText(TimeSuffixUtil.MinitueToPrefix(statisticManager.getSoberTime()) + "h" + TimeSuffixUtil.MinitueToSuffix(statisticManager.getSoberTime()) + "m");

        //睡眠时间
        if (statisticManager.getTotalTime() < 420) {
            // Total sleep under 420 minutes gets chaxiao with pianshao, 420 to 539 gets youxiao,
            // and 540 or more gets chaxiao with pianduo; for example, 480 gets youxiao.
            ivsleepTimeQuality.setBackgroundResource(R.mipmap.chaxiao);
            ivsleepTimeQuality.setText(getString(R.string.pianshao));
        } else if (statisticManager.getTotalTime() >= 420 && statisticManager.getTotalTime() < 540) {
            ivsleepTimeQuality.setBackgroundResource(R.mipmap.youxiao);
            ivsleepTimeQuality.setText(getString(R.string.youxiu));
        } else {
            ivsleepTimeQuality.setBackgroundResource(R.mipmap.chaxiao);
            ivsleepTimeQuality.setText(getString(R.string.pianduo));
        }
        //深睡时间
        if (statisticManager.getDeepTime() < 90) {
            // Deep sleep under 90 minutes is low, 90 to 239 gets youxiao, and 240 or more drops to
            // normalxiao.
            ivdeepSleepQuality.setBackgroundResource(R.mipmap.chaxiao);
            ivdeepSleepQuality.setText(getString(R.string.pianshao));
        } else if (statisticManager.getDeepTime() >= 90 && statisticManager.getDeepTime() < 240) {
            ivdeepSleepQuality.setBackgroundResource(R.mipmap.youxiao);
            ivdeepSleepQuality.setText(getString(R.string.youxiu));
        } else {
            ivdeepSleepQuality.setBackgroundResource(R.mipmap.normalxiao);
            ivdeepSleepQuality.setText(getString(R.string.normal));
        }
        //浅睡时间
        if (statisticManager.getLightTime() >= 240) {
            // Light sleep has only two tiers: 240 minutes or more gets normalxiao, and anything
            // less gets chaxiao.
            ivlightSleepQuality.setBackgroundResource(R.mipmap.normalxiao);
            ivlightSleepQuality.setText(getString(R.string.normal));
        } else {
            ivlightSleepQuality.setBackgroundResource(R.mipmap.chaxiao);
            ivlightSleepQuality.setText(getString(R.string.pianshao));
        }

        //清醒时间
        if (statisticManager.getSoberTime() < 30) {
            // Awake time under 30 minutes gets youxiao, 30 to 119 gets normalxiao, and 120 or more
            // gets chaxiao with the poor text.
            ivsoberSleepQuality.setBackgroundResource(R.mipmap.youxiao);
            ivsoberSleepQuality.setText(getString(R.string.youxiu));
        } else if (statisticManager.getSoberTime() >= 30 && statisticManager.getSoberTime() < 120) {
            ivsoberSleepQuality.setBackgroundResource(R.mipmap.normalxiao);
            ivsoberSleepQuality.setText(getString(R.string.normal));
        } else {
            ivsoberSleepQuality.setBackgroundResource(R.mipmap.chaxiao);
            ivsoberSleepQuality.setText(getString(R.string.poor));
        }


    }

    /**
     * 加载非今天日期的睡眠数据
     */
    private void loadDayData() {
        // Unlike in refreshToday, the date text is set before any data is read, so it shows even
        // when the day has no record.
        dateText.setText("" + date);
        statisticManager = SleepStatisticManage.getInstance(getContext());
        // Past days come from getDayModeSleepByDate rather than getToDayModeSleep; the steps after
        // it match refreshToday but are not wrapped in a try.
        sleepModel = statisticManager.getDayModeSleepByDate(date);
        if (sleepModel != null && sleepModel.totalTime > 0) {
            statisticManager.setSleepMode(sleepModel);
            sleepChart.setAllDurationTime(statisticManager.getDurationLen());
            statisticManager.setTimePointArray(statisticManager.getTimePointArray());

            statisticManager.setStartSleep();
            statisticManager.setEndSleep();
            sleepChart.setStartSleepTime(statisticManager.getStartSleep());
            sleepChart.setEndSleepTime(statisticManager.getEndSleep());

            sleepChart.setPerDurationTime(statisticManager.getDuraionTimeArray());
            sleepChart.setDurationStatus(statisticManager.getSleepStatusArray());
            sleepChart.setDurationStartPos(statisticManager.getDurationStartPos());

            sleepChart.refreshChart();
            updateSleepDetails();

        }


    }

    /**
     * A factory that takes a pager index, which the constructor turns into a day offset.
     */
    public static DayFragment newInstance(int position) {
        return new DayFragment(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any refresh message still queued, so refreshToday does not run after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the ButterKnife fields, and pending messages are removed too because
        // refreshToday writes to those views.
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    public void backgroundSyncStatus(SyncStatus status) {
        // Only a SyncStatus with isSync false triggers a refresh, which is posted as message 1 so
        // it runs on the handler's thread.
        if (!status.isSync)
            handler.sendEmptyMessage(1);
    }
}
