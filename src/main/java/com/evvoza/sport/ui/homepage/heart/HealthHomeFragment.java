/*
 * Shows today's heart-rate summary and runs a manual heart-rate measurement on a connected
 * wristband. loadTodayData reads today's HeartRateModel on an io thread, and showHeartRate writes
 * it into the views on the main thread. A measurement begins in startTest, which asks HardSdk to
 * measure and starts a countdown. Readings arrive through hardSdkCallback into updateHeartValue,
 * which keeps a running min and max. The countdown ending, the handler's message 2 or a second tap
 * all lead to stopTest, which saves through HeartRatePersenter and appArgs and then reloads. The
 * registrations with ButterKnife, EventBus and HardSdk made in onCreateView are undone in
 * onDestroyView.
 */
package com.evvoza.sport.ui.homepage.heart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jess.arms.utils.LogUtils;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.evvoza.sport.ProductNeed.entity.HeartRateModel;
import com.evvoza.sport.ProductNeed.manager.DeviceOtherInfoManager;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.eventbus.StepChangeNotify;
import com.evvoza.sport.eventbus.SyncStatus;
import com.evvoza.sport.impl.HeartRateModelImpl;
import com.evvoza.sport.ui.configpage.HeartRateStatisticsActivity;
import com.evvoza.sport.ui.configpage.main.presenter.HeartRatePersenter;
import com.evvoza.sport.ui.homepage.bloodoxyen.OxygenFragment;
import com.evvoza.sport.ui.homepage.bloodpressure.BloodPressureFragment;
import com.evvoza.sport.ui.homepage.step.view.StepProgressBar;
import com.evvoza.sport.ui.homepage.tiwen.TiwenFragment2;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.ui.widget.view.VpSwipeRefreshLayout;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.RxCountDown;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HealthHomeFragment extends Fragment {

    Unbinder unbinder;
    /**
     * This is obtained lazily, in startTest or updateHeartValue, whichever runs first.
     */
    HeartRatePersenter heartPresenter;
    @BindView(R.id.txtHeart)
    MyTextView txtHeart;
    @BindView(R.id.txtMaxHeart)
    MyTextView txtMaxHeart;
    @BindView(R.id.txtMinHeart)
    MyTextView txtMinHeart;
    @BindView(R.id.txtCeliang)
    TextView txtCeliang;
    @BindView(R.id.ivHeartView)
    ImageView ivHeartView;
    @BindView(R.id.ivQiandao)
    ImageView ivQiandao;
    @BindView(R.id.labelBpm)
    MyTextView labelBpm;
    @BindView(R.id.frame_Qiandao)
    RelativeLayout qianDaoRelative;
    /**
     * This is true only between onCreateView and onDestroyView; setUserVisibleHint uses it to
     * avoid loading into views that don't exist yet.
     */
    boolean viewCreated;
    VpSwipeRefreshLayout swipeRefreshLayout;
    /**
     * This holds the loadTodayData subscriptions. It is disposed in onDestroyView so that no
     * result reaches unbound views.
     */
    CompositeDisposable disposables;
    DeviceOtherInfoManager deviceInfoManager;
    /**
     * At most one countdown runs at a time. startTest disposes the old one before replacing it,
     * and stopTest and onDestroyView dispose it too.
     */
    Disposable countdownDisposable;

    @BindView(R.id.stepProgressBar)
    StepProgressBar stepProgressBar;
    @BindView(R.id.stempConstraintLayout)
    ConstraintLayout stempConstraintLayout;
    Animation heartAnimation;

    private String tag = HealthHomeFragment.class.getSimpleName();

    AppArgs appArgs;
    /**
     * Because this is static, its value is shared across instances. stopTest and onDestroyView
     * reset it, and updateHeartValue sets it on every reading.
     */
    public static boolean isHeartTest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homehealth12, null);
        // Binding has to happen before any @BindView field is used below, such as stepProgressBar.
        unbinder = ButterKnife.bind(this, view);
        swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout2);
        // Registering here delivers SyncStatus events to backgroundSyncStatus; it is paired with
        // the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        appArgs = AppArgs.getInstance(getContext());

        HardSdk.getInstance().registerHardSdkCallback(hardSdkCallback);
        deviceInfoManager = DeviceOtherInfoManager.getInstance(getContext());
        deviceInfoManager.getLocalDeviceOtherSettingInfo(appArgs.getDeviceFactory());

        disposables = new CompositeDisposable();
        viewCreated = true;
        stepProgressBar.setMax(100);

        // The heart icon pulses between 80% and 110% of its size around its centre. Each way takes
        // 1500 ms, and the reverse repeat means it grows for 1.5 s, then shrinks for 1.5 s, with
        // no end.
        heartAnimation = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        heartAnimation.setDuration(1500);
        heartAnimation.setFillAfter(false);
        heartAnimation.setFillBefore(true);
        heartAnimation.setRepeatCount(Animation.INFINITE);
        heartAnimation.setRepeatMode(Animation.REVERSE);
        heartAnimation.setStartOffset(0);
        heartAnimation.setInterpolator(getContext(), android.R.anim.linear_interpolator);
        // This converts 24 dp to pixels so the refresh spinner ends that far down; at a display
        // density of 3.0 that is 72 px.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        swipeRefreshLayout.setColorSchemeResources(R.color.red_background_notselected, R.color
                .red_background_notselected, R.color.red_background_notselected, R.color
                .red_background_notselected);
        swipeRefreshLayout.setOnRefreshListener(this::syncBracelet);
        stempConstraintLayout.setOnClickListener(HealthHomeFragment::onStempClick);
        // A page shown first had its visible hint before this view existed: it loads now.
        if (getUserVisibleHint()) {
            loadTodayData();
        }
        return view;
    }

    /**
     * 启动同步任务
     */
    private void syncBracelet() {
        // A sync is posted only if the device is connected and no auto sync is running. In that
        // case the spinner stays on until backgroundSyncStatus gets a status with isSync false.
        // Otherwise the spinner stops at once, and a disconnected device is reported ahead of a
        // running sync.
        if (!MyApplication.autoSyncEnabled && MyApplication.deviceConnected) {
            EventBus.getDefault().post(new StepChangeNotify.SyncData());
        } else {
            swipeRefreshLayout.setRefreshing(false);
            if (!MyApplication.deviceConnected) {
                Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
            } else if (MyApplication.autoSyncEnabled) {
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        }
    }

    /**
     * The button label follows isHeartTest, so reloading during a test shows the stop text.
     */
    private void loadTodayData() {
        if (!isHeartTest) {
            txtCeliang.setText(getString(R.string.onekeytest));
        } else {
            txtCeliang.setText(getString(R.string.stopTest));
        }
        disposables.add(DataRepo.getInstance(getContext()).getHeartRateModel(TimeUtil.getCurrentDate(), appArgs
                .getDeviceFactory())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showHeartRate, HealthHomeFragment::onLoadError));
    }

    private static void onStempClick(View view) {

    }

    /**
     * A currentRate of 0 means there is no reading today: the views show dashes and the bpm label
     * is hidden. Max and min are written only when either is non-zero. For example, currentRate 72
     * with HighRate 0 and lowRate 0 shows 72 and leaves the old max and min text in place.
     */
    private void showHeartRate(HeartRateModel stepsLast) throws Exception {
        if (stepsLast.currentRate != 0) {
            stepProgressBar.setMax(100);

            stepProgressBar.setProgress(100);
            LogUtil.d(tag, " showStatus: " + stepsLast.currentRate);
            txtHeart.setText("" + stepsLast.currentRate);
            if (stepsLast.HighRate != 0 || stepsLast.lowRate != 0) {
                txtMaxHeart.setText("" + stepsLast.HighRate);
                txtMinHeart.setText("" + stepsLast.lowRate);
            }
            labelBpm.setVisibility(View.VISIBLE);
        } else {
            stepProgressBar.setMax(100);
            stepProgressBar.setProgress(0);
            txtHeart.setText("--");
            txtMaxHeart.setText("--");
            txtMinHeart.setText("--");
            labelBpm.setVisibility(View.GONE);
        }
    }

    private static void onLoadError(Throwable throwable) throws Exception {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.frame_Qiandao)
    public void qianDao() {
        if (MyApplication.signedInToday) {
        }
    }

    /**
     * Another running measurement, seen through the other fragments' static flags, blocks the
     * start with a toast. A currentRate of -1 marks "no callback yet" for onCountdownTick.
     */
    private void startTest() {
        LogUtil.d(tag, "startTest ");
        if (BloodPressureFragment.isTesting) {
            Utils.showToast(getContext(), getString(R.string.bloodIsTest));
            return;
        }
        if (OxygenFragment.isHeartTest) {
            Utils.showToast(getContext(), getString(R.string.oxygenIsTest));
            return;
        }
        if (TiwenFragment2.isMeasuring) {
            Utils.showToast(getContext(), getString(R.string.tiwenMeasure));
            return;
        }
        currentRate = -1;
        isHeartTest = true;
        // On both paths the presenter's stopMeasure runs before HardSdk starts. A presenter
        // obtained for the first time also gets startHeartRate.
        if (heartPresenter != null) {
            heartPresenter.stopMeasure();
            HardSdk.getInstance().startHeartRateMeasure();
        } else {
            heartPresenter = HeartRatePersenter.getInstance(getContext());
            heartPresenter.startHeartRate();
            heartPresenter.stopMeasure();
            HardSdk.getInstance().startHeartRateMeasure();
        }
        // These sentinels make the first reading set both values: a first reading of 80 gives a
        // min of 80 and a max of 80.
        maxHeart = 0;
        minHeart = 1000;
        txtHeart.setText("--");
        txtMaxHeart.setText("--");
        txtMinHeart.setText("--");
        ivHeartView.startAnimation(heartAnimation);
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        stepProgressBar.setProgress(0);
        stepProgressBar.animateProgress(100);
        // Each tick is rendered by onCountdownTick. On completion, message 2 is posted, which
        // leads to stopTest(true).
        countdownDisposable = RxCountDown.countdown(30)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onCountdownTick)
                .doOnComplete(this::onCountdownComplete)
                .subscribe(i -> { }, HealthHomeFragment::onLoadError);
    }

    /**
     * If the tick value falls below 27 while currentRate is still -1, the test aborts.
     * stopTest(false) clears isHeartTest, so the stopTest(true) that message 2 then triggers
     * returns right after clearing the animation and the countdown. Any callback, even one with a
     * rate of 0, sets currentRate and prevents this abort.
     */
    private void onCountdownTick(Integer i) throws Exception {
        txtCeliang.setText(i + "s");
        txtCeliang.setClickable(false);
        if (i < 27 && currentRate == -1) {
            txtCeliang.setText(getString(R.string.onekeytest));
            txtCeliang.setClickable(true);
            stepProgressBar.cancelAnim();
            stepProgressBar.setProgress(100);
            stopTest(false);
            handler.sendEmptyMessage(2);
            Utils.showToast(getContext(), getString(R.string.heartErrorTest));
        }
    }

    /**
     * Stopping goes through the handler, so stopTest(true) runs later on the looper, after this
     * callback has returned.
     */
    private void onCountdownComplete() throws Exception {
        txtCeliang.setText(getString(R.string.onekeytest));
        txtCeliang.setClickable(true);
        stepProgressBar.cancelAnim();
        stepProgressBar.setProgress(100);
        handler.sendEmptyMessage(2);
    }

    /**
     * Removing message 2, clearing the animation and disposing the countdown happen even when no
     * test is running. Everything else requires isHeartTest.
     */
    private void stopTest(boolean savaData) {
        LogUtil.d(tag, "stopTest isHeartTest: " + isHeartTest + " heart:" + heartValue + " savaData: " + savaData);
        handler.removeMessages(2);
        ivHeartView.clearAnimation();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        if (!isHeartTest) {
            return;
        }
        stepProgressBar.cancelAnim();
        txtCeliang.setText(getString(R.string.onekeytest));
        txtCeliang.setClickable(true);
        // The device measurement is stopped and the presenter saves only when savaData is true and
        // a presenter exists. The threshold is set from the last positive reading, and refresh
        // needs at least 2 list entries.
        if (heartPresenter != null && savaData) {
            HardSdk.getInstance().stopHeartRateMeasure();
            LogUtil.d(tag, "开始存储: 存储中 完毕： ");
            heartPresenter.clearData();
            heartPresenter.syncData();
            heartPresenter.stopHeartRate();
            heartPresenter.setThreshold(heartValue);
            if (heartPresenter.getHeartRateList().size() >= 2) {
                heartPresenter.refresh();

            }
        }
        // This runs on both the saving and the aborting paths, so the stored latest heart rate is
        // heartValue either way.
        saveLatestHeart();
        isHeartTest = false;
        loadTodayData();
    }

    void saveLatestHeart() {
        appArgs.setLatestHeart(heartValue);
    }

    /**
     * This holds the last positive reading. startTest doesn't reset it, so a test with no readings
     * stores the previous test's value, or 0 if this instance never had one.
     */
    int heartValue = 0;
    SimpleIHardSdkCallback hardSdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onHeartRateChanged(int rate, int status) {
            if (!isHeartTest) {
                return;
            }
            if (status == 5) {
                stopTest(false);
                Utils.showToast(getContext(), getString(R.string.heartErrorTest));
                return;
            }
            currentRate = rate;
            if (rate > 0) {
                updateHeartValue(rate);
            }

        }

        @Override
        public void onCallbackResult(int result, boolean isSuccess, Object obj) {
            super.onCallbackResult(result, isSuccess, obj);
            // Result 19 aborts a running test; other results pass through to the base class only.
            if (result == 19) {
                if (isHeartTest) {
                    stopTest(false);
                    Utils.showToast(getContext(), getString(R.string.heartErrorTest));
                }
            }
        }
    };

    /**
     * Message 1 starts a test and message 2 stops it with saving. Both run after the default
     * dispatch on the looper of the thread that built the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                startTest();
            } else if (msg.what == 2) {
                stopTest(true);
            }
        }
    };
    // 实时心率
    int currentRate = -1;
    int minHeart = 1000;
    int maxHeart = 0;

    /**
     * This returns early once the views are unbound. For readings 75, 82 and 70 it shows a max of
     * 82 and a min of 70. Every reading sets isHeartTest again, and the presenter is created here
     * if a reading arrives before startTest made one.
     */
    private void updateHeartValue(int heart) {
        LogUtil.d(tag, "updateHeartValue: " + heart);
        try {
            if (txtHeart == null) {
                return;
            }
            txtHeart.setText("" + heart);
            if (heartPresenter == null) {
                heartPresenter = HeartRatePersenter.getInstance(getContext());
            }
            if (heartPresenter.model == null) {
                heartPresenter.model = new HeartRateModelImpl(getContext());
                heartPresenter.startHeartRate();
            }
            heartPresenter.setInterval(heart);
            heartValue = heart;
            isHeartTest = true;
            labelBpm.setVisibility(View.VISIBLE);
            if (maxHeart < heart) {
                maxHeart = heart;
            }
            if (minHeart > heart) {
                minHeart = heart;
            }
            txtMinHeart.setText("" + minHeart);
            txtMaxHeart.setText("" + maxHeart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the handler's messages stops a pending message 2 from calling stopTest on
        // unbound views. The static flag is reset so that a new view starts idle.
        disposables.dispose();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        HardSdk.getInstance().removeHardSdkCallback(hardSdkCallback);
        viewCreated = false;
        isHeartTest = false;
    }

    @OnClick({R.id.rlHealthTop1, R.id.tv_look_detail})
    public void onViewClicked(View view) {
        // Both ids open the same statistics screen.
        switch (view.getId()) {
            case R.id.rlHealthTop1:
            case R.id.tv_look_detail:
                startActivity(new Intent(getActivity(), HeartRateStatisticsActivity.class));
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.debugInfo("HealthHomeFragment  isCreateView:" + viewCreated + " isVis:" + isVisibleToUser);
        // When the page becomes visible before its view exists, nothing happens here;
        // onCreateView's own visibility check then does the load.
        if (isVisibleToUser && viewCreated) {
            loadTodayData();
        }
    }

    @OnClick(R.id.txtCeliang)
    public void onViewClickeds(View view) {
        // The checks run in priority order: not connected, then sync running, then stop a running
        // test with saving, otherwise start a test.
        if (!MyApplication.deviceConnected) {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        } else if (MyApplication.autoSyncEnabled) {
            Utils.showToast(getContext(), getString(R.string.bracelet_synching));
        } else if (isHeartTest) {
            stopTest(true);
        } else {
            startTest();
        }
    }

    @Subscribe
    public void backgroundSyncStatus(SyncStatus syncStatus) {
        // This only ends the pull-to-refresh spinner; a status with isSync true leaves it as it
        // is.
        if (!syncStatus.isSync)
            swipeRefreshLayout.setRefreshing(false);
    }
}
