/*
 * Loads sleep data only when the view exists and the page is visible. onCreateView and
 * setUserVisibleHint each set their own flag and call refresh if the other flag is already set. A
 * finished-sync event re-runs refresh on the UI thread under the same test. refresh reads last
 * night's sleep from SleepStatisticManage for the label and this week's list for the chart, and
 * stores lastSleep for the analysis link.
 */
package com.evvoza.sport.ui.homepage.sleep;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvoza.sport.ProductNeed.entity.SleepModel;
import com.evvoza.sport.ProductNeed.manager.SleepStatisticManage;
import com.evvoza.sport.R;
import com.evvoza.sport.eventbus.SyncStatus;
import com.evvoza.sport.ui.widget.view.DetailWeekSleepChart;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.TimeUtil;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Second vertical sleep page, the counterpart of StepSecondPage: this week's sleep chart and last
 * night's total, with links to the sleep statistics and the sleep analysis.
 */
public class SleepSecondPage extends Fragment {

    DetailWeekSleepChart detailWeekSleepChart;
    TextView txtSleepTotal;
    /**
     * Set in onCreateView and cleared in onDestroyView. It keeps refresh from touching views that
     * are null.
     */
    boolean viewCreated;
    /**
     * The last visibility hint from the pager. It may arrive before the view exists.
     */
    boolean userVisible;
    /**
     * Last night's sleep; a blank model (total 0) when none is stored.
     */
    SleepModel lastSleep;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_secondsleep, container, false);
        detailWeekSleepChart = view.findViewById(R.id.detailWeekSleepChart);
        txtSleepTotal = view.findViewById(R.id.txtSleepTotal);
        view.findViewById(R.id.txtSleepMore).setOnClickListener(this::clickMore);
        view.findViewById(R.id.txtSleepAnalyse).setOnClickListener(this::clickAnalyse);
        viewCreated = true;
        // Registered here and unregistered in onDestroyView, so there is one registration per view
        // even when a pager keeps the fragment across several views.
        EventBus.getDefault().register(this);
        if (userVisible) {
            refresh();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (userVisible && viewCreated) {
            refresh();
        }
    }

    void refresh() {
        SleepStatisticManage manage = SleepStatisticManage.getInstance(getContext());
        lastSleep = manage.getToDayModeSleep(TimeUtil.getCurrentDate());
        // A missing night counts as 0 minutes. For example, 445 minutes gives 445 / 60 = 7 and 445
        // % 60 = 25, shown as "7h25m".
        int total = lastSleep == null ? 0 : lastSleep.getTotalTime();
        txtSleepTotal.setText(total / 60 + "h" + total % 60 + "m");
        // The week starts at DateUtils.getWeekFirstDate of now. A null or empty list clears the
        // chart by passing nulls.
        List<SleepModel> week = manage.getTheWeekModeSleepList(DateUtils.getWeekFirstDate(new Date()));
        if (week != null && week.size() > 0) {
            // Called before the getWeek... getters are read. The chart receives the day keys
            // followed by the total, deep, light and sober series, in that argument order.
            manage.resolveWeekModeSleepInfo(week);
            detailWeekSleepChart.setDailyList(manage.getWeekDayKey(), manage.getWeekTotalSleepDayValue(),
                    manage.getWeekDeepSleepDayValue(), manage.getWeekLightSleepDayValue(), manage.getWeeksoberSleepDayValue());
        } else {
            detailWeekSleepChart.setDailyList(null, null, null, null, null);
        }
    }

    private void clickMore(View v) {
        Intent intent = new Intent(getActivity(), SleepStaticActivity.class);
        // Passes today, so DayStatisticFragment opens the statistics screen on today's page.
        intent.putExtra("date", TimeUtil.getCurrentDate());
        startActivity(intent);
    }

    /**
     * The analysis needs a night with sleep, so nothing opens without one.
     */
    private void clickAnalyse(View v) {
        if (lastSleep == null || lastSleep.getTotalTime() == 0) return;
        Intent intent = new Intent(getActivity(), SleepDetailAnalyseActivity.class);
        // putExtra with an object compiles only for Parcelable or Serializable types, so
        // SleepModel must be one of them.
        intent.putExtra("sleepMode", lastSleep);
        startActivity(intent);
    }

    @Subscribe
    public void backgroundSyncStatus(SyncStatus syncStatus) {
        // Only the end of a sync (isSync false) triggers a reload. A @Subscribe method with no
        // thread mode runs on the poster's thread, hence the hop to the UI thread. getActivity is
        // checked because the fragment may already be detached.
        if (!syncStatus.isSync && getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // The flags are checked again inside the task because the view may be destroyed
                // between posting and running.
                if (viewCreated && userVisible) refresh();
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are set to null so that a fragment kept by the pager does not hold on to the
        // old view tree.
        EventBus.getDefault().unregister(this);
        viewCreated = false;
        detailWeekSleepChart = null;
        txtSleepTotal = null;
    }
}
