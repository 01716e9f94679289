/*
 * Shows the user's calorie history in two parts. One is a chart of daily calories for the last
 * seven days, loaded asynchronously from DataRepo. The other is a list of every stored step
 * record, grouped into Monday-to-Sunday weeks. onCreate walks the records and builds one CaloInfo
 * week summary the first time each week appears (isWeekAdded checks calorieInfos). It keys each
 * summary by its row position and hands that map to a FloatingItemDecoration for the section
 * headers. The right toolbar icon opens CaloStaticActivity with today's date.
 */
package com.evvoza.sport.ui.homepage.step;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvoza.sport.ProductNeed.entity.StepInfos;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.CaloInfo;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.ui.homepage.step.view.FloatingItemDecoration;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.DetailRecentWeekCaloChart;
import com.evvoza.sport.utils.TimeUtil;

import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaloriesAnalyseActivity extends Activity {

    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.detailWeekChart)
    DetailRecentWeekCaloChart detailWeekChart;
    @BindView(R.id.llNoneData)
    LinearLayout llNoneData;

    /**
     * Week summaries built so far; isWeekAdded scans this list, so it must be filled in the same
     * pass that checks it.
     */
    List<CaloInfo> calorieInfos = new ArrayList<>();

    /**
     * Uses the same yyyy-MM-dd form as the stored dates, so week start dates can be compared as
     * strings.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.acitivity_caloanalyse);
        ButterKnife.bind(this);
        RecyclerView recyclerView = findViewById(R.id.btn_recycler_view);
        toolbar.setTitleColor(getResources().getColor(R.color.white));
        toolbar.setOnLeftIconClickEvent(this::onBackClick);
        toolbar.setOnRightIconClickEvent(this::openCaloStatic);
        // last seven days of calories for the week chart
        DataRepo.getInstance(getApplicationContext())
                .getDailyCalories(MyApplication.account, TimeUtil.getBeforeDay(TimeUtil.getCurrentDate(), 6), TimeUtil.getBeforeDay(TimeUtil.getCurrentDate(), 0))
                .subscribeOn(Schedulers.io())
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(this::updateChart, CaloriesAnalyseActivity::handleError);
        // Maps the row index of the first record of each week to that week's summary.
        Map<Integer, CaloInfo> caloInfos = new HashMap<Integer, CaloInfo>();
        Calendar calendar = Calendar.getInstance();
        int k = calendar.get(Calendar.DAY_OF_WEEK) - 1;//0 is sonday
        k = k % 7;
        String beforeDate = TimeUtil.getCurrentDate();
        // The fixed early lower bound makes this query every record up to today.
        List<StepInfos> datas = SqlHelper.getInstance().getStepInfos(MyApplication.account, "2010-10-10", beforeDate);
        // With no records, this shows the empty placeholder and returns before the list is set up,
        // but the chart query above is already running.
        if (datas.size() == 0) {
            llNoneData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // Reverses the query order so the adapter rows and the header keys below share one order.
        Collections.reverse(datas);

        // Example: if rows 0 to 2 fall in one week and row 3 falls in the week before, only rows 0
        // and 3 get summaries, under keys 0 and 3.
        for (int i = 0, length = datas.size(); i < length; i++) {
            String date = datas.get(i).dates;
            boolean isAdded = isWeekAdded(date);
            if (!isAdded) {
                CaloInfo caloInfo = buildCaloInfo(date);
                caloInfos.put(i, caloInfo);
                calorieInfos.add(caloInfo);
            }
            calendar.add(Calendar.DATE, -1);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        FloatingItemDecoration decoration = new FloatingItemDecoration(this,
                0xff888888, 1, 1);
        decoration.setCaloInfos(caloInfos);
        // Converts a 50dp header height to pixels for the current screen density.
        decoration.setHeaderHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        recyclerView.addItemDecoration(decoration);
        CaloriesAdatper adatper = new CaloriesAdatper(datas);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adatper);
    }

    private void onBackClick(View view) {
        this.finish();
    }

    private void openCaloStatic(View view) {
        Intent intent = new Intent(getApplicationContext(), CaloStaticActivity.class);
        intent.putExtra("date", com.evvoza.sport.ProductList.utils.TimeUtil.getTodayDate());
        startActivity(intent);

    }

    /**
     * Chart load errors are swallowed, so the chart stays empty.
     */
    private static void handleError(Throwable throwable) throws Exception {
        // 发生异常的处理
    }

    /**
     * Builds parallel lists of keys and values in the map's iteration order. It passes the same
     * growing lists to the chart after each entry, so the final call holds all of them.
     */
    private void updateChart(Map datas) throws Exception {
        List seriesList = new ArrayList<>();
        List iList = new ArrayList<>();
        for (Object entry : datas.entrySet()//遍历 map
                ) {
            Object time = ((Map.Entry) entry).getKey();
            Object value = ((Map.Entry) entry).getValue();
            iList.add(time);
            seriesList.add(value);
            detailWeekChart.setDailyList(seriesList, iList);

        }
    }

    /**
     * Each row shows the record date (or the localized "today" text when the date equals the
     * current date) and its calorie count.
     */
    class CaloriesAdatper extends BaseQuickAdapter<StepInfos, BaseViewHolder> {
        public CaloriesAdatper(List<StepInfos> stepList) {
            super(R.layout.item_calories, stepList);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, StepInfos stepInfos) {
            bindItem(baseViewHolder, stepInfos);
        }

        protected void bindItem(BaseViewHolder holder, StepInfos stepInfos) {
            if (stepInfos.dates.equals(TimeUtil.getCurrentDate())) {
                holder.setText(R.id.time, getString(R.string.today));
            } else {
                holder.setText(R.id.time, "" + stepInfos.dates);
            }
            holder.setText(R.id.value, "" + stepInfos.calories);
        }
    }


    /**
     * Parses a yyyy-MM-dd date and builds the summary of its Monday-first week: the week number,
     * the Monday start, the following Sunday end, and the total calories between them from
     * SqlHelper. Example: a Wednesday gives the Monday two days earlier as the start and the
     * Sunday four days later as the end.
     */
    public CaloInfo buildCaloInfo(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int year = Integer.valueOf(date.split("-")[0]);
        int month = Integer.valueOf(date.split("-")[1]);
        int day = Integer.valueOf(date.split("-")[2]);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.get(Calendar.WEEK_OF_YEAR);
        CaloInfo weekCaloInfo = new CaloInfo(0, df.format(calendar.getTime()));
        // get forces the calendar to recompute its fields, so the DAY_OF_WEEK set below resolves
        // within this date's week.
        weekCaloInfo.weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);

        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        weekCaloInfo.startDate = df.format(calendar.getTime());
        // Stepping back one day lands on the previous Sunday. Setting SUNDAY keeps it there, and
        // adding one week reaches the Sunday that closes the Monday's week.
        calendar.add(Calendar.DATE, -1);
        //增加一个星期
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.add(Calendar.WEEK_OF_YEAR, 1);
        weekCaloInfo.endDate = df.format(calendar.getTime());
        weekCaloInfo.date = weekCaloInfo.startDate + " ~ " + weekCaloInfo.endDate;
        weekCaloInfo.calories = SqlHelper.getInstance().getTotalCalories(MyApplication.account, weekCaloInfo.startDate, weekCaloInfo.endDate);
        return weekCaloInfo;
    }

    /**
     * True when an existing summary has the same week number and its start date is the Monday of
     * the date's week. The Monday test lets a week spanning New Year match dates on either side.
     * With no summaries yet it returns false.
     */
    private boolean isWeekAdded(String date) {
        Calendar calendar = Calendar.getInstance();
        for (CaloInfo caloInfo : calorieInfos) {
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            int year = Integer.valueOf(date.split("-")[0]);
            int month = Integer.valueOf(date.split("-")[1]);
            int day = Integer.valueOf(date.split("-")[2]);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.get(Calendar.WEEK_OF_YEAR);
            if (caloInfo.weekOfYear == calendar.get(Calendar.WEEK_OF_YEAR)) {
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                if (df.format(calendar.getTime()).equals(caloInfo.startDate))
                    return true;
            }
        }
        return false;
    }

    /**
     * Same as in CaloStaticActivity: on every call, resets the resources to a default
     * Configuration before returning them.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


}
