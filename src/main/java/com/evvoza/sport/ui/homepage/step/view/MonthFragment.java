/*
 * Shows one month of step data: a daily chart plus step, calorie and distance totals. A month
 * offset given to newInstance becomes a date string, which is kept in the arguments and read back
 * in onCreate. onCreateView binds the views and loads the current month when that date equals
 * today's, or a historical month otherwise. Both loaders fetch the month's records from
 * StepStatisticManage, resolve them into per-day keys and values for the chart, and fill the
 * totals through updateSummary. A finished background sync arrives as a SyncStatus event and
 * reloads the current month through the handler.
 */
package com.evvoza.sport.ui.homepage.step.view;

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

import com.evvoza.sport.ProductNeed.entity.StepInfos;
import com.evvoza.sport.ProductNeed.manager.StepStatisticManage;
import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.eventbus.SyncStatus;
import com.evvoza.sport.ui.widget.view.DetailMonthChart;
import com.evvoza.sport.ui.widget.view.SportItemView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MonthFragment extends BaseFragment {

    @BindView(R.id.detailStepChart)
    DetailMonthChart detailStepChart;
    @BindView(R.id.itemStep)
    SportItemView itemStep;
    @BindView(R.id.itemCalo)
    SportItemView itemCalo;
    @BindView(R.id.sportTime)
    SportItemView sportTime;
    @BindView(R.id.itemDistance)
    SportItemView itemDistance;
    private Unbinder unbinder;


    List<StepInfos> stepInfos;

    private StepStatisticManage statisticManager;

    List<Integer> monthDayKeys = new ArrayList<>();
    List<Integer> monthDayValues = new ArrayList<>();
    TextView month;

    String logTag = MonthFragment.class.getSimpleName();
    /**
     * A Handler without an explicit looper posts to the thread that creates the fragment. Message
     * 1 reloads only while the view exists, since a sync event can arrive after onDestroyView.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    if (getView() != null) {
                        loadCurrentMonth();
                    }
                    break;
            }
        }
    };


    public MonthFragment() {
    }

    public MonthFragment(int days) {
        // The offset is passed to DateUtils as days - 1000 + 1, together with the current date;
        // the result is the date shown.
        selectedDate = DateUtils.dayToOffsetMonthDate(new Date(), days - 1000 + 1);
        this.monthOffset = days;
    }

    String selectedDate;
    int monthOffset;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.month_step, container, false);
        month = (TextView) view.findViewById(R.id.month);

        unbinder = ButterKnife.bind(this, view);

        // The distance unit is set before loading, so it shows even when the month has no records
        // and updateSummary is skipped.
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            itemDistance.setUnitValue("Mi");
        } else {
            itemDistance.setUnitValue(getString(R.string.kilometer));
        }

        // Without a date from the arguments, the fragment shows the current month.
        if (TextUtils.isEmpty(selectedDate)) {
            selectedDate = TimeUtil.getCurrentDate();

        }

        // Only an exact match with today's date string counts as the current month; any other date
        // loads through the historical path.
        if (!selectedDate.equals(TimeUtil.getCurrentDate())) {
            this.loadHistoricalMonth();
        } else {
            loadCurrentMonth();
        }
        return view;
    }

    private void updateSummary() {

        itemCalo.setValue("" + statisticManager.getTotalCal(stepInfos));
        DecimalFormat df = new DecimalFormat("0.00");

        // With the imperial setting, the kilometre total is converted with Utils.km2yl and
        // labelled Mi; otherwise it is shown in kilometres.
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            itemDistance.setUnitValue("Mi");

            itemDistance.setValue(String.valueOf(Utils.formatDecimal(Utils.km2yl(statisticManager.getTotalDistance(stepInfos)))));
        } else {
            itemDistance.setUnitValue(getString(R.string.kilometer));
            itemDistance.setValue((String.valueOf(Utils.formatDecimal(statisticManager.getTotalDistance(stepInfos)))));

        }

        itemStep.setValue("" + statisticManager.getTotalStep(stepInfos));

    }


    private void loadCurrentMonth() {
        // The same check guards reloads triggered by sync events, so a fragment showing a past
        // month ignores them.
        if (this.selectedDate.equals(TimeUtil.getCurrentDate())) {
            // Drops the part after the last '-', leaving year and month as the label.
            month.setText(selectedDate.substring(0, selectedDate.lastIndexOf("-")) + "");

            Calendar calendar = Calendar.getInstance();
            // The date string splits on '-' with the year first and a 1-based month second, hence
            // the minus one for Calendar's 0-based month.
            calendar.set(Calendar.YEAR, Integer.valueOf(selectedDate.split("-")[0]));
            calendar.set(Calendar.MONTH, Integer.valueOf(selectedDate.split("-")[1]) - 1);

            statisticManager = StepStatisticManage.getInstance(getContext());
            LogUtil.d(logTag, " 开始：" + System.currentTimeMillis());
            stepInfos = statisticManager.getTheMonthModeStepListBy(selectedDate);


            // getActualMaximum gives the number of days in the month, which sizes the chart's x
            // axis.
            detailStepChart.setMonthDay(calendar.getActualMaximum(Calendar.DATE));
            // The chart ceiling is twice the stored daily target, default 10000; a target of 8000
            // gives 16000.
            detailStepChart.setMAXVALUE(AppArgs.getInstance(getContext()).getInt("target", 10000) * 2);

            try {
                if (stepInfos != null && stepInfos.size() > 0) {

                    // The day keys and values are read from the manager right after this call, so
                    // it must run first.
                    statisticManager.resolveMonthModeStepInfo(stepInfos);

                    LogUtil.d(logTag, " 结束：" + System.currentTimeMillis());

                    monthDayKeys = statisticManager.getMonthDayKey();
                    monthDayValues = statisticManager.getMonthDayValue();
                    detailStepChart.setDailyList(monthDayKeys, monthDayValues);
                    updateSummary();

                } else {
                    // With no records the chart is cleared; the totals are not updated and keep
                    // whatever they showed before.
                    detailStepChart.setDailyList(null, null);

                }
            } catch (Exception e) {
                // Exceptions are printed and swallowed, so the screen stays up with whatever was
                // set before the failure.
                e.printStackTrace();
            }

        }

    }


    private void loadHistoricalMonth() {
        month.setText(selectedDate.substring(0, selectedDate.lastIndexOf("-")) + "");

        Calendar calendar = Calendar.getInstance();
        // Setting day 1 first keeps a day such as 31 from rolling the date into the next month
        // when a shorter month is set.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, Integer.valueOf(selectedDate.split("-")[0]));
        calendar.set(Calendar.MONTH, Integer.valueOf(selectedDate.split("-")[1]) - 1);

        statisticManager = StepStatisticManage.getInstance(getContext());
        // Historical months use a different query method, with 0 as its second argument.
        stepInfos = statisticManager.getMonthModeStepListByDate(selectedDate, 0);


        calendar.set(Calendar.MONTH, Integer.valueOf(selectedDate.split("-")[1]) - 1);
        detailStepChart.setMonthDay(calendar.getActualMaximum(Calendar.DATE));
        try {
            if (stepInfos != null && stepInfos.size() > 0) {

                statisticManager.resolveMonthModeStepInfo(stepInfos);

                monthDayKeys = statisticManager.getMonthDayKey();
                monthDayValues = statisticManager.getMonthDayValue();
                detailStepChart.setDailyList(monthDayKeys, monthDayValues);
                updateSummary();

            } else {
                detailStepChart.setDailyList(null, null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public static MonthFragment newInstance(int sectionNumber) {
        MonthFragment fragment = new MonthFragment(sectionNumber);
        Bundle bundle = new Bundle();
        // The date goes into the arguments so onCreate can read it back when the system recreates
        // the fragment through the no-argument constructor.
        bundle.putString("date", fragment.selectedDate);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) selectedDate = getArguments().getString("date");
        // Registered here and unregistered in onDestroy, so events stop with the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending reload messages are dropped so none runs after destruction.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; unbinding twice throws.
        unbinder.unbind();

    }

    @Subscribe
    public void backgroundSyncStatus(SyncStatus syncStatus) {
        if (!syncStatus.isSync) {
            handler.sendEmptyMessage(1);
        }
    }


}
