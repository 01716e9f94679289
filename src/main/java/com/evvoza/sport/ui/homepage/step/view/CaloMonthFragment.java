/*
 * Builds one page of a month pager. onCreateView turns the page index into the first day of a
 * month and its day count, shows the month label and sizes the chart, then loads daily calories on
 * an IO thread. The result fills the chart and the total text, and a failure shows a total of 0.
 * onDestroyView disposes the load and unbinds, and both result handlers return early once the
 * views are gone.
 */
package com.evvoza.sport.ui.homepage.step.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.ui.widget.view.DetailMonthChart;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.TimeUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Shows one month's calorie total and a chart of the calories of each day, the 1st first. Page 999
 * is the current month, page 998 the month before.
 */
public class CaloMonthFragment extends BaseFragment {

    private Unbinder unbinder;
    /**
     * Kept so onDestroyView can cancel a load that is still running when the view is destroyed.
     */
    private Disposable monthDisposable;

    @BindView(R.id.txtCaloCosume)
    TextView txtCaloCosume;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.detailStepChart)
    DetailMonthChart detailStepChart;
    /**
     * First day of the shown month as a dash-separated date string. It is set in onCreateView
     * before loadMonthData reads it.
     */
    String firstDay;
    int days;

    public static CaloMonthFragment newInstance(int index) {
        CaloMonthFragment fragment = new CaloMonthFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (monthDisposable != null) {
            monthDisposable.dispose();
        }
        // Unbinding nulls the bound views, and the null checks in the result handlers rely on
        // this.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.month_calo, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Without arguments the page falls back to 999.
        int position = getArguments() == null ? 999 : getArguments().getInt("position", 999);
        // The month offset is position - 999, so 999 gives 0 and 998 gives -1.
        firstDay = DateUtils.dayToOffsetMonthDate(new Date(), position - 1000 + 1);
        days = TimeUtil.getDaysOfMonth(firstDay);
        loadMonthData();
        return rootView;
    }

    private void loadMonthData() {
        // Drops the text from the last dash on, so the label shows only the year and month part of
        // the date.
        txtDate.setText(firstDay.substring(0, firstDay.lastIndexOf("-")));
        // The chart gets the day count before the query below. The query's end date is firstDay
        // passed to getBeforeDay with -(days - 1), for example -29 for a 30-day month.
        detailStepChart.setMonthDay(days);
        // Slot 0 of the map is the 1st of the month, as the month chart expects.
        monthDisposable = DataRepo.getInstance(getContext())
                .getDailyCalories(MyApplication.account, firstDay, TimeUtil.getBeforeDay(firstDay, -(days - 1)))
                .subscribeOn(Schedulers.io())
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(this::showMonthData, this::showLoadError);
    }

    private void showMonthData(Map<Integer, Integer> map) throws Exception {
        // The view may have been unbound before the result arrives; in that case nothing is shown.
        if (txtCaloCosume == null) return;
        List<Integer> keyList = new ArrayList<>();
        List<Integer> valueList = new ArrayList<>();
        int total = 0;
        // Keys and values go into two parallel lists in the map's iteration order, and total is
        // their plain sum. An empty map gives empty lists and a total of 0.
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            keyList.add(entry.getKey());
            valueList.add(entry.getValue());
            total += entry.getValue();
        }
        // The month chart takes the keys first.
        detailStepChart.setDailyList(keyList, valueList);
        txtCaloCosume.setText(getString(R.string.consumeCal, "" + total));
    }

    private void showLoadError(Throwable e) throws Exception {
        if (txtCaloCosume == null) return;
        // A failed load reads the same as a month with no calories.
        txtCaloCosume.setText(getString(R.string.consumeCal, "0"));
    }
}
