/*
 * Week counterpart of the month view: a strip of week entries from DateUtils.get12WeekDate, a week
 * line chart and the low, centre and high summary row. Once the view is built, a posted task
 * scrolls the strip to its right end and clicks the last visible entry, which runs the first load.
 * Each click fetches that week's records from the shared HeartRateStatisticManage. It then either
 * fills the summary and per-day chart, or resets the summary to zero and the chart to null lists.
 * Nothing here changes the chart's day count between clicks.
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
import com.evvoza.sport.ui.adapter.WeekHorizontalScrollViewAdapter;
import com.evvoza.sport.ui.widget.view.HeartRateWeekModeLineChart;
import com.evvoza.sport.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HeartRateModeWeekStatisticFragment extends BaseFragment {


    private MyHorizontalScrollView horizontalScrollView;
    ScrollView scrollView;
    private WeekHorizontalScrollViewAdapter adapter;

    List<String> dateList = new ArrayList<>();
    Handler handler = new Handler();

    HeartRateStatisticManage statisticManage;


    HeartRateWeekModeLineChart lineChart;

    LineStatisticHeartRateItemView heartRateItemView;

    List<HeartRateModel> heartRateList;

    List<Integer> dayKeys = new ArrayList<>();
    /**
     * These hold the last series read from the manager and reach the chart only after being
     * replaced.
     */
    List<Integer> dayValues = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heartratemode_weekstatistic, container, false);
        scrollView = view.findViewById(R.id.slscrollView);

        horizontalScrollView = view.findViewById(R.id.weekHorizontal);
        lineChart = view.findViewById(R.id.weekModeLineChart);
        heartRateItemView = view.findViewById(R.id.lineStatisticHeartRateItemView);
        statisticManage = HeartRateStatisticManage.getInstance(getContext());
        initData();
        scrollView.smoothScrollTo(0, 0);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        setupHorizontalList();
    }


    void setupHorizontalList() {
        dateList = DateUtils.get12WeekDate(new Date());
        adapter = new WeekHorizontalScrollViewAdapter(getContext(), dateList);
        horizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                view.setBackgroundResource(R.drawable.heartrate_textroundstyle);
                ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                // The clicked view is highlighted before the load, and the outer scroll view then
                // returns to the top.
                updateDayData(position);
                scrollView.smoothScrollTo(0, 0);
            }
        });
        horizontalScrollView.setAdatper(adapter);
        // Posting runs the scroll and the automatic click after layout, when the strip's children
        // have been measured.
        handler.post(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                horizontalScrollView.clickLastVisibleItem();
            }
        });
    }

    private void updateDayData(int position) {
        // The records are looked up by the entry string and its index; a null result and an empty
        // result are handled the same way.
        heartRateList = statisticManage.getWeekModeStepListByDate(dateList.get(position), position);
        if (heartRateList != null && heartRateList.size() > 0) {
            updateHeartRateView(heartRateList);
            return;
        }
        // With no records the summary shows 0 and the chart gets null lists, so the previous
        // week's series is not kept.
        heartRateItemView.setBaseHeart(0);
        heartRateItemView.setLowHeart(0);
        heartRateItemView.setHighHeart(0);
        lineChart.setDailyList(null, null);
    }

    void updateHeartRateView(List<HeartRateModel> heartRateList) {
        // The low, centre and high values are each computed by the manager from the full record
        // list.
        heartRateItemView.setBaseHeart(statisticManage.calcCenterHeartRateValue(heartRateList));
        heartRateItemView.setLowHeart(statisticManage.calcLowHeartRateValue(heartRateList));
        heartRateItemView.setHighHeart(statisticManage.calcHighHeartRateValue(heartRateList));
        // This fills the manager's per-day keys and values, which getWeekDayKey and
        // getWeekDayValue read right after, so it must run first.
        statisticManage.calcPerDayCenterHeartRate(heartRateList);
        dayKeys = statisticManage.getWeekDayKey();
        dayValues = statisticManage.getWeekDayValue();
        lineChart.setDailyList(dayValues, dayKeys);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
