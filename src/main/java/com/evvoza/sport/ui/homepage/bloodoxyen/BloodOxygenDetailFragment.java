/*
 * Shows blood-oxygen readings for one day, week or month. The page type and pager position from
 * the arguments pick the period, a repository query for the current account loads a
 * HealthBloodOxygen result, and that result fills a line chart and the min/max labels. onCreate
 * derives the date string, onCreateView binds the views and starts the load, and onDestroyView
 * cancels any pending query before releasing the bindings. Each period type has its own load/show
 * pair; the pairs differ in how they form the date label and the query period, and in how many
 * bottom chart slots they show.
 */
package com.evvoza.sport.ui.homepage.bloodoxyen;

import android.app.Activity;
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
import com.evvoza.sport.entity.HealthBloodOxygen;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.TimeUtil;

import java.util.Date;

import io.reactivex.disposables.Disposable;

public class BloodOxygenDetailFragment extends BaseFragment {
       private int pageType = 0; //0 day 1-week,2-month
       /**
        * Pager position; onCreate turns it into a period offset of position - 999, so position 999
        * gives 0 and position 1000 gives 1.
        */
       private int position = 0;
       Unbinder unbinder;
       /**
        * Period that the queries use, in hyphen-separated form. onAttach first takes it from the
        * host activity, then onCreate replaces it for page types 0 to 2.
        */
       String date;
       /**
        * True only between onCreateView and onDestroyView; loadData checks it before loading.
        */
       boolean viewCreated;
       /**
        * Kept so that onDestroyView can cancel a query that is still running when the views are
        * unbound.
        */
       Disposable loadDisposable;
       @BindView(R.id.txtDate)
       TextView txtDate;
       @BindView(R.id.bodyLineChart)
       BloodOxygenModeLineChart bodyLineChart;
       @BindView(R.id.txtMinHeart)
       MyTextView txtMinHeart;
       @BindView(R.id.txtMaxHeart)
       MyTextView txtMaxHeart;

       /**
        * Stores the page type and position in the arguments bundle under the keys that onCreate
        * reads back, so the values return when the system recreates the fragment.
        */
       public static BloodOxygenDetailFragment newInstance(int pageType, int position) {
           final Bundle args = new Bundle();
           args.putInt("args_page", pageType);
           args.putInt("args_pos", position);
           final BloodOxygenDetailFragment fragment = new BloodOxygenDetailFragment();
           fragment.setArguments(args);
           return fragment;
       }

