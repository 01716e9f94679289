/*
 * Drives the step home tab: today's steps, calories and distance, a month calendar, the daily
 * sign-in, the weather strip and the entry points to sport, statistics and goal screens. Step
 * values arrive through the HardSdk callback and are stored in the shared HomePersenter singleton.
 * A Handler message then runs refreshView, which animates the counters from the previously shown
 * values to the presenter's values. Data loads once per view lifetime, and only after both
 * onCreateView and a visible setUserVisibleHint; flags track this and onDestroyView resets them.
 * EventBus events re-trigger refreshes on unit, goal, sync and reload changes.
 */
package com.evvoza.sport.ui.homepage.step.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductList.utils.DigitalTrans;
import com.evvoza.sport.ProductList.utils.TimeUtil;
import com.evvoza.sport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.evvoza.sport.ProductNeed.entity.StepInfos;
import com.evvoza.sport.ProductNeed.manager.StepStatisticManage;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.Weather;
import com.evvoza.sport.eventbus.InchChange;
import com.evvoza.sport.eventbus.InfoChanged;
import com.evvoza.sport.eventbus.StepChangeNotify;
import com.evvoza.sport.eventbus.SyncStatus;
import com.evvoza.sport.eventbus.UpdateUI;
import com.evvoza.sport.impl.SleepModelImpl;
import com.evvoza.sport.impl.StepModelImpl;
import com.evvoza.sport.ui.homepage.ShareActivity;
import com.evvoza.sport.ui.homepage.main.view.HomepageFragment;
import com.evvoza.sport.ui.homepage.sleep.view.calendar.CalendarView;
import com.evvoza.sport.ui.homepage.sleep.view.calendar.CalendarViewBuilder;
import com.evvoza.sport.ui.homepage.sleep.view.calendar.CalendarViewPagerAdapter;
import com.evvoza.sport.ui.homepage.sleep.view.calendar.CalendarViewPagerListener;
import com.evvoza.sport.ui.homepage.sleep.view.calendar.CustomDate;
import com.evvoza.sport.ui.homepage.sleep.view.calendar.OnCalenderListener;
import com.evvoza.sport.ui.homepage.sleep.view.calendar.RecordState;
import com.evvoza.sport.ui.homepage.step.CaloriesAnalyseActivity;
import com.evvoza.sport.ui.homepage.step.HomePersenter;
import com.evvoza.sport.ui.homepage.step.StepStaticActivity;
import com.evvoza.sport.ui.homepage.step.view.StepProgressBar;
import com.evvoza.sport.ui.hwsport.activity.HwAdSportActivity;
import com.evvoza.sport.ui.hwsport.activity.HwGoogleSportActivity;
import com.evvoza.sport.ui.mypage.main.view.TargetSetPopupWindow;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.ui.widget.view.HaodianBaohuSetDialog;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.ui.widget.view.NoScrollViewPager;
import com.evvoza.sport.ui.widget.view.QiandaoPopupWindow;
import com.evvoza.sport.ui.widget.view.VpSwipeRefreshLayout;
import com.evvoza.sport.utils.ACache;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DensityUtils;
import com.evvoza.sport.utils.LocationServiceUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StepHomePage extends Fragment implements View.OnClickListener, OnCalenderListener {
    @BindView(R.id.txtWeather)
    MyTextView txtWeather;
    @BindView(R.id.txtUv)
    MyTextView txtUv;
    @BindView(R.id.ivQiandao)
    ImageView ivQiandao;
    @BindView(R.id.txtRun)
    TextView txtRun;
    Unbinder unbinder;
    @BindView(R.id.txtStep1)
    MyTextView txtStep;
    @BindView(R.id.txtCalo1)
    MyTextView txtCalo;
    @BindView(R.id.txtDistance1)
    MyTextView txtDistance;
    @BindView(R.id.txtWeatherState)
    TextView txtWeatherState;

    /**
     * True from onCreateView until onDestroyView; handlers that touch bound views check it first.
     */
    boolean viewReady;
    boolean userVisible;
    /**
     * Set once loadData has run for the current view, so tryInitData loads at most once per view;
     * onDestroyView clears it.
     */
    boolean dataLoaded;
    @BindView(R.id.stepSwiperefreshlayout)
    VpSwipeRefreshLayout swipeRefreshLayout;
    HomePersenter presenter;
    @BindView(R.id.stepGoal)
    MyTextView txtStepGoal;
    @BindView(R.id.stepProgressBar)
    StepProgressBar stepProgressBar;
    AppArgs appArgs;
    int stepGoal;
    /**
     * Kept as fields so onDestroyView can cancel the animators from the latest refreshView before
     * the views are unbound.
     */
    ValueAnimator caloAnimator, distanceAnimator, stepAnimator;

    @BindView(R.id.rlTip1)
    RelativeLayout rlTip;
    @BindView(R.id.ivXs)
    ImageView ivXs;
    @BindView(R.id.groupNormal)
    Group rlNormalGroup;
    @BindView(R.id.groupCal)
    Group groupCalGroup;

    @BindView(R.id.calRight)
    ImageView calRight;
    /**
     * Set in onPause and cleared in onResume; while set, step callbacks store their values but
     * schedule no redraw.
     */
    boolean paused = false;
    final int refreshMessage = 11;
    // Step updates are debounced through this message before the view is redrawn
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Messages with any other what value are ignored; onResume and onInchange post this
            // same value to redraw without the two-second delay.
            if (msg.what == refreshMessage) {
                refreshView();
                refreshPending = false;
            }
        }
    };
    RxPermissions rxPermissions;
    @BindView(R.id.stempConstraintLayout)
    ConstraintLayout stempConstraintLayout;
    @BindView(R.id.tv_show_date)
    TextView mDateTv;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.frame_Qiandao)
    RelativeLayout qianDaoRelative;
    @BindView(R.id.viewpager)
    NoScrollViewPager monthViewPager;

    /**
     * Built by CalendarViewBuilder and handed to the pager adapter in setupMonthPager.
     */
    private CalendarView[] calendarViews;
    /**
     * rowHeight and rowCount stay 0 until the calendar reports them; the pager height is set only
     * once both are non-zero.
     */
    private int rowHeight;
    private int rowCount;
    private CalendarViewPagerListener pagerListener;
    private CustomDate selectedDate;
    private StepStatisticManage statisticManage;
    /**
     * Raised by the SDK callback and cleared at the end of refreshView, so it affects exactly the
     * next redraw.
     */
    private boolean syncStarted;
    String todayTitle;
    /**
     * Toggled by cal(); decides whether onMonthChanged writes the month title into txtToday.
     */
    boolean calendarExpanded;
    TargetSetPopupWindow targetPopup;
    /**
     * Registered in onCreateView and removed in onDestroyView, so SDK events reach this fragment
     * only while its view exists.
     */
    SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int errCode, boolean isSuccess, Object param) {
            super.onCallbackResult(errCode, isSuccess, param);
            // On this code the next refreshView zeroes its baselines, so the counters animate up
            // from 0 instead of from the last shown values.
            if (errCode == 56) {
                LogUtil.d("StepHomePage", "onCallbackResult: 开始同步标志");
                syncStarted = true;
                stepProgressBar.firstAniStep = true;
            }
        }

        @Override
        public void onStepChanged(int step, float distance, int calo, boolean isRealTimeStep) {
            try {
                if (presenter == null) {
                    presenter = HomePersenter.getInstance(getContext());
                }
                if (presenter.stepModel == null) {
                    presenter.stepModel = new StepModelImpl(getContext());
                    presenter.loadStepData();
                }
                if (presenter.sleepModel == null) {
                    presenter.sleepModel = new SleepModelImpl(getContext());
                    presenter.loadSleepData();
                }
                presenter.setSteps(step);
                presenter.setCalo(calo);
                presenter.setDistance(distance);
                // The values are already saved in the presenter, so a paused page still shows them
                // on onResume's immediate refresh.
                refreshPending = true;
                if (paused) {
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Removing the pending message before re-sending means a burst of step events yields
            // one redraw two seconds after the last event.
            handler.removeMessages(refreshMessage);
            handler.sendEmptyMessageDelayed(refreshMessage, 2000);
        }
    };

    /**
     * The title stays empty until onCreateView builds it from the current year and month.
     */
    public StepHomePage() {
        todayTitle = "";
    }

    /**
     * Three CalendarView instances are created with this fragment as their listener, so the
     * OnCalenderListener callbacks below receive the calendar's events.
     */
    private void initCalendar() {
        calendarViews = CalendarViewBuilder.createCalendarViews(getContext(), 3, this);
        setupMonthPager();
        LogUtil.d("StepHomePage", "initEvent: layoutParams.topMargin step:" + ((ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams()).topMargin);
    }

    View rootView;

    /**
     * ButterKnife binding must happen before initCalendar and initViews, which use the bound
     * views; viewReady is set before tryInitData so the load can start here if the page is already
     * visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_homestep12, null);
        statisticManage = StepStatisticManage.getInstance(getContext());
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        appArgs = AppArgs.getInstance(getContext());
        HardSdk.getInstance().registerHardSdkCallback(sdkCallback);
        stepGoal = appArgs.getStepGoal();
        viewReady = true;
        LogUtil.d("StepHomePage", " StepHomePageonCreateView...");

        // Calendar.MONTH is zero-based, hence the +1; the localized year and month labels follow
        // each number.
        todayTitle = Calendar.getInstance().get(Calendar.YEAR) + getString(R.string.year) + (Calendar.getInstance().get(Calendar.MONTH) + 1) + getString(R.string.month);

        initCalendar();
        initViews();
        tryInitData();
        return rootView;
    }

    /**
     * Refreshes everything for the current view: presenter data, progress bar, goal label,
     * animated counters, sign-in icon and weather. Any exception stops the remaining steps and is
     * only printed.
     */
    void loadData() {
        try {
            presenter = HomePersenter.getInstance(getContext());
            presenter.loadAllData();
            // The bar's maximum comes from the presenter's goal, while the label below reads the
            // goal from AppArgs.
            stepProgressBar.setMax(presenter.getStepGoal());
            stepProgressBar.setAniStep(presenter.getSteps());
            stepGoal = appArgs.getStepGoal();
            txtStepGoal.setText(stepGoal + "");
            refreshView();
            String signed = appArgs.getSignState();
            // The sign state is expected as "day_flag": the part before "_" must equal
            // TimeUtil.getTodayDate() and the part after must be "1" for the signed icon to
            // appear.
            String isSgined = signed.split("_")[1];
            String day = signed.split("_")[0];
            if ("1".equals(isSgined) && TimeUtil.getTodayDate().equalsIgnoreCase(day)) {
                ivQiandao.setBackgroundResource(R.mipmap.qiaodao_select);
            }
            updateWeatherView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * RxPermissions is created here because toRun needs it for the location check.
     */
    private void initViews() {
        rxPermissions = new RxPermissions(getActivity());
        swipeRefreshLayout.setColorSchemeResources(R.color.red_background_notselected, R.color.red_background_notselected, R.color.red_background_notselected, R.color.red_background_notselected);
        swipeRefreshLayout.setProgressViewOffset(false, 0, DensityUtils.dip2px(getContext(), 24));
        swipeRefreshLayout.setOnRefreshListener(() -> onSwipeRefresh());
        stempConstraintLayout.setOnClickListener(this);

        // The cached ExerciseData under "last_exercise_time" is what the resume dialog passes on
        // to the sport screen.
        ExerciseData exerciseData = (ExerciseData) ACache.get(getContext()).getAsObject("last_exercise_time");

        WriteStreamAppend.method1("StepHomePage", " 上次是否异常退出：" + appArgs.isSportAbNormalExit() + " 数据是否存了：" + (exerciseData == null ? "否" : " 已存"));

        // Offer to resume a sport session that ended abnormally
        if (appArgs.isSportAbNormalExit() && exerciseData != null) {
            HaodianBaohuSetDialog dialog = new HaodianBaohuSetDialog(getActivity(), new HaodianBaohuSetDialog.OnItemClick() {
                @Override
                public void ok() {
                    // Both buttons clear the abnormal-exit flag, so the resume prompt appears once
                    // per abnormal exit.
                    AppArgs.getInstance(getContext()).setSportAbNormalExit(false);
                    startSportActivity(exerciseData);
                }

                @Override
                public void cancel() {
                    AppArgs.getInstance(getContext()).setSportAbNormalExit(false);
                }
            });
            dialog.show();
        }
    }

    /**
     * Starts a manual sync when possible; otherwise stops the spinner at once and says why.
     */
    private void onSwipeRefresh() {
        // A started sync leaves the spinner running; backgroundSyncStatus stops it when a
        // SyncStatus with isSync false arrives.
        if (!MyApplication.isSyncing && MyApplication.deviceConnected) {
            Utils.showToast(getContext(), getString(R.string.startSync));
            EventBus.getDefault().post(new StepChangeNotify.SyncData());
        } else {
            swipeRefreshLayout.setRefreshing(false);
            // Disconnection is tested first, so a disconnected device reports that even if a sync
            // flag is still set.
            if (!MyApplication.deviceConnected) {
                Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
            } else if (MyApplication.isSyncing) {
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        }
    }

    /**
     * Scrolling is turned off, so months change only through the calLeft and calRight buttons.
     */
    private void setupMonthPager() {
        CalendarViewPagerAdapter adapter = new CalendarViewPagerAdapter<CalendarView>(calendarViews);

        monthViewPager.setAdapter(adapter);
        // The pager opens at item 498; calLeft and calRight move one item from the current one.
        monthViewPager.setCurrentItem(498);

        pagerListener = new CalendarViewPagerListener(monthViewPager, adapter);

        monthViewPager.addOnPageChangeListener(pagerListener);
        monthViewPager.setScroll(false);
        // The layout request runs on the main thread 150 ms after setup.
        Observable.timer(150, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::requestMonthLayout);
    }

    private void requestMonthLayout(Long aLong) throws Exception {
        monthViewPager.requestLayout();
    }

    /**
     * Re-reads the sign-in state and weather each time the page resumes, so a day change shows
     * without a reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Sends the refresh message without delay, which also draws step values stored while
        // paused.
        if (MyApplication.deviceConnected) {
            handler.sendEmptyMessage(11);
        }
        if (viewReady) {
            String isSgined = appArgs.getSignState().split("_")[1];
            String day = appArgs.getSignState().split("_")[0];
            if ("1".equals(isSgined) && TimeUtil.getTodayDate().equalsIgnoreCase(day)) {
                ivQiandao.setBackgroundResource(R.mipmap.qiaodao_select);
            } else {
                ivQiandao.setBackgroundResource(R.mipmap.qiaodao);
            }
            updateWeatherView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Undoes each registration from onCreateView and cancels the animators so no listener writes
     * to views after unbind.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (distanceAnimator != null) {
            distanceAnimator.cancel();
        }
        if (stepAnimator != null) {
            stepAnimator.cancel();
        }
        if (caloAnimator != null) {
            caloAnimator.cancel();
        }
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        HardSdk.getInstance().removeHardSdkCallback(sdkCallback);
        handler.removeCallbacksAndMessages(null);
        viewReady = false;
        // Resetting dataLoaded lets the next view created for this fragment load its data again.
        dataLoaded = false;
        LogUtil.d("StepHomePage", " step home page destroy...");
    }

    /**
     * All three conditions are needed: bound views, a visible page, and no load yet for this view.
     */
    private void tryInitData() {
        if (viewReady && !dataLoaded && userVisible) {
            loadData();
            dataLoaded = true;
        }
    }

    /**
     * Called by the pager when the tab becomes visible or hidden; visibility may be reported
     * before or after onCreateView, so both paths call tryInitData.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The tip, sign-in icon and weather are refreshed here only when data has already loaded,
        // meaning the views are bound.
        if (isVisibleToUser && dataLoaded) {
            boolean tiped = AppArgs.getInstance(getContext()).getHomeTiped();
            if (!tiped) {
                rlTip.setVisibility(View.VISIBLE);
                rlTip.setOnClickListener(this::hideHomeTip);
            } else {
                rlTip.setVisibility(View.GONE);
            }
            String isSgined = appArgs.getSignState().split("_")[1];
            String day = appArgs.getSignState().split("_")[0];
            if ("1".equals(isSgined) && TimeUtil.getTodayDate().equalsIgnoreCase(day)) {
                ivQiandao.setBackgroundResource(R.mipmap.qiaodao_select);
            } else {
                ivQiandao.setBackgroundResource(R.mipmap.qiaodao);
            }
            updateWeatherView();
        }
        // userVisible is stored before tryInitData so that the first visible call can start the
        // load.
        this.userVisible = isVisibleToUser;
        tryInitData();
    }

    /**
     * Records that the tip was seen, so setUserVisibleHint keeps it hidden afterwards.
     */
    private void hideHomeTip(View v) {
        AppArgs.getInstance(getContext()).setHomeTip(true);
        rlTip.setVisibility(View.GONE);
    }

    /**
     * Fired on InfoChanged, including the one applyStepGoal posts, so goal edits made here also
     * update this page's goal label and progress bar.
     */
    @Subscribe
    public void onInchange(InfoChanged event) {
        LogUtil.d("StepHomePage", "onInchange: 公英制变化");
        if (!viewReady) {
            return;
        }
        if (presenter == null) {
            presenter = HomePersenter.getInstance(getContext());
            presenter.loadStepData();
        }
        stepGoal = appArgs.getStepGoal();
        txtStepGoal.setText(stepGoal + "");
        presenter.setStepGoal(appArgs.getStepGoal());
        stepProgressBar.setMax(presenter.getStepGoal());
        stepProgressBar.setAniStep(presenter.getSteps());
        // Zeroing both distance baselines makes the next animation count distance up from 0.
        distanceYl = 0;
        distanceKm = 0;
        // Sent without delay, unlike the debounced step updates.
        handler.sendEmptyMessage(refreshMessage);
    }

    void refresh() {
        refreshView();
    }

    boolean refreshPending = false;

    /**
     * The values shown at the end of the last refreshView; the next refresh animates from them.
     */
    private int lastCalo, lastSteps;
    /**
     * Distance baselines are kept in both units so a refresh in either unit has a matching start
     * value.
     */
    private float distanceYl, distanceKm;

    /**
     * Animates steps, calories and distance from the last shown values to the presenter's current
     * values, then stores the new values as baselines. Example: lastSteps 1200 and presenter steps
     * 1500 make the step text count 1200 to 1500.
     */
    private void refreshView() {
        // After a sync start the counters restart from 0 for this single refresh.
        if (syncStarted) {
            lastSteps = 0;
            lastCalo = 0;
            distanceYl = 0;
            distanceKm = 0;
        }
        // Presenter and models are restored before the viewReady check, so the presenter is ready
        // even when no view is drawn.
        if (presenter == null) {
            presenter = HomePersenter.getInstance(getContext());
            presenter.loadStepData();
        }
        if (presenter.stepModel == null) {
            presenter.stepModel = new StepModelImpl(getContext());
            presenter.loadStepData();
        }
        if (presenter.sleepModel == null) {
            presenter.sleepModel = new SleepModelImpl(getContext());
            presenter.loadSleepData();
        }
        if (!viewReady) {
            return;
        }
        try {
            // Animators are recreated on every refresh; the previous ones are not reused.
            caloAnimator = ValueAnimator.ofInt(lastCalo, presenter.getCalo());
            stepAnimator = ValueAnimator.ofInt(lastSteps, presenter.getSteps());
            // In inch mode distance is converted with Utils.km2yl and animated from distanceYl,
            // otherwise from distanceKm in kilometres.
            if (appArgs.getIsInch()) {
                distanceAnimator = ValueAnimator.ofFloat(distanceYl, Utils.km2yl(presenter.getDistance()));
            } else {
                distanceAnimator = ValueAnimator.ofFloat(distanceKm, presenter.getDistance());
            }
            stepProgressBar.setAniStep(presenter.getSteps());
            // When the progress bar reports getIsOverOneFour the counters run for 2000 ms,
            // otherwise for 800 ms.
            if (stepProgressBar.getIsOverOneFour()) {
                caloAnimator.setDuration(2000);
                stepAnimator.setDuration(2000);
                distanceAnimator.setDuration(2000);
            } else {
                caloAnimator.setDuration(800);
                stepAnimator.setDuration(800);
                distanceAnimator.setDuration(800);
            }
            stepAnimator.addUpdateListener(this::updateStep);
            if (appArgs.getIsInch()) {
                distanceAnimator.addUpdateListener(this::updateDistanceMi);
            } else {
                distanceAnimator.addUpdateListener(this::updateDistanceKm);
            }

            // The three animators start only when the calorie view is bound, but the baselines
            // below are updated either way.
            if (txtCalo != null) {
                caloAnimator.addUpdateListener(this::updateCalo);
                caloAnimator.start();
                stepAnimator.start();
                distanceAnimator.start();
            }
            // These become the start values for the next refresh.
            lastCalo = presenter.getCalo();
            lastSteps = presenter.getSteps();
            distanceYl = Utils.km2yl(presenter.getDistance());
            distanceKm = presenter.getDistance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Cleared outside the try so a failed refresh still ends the post-sync reset.
        syncStarted = false;
    }

    private void updateStep(ValueAnimator animation) {
        if (txtStep != null) {
            txtStep.setText(animation.getAnimatedValue() + "");
        }
    }

    /**
     * Utils.formatDecimal formats the animated float before the unit suffix is added;
     * updateDistanceKm differs only in the suffix.
     */
    private void updateDistanceMi(ValueAnimator animation) {
        if (txtDistance != null) {
            txtDistance.setText(Utils.formatDecimal(animation.getAnimatedValue()) + " Mi");
        }
    }

    private void updateDistanceKm(ValueAnimator animation) {
        if (txtDistance != null) {
            txtDistance.setText(Utils.formatDecimal(animation.getAnimatedValue()) + " Km");
        }
    }

    private void updateCalo(ValueAnimator animation) {
        if (animation != null && txtCalo != null) {
            txtCalo.setText(animation.getAnimatedValue() + " Kcal");
        }
    }

    /**
     * Resets both distance baselines, then redraws at once in the new unit.
     */
    @Subscribe
    public void inchChange(InchChange event) {
        LogUtil.d("StepHomePage", "inchChange:  公英制变化2");
        distanceYl = 0;
        distanceKm = 0;
        refreshView();
    }

    /**
     * Opens the step statistics screen for today's date.
     */
    @OnClick(2131297613)
    public void toStaticPage() {
        Intent intent = new Intent(getActivity(), StepStaticActivity.class);
        intent.putExtra("date", TimeUtil.getTodayDate());
        startActivity(intent);
    }

    @OnClick(R.id.ivShare)
    public void toShare() {
        startActivity(new Intent(getActivity(), ShareActivity.class));
    }

    /**
     * Signs in at most once per day by the stored state; a missing user id stops the request
     * before any network call.
     */
    @OnClick(R.id.ivQiandao)
    public void qianDao() {
        String signed = appArgs.getSignState();
        String isSgined = signed.split("_")[1];
        String day = signed.split("_")[0];
        if ("1".equals(isSgined) && TimeUtil.getTodayDate().equalsIgnoreCase(day)) {
            Utils.showToast(getContext(), getString(R.string.haveSigned));
        } else {
            if (TextUtils.isEmpty(appArgs.getUserid())) {
                Utils.showToast(getContext(), getString(R.string.notLogin));
            } else {
                CustomProgressDialog.show(getActivity(), true);
                // The result is handled on the main thread; success and failure both dismiss the
                // progress dialog.
                DataRepo.getInstance(getContext()).signIn(MyApplication.token).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onQianDaoResult, this::onQianDaoError);
            }
        }
    }

    /**
     * On true, shows the centred popup and overlay, marks the day as signed and switches the icon;
     * on false only a toast appears.
     */
    private void onQianDaoResult(Boolean b) throws Exception {
        CustomProgressDialog.dissmiss();
        if (b) {
            QiandaoPopupWindow qiandaoPopupWindow = new QiandaoPopupWindow(getActivity(), swipeRefreshLayout, QiandaoPopupWindow.QianDaoType.STEP);
            qiandaoPopupWindow.showAtLocation(swipeRefreshLayout, Gravity.CENTER, 0, 0);
            qianDaoRelative.setVisibility(View.VISIBLE);
            MyApplication.signedInToday = true;
            // Writes the current date with the "_1" suffix, the format read by the sign-state
            // checks in this class.
            AppArgs.getInstance(getContext()).setSignState(com.evvoza.sport.utils.TimeUtil.getCurrentDate() + "_1");
            // The overlay shown with the popup is hidden again when the popup closes.
            qiandaoPopupWindow.setOnDismissListener(this::hideQianDaoLayout);
            ivQiandao.setBackgroundResource(R.mipmap.qiaodao_select);
        } else {
            Utils.showToast(getContext(), getString(R.string.qiandaoFailed));
        }
    }

    private void hideQianDaoLayout() {
        qianDaoRelative.setVisibility(View.GONE);
    }

    private void onQianDaoError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        CustomProgressDialog.dissmiss();
        Utils.showToast(getContext(), getString(R.string.no_net));
    }

    /**
     * Starts an outdoor sport session after the location permission and GPS checks.
     */
    @OnClick(R.id.txtRun)
    public void toRun() {
        // On API 23 and later without fine location, the permission is requested and the method
        // returns; the result is only logged, so the user has to tap again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            rxPermissions
                    .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(StepHomePage::logPermissionResult);
            return;
        }
        // With GPS off the user gets a dialog leading to location settings instead of the sport
        // screen.
        boolean isOpenGps = LocationServiceUtils.isOpenGPSLocService(getContext());
        if (!isOpenGps) {
            showGpsDialog();
        } else {
            startSportActivity(null);
        }
    }

    /**
     * Logs one of three outcomes: granted, denied with rationale to show, or denied.
     */
    private static void logPermissionResult(Permission perm) throws Exception {
        if (perm.granted) {
            LogUtil.d("StepHomePage", perm.name + " is granted.");
        } else if (perm.shouldShowRequestPermissionRationale) {
            LogUtil.d("StepHomePage", perm.name + " is denied. More info should be provided.");
        } else {

            LogUtil.d("StepHomePage", perm.name + " is denied.");
        }
    }

    /**
     * Sets the latest sport type to 1 and passes the same value as "sportType"; a non-null
     * ExerciseData is attached for the resume path.
     */
    void startSportActivity(ExerciseData data) {
        appArgs.setLatestSportType(1);
        Intent intent;
        // HwAdSportActivity is chosen when the country matches the fixed string or mapType is
        // non-zero; otherwise HwGoogleSportActivity.
        if ("中国".equals(AppArgs.getInstance(getContext()).getCounty()) || MyApplication.mapType != 0) {
            intent = new Intent(getActivity(), HwAdSportActivity.class);
        } else {
            intent = new Intent(getActivity(), HwGoogleSportActivity.class);
        }

        // A null argument, as from toRun, starts a new session.
        if (data != null) {
            intent.putExtra("latest_exercise_data", data);
        }

        intent.putExtra("sportType", 1);
        startActivity(intent);
    }

    /**
     * Cancelable dialog: the positive button opens location settings, the negative one closes it.
     */
    public void showGpsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.gpsNotOpen));
        builder.setMessage(getString(R.string.gpsTip));

        builder.setPositiveButton(getString(R.string.goSetting),
                this::openLocationSettings);
        builder.setNegativeButton(getString(R.string.cancel),
                StepHomePage::dismissDialog);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void openLocationSettings(DialogInterface d, int i) {
        d.cancel();
        LocationServiceUtils.gotoLocServiceSettings(getContext());
    }

    private static void dismissDialog(DialogInterface d, int i) {
        d.cancel();
    }

    /**
     * Opens the calorie analysis screen.
     */
    @OnClick(2131297077)
    public void toDetailCalo() {
        startActivity(new Intent(getContext(), CaloriesAnalyseActivity.class));
    }

    /**
     * Switches between the month calendar and the normal today view.
     */
    @OnClick(2131297076)
    public void cal() {
        HomepageFragment homeParent = (HomepageFragment) ((HomepageFragment) (getParentFragment().getParentFragment()));
        // Expanded shows the pager, the calendar group and the month title; collapsed restores the
        // normal group, ivXs and the "today" label.
        calendarExpanded = !calendarExpanded;
        if (calendarExpanded) {
            monthViewPager.setVisibility(View.VISIBLE);
            groupCalGroup.setVisibility(View.VISIBLE);
            rlNormalGroup.setVisibility(View.GONE);
            txtToday.setText(todayTitle);
            ivXs.setVisibility(View.GONE);
        } else {
            monthViewPager.setVisibility(View.GONE);
            ivXs.setVisibility(View.VISIBLE);
            groupCalGroup.setVisibility(View.GONE);
            rlNormalGroup.setVisibility(View.VISIBLE);
            txtToday.setText(getString(R.string.today));
        }
    }

    @Override
    public void onClick(View v) {
    }

    @BindView(R.id.txtToday)
    TextView txtToday;

    /**
     * The popup is built on first use and reused afterwards; its callback is applyStepGoal.
     */
    @OnClick(2131297082)
    public void setTarget() {
        if (targetPopup == null) {
            targetPopup = new TargetSetPopupWindow(getActivity(), TargetSetPopupWindow.Type.Step, this::applyStepGoal);
        }
        targetPopup.showAtLocation(swipeRefreshLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Saves the new goal, notifies subscribers, marks the settings for device sync and updates the
     * presenter. Devices that support goal setting also get the goal command.
     */
    private void applyStepGoal(int stepGoal) {
        appArgs.setStepGoal(stepGoal);
        // This fragment receives the event too, through onInchange.
        EventBus.getDefault().post(new InfoChanged());
        AppArgs.getInstance(getContext()).setNeedSyncSetting(true);
        // presenter is used without a null check; it is set by loadData or the callbacks before
        // this can run.
        presenter.setStepGoal(stepGoal);
        presenter.saveStepData();
        if (HardSdk.getInstance().isSupportGoalSetting()) {
            // Goal command: step, calorie and distance goals followed by a zero field
            int calo = appArgs.getCaloriesGoal() * 1000;
            int distance = appArgs.getDistanceGoal() * 1000;
            String step_time = encodeGoalField(appArgs.getStepGoal());
            String calo_time = encodeGoalField(calo);
            String dist_time = encodeGoalField(distance);
            // Command body: the prefix "02", the encoded step, calorie and distance fields, then
            // eight zero characters.
            String op = "02" + step_time + calo_time + dist_time + "00000000";
            // DigitalTrans.appendChecksum is given "21" and the body; its output is sent as is.
            op = DigitalTrans.appendChecksum("21", op);
            HardSdk.getInstance().sendOdmCommand(op);
            Utils.showToast(getContext(), getString(R.string.goalSetFine));
        }
    }

    /**
     * Delegates to DigitalTrans: the value goes through intToHexPadded with width 6, and the
     * result through reverseHexBytes.
     */
    private String encodeGoalField(int value) {
        String hex = DigitalTrans.intToHexPadded(value, 6);
        return DigitalTrans.reverseHexBytes(hex);
    }

    /**
     * Returns null for every date.
     */
    @Override
    public RecordState getRecordState(CustomDate date) {
        return null;
    }

    /**
     * Tapping the date already selected does nothing; any other date updates the label and opens
     * statistics for it.
     */
    @Override
    public void onDateSelected(CustomDate date) {

        if (selectedDate != null && date.isSameDay(selectedDate)) {
            return;
        }

        selectedDate = date;

        mDateTv.setText(date.year + getString(R.string.year) + date.month + getString(R.string.month) + date.day + getString(R.string.day));
        Intent intent = new Intent(getActivity(), StepStaticActivity.class);
        intent.putExtra("date", date.formatYMD());
        startActivity(intent);
    }

    /**
     * Pager height equals rows times row height, for example 6 rows of 120 px give 720 px; it
     * waits until rowHeight is known.
     */
    @Override
    public void onRowCountChanged(int rowCount) {
        this.rowCount = rowCount;
        // Zero means the row height has not been reported yet.
        if (rowHeight == 0) {
            return;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) monthViewPager
                .getLayoutParams();
        params.height = this.rowCount * rowHeight;
        monthViewPager.setLayoutParams(params);
    }

    @Override
    public void onRowHeightChanged(int rowHeight) {
        this.rowHeight = rowHeight;
        if (rowCount == 0) {
            return;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) monthViewPager
                .getLayoutParams();
        params.height = rowHeight * rowCount;
        monthViewPager.setLayoutParams(params);
    }

    /**
     * Returns today's-style completion percent for the given day from StepStatisticManage, with 0
     * when either the step count or the target is zero.
     */
    @Override
    public int getStepPercent(CustomDate date) {
        StepInfos stepInfos = statisticManage.getDayModeStepByDate(date.formatYMD());
        if (stepInfos.targetStep == 0 || stepInfos.step == 0) {
            return 0;
        }
        // Integer division truncates: 4000 steps of an 8000 target give 50.
        int percent = stepInfos.step * 100 / stepInfos.targetStep;
        // Small non-zero progress shows as 1: 50 steps of 8000 give 5000 / 8000 = 0, raised to 1.
        if (percent == 0) {
            percent = stepInfos.step > 0 ? 1 : 0;
        }
        return percent;
    }

    /**
     * Updates the title for the shown month and hides calRight on the current month, so the button
     * cannot move past it.
     */
    @Override
    public void onMonthChanged(CustomDate d1) {
        if (d1 != null) {
            if (calendarExpanded) {
                txtToday.setText(d1.year + getString(R.string.year) + d1.month + getString(R.string.month));
            }
            // Stored even when collapsed, so cal() shows the latest month title on expansion.
            todayTitle = d1.year + getString(R.string.year) + d1.month + getString(R.string.month);
            // Calendar.MONTH is zero-based, hence the +1 when comparing with the calendar's month.
            if (d1.year == Calendar.getInstance().get(Calendar.YEAR) && d1.month == Calendar.getInstance().get(Calendar.MONTH) + 1) {
                calRight.setVisibility(View.GONE);
            } else {
                calRight.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With priority 1, EventBus delivers to this subscriber before subscribers of lower priority
     * in the same thread mode.
     */
    @Subscribe(priority = 1)
    public void backgroundSyncStatus(SyncStatus status) {
        if (!viewReady) {
            return;
        }

        // Acts only when a sync has finished; events with isSync true are ignored here.
        if (!status.isSync) {
            swipeRefreshLayout.setRefreshing(false);
            if (MyApplication.deviceConnected) {
                // Today's step detail map is read from the device and saved together with the step
                // data.
                Map<Integer, Integer> map = HardSdk.getInstance().getStepDetailByDate(TimeUtil.getTodayDate());
                if (presenter == null) {
                    presenter = HomePersenter.getInstance(getContext());
                    presenter.loadStepData();
                }
                presenter.saveStepMap(map);
                presenter.saveStepData();
            }
            // Two seconds later the weather is redrawn on the main thread, if the view still
            // exists.
            Flowable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onDelayedRefresh);
        }
    }

    private void onDelayedRefresh(Long aLong) throws Exception {
        if (viewReady) {
            updateWeatherView();
        }
    }

    /**
     * Reloads all data on an UpdateUI event, then appends a log line.
     */
    @Subscribe
    public void zeroUpdate(UpdateUI updateUI) {
        loadData();
        WriteStreamAppend.method1("StepHomePage", MyApplication.getTimeString() + " step: 收到了跨零点重置命令");
    }

    /**
     * Moves the month pager one item back or forward; these buttons are its only way to change
     * month.
     */
    @OnClick({R.id.calLeft, R.id.calRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.calLeft:
                monthViewPager.setCurrentItem(monthViewPager.getCurrentItem() - 1);
                break;
            case R.id.calRight:
                monthViewPager.setCurrentItem(monthViewPager.getCurrentItem() + 1);
                break;
        }
    }

    /**
     * Fills the weather strip from the weather list in AppArgs, showing only the entry whose time
     * equals today's date.
     */
    void updateWeatherView() {
        List<Weather> weathers = appArgs.getWeathers();
        // Placeholders are set first, so the no-weather state remains when the list is empty or
        // has no entry for today.
        txtWeatherState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.noweather_icon), null, null, null);
        txtWeatherState.setCompoundDrawablePadding(DensityUtils.dip2px(10));
        txtWeatherState.setText(getString(R.string.noWeather));
        txtUv.setText("--");
        txtWeather.setText("--");
        if (weathers != null && weathers.size() > 0) {
            // getWeatherCUnit chooses between Celsius and a Fahrenheit conversion.
            boolean isC = appArgs.getWeatherCUnit();
            txtWeatherState.setText(getString(R.string.noWeather));
            // Only today's entry is shown
            for (Weather weather : weathers) {
                if (TimeUtil.getTodayDate().equals(weather.time)) {
                    if (isC) {
                        txtWeather.setText(((int) weather.low) + "~" + ((int) weather.high) + "℃");
                    } else {
                        // Fahrenheit is 32 + C × 1.8, rounded: a high of 25 gives 77 and a low of
                        // 10 gives 50.
                        int maxHigh = (int) Math.round(32 + weather.high * 1.8);
                        int minLow = (int) Math.round(32 + weather.low * 1.8);
                        WriteStreamAppend.method1("StepHomePage", "最高气温：" + weather.high + " 低温：" + weather.low + "　华氏度最大值：" + maxHigh + " min: " + minLow);
                        txtWeather.setText(minLow + "~" + maxHigh + "℉");
                    }
                    // UV bands: below 3, 3 to below 6, 6 to below 8, and 8 or higher.
                    if (weather.uv < 3) {
                        txtUv.setText(getString(R.string.ruo));
                    } else if (weather.uv >= 3 && weather.uv < 6) {
                        txtUv.setText(getString(R.string.zhong));
                    } else if (weather.uv >= 6 && weather.uv < 8) {
                        txtUv.setText(getString(R.string.qiang));
                    } else {
                        txtUv.setText(getString(R.string.guoliang));
                    }
                    // Types 1 to 5 set their own icon and text; any other type keeps the
                    // no-weather icon and text.
                    int type = weather.type;
                    switch (type) {
                        case 1:
                            txtWeatherState.setText(getString(R.string.qing));
                            txtWeatherState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.sun_icon), null, null, null);
                            txtWeatherState.setCompoundDrawablePadding(DensityUtils.dip2px(10));
                            break;
                        case 2:
                            txtWeatherState.setText(getString(R.string.duoyun));
                            txtWeatherState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.cloudy_icon), null, null, null);
                            txtWeatherState.setCompoundDrawablePadding(DensityUtils.dip2px(10));
                            break;
                        case 3:
                            txtWeatherState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.rain_icon), null, null, null);
                            txtWeatherState.setCompoundDrawablePadding(DensityUtils.dip2px(10));
                            txtWeatherState.setText(getString(R.string.yu));
                            break;
                        case 4:
                            txtWeatherState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.snowing_icon), null, null, null);
                            txtWeatherState.setCompoundDrawablePadding(DensityUtils.dip2px(10));
                            txtWeatherState.setText(getString(R.string.xue));
                            break;
                        case 5:
                            txtWeatherState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.foggy_icon), null, null, null);
                            txtWeatherState.setCompoundDrawablePadding(DensityUtils.dip2px(10));
                            txtWeatherState.setText(getString(R.string.wumai));
                            break;
                        default:
                            break;
                    }
                    // Stops at the first entry for today, so later entries with the same date are
                    // ignored.
                    break;
                }
            }
        }
    }

}
