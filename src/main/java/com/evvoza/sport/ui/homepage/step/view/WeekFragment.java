/*
 * Shows one week of step data: a date-range label, a daily chart, and totals for calories,
 * distance and steps. newInstance stores a position that onCreateView turns into the week's date
 * list; then it loads either the current week or a past week by date. Both loaders set stepManager
 * and stepInfos, which updateSummary reads afterwards. Sync events from EventBus post message 1 to
 * the handler, which reloads only if this fragment shows the current week and still has a view.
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
import com.evvoza.sport.ui.widget.view.DetailWeekChart;
import com.evvoza.sport.ui.widget.view.SportItemView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WeekFragment extends BaseFragment {
    @BindView(R.id.itemStep)
    SportItemView itemStep;
    @BindView(R.id.itemCalo)
    SportItemView itemCalo;
    @BindView(R.id.sportTime)
    SportItemView sportTime;
    @BindView(R.id.itemDistance)
    SportItemView itemDistance;
    /**
     * Found with findViewById, not bound, so unbind does not clear it.
     */
    TextView monthText;
    List<Integer> weekDayKeys = new ArrayList<>();
    @BindView(R.id.detailWeekChart)
    DetailWeekChart detailWeekChart;
    List<Integer> weekDayValues = new ArrayList<>();
    List<String> weekDates = new ArrayList<>();
    /**
     * First entry of weekDates; the loaders compare it with DateUtils strings, so the formats must
     * match.
     */
    String currentWeekDate;
    List<StepInfos> stepInfos;
    Unbinder unbinder;
    int position;
    private StepStatisticManage stepManager;
    /**
     * Created without a Looper, so it runs on the thread that builds the fragment;
     * super.dispatchMessage still calls handleMessage before the switch.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    // getView is null after onDestroyView, when the bound views have been set to
                    // null.
                    if (getView() != null) {
                        loadWeekData();
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.week_step, container, false);
        monthText = (TextView) view.findViewById(R.id.month);
        unbinder = ButterKnife.bind(this, view);
        // The unit is set before any data loads, so it shows even for an empty week.
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            itemDistance.setUnitValue("Mi");
        } else {
            itemDistance.setUnitValue(getString(R.string.kilometer));
        }
        try {
            // Without arguments this throws and is caught: weekDates stays empty, currentWeekDate
            // falls back to today, and the loader's weekDates.get(6) then fails inside its own
            // catch.
            position = getArguments().getInt("position");
            Date date = new Date();
            // position - 1000 + 1 is the week offset, so position 999 passes 0.
            date = DateUtils.dayToOffsetWeekDate(date, position - 1000 + 1);
            weekDates = DateUtils.getWeekDate(date);
            currentWeekDate = weekDates.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String monday = DateUtils.getWeekFirstDate(new Date());
        if(TextUtils.isEmpty(currentWeekDate)) {
            currentWeekDate = TimeUtil.getCurrentDate();
        }
        // Any week whose first date differs from the current week's first date is read through the
        // by-date query.
        if(!currentWeekDate.equals(monday)){
            loadWeekDataByDate();
        } else {
            loadWeekData();
        }
        return view;
    }

    private void updateSummary() {
        // Needs stepManager and stepInfos from a loader that found data; loaders call this only in
        // that case.
        itemCalo.setValue(stepManager.getTotalCal(stepInfos) + "");
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            itemDistance.setUnitValue("Mi");
            // Distances come in kilometres and are converted with km2yl when inch units are set.
            itemDistance.setValue(String.valueOf(Utils.formatDecimal(Utils.km2yl(stepManager.getTotalDistance(stepInfos)))));
        } else {
            itemDistance.setUnitValue(getString(R.string.kilometer));
            itemDistance.setValue(String.valueOf(Utils.formatDecimal(stepManager.getTotalDistance(stepInfos))));
        }
        itemStep.setValue(stepManager.getTotalStep(stepInfos) + "");
    }

    private void loadWeekData() {
        // This local shadows the field, so a fragment showing another week ignores reloads.
        String currentWeekDate = DateUtils.getWeekDate(new Date()).get(0);
        if (currentWeekDate.equals(this.currentWeekDate)) {
            try {
                // If the week's last day is in the current year, the year is cut from the start
                // date; the end always shows month-day.
                if(this.weekDates.get(6).split("-")[0].equals(Calendar.getInstance().get(Calendar.YEAR) + "")) {
                    monthText.setText(currentWeekDate.substring(currentWeekDate.indexOf("-") + 1, currentWeekDate.length()) + "~" + this.weekDates.get(6).split("-")[1] + "-" + this.weekDates.get(6).split("-")[2]);
                } else {
                    monthText.setText(currentWeekDate + "~" + this.weekDates.get(6).split("-")[1] + "-" + this.weekDates.get(6).split("-")[2]);
                }
                stepManager = StepStatisticManage.getInstance(getContext());
                stepInfos = stepManager.getTheWeekModeStepList(weekDates.get(0));
                // The chart ceiling is twice the step target setting, 20000 with the default of
                // 10000.
                detailWeekChart.setMAXVALUE(AppArgs.getInstance(getContext()).getInt("target", 10000) * 2);
                if (stepInfos != null && stepInfos.size() > 0) {
                    stepManager.resolveWeekModeStepInfo(stepInfos);
                    weekDayKeys = stepManager.getWeekDayKey();
                    weekDayValues = stepManager.getWeekDayValue();
                    detailWeekChart.setDailyList(weekDayValues, weekDayKeys);
                    updateSummary();
                } else {
                    // Clears only the chart; the summary items keep their previous values.
                    detailWeekChart.setDailyList(null, null);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void loadWeekDataByDate() {
        if (currentWeekDate == null) return;
        try {
            if(this.weekDates.get(6).split("-")[0].equals(Calendar.getInstance().get(Calendar.YEAR) + "")) {
                monthText.setText(currentWeekDate.substring(currentWeekDate.indexOf("-") + 1, currentWeekDate.length()) + "~" + this.weekDates.get(6).split("-")[1] + "-" + this.weekDates.get(6).split("-")[2]);
            } else {
                monthText.setText(currentWeekDate + "~" + this.weekDates.get(6).split("-")[1] + "-" + this.weekDates.get(6).split("-")[2]);
            }
            stepManager = StepStatisticManage.getInstance(getContext());
            stepInfos = stepManager.getWeekModeStepListByDate(weekDates.get(0), 0);
            detailWeekChart.setMAXVALUE(AppArgs.getInstance(getContext()).getInt("target", 10000) * 2);
            if (stepInfos != null && stepInfos.size() > 0) {
                stepManager.resolveWeekModeStepInfo(stepInfos);
                weekDayKeys = stepManager.getWeekDayKey();
                weekDayValues = stepManager.getWeekDayValue();
                detailWeekChart.setDailyList(weekDayValues, weekDayKeys);
                updateSummary();
            } else {
                detailWeekChart.setDailyList(null, null);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static WeekFragment newInstance(int position) {
        WeekFragment newFragment = new WeekFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not the view's, so events can arrive with no
        // view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops queued reloads so none run after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    public void backgroundSyncStatus(SyncStatus syncStatus) {
        // Only events with isSync false queue a reload; the message moves the work onto the
        // handler's thread.
        if (!syncStatus.isSync) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null; monthText is not cleared.
        unbinder.unbind();
    }
}