       @Override
       public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           pageType = getArguments().getInt("args_page");
           position = getArguments().getInt("args_pos");
           // onAttach runs before onCreate, so this switch overwrites the activity's date for
           // types 0, 1 and 2; any other type keeps it. The offset is position - 999, e.g.
           // position 1000 gives 1.
           switch (pageType) {
               case 0:
                   date = DateUtils.getBeforeDate(new Date(), position - 1000 + 1);
                   break;
               case 1:
                   date = DateUtils.dayToOffsetWeekDates(new Date(), position - 1000 + 1);
                   break;
               case 2:
                   date = DateUtils.dayToOffsetMonthDate(new Date(), position - 1000 + 1);
                   break;
           }
       }

       @Override
       public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
           View view = inflater.inflate(R.layout.fragment_bloodoxygendetail, container, false);
           // Binding must happen before loadData, because every load method writes to the bound
           // views.
           unbinder = ButterKnife.bind(this, view);
           viewCreated = true;
           loadData();
           return view;
       }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BloodOxygenHistoryActivity, or the cast throws ClassCastException;
        // its currentDate must already be set.
        date = ((BloodOxygenHistoryActivity)getActivity()).currentDate;
    }

    private void loadData() {
        // Dispatches on pageType; a type other than 0, 1 or 2 loads nothing and leaves the views
        // empty.
        if (viewCreated && viewCreated) {
            switch (pageType) {
                case 0:
                    loadDayData();
                    break;
                case 1:
                    loadWeekData();
                    break;
                case 2:
                    loadMonthData();
                    break;
            }
        }
    }

    /**
     * 日数据
     */
    private void loadDayData() {
        txtDate.setText("" + date);
        // Subscribes with only a success callback, which hands each emitted HealthBloodOxygen to
        // showDayData; the handle is kept for disposal.
        loadDisposable = DataRepo.getInstance(getContext()).queryDayBloodOxygen(MyApplication.account,date)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe((oxy) -> {
                    showDayData(oxy);
                });
    }

    private void showDayData(HealthBloodOxygen oxy) throws Exception {
        // The day view uses 24 bottom slots on the chart.
        bodyLineChart.setBottomShowItemNum(24);
        bodyLineChart.setDailyList(oxy.valueList, oxy.posList);
        // Min and max are computed only when posList has entries; otherwise the labels keep their
        // earlier text. valueList must then hold at least one value, because get(0) seeds both.
        // E.g. values 97, 95, 99 give min 95 and max 99.
        if (oxy.posList != null && oxy.posList.size() > 0) {

            int minValue = oxy.valueList.get(0);
            int maxValue = oxy.valueList.get(0);
            for (int item : oxy.valueList) {
                if (minValue > item) {
                    minValue = item;
                }
                if (maxValue < item) {
                    maxValue = item;
                }
            }
            txtMinHeart.setText("" + minValue);
            txtMaxHeart.setText("" + maxValue);
        }
    }

    /**
     * week data
     */
    private void loadWeekData() {
        String start=TimeUtil.getWeekStart(date);
        String end=TimeUtil.getWeekEnd(date);

        // Assumes start and end each split into at least three hyphen-separated parts, and shows
        // the last two parts of each, so A-B-C and D-E-F read B-C~E-F.
        txtDate.setText(start.split("-")[1] + "-" + start.split("-")[2]+"~"+end.split("-")[1] + "-" + end.split("-")[2]);
        loadDisposable = DataRepo.getInstance(getContext()).queryWeekBloodOxygen(MyApplication.account,date)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe((oxy) -> {
                    showWeekData(oxy);
                });
    }

    private void showWeekData(HealthBloodOxygen oxy) throws Exception {
        // The week view uses 7 bottom slots; min and max follow the same rule as in the day view.
        bodyLineChart.setBottomShowItemNum(7);
        bodyLineChart.setDailyList(oxy.valueList, oxy.posList);
        if (oxy.posList != null && oxy.posList.size() > 0) {
            int minValue = oxy.valueList.get(0);
            int maxValue = oxy.valueList.get(0);
            for (int item : oxy.valueList) {
                if (minValue > item) {
                    minValue = item;
                }
                if (maxValue < item) {
                    maxValue = item;
                }
            }
            txtMinHeart.setText("" + minValue);
            txtMaxHeart.setText("" + maxValue);
        }
    }
    /**
     * month data
     */
    private void loadMonthData() {
        // Cuts the date at its last hyphen, so A-B-C becomes A-B; a date with no hyphen makes
        // substring throw StringIndexOutOfBoundsException.
        txtDate.setText("" + date.substring(0,date.lastIndexOf("-")));
        String time = "" + date.substring(0,date.lastIndexOf("-"));
        // The day count goes both to the query and, through the lambda, to showMonthData, so the
        // chart's slot count matches the length of the month.
        int days = TimeUtil.getDaysOfMonth(time);
        loadDisposable = DataRepo.getInstance(getContext()).queryMonthBloodOxygen(MyApplication.account,time,days)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe((oxy) -> {
                    showMonthData(days, oxy);
                });

    }

    private void showMonthData(int days, HealthBloodOxygen oxy) throws Exception {
        // The month view uses one bottom slot per day of the month.
        bodyLineChart.setBottomShowItemNum(days);
        bodyLineChart.setDailyList(oxy.valueList, oxy.posList);
        if (oxy.posList != null && oxy.posList.size() > 0) {

            int minValue = oxy.valueList.get(0);
            int maxValue = oxy.valueList.get(0);
            for (int item : oxy.valueList) {
                if (minValue > item) {
                    minValue = item;
                }
                if (maxValue < item) {
                    maxValue = item;
                }
            }
            txtMinHeart.setText("" + minValue);
            txtMaxHeart.setText("" + maxValue);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dispose before unbinding; otherwise a query finishing after the fields are nulled would
        // reach the show methods with null views.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        unbinder.unbind();
        viewCreated = false;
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
