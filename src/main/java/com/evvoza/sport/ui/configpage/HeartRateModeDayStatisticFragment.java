/*
 * Shows one day of heart-rate data chosen from a horizontal strip of the dates returned by
 * DateUtils.getOneMonthDate. Picking a date runs selectDate, which loads that day's day-mode
 * readings and online detail records from HeartRateStatisticManage. It then either fills the
 * summary view, the line chart and three zone bars through showDayStats, or zeroes and hides them.
 * Tapping a row of the detail list, which shows onlineDetails, opens HeartDailyInfoActivity only
 * when that record has trend data. The ButterKnife-bound zone views are used only from selectDate
 * and showDayStats.
 */
package com.evvoza.sport.ui.configpage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.evvoza.sport.ProductNeed.entity.HeartRateModel;
import com.evvoza.sport.ProductNeed.manager.HeartRateStatisticManage;
import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.ui.adapter.HeartRateDetailListAdapter;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HeartRateModeDayStatisticFragment extends BaseFragment {

    Unbinder binder;

    @BindView(R.id.bottomView)
    View bottomView;
    HeartRateStatisticManage statisticManager;
    LineStatisticHeartRateItemView heartRateItemView;

    SquareListView heartListView;
    @BindView(R.id.fzView)
    View fzView;

    HeartRateDetailListAdapter detailAdapter;
    List<HeartRateModel> dayHeartRates;
    List<HeartRateModel> onlineDetails;
    HeartRateDetailLineChartBak2 lineChart;
    @BindView(R.id.llFz)
    LinearLayout llFz;
    @BindView(R.id.llXf)
    LinearLayout llXf;
    @BindView(R.id.llZf)
    LinearLayout llZf;
    ScrollView scrollView;
    int screenWidth;
    private MyHorizontalScrollView dateScrollView;
    private HorizontalScrollViewAdapter dateAdapter;
    @BindView(R.id.txtFzHeart)
    TextView txtFzHeart;
    @BindView(R.id.txtXfValue)
    TextView txtXfValue;
    @BindView(R.id.txtZfHeart)
    TextView txtZfHeart;
    @BindView(R.id.xfView)
    View xfView;
    @BindView(R.id.zfView)
    View zfView;
    List<String> dateList = new ArrayList<>();
    Handler handler = new Handler();
    List<Integer>  heartKeys = new ArrayList<>();
    List<Integer> heartValues = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.heartratemode_daystatistic, container, false);
        scrollView = view.findViewById(R.id.slscrollView);
        dateScrollView = view.findViewById(R.id.horizontal);
        lineChart = view.findViewById(R.id.dayModeLineChart);
        heartRateItemView = view.findViewById(R.id.lineStatisticHeartRateItemView);
        heartListView = view.findViewById(R.id.heartListView);
        statisticManager = HeartRateStatisticManage.getInstance(getContext());
        // The adapter is built before setupDates loads any data, so it starts with the
        // onlineDetails held at this point; selectDate hands it each newly loaded list.
        detailAdapter = new HeartRateDetailListAdapter(getContext(), onlineDetails);
        heartListView.setAdapter(detailAdapter);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        int widthDensity = metrics.widthPixels;
        screenWidth = widthDensity;
        initDateView();
        scrollView.smoothScrollTo(0, 0);
        setItemClickListener();
        // The bound zone views exist only after this call, and selectDate and showDayStats depend
        // on them; binder is released in onDestroyView.
        binder = ButterKnife.bind(this, view);

        dateScrollView.clickLastVisibleItem();
        return view;
    }

    private void setItemClickListener() {
        heartListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is read against onlineDetails, the same list selectDate gives the
                // adapter.
                HeartRateModel heartDailyInfo = onlineDetails.get(position);
                if (heartDailyInfo.heartTrendMap == null || heartDailyInfo.heartTrendMap.size() == 0) {
                    Utils.showToast(getContext(), getString(R.string.heartRateNoIsSupportTip));
                    return;
                }
                Intent intent = new Intent(getActivity(), HeartDailyInfoActivity.class);
                // The model goes into the intent as the "heartDailyInfo" extra.
                intent.putExtra("heartDailyInfo", heartDailyInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initDateView() {
        setupDates();
    }


    void setupDates() {

        // The last entry of dateList is the default day: its data is loaded at the end of this
        // method and the strip is scrolled to it.
        dateList = DateUtils.getOneMonthDate(new Date());
        dateAdapter = new HorizontalScrollViewAdapter(getContext(), dateList);
        dateScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int pos) {
                //单击设置字体颜色和背景
                view.setBackgroundResource(R.drawable.heartrate_textroundstyle);
                // Casts the clicked item view to TextView, so the strip's items must be TextViews.
                TextView txtView = ((TextView) view);
                int color = getResources().getColor(R.color.white);
                txtView.setTextColor(color);
                selectDate(pos);
                scrollView.smoothScrollTo(0, 0);
            }

        });
        dateScrollView.setAdatper(dateAdapter);

        // Posted rather than run inline, so the scroll and the click on the last visible date
        // happen after onCreateView has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                dateScrollView.fullScroll(View.FOCUS_RIGHT);//滚动到最右面
                dateScrollView.clickLastVisibleItem();
            }
        });

        dayHeartRates = statisticManager.getDayModeHeartRateListByDate(dateList.get(dateList.size() - 1));
        onlineDetails = statisticManager.getOnlineDetailHr(dateList.get(dateList.size() - 1));
    }

    private void selectDate(int position) {
        dayHeartRates = statisticManager.getDayModeHeartRateListByDate(dateList.get(position));
        onlineDetails = statisticManager.getOnlineDetailHr(dateList.get(position));

        detailAdapter.setHeartRates(onlineDetails);
        // A null or empty day-mode list sets the summary to 0, clears the chart with nulls and
        // hides the three zone rows and the bottom view; the list adapter is cleared only when
        // there are no online records either.
        if (dayHeartRates != null && dayHeartRates.size() > 0) {
            showDayStats(dayHeartRates);
        } else {
            heartRateItemView.setBaseHeart(0);
            heartRateItemView.setLowHeart(0);
            heartRateItemView.setHighHeart(0);

            if (onlineDetails.size() == 0) {
                detailAdapter.setHeartRates(null);
            }
            lineChart.setDailyList(null, null);
            llFz.setVisibility(View.GONE);
            llXf.setVisibility(View.GONE);
            llZf.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
        }
    }
    void showDayStats(List<HeartRateModel> heartRateModels) {

        heartRateItemView.setBaseHeart(statisticManager.calcCenterHeartRateValue(heartRateModels));
        heartRateItemView.setLowHeart(statisticManager.calcLowHeartRateValue(heartRateModels));
        heartRateItemView.setHighHeart(statisticManager.calcHighHeartRateValue(heartRateModels));

        statisticManager.calcCenterHeartRate(heartRateModels);
        heartKeys = statisticManager.getOneDayHeartRateKeyDetails();
        heartValues = statisticManager.getOneDayHeartRateValueDetails();
        LogUtil.d("HeartRate", " xin心率: " + new Gson().toJson(heartKeys) +" value: "+ new Gson().toJson(heartValues));

        // The key list becomes the chart's slot indices and the value list its bpm values.
        lineChart.setDailyList(heartValues,heartKeys);

        llFz.setVisibility(View.VISIBLE);
        llXf.setVisibility(View.VISIBLE);
        llZf.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        // Each zone bar gets its share of the readings times 80% of the screen width, plus 15px.
        // For a 1080px screen with 288 readings, 72 of them at 152 or above, 72/288 × 864 = 216,
        // so the bar is 231px.
        float oneW = screenWidth * 0.8f;

        // rate >= 152
        int fzHeart = 0;
        // 135 <= rate < 152
        int xfHeart = 0;
        // 110 <= rate < 135
        int zfHeart = 0;

        // Non-zero here, because selectDate calls this method only for a non-empty list.
        int allHeart = heartRateModels.size();
        // Readings below 110 fall in no zone, so the three counts can sum to less than allHeart.
        for (HeartRateModel model : heartRateModels) {
            if (model.currentRate >= 152) {
                fzHeart++;
            } else if (model.currentRate >= 135) {
                if (model.currentRate < 152) {
                    xfHeart++;
                }
            } else if (model.currentRate >= 110) {
                if (model.currentRate < 135) {
                    zfHeart++;
                }
            }
        }
        //比例
        int FZViewW = (int) ((fzHeart / (float) allHeart) * oneW);
        int XFViewW = (int) ((xfHeart / (float) allHeart) * oneW);
        int ZFViewW = (int) ((zfHeart / (float) allHeart) * oneW);
        LinearLayout.LayoutParams fzParams = (LinearLayout.LayoutParams) fzView.getLayoutParams();
        fzParams.width = FZViewW + 15;
        fzView.setLayoutParams(fzParams);

        LinearLayout.LayoutParams xfParams = (LinearLayout.LayoutParams) xfView.getLayoutParams();
        xfParams.width = XFViewW + 15;
        xfView.setLayoutParams(xfParams);

        LinearLayout.LayoutParams zfParams = (LinearLayout.LayoutParams) zfView.getLayoutParams();
        zfParams.width = ZFViewW + 15;
        zfView.setLayoutParams(zfParams);
        // Each reading is shown as 10 minutes when the device factory is "RTK" and as 5 minutes
        // otherwise, so 6 readings read as 60 or 30.
        if ("RTK".equals(AppArgs.getInstance(getContext()).getDeviceFactory())) {
            txtXfValue.setText(String.valueOf(xfHeart * 10) + getString(R.string.minitue));
            txtZfHeart.setText(String.valueOf(zfHeart * 10) + getString(R.string.minitue));
            txtFzHeart.setText(String.valueOf(fzHeart * 10) + getString(R.string.minitue));
        } else {
            txtXfValue.setText(String.valueOf(xfHeart * 5) + getString(R.string.minitue));
            txtZfHeart.setText(String.valueOf(zfHeart * 5) + getString(R.string.minitue));
            txtFzHeart.setText(String.valueOf(fzHeart * 5) + getString(R.string.minitue));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }
}
