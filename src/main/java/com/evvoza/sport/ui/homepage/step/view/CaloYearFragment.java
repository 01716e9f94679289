/*
 * Shows one year's calorie total and a per-entry chart for the page index the fragment is built
 * with. The constructor turns the index into a date string. onCreateView binds the views and calls
 * loadYearData, which cuts the year from that date and asks DataRepo for that account's calories
 * in that year. The result map goes to showYearData, and any error goes to showLoadError. The
 * subscription is kept in yearDisposable and disposed in onDestroyView before the views are
 * unbound, so no callback reaches views that unbind has cleared.
 */
package com.evvoza.sport.ui.homepage.step.view;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.evvoza.sport.ui.widget.view.DetailCaloYearChart;
import com.evvoza.sport.utils.TimeUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CaloYearFragment extends BaseFragment {

    private Unbinder unbinder;
    /**
     * Set by loadYearData; it stays null until the first view is created, which is why
     * onDestroyView checks it.
     */
    private Disposable yearDisposable;

    @BindView(R.id.txtCaloCosume)
    TextView txtCaloCosume;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.detailStepChart)
    DetailCaloYearChart detailStepChart;
    /**
     * The year is read from the text before the first "-", so the string must contain one or
     * substring throws. It is not put into the arguments, so a fragment rebuilt through the empty
     * constructor starts with null and falls back to the current date.
     */
    String date;


    public CaloYearFragment() {

    }

    /**
     * The offset is index - 999 years: index 999 adds 0, index 998 adds -1 and index 990 adds -9.
     */
    public CaloYearFragment(int index) {
        Calendar mTmpCalendar = Calendar.getInstance();
        // the last page index, 999, is the current year
        mTmpCalendar.add(Calendar.YEAR, index - 1000 + 1);
        date = TimeUtil.formatYMD(mTmpCalendar.getTime());
    }

    public static CaloYearFragment newInstance(int index) {
        CaloYearFragment fragment = new CaloYearFragment(index);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (yearDisposable != null) {
            yearDisposable.dispose();
        }
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.year_calo, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        loadYearData();
        return rootView;
    }


    private void loadYearData() {
        // Covers the empty constructor, where date was never set.
        if (TextUtils.isEmpty(date)) {
            date = TimeUtil.getCurrentDate();
        }
        txtDate.setText("" + date.substring(0, date.indexOf("-")));
        DataRepo repo = DataRepo.getInstance(getContext());
        // The query is subscribed on the io scheduler. Both callbacks write to views, so they rely
        // on applySchedulers for the thread they run on.
        yearDisposable = repo.getCaloriesByYear(MyApplication.account, date.substring(0, date.indexOf("-")))
                .subscribeOn(Schedulers.io())
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(
                        this::showYearData,
                        this::showLoadError
                );
    }

    /**
     * Keys become the chart labels and values the chart entries, added in the map's iteration
     * order so the two lists stay paired. Each value is cast to int, so a non-Integer value throws
     * ClassCastException. For example, entries 1→100 and 2→250 give a total of 350. An empty map
     * gives empty lists and a total of 0.
     */
    private void showYearData(Map map) throws Exception {
        List keyList = new ArrayList();
        List valueList = new ArrayList();
        int total = 0;
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            keyList.add(entry.getKey());
            valueList.add(entry.getValue());
            total += (int) entry.getValue();
        }
        detailStepChart.setDailyList(valueList, keyList);
        txtCaloCosume.setText(getString(R.string.consumeCal, "" + total));
    }


    /**
     * Any failure shows a total of 0 and leaves the chart as it was.
     */
    private void showLoadError(Throwable e) throws Exception {
        txtCaloCosume.setText(getString(R.string.consumeCal, "0"));
    }

}
