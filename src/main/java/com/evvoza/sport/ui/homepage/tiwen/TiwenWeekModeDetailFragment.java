/*
 * Draws one page of a temperature history pager. It turns the page's pager position into a
 * reference date, loads temperature data for that week or month in the background, and shows it on
 * a line chart with min and max labels. newInstance puts the page type and position into the
 * arguments, and onCreate turns them into date. onCreateView binds the views, sets viewCreated and
 * starts the load. Results come back through onWeekDataLoaded or refreshMonth. Both check
 * viewCreated first, because the view may be gone before the data arrives. Page type 0 gets a
 * date, but loadByPageType starts no load for it.
 */
package com.evvoza.sport.ui.homepage.tiwen;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.entity.HealthTiWenModel;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.ui.configpage.main.view.FunctionUiUtils;
import com.evvoza.sport.ui.homepage.tiwen.view.WenduWeekModeLineChart;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.MCommonUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import java.util.Date;

public class TiwenWeekModeDetailFragment extends BaseFragment {
    /**
     * Chooses both the DateUtils offset in onCreate and the loader: 1 loads a week, 2 loads a
     * month, and any other value loads nothing.
     */
    private int pageType = 0;
    /**
     * The pager position, 0 to 999. It becomes a negative period offset in onCreate.
     */
    private int offset = 0;
    String date;
    private String logTag = TiwenWeekModeDetailFragment.class.getSimpleName();
    /**
     * Set in onCreateView and cleared in onDestroyView. The async callbacks check it so they never
     * write to views that were unbound.
     */
    boolean viewCreated;
    @BindView(R.id.bodyLineChart)
    WenduWeekModeLineChart bodyLineChart;
    @BindView(R.id.rlRealView)
    LinearLayout rlRealView;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.txtMaxHeart)
    MyTextView txtMaxHeart;
    @BindView(R.id.txtMinHeart)
    MyTextView txtMinHeart;
    Unbinder unbinder;
    boolean realDevice;

    public static TiwenWeekModeDetailFragment newInstance(int type, int pos) {
        Bundle args = new Bundle();
        args.putInt("args_page", type);
        args.putInt("args_pos", pos);
        TiwenWeekModeDetailFragment fragment = new TiwenWeekModeDetailFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was built through newInstance.
        pageType = getArguments().getInt("args_page");
        offset = getArguments().getInt("args_pos");
        // the pager has 1000 pages, the last one being the current period
        switch (pageType) {
            case 0:
                // The period offset is 1 + offset - 1000. For position 999 this gives 0, and for
                // position 997 it gives -2, which is two periods before today.
                date = DateUtils.getBeforeDate(new Date(), 1 + offset - 1000);
                break;
            case 1:
                date = DateUtils.dayToOffsetWeekDates(new Date(), 1 + offset - 1000);
                break;
            case 2:
                date = DateUtils.dayToOffsetMonthDate(new Date(), 1 + offset - 1000);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tiwenweekdetail, container, false);
        unbinder = ButterKnife.bind(TiwenWeekModeDetailFragment.this, view);
        viewCreated = true;
        // When measured temperature is not supported, the real-value row is hidden here, and
        // showData switches the chart out of real mode.
        realDevice = FunctionUiUtils.isMeasuredTempSupported(getContext(), AppArgs.getInstance(getContext()).getRealDeviceType());
        if (!realDevice) {
            rlRealView.setVisibility(View.GONE);
        }
        loadByPageType();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a TiWenHistoryActivity, or this cast throws. onAttach runs before
        // onCreate, so for page types 0 to 2, onCreate replaces the date read here.
        TiWenHistoryActivity historyActivity = (TiWenHistoryActivity) getActivity();
        date = historyActivity.currentDate;
    }

    private void loadByPageType() {
        if (!viewCreated) {
            return;
        }
        switch (pageType) {
            case 1:
                loadWeek();
                break;
            case 2:
                loadMonth();
                break;
        }
    }


    private void loadWeek() {
        String weekStart = TimeUtil.getWeekStart(date);
        String weekEnd = TimeUtil.getWeekEnd(date);
        // Uses the second and third '-'-separated fields of the week start and the week end,
        // joined by '~'. Each string needs at least three fields, or indexing throws.
        txtDate.setText(weekStart.split("-")[1] + "-" + weekStart.split("-")[2] + "~" + weekEnd.split("-")[1] + "-" + weekEnd.split("-")[2]);
        // The result goes to onWeekDataLoaded, and errors go to handleError. Threading comes from
        // ReactiveExecutor.applySchedulers.
        DataRepo.getInstance(getContext()).getWeekTiWen(MyApplication.account, date)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(this::onWeekDataLoaded, TiwenWeekModeDetailFragment::handleError);
    }

    private void onWeekDataLoaded(HealthTiWenModel weekDataModel) throws Exception {
        if (!viewCreated) {
            return;
        }
        // One x-axis slot for each day of the week.
        bodyLineChart.setBottomShowItemNum(7);
        bodyLineChart.setCUnitMode(AppArgs.getInstance(getContext()).getWeatherCUnit());
        this.showData(weekDataModel);
    }

    private void loadMonth() {
        // Cuts off the last '-' field, so "A-B-C" becomes "A-B". If date has no '-', lastIndexOf
        // returns -1 and substring throws.
        txtDate.setText(date.substring(0, date.lastIndexOf("-")) + "");
        String monthDate = date.substring(0, date.lastIndexOf("-")) + "";
        // The day count sets both how many values are requested and how many chart slots
        // refreshMonth shows.
        int daysOfMonth = TimeUtil.getDaysOfMonth(monthDate);
        DataRepo.getInstance(getContext()).getMonthTiWen(MyApplication.account, monthDate, daysOfMonth)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(monthData ->
                                refreshMonth(daysOfMonth, monthData),
                        TiwenWeekModeDetailFragment::handleError);
    }

    private void refreshMonth(int viewItemNum, HealthTiWenModel healthBodyModelAry) throws Exception {
        if (!viewCreated) {
            return;
        }
        LogUtil.d(logTag, " refreshMonth: " + new Gson().toJson(healthBodyModelAry));
        bodyLineChart.setCUnitMode(AppArgs.getInstance(getContext()).getWeatherCUnit());
        bodyLineChart.setBottomShowItemNum(viewItemNum);
        this.showData(healthBodyModelAry);
    }

    /**
     * Errors are ignored, so a failed load leaves the chart and labels as they were.
     */
    private static void handleError(Throwable throwable) throws Exception {
    }

    /**
     * Assumes the views are bound. The two callers check viewCreated before calling it.
     */
    void showData(HealthTiWenModel weekDataModel) {
        bodyLineChart.setRealMode(realDevice);
        // Passes the real-measurement lists and the regular lists as value and position pairs. The
        // chart draws the real series only when setRealMode was given true.
        bodyLineChart.setDailyList(weekDataModel.realValueList, weekDataModel.realPosList,
                weekDataModel.valueList, weekDataModel.posList);

        // minTemp and maxTemp are in Celsius. For Fahrenheit they are converted first, then cut to
        // two decimals without rounding.
        if (AppArgs.getInstance(getContext()).getWeatherCUnit()) {
            txtMinHeart.setText(MCommonUtil.keepTwoDecimalStringNoRound(weekDataModel.minTemp) + "\u2103");
            txtMaxHeart.setText(MCommonUtil.keepTwoDecimalStringNoRound(weekDataModel.maxTemp) + "\u2103");
        } else {
            txtMinHeart.setText(MCommonUtil.keepTwoDecimalStringNoRound(Utils.getFWeatherByCUnit(weekDataModel.minTemp)) + "\u2109");
            txtMaxHeart.setText(MCommonUtil.keepTwoDecimalStringNoRound(Utils.getFWeatherByCUnit(weekDataModel.maxTemp)) + "\u2109");
        }
        // A value below -200 means no reading. The check runs after formatting so that "--"
        // replaces the text, and it compares the raw Celsius value, so it works the same in both
        // unit modes.
        if (weekDataModel.minTemp < -200) {
            txtMinHeart.setText("--");
        }
        if (weekDataModel.maxTemp < -200) {
            txtMaxHeart.setText("--");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views. Clearing viewCreated right after makes any later data
        // callback return before it touches them.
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
