/*
 * Builds one page of a week pager. The page index picks a week, DateUtils gives its dates, the
 * label shows the first and the seventh, and daily calories for that range are loaded on an IO
 * thread. The result fills the chart and the total text, and a failure shows 0. onDestroyView
 * cancels the load and unbinds, and both handlers return early once the views are gone.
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
import com.evvoza.sport.ui.widget.view.DetailWeekChart;
import com.evvoza.sport.utils.DateUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Shows one week's calorie total and a chart of the calories of each day, Monday first. Page 999
 * is the current week, page 998 the week before.
 */
public class CaloWeekFragment extends BaseFragment {

    private Unbinder unbinder;
    /**
     * Kept so onDestroyView can cancel a load that is still running.
     */
    private Disposable weekDisposable;

    @BindView(R.id.txtCaloCosume)
    TextView txtCaloCosume;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.detailStepChart)
    DetailWeekChart detailStepChart;
    /**
     * The week's dates as strings. Indexes 0 and 6 are read as the first and last day, so the list
     * must hold at least seven entries.
     */
    List<String> weekDates;

    public static CaloWeekFragment newInstance(int index) {
        CaloWeekFragment fragment = new CaloWeekFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (weekDisposable != null) {
            weekDisposable.dispose();
        }
        // After this the bound fields are null, which the result handlers check before touching
        // them.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.week_calo, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        int position = getArguments() == null ? 999 : getArguments().getInt("position", 999);
        // The week offset is position - 999, so 999 gives 0 and 998 gives -1. Without arguments,
        // 999 is used.
        weekDates = DateUtils.getWeekDate(DateUtils.dayToOffsetWeekDate(new Date(), position - 1000 + 1));
        loadWeekData();
        return rootView;
    }

    private void loadWeekData() {
        // The label is the first date, a tilde, then the last date.
        txtDate.setText(weekDates.get(0) + "~" + weekDates.get(6));
        // Slot 0 of the map is the Monday, as the week chart expects.
        weekDisposable = DataRepo.getInstance(getContext())
                .getDailyCalories(MyApplication.account, weekDates.get(0), weekDates.get(6))
                .subscribeOn(Schedulers.io())
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(this::showWeekData, this::showLoadError);
    }

    private void showWeekData(Map<Integer, Integer> map) throws Exception {
        // Skips a result that arrives after the views were unbound.
        if (txtCaloCosume == null) return;
        List<Integer> keyList = new ArrayList<>();
        List<Integer> valueList = new ArrayList<>();
        int total = 0;
        // Values are summed in the map's iteration order. An empty map gives empty lists and a
        // total of 0.
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            keyList.add(entry.getKey());
            valueList.add(entry.getValue());
            total += entry.getValue();
        }
        // Unlike the month page, here the values list is the first argument and the keys list the
        // second.
        detailStepChart.setDailyList(valueList, keyList);
        txtCaloCosume.setText(getString(R.string.consumeCal, "" + total));
    }

    private void showLoadError(Throwable e) throws Exception {
        if (txtCaloCosume == null) return;
        // A failed load is shown as a total of 0.
        txtCaloCosume.setText(getString(R.string.consumeCal, "0"));
    }
}
