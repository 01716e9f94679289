/*
 * Shows one period of temperature history as a line chart plus the minimum and maximum reading.
 * The page index picks the granularity and the pager position from newInstance sets how far back
 * the period lies. onCreate turns these into the date that loadData sends to DataRepo. Loading
 * happens only once the view exists and only for page 0. The result goes to showData or showError,
 * and onDestroyView disposes the subscription before unbinding the views.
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

import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.entity.HealthTiWenModel;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.ui.configpage.main.view.FunctionUiUtils;
import com.evvoza.sport.ui.homepage.tiwen.view.WenduDetailLineChart;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.MCommonUtil;
import com.evvoza.sport.utils.Utils;

import java.util.Date;

import io.reactivex.disposables.Disposable;

public class TiwenDayModeDetailFragment extends BaseFragment {
    Unbinder binding;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.bodyLineChart)
    WenduDetailLineChart bodyLineChart;
    @BindView(R.id.txtMinHeart)
    MyTextView txtMinHeart;
    @BindView(R.id.txtMaxHeart)
    MyTextView txtMaxHeart;
    @BindView(R.id.rlRealView)
    LinearLayout rlRealView;
    @BindView(R.id.txtTips)
    TextView txtTips;
    /**
     * Set twice during startup. onAttach runs before onCreate and copies the activity's
     * currentDate; onCreate then overwrites it for pages 0, 1 and 2. Any other page value keeps
     * the activity's date.
     */
    String date;
    /**
     * True when the device type supports measured temperature; it sets the chart mode and decides
     * whether the real-value row and the tips are shown.
     */
    boolean hasRealDevice;
    private int page = 0;
    private int pos = 0;
    /**
     * Guards loadIfReady so loading never touches unbound views; cleared again in onDestroyView.
     */
    boolean viewCreated;
    final String tag =TiwenDayModeDetailFragment.class.getSimpleName();
    private Disposable tiwenDisposable;

    /**
     * Both values go into the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static TiwenDayModeDetailFragment newInstance(int page, int pos) {
        Bundle args = new Bundle();
        args.putInt("args_page", page);

        args.putInt("args_pos", pos);
        TiwenDayModeDetailFragment fragment = new TiwenDayModeDetailFragment();
        fragment.setArguments(args);
        return fragment;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("args_page");
        pos = getArguments().getInt("args_pos");
        // The offset is pos - 999. The last pager position 999 gives offset 0 and position 994
        // gives -5, so the 1000 positions cover offsets -999 to 0.
        switch (page) {
            case 0:
                date = DateUtils.getBeforeDate(new Date(), pos - 1000 + 1);

                break;
            case 1:
                date = DateUtils.dayToOffsetWeekDates(new Date(), pos - 1000 + 1);
                break;
            case 2:
                date = DateUtils.dayToOffsetMonthDate(new Date(), pos - 1000 + 1);
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tiwendaydetail, container, false);
        binding = ButterKnife.bind(this, view);
        viewCreated = true;
        hasRealDevice =  FunctionUiUtils.isMeasuredTempSupported(getContext(), AppArgs.getInstance(getContext()).getRealDeviceType());

        // Without measured-temperature support, the real-value row and the tip text are removed
        // from the layout rather than left blank.
        if (!hasRealDevice) {
            rlRealView.setVisibility(View.GONE);
            txtTips.setVisibility(View.GONE);
        }

        loadIfReady();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        date = ((TiWenHistoryActivity) getActivity()).currentDate;
    }

    private void loadIfReady() {

        // Week and month page values never load data here, and a call made before onCreateView
        // does nothing.
        if (viewCreated && page == 0) {
            loadData();
        }
    }


    private void loadData() {
        txtDate.setText(date + "");
        // The Disposable is kept so onDestroyView can stop a request that would finish after the
        // view is gone.
        tiwenDisposable = DataRepo.getInstance(getContext()).getHealthTiWenModel(MyApplication.account, date)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(this::showData, this::showError);
    }

    private void showData(HealthTiWenModel healthTiWenModel) throws Exception {
        bodyLineChart.setRealMode(hasRealDevice);
        bodyLineChart.setCUnitMode(AppArgs.getInstance(getContext()).getWeatherCUnit());
        // Passes the real series and the regular series to the chart, each followed by its own
        // position list.
        bodyLineChart.setDailyList(healthTiWenModel.realValueList,healthTiWenModel.realPosList,healthTiWenModel.valueList,healthTiWenModel.posList);

        // True means Celsius and the stored values are shown as they are; otherwise each value is
        // converted with Utils.getFWeatherByCUnit before formatting.
        if (AppArgs.getInstance(getContext()).getWeatherCUnit()) {
            txtMinHeart.setText(MCommonUtil.keepTwoDecimalStringNoRound(healthTiWenModel.minTemp) + "℃");
            txtMaxHeart.setText(MCommonUtil.keepTwoDecimalStringNoRound(healthTiWenModel.maxTemp) + "℃");
        } else {
            txtMinHeart.setText(MCommonUtil.keepTwoDecimalStringNoRound(Utils.getFWeatherByCUnit(healthTiWenModel.minTemp)) + "℉");
            txtMaxHeart.setText(MCommonUtil.keepTwoDecimalStringNoRound(Utils.getFWeatherByCUnit(healthTiWenModel.maxTemp)) + "℉");

        }
        // values below -200 mark a missing measurement
        if (healthTiWenModel.minTemp < -200) {
            // The check uses the raw value before any Fahrenheit conversion, so a minTemp of -300
            // shows "--" in either unit and replaces the text set above.
            txtMinHeart.setText("--");
        }
        if (healthTiWenModel.maxTemp < -200) {
            txtMaxHeart.setText("--");
        }
    }

    /**
     * After a failed load the chart is reset to the current mode and unit and emptied, while the
     * min and max texts keep what they showed before.
     */
    private void showError(Throwable e) throws Exception {
        bodyLineChart.setRealMode(hasRealDevice);
        bodyLineChart.setCUnitMode(AppArgs.getInstance(getContext()).getWeatherCUnit());
        bodyLineChart.clearData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stays null when the view is destroyed before any load started, for example for a
        // non-zero page.
        if (tiwenDisposable != null) {
            tiwenDisposable.dispose();
        }
        // Disposing first means no callback reaches the views after unbind sets their fields to
        // null.
        binding.unbind();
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
