/*
 * Shows one page of blood-pressure history (a single day, week or month) chosen by the page
 * argument and a pager position. It works out a date string from the position, shows a date label,
 * and loads that period's readings for the current account from DataRepo without blocking. It then
 * draws the readings on the chart and fills the two text views with the low-high range of each
 * reading list. The viewReady flag, set after the views are bound and cleared when they are
 * unbound, stops late results from touching released views.
 */
package com.evvoza.sport.ui.homepage.bloodpressure;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.entity.HealthBloodPressure;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.TimeUtil;

import java.util.Date;
import java.util.List;

public class BloodPressureDetailFragment extends BaseFragment {
    @BindView(R.id.txtDate)
    TextView txtDate;

    @BindView(R.id.bodyLineChart)
    DetailBloodPressureChart bodyLineChart;

    @BindView(R.id.txtMinHeart)
    MyTextView txtMinHeart;

    @BindView(R.id.txtMaxHeart)
    MyTextView txtMaxHeart;

    Unbinder unbinder;

    /**
     * In both onCreate and loadData, 0 selects day, 1 week and 2 month; any other value leaves
     * date as onAttach set it and loads nothing.
     */
    private int page = 0; //第几页，每页是一天，一周，一月
    private int position = 0; // page position, counted relative to 1000
    /**
     * Date string the page is built around; the week and month loaders split it on "-", so it must
     * be hyphen-separated.
     */
    String date;


