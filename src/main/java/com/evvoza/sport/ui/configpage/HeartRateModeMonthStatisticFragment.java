/*
 * Shows heart-rate figures month by month: a horizontal strip of month entries, a line chart with
 * one slot per day, and a low, centre and high summary row. Building the view sizes the chart to
 * the current month and fills the strip from DateUtils.getOneYearDate. It then posts a task that
 * scrolls to the right end and clicks the last visible entry, and that click does the first load.
 * Each click resizes the chart to the chosen month, asks the shared HeartRateStatisticManage for
 * that month's records, and pushes the summary and per-day series into the views.
 */
package com.evvoza.sport.ui.configpage;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvoza.sport.ProductNeed.entity.HeartRateModel;
import com.evvoza.sport.ProductNeed.manager.HeartRateStatisticManage;
import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.ui.adapter.MonthHorizontalScrollViewAdapter;
import com.evvoza.sport.ui.widget.view.HeartRateMonthModeLineChart;
import com.evvoza.sport.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HeartRateModeMonthStatisticFragment extends BaseFragment {

    private MyHorizontalScrollView horizontalScrollView;

    ScrollView scrollView;

    private MonthHorizontalScrollViewAdapter adapter;

    HeartRateStatisticManage statisticManage;

    List<String> dateList = new ArrayList<>();
    Handler handler = new Handler();

    LineStatisticHeartRateItemView heartRateItemView;

    HeartRateMonthModeLineChart lineChart;
    List<HeartRateModel> heartRateList;
    /**
     * Both lists are replaced by the ones the manager returns on each load and reach the chart
     * only after that replacement.
     */
    List<Integer> monthDayKeys = new ArrayList<>();
    List<Integer> monthDayValues = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heartratemode_monthstatistic, container, false);
        scrollView = view.findViewById(R.id.slscrollView);
        lineChart = view.findViewById(R.id.monthModeLineChart);
        heartRateItemView = view.findViewById(R.id.lineStatisticHeartRateItemView);
        horizontalScrollView = view.findViewById(R.id.monthHorizontal);
        statisticManage = HeartRateStatisticManage.getInstance(getContext());
        Calendar calendar =  Calendar.getInstance(Locale.CHINA);
        // getActualMaximum gives the length of the current month, for example 30 for a 30-day
        // month, so the chart has the right slot count before any entry is clicked.
        int days = calendar.getActualMaximum(Calendar.DATE);
        System.out.println("days:"+days);
        lineChart.setMonthDay(days);
        initData();
        scrollView.smoothScrollTo(0, 0);
        return view;
    }

    private void initData() {
        setupHorizontalList();
    }


    void setupHorizontalList() {
        dateList = DateUtils.getOneYearDate(new Date());
        adapter = new MonthHorizontalScrollViewAdapter(getContext(), dateList);
        horizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                view.setBackgroundResource(R.drawable.heartrate_textroundstyle);
                ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                // The day count is updated before the data is loaded, so the new series is set on
                // a chart already sized to the chosen month.
                updateMonthDays(position);
                loadMonthData(position);
                scrollView.smoothScrollTo(0, 0);
            }
        });
        horizontalScrollView.setAdatper(adapter);
        // Posting defers the scroll and the automatic click until after the pending layout pass,
        // so both act on strip children that have already been measured.
        handler.post(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                horizontalScrollView.clickLastVisibleItem();
            }
        });
    }

    private void updateMonthDays(int position) {
        Calendar calendar = Calendar.getInstance();
        // start from the first day so a shorter month does not roll over
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Each entry is read as year and month separated by '-': index 0 is the year and index 1
        // the month counted from 1. An entry whose month field is 2 sets Calendar.MONTH to 1
        // (February), and getActualMaximum then returns 28 or 29 depending on the year. The minus
        // one is needed because Calendar months start at 0.
        calendar.set(Calendar.YEAR, Integer.valueOf(dateList.get(position).split("-")[0]));
        calendar.set(Calendar.MONTH, Integer.valueOf(dateList.get(position).split("-")[1]) - 1);
        int days = calendar.getActualMaximum(Calendar.DATE);
        lineChart.setMonthDay(days);
    }

    private void loadMonthData(int position) {
        // The manager receives both the entry string and its index in the strip.
        heartRateList = statisticManage.getMonthModeHeartRateListByDate(dateList.get(position), position);
        if (heartRateList != null && heartRateList.size() > 0) {
            heartRateItemView.setBaseHeart(statisticManage.calcCenterHeartRateValue(heartRateList));
            heartRateItemView.setLowHeart(statisticManage.calcLowHeartRateValue(heartRateList));
            heartRateItemView.setHighHeart(statisticManage.calcHighHeartRateValue(heartRateList));
            // This call is made for its effect: it fills the manager's per-day keys and values,
            // which the next two calls read back, so it must stay before them.
            statisticManage.calcMonthPerDayCenterHeartRate(heartRateList, dateList.get(position));
            monthDayKeys = statisticManage.getMonthDayKey();
            monthDayValues = statisticManage.getMonthDayValue();
            lineChart.setDailyList(monthDayValues, monthDayKeys);
            return;
        }
        // A null or empty result sets the summary to 0 and gives the chart null lists in place of
        // the previous month's series.
        heartRateItemView.setBaseHeart(0);
        heartRateItemView.setLowHeart(0);
        heartRateItemView.setHighHeart(0);
        lineChart.setDailyList(null, null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


}
