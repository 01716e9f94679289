/*
 * Shows one day's steps, calories, distance and active time, plus an hourly step chart, for the
 * page index the fragment is built with. newInstance stores the computed date in the arguments,
 * and onCreate reads it back. onCreateView binds the views, sets the distance unit, and loads
 * today through refreshToday or another day through refreshByDate. Both fetch StepInfos from
 * StepStatisticManage and fill the chart and the item views. Between onCreate and onDestroy the
 * fragment is on EventBus: a SyncStatus with isSync false sends message 1 to the handler, which
 * reloads today's data if a view still exists.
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
import com.evvoza.sport.ui.homepage.step.DetailStepChart;
import com.evvoza.sport.ui.widget.view.SportItemView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DayFragment extends BaseFragment {

    private Unbinder unbinder;

    @BindView(R.id.itemStep)
    SportItemView itemStep;

    @BindView(R.id.itemCalo)
    SportItemView itemCalo;

    @BindView(R.id.sportTime)
    SportItemView sportTime;

    @BindView(R.id.itemDistance)
    SportItemView itemDistance;

    StepStatisticManage statisticManager;
    StepInfos stepInfos;
    TextView dateText;
    DetailStepChart stepChart;
    /**
     * Both lists are replaced by the manager's lists whenever a day with steps is loaded.
     */
    List<Integer> stepKeys = new ArrayList<>();
    List<Integer> hourValues = new ArrayList<>();

    /**
     * Built with no looper argument, so it runs messages on the looper of the thread that creates
     * the fragment. The getView check drops refreshes that arrive after onDestroyView, because
     * registration lasts until onDestroy.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1 && getView() != null) {
                refreshToday();
            }
        }
    };

    String date;

    public DayFragment() {

    }


    /**
     * Passes index - 999 as the offset, so index 1000 passes 1 and each page step changes the
     * offset by one.
     */
    public DayFragment(int index) {
        // page index 1000 is today
        date = DateUtils.getBeforeDate(new Date(), index - 1000 + 1);
    }

    public static DayFragment newInstance(int index) {
        DayFragment fragment = new DayFragment(index);
        Bundle bundle = new Bundle();
        // The empty constructor leaves date null, so the arguments are the only copy that survives
        // recreation.
        bundle.putString("date", fragment.date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system recreates gets its date back from the arguments.
        if (getArguments() != null) date = getArguments().getString("date");
        // Registration is paired with the unregister in onDestroy and spans any view recreation in
        // between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any queued refresh so none runs once the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.day_step2, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        stepChart = (DetailStepChart) rootView.findViewById(R.id.detailStepChart);
        dateText = (TextView) rootView.findViewById(R.id.txtDate);
        // Sets the unit before any data loads; updateViews sets it again from the same setting.
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            itemDistance.setUnitValue(getString(R.string.Mi));
        } else {
            itemDistance.setUnitValue(getString(R.string.kilometer));
        }

        if (TextUtils.isEmpty(date)) {
            date = TimeUtil.getCurrentDate();
        }
        // The string comparison decides the source: today's date uses the live lookup, any other
        // date uses the date lookup.
        if (!date.equals(TimeUtil.getCurrentDate())) {
            refreshByDate();
        } else {
            refreshToday();
        }
        return rootView;

    }

    /**
     * Callers only call this after checking that stepInfos is non-null with steps above 0. If the
     * sport duration is positive it is shown divided by 60 using integer division, so 150 shows
     * "2". Otherwise the number of hourly entries is shown, and if there are none the old value
     * stays.
     */
    void updateViews() {
        itemCalo.setValue("" + stepInfos.getCalories());
        DecimalFormat df = new DecimalFormat("0.00");
        if(AppArgs.getInstance(getContext()).getIsInch()){
            itemDistance.setUnitValue("Mi");
            itemDistance.setValue(String.valueOf(Utils.formatDecimal(Utils.km2yl(stepInfos.getDistance()))));
        }else {
            itemDistance.setUnitValue(getString(R.string.kilometer));
            itemDistance.setValue(String.valueOf(Utils.formatDecimal(stepInfos.getDistance())));
        }
        itemStep.setValue("" + stepInfos.getStep());

        if(stepInfos.getSportDuration()>0){
            sportTime.setValue(""+stepInfos.getSportDuration()/60);
        }else {
            if(stepInfos.getStepOneHourInfo()!=null){
                sportTime.setValue(""+stepInfos.getStepOneHourInfo().size());
            }
        }
    }


    private void refreshToday() {
        // Fragments for other days ignore the sync refresh. A fragment created for today also
        // stops refreshing once the current date moves past its stored date.
        if (!date.equals(TimeUtil.getCurrentDate())) {
            return;
        }
        dateText.setText("" + date);
        statisticManager = StepStatisticManage.getInstance(getContext());
        stepInfos = statisticManager.getToDayModeStep(TimeUtil.getCurrentDate());
        // With no steps, the chart is cleared with nulls and the item views keep their earlier
        // values.
        if (stepInfos != null && stepInfos.step > 0) {
            statisticManager.resolveStepInfo(stepInfos);
            // The lists are read from the shared manager right after resolveStepInfo and passed to
            // the chart as values first, then keys.
            stepKeys = statisticManager.getOneDayStepKeyDetails();
            hourValues = statisticManager.getOneDayStepHourValueDetails();
            stepChart.setDailyList(hourValues, stepKeys);
            updateViews();
        } else {
            stepChart.setDailyList(null, null);
        }
    }


    private void refreshByDate() {
        dateText.setText("" + date);
        statisticManager = StepStatisticManage.getInstance(getContext());
        // Same flow as refreshToday, but it looks up the stored date and has no date guard.
        stepInfos = statisticManager.getDayModeStepByDate(date);
        if (stepInfos != null && stepInfos.step > 0) {
            statisticManager.resolveStepInfo(stepInfos);
            stepKeys = statisticManager.getOneDayStepKeyDetails();
            hourValues = statisticManager.getOneDayStepHourValueDetails();
            stepChart.setDailyList(hourValues, stepKeys);
            updateViews();
        } else {
            stepChart.setDailyList(null, null);
        }

    }

    /**
     * EventBus's default POSTING mode runs this on the posting thread; the handler moves the
     * refresh onto its own looper.
     */
    @Subscribe
    public void backgroundSyncStatus(SyncStatus status) {
        if (!status.isSync) {
            handler.sendEmptyMessage(1);
        }
    }
}