    /**
     * True only between binding in onCreateView and unbinding in onDestroyView; async callbacks
     * check it because unbinding sets the view fields to null.
     */
    boolean viewReady;
    /**
     * Stores page and position in the argument bundle, which the framework keeps when it
     * re-creates the fragment; the keys must match those read in onCreate.
     */
    public static BloodPressureDetailFragment newInstance(int page, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("args_page", page);
        bundle.putInt("args_pos", position);
        BloodPressureDetailFragment detailFragment = new BloodPressureDetailFragment();
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.page = getArguments().getInt("args_page");
        this.position = getArguments().getInt("args_pos");
        // The offset given to DateUtils is position - 1000 + 1, so position 999 gives 0, 1000
        // gives 1 and 998 gives -1. onCreate runs after onAttach, so for pages 0 to 2 this
        // replaces the activity's selectedDate.
        switch (page) {
            case 0: {
                date = DateUtils.getBeforeDate(new Date(), position - 1000 + 1);
                break;
            }
            case 1: {
                date = DateUtils.dayToOffsetWeekDates(new Date(), position - 1000 + 1);
                break;
            }
            case 2: {
                date = DateUtils.dayToOffsetMonthDate(new Date(), position - 1000 + 1);
                break;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bloodpressuredetail, container, false);
        // Views must be bound before loadData, because the loaders write to txtDate and the chart
        // straight away.
        unbinder = ButterKnife.bind(this, view);
        viewReady = true;
        loadData();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a BloodPressureHistoryActivity; any other host throws
        // ClassCastException.
        date = ((BloodPressureHistoryActivity) getActivity()).selectedDate;

    }

    private void loadData() {
        if(viewReady) {
            switch (this.page) {
                case 0: {
                    loadDayData();
                    break;
                }
                case 1: {
                    loadWeekData();
                    break;
                }
                case 2: {
                    loadMonthData();
                    break;
                }

            }

        }
    }

    private void loadDayData() {
        // Day pages show the raw date string as their label.
        txtDate.setText(date+"");

        DataRepo.getInstance(getContext()).getDayBloodPressure(MyApplication.account, date).compose(ReactiveExecutor.applySchedulers())
                .subscribe(data -> {
                    if (viewReady) {
                        showDayData(data);
                    }
                }, throwable -> LogUtil.d("load day blood pressure failed: " + throwable));
    }

    private void showDayData(HealthBloodPressure data) throws Exception {
        bodyLineChart.setBottomShowItemNum(24);
        bodyLineChart.setDailyList(data.maxList, data.minList, data.posList);

        LogUtil.d("data: " + new Gson().toJson(data));

        // Only posList is checked, yet both loops start from get(0) of minList and maxList, so
        // those lists must be non-empty whenever posList is. With minList [80, 72, 91] the first
        // label reads "72-91". With no points the labels keep their earlier text.
        if (data.posList != null && data.posList.size() > 0) {
            int minMin = data.minList.get(0);
            int minMax = data.minList.get(0);
            for (int v : data.minList) {
                if (minMin > v) {
                    minMin = v;
                }
                if (minMax < v) {
                    minMax = v;
                }
            }
            txtMinHeart.setText(minMin + "-" + minMax);


            int maxMin = data.maxList.get(0);
            int maxMax = data.maxList.get(0);
            for (int v : data.maxList) {
                if (maxMin > v) {
                    maxMin = v;
                }
                if (maxMax < v) {
                    maxMax = v;
                }
            }
            txtMaxHeart.setText(maxMin + "-" + maxMax);
        }
    }

    private void loadWeekData() {
        // TimeUtil gives the first and last day of the week containing date, in the same
        // hyphenated form.
        String startDay = TimeUtil.getWeekStart(date);
        String endDay = TimeUtil.getWeekEnd(date);

        // Keeps the second and third hyphen parts of each day, so a start and end in YYYY-MM-DD
        // form show as MM-DD~MM-DD; fewer than three parts throws ArrayIndexOutOfBoundsException.
        txtDate.setText(startDay.split("-")[1] + "-" + startDay.split("-")[2] + "~" + endDay.split("-")[1] + "-" + endDay.split("-")[2]);

        // The query is keyed on date itself, not on startDay, so the repository resolves the week
        // on its own.
        DataRepo.getInstance(getContext()).getWeekBloodPressure(MyApplication.account, date).compose(ReactiveExecutor.applySchedulers())
                .subscribe(data -> {
                    if (viewReady) {
                        showWeekData(data);
                    }
                }, throwable -> LogUtil.d("load week blood pressure failed: " + throwable));
    }

    private void showWeekData(HealthBloodPressure data) throws Exception {
        // Seven slots on the bottom axis, one per day; the range labels follow the same rules as
        // showDayData.
        bodyLineChart.setBottomShowItemNum(7);
        bodyLineChart.setDailyList(data.maxList,  data.minList, data.posList);

        if (data.posList != null && data.posList.size() > 0) {
            int minMin = data.minList.get(0);
            int minMax = data.minList.get(0);
            for (int v : data.minList) {
                if (minMin > v) {
                    minMin = v;
                }
                if (minMax < v) {
                    minMax = v;
                }
            }
            txtMinHeart.setText(minMin + "-" + minMax);


            int maxMin = data.maxList.get(0);
            int maxMax = data.maxList.get(0);
            for (int v : data.maxList) {
                if (maxMin > v) {
                    maxMin = v;
                }
                if (maxMax < v) {
                    maxMax = v;
                }
            }
            txtMaxHeart.setText(maxMin + "-" + maxMax);
        }
    }

    private void loadMonthData() {

        // Drops everything from the last "-", so YYYY-MM-DD becomes YYYY-MM; a date with no "-"
        // makes lastIndexOf return -1 and substring throw.
        txtDate.setText(date.substring(0, date.lastIndexOf("-")) + "");


        String month = date.substring(0, date.lastIndexOf("-"));
        //求出有多少天
        int numberDay = TimeUtil.getDaysOfMonth(month);

        // The same day count sizes the repository query and, in showMonthData, the chart's bottom
        // axis, so 28 to 31 slots for a month.
        DataRepo.getInstance(getContext()).getMonthBloodPressure(MyApplication.account, month, numberDay).compose(ReactiveExecutor.applySchedulers())
                .subscribe(data -> {
                    if (viewReady) {
                        showMonthData(numberDay, data);
                    }
                }, throwable -> LogUtil.d("load month blood pressure failed: " + throwable));
    }

    private void showMonthData(int numberDay, HealthBloodPressure data) throws Exception {
        bodyLineChart.setBottomShowItemNum(numberDay);
        bodyLineChart.setDailyList(data.maxList, data.minList, data.posList);
        if (data.posList != null && data.posList.size() > 0) {
            int minMin = data.minList.get(0);
            int minMax = data.minList.get(0);
            for (int v : data.minList) {
                if (minMin > v) {
                    minMin = v;
                }
                if (minMax < v) {
                    minMax = v;
                }
            }
            txtMinHeart.setText(minMin + "-" + minMax);


            int maxMin = data.maxList.get(0);
            int maxMax = data.maxList.get(0);
            for (int v : data.maxList) {
                if (maxMin > v) {
                    maxMin = v;
                }
                if (maxMax < v) {
                    maxMax = v;
                }
            }
            txtMaxHeart.setText(maxMin + "-" + maxMax);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and a second unbind on the same Unbinder throws
        // IllegalStateException; each onCreateView makes a new one, so there is one unbind per
        // bind.
        unbinder.unbind();
        // Cleared after unbinding so that callbacks still in flight skip the now-null views.
        viewReady = false;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
