/*
 * Runs a blood pressure test screen: a button starts or stops a measurement on a connected band,
 * and the heart-rate readings it streams in are turned into systolic and diastolic estimates with
 * HeartRateAdditional. The SDK callback feeds readings into updateHeartValue while a 30-step
 * countdown drives the progress bar and decides failure or final save. stopTest is the single exit
 * path; it resets the UI, tells the device to stop, may store the last estimate in SqlHelper, then
 * reloads today's summary from DataRepo. The static testing flag is shared with every instance and
 * is cleared on destroy.
 */
package com.evvoza.sport.ui.homepage.bloodpressure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.BloodPressure;
import com.evvoza.sport.entity.HealthBloodPressure;
import com.evvoza.sport.eventbus.StepChangeNotify;
import com.evvoza.sport.eventbus.SyncStatus;
import com.evvoza.sport.ui.configpage.main.view.FunctionUiUtils;
import com.evvoza.sport.ui.homepage.bloodoxyen.OxygenFragment;
import com.evvoza.sport.ui.homepage.heart.HealthHomeFragment;
import com.evvoza.sport.ui.homepage.step.view.StepProgressBar;
import com.evvoza.sport.ui.homepage.tiwen.TiwenFragment2;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DigitalTrans;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.RxCountDown;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;
import com.walnutin.HeartRateAdditional;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//血压
public class BloodPressureActvity extends AppCompatActivity {
    /**
     * Static, so it outlives this instance; onDestroy resets it so a later screen does not start
     * in the measuring state.
     */
    public static boolean testing;//是否正在测量
    private String tag = BloodPressureActvity.class.getSimpleName();

    @BindView(R.id.txtCeliang)
    TextView txtCeliang;// 测量
    @BindView(R.id.stepProgressBar)
    StepProgressBar stepProgressBar;//进度条

    @BindView(R.id.txtHeart)
    MyTextView txtHeart;
    @BindView(R.id.labelmmHg)
    MyTextView labelBpm;
    @BindView(R.id.ivHeartView)
    ImageView ivHeartView;
    @BindView(R.id.txtMinHeart)
    MyTextView txtMinHeart;
    @BindView(R.id.txtMaxHeart)
    MyTextView txtMaxHeart;
    @BindView(R.id.stempConstraintLayout)
    ConstraintLayout stempConstraintLayout;
    Unbinder unbinder;
    SwipeRefreshLayout swipeRefreshLayout;
    AppArgs appArgs;
    Disposable countdownDisposable;
    CompositeDisposable disposables;
    Animation heartAnimation;
    BloodPressure lastPressure;
    boolean active;
    int heartRateValue = 0;
    /**
     * Receives band events for as long as the activity lives; it is registered in onCreate and
     * removed in onDestroy.
     */
    SimpleIHardSdkCallback hardSdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int state, boolean success, Object obj) {
            super.onCallbackResult(state, success, obj);
            // State 19 is treated as a failed test, but only while a test is running; the test
            // stops without saving and an error toast is shown.
            if (state == 19) {
                if (testing) {
                    stopTest(false);
                    Utils.showToast(getApplicationContext(), getString(R.string.heartErrorTest));
                }
            }
        }

        @Override
        public void onHeartRateChanged(int value, int state) {
            // Readings that arrive outside a test are dropped, so stray band updates never
            // overwrite lastPressure.
            if (!testing) {
                return;
            }
            if (state == 5) {
                //ERROR
                stopTest(false);
                Utils.showToast(getApplicationContext(), getString(R.string.heartErrorTest));
            } else {
                // measuredValue changes from -1 here, even for zero, which stops the early failure
                // check in onCountdownTick; only positive values update the estimate.
                measuredValue = value;
                if (measuredValue > 0) {
                    updateHeartValue(measuredValue);
                }
            }
        }
    };
    /**
     * Message 1 starts a test and message 2 stops one with saving; stopTest removes any pending
     * message 2 so a queued stop cannot fire after a test has already ended.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                startTest();
            } else if (msg.what == 2) {
                stopTest(true);
            } else if (msg.what == 3) {
            }
        }
    };
    /**
     * -1 means no reading has arrived since the last startTest.
     */
    int measuredValue = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bloodpressure);
        unbinder = ButterKnife.bind(this);
        swipeRefreshLayout = findViewById(R.id.swiperefreshlayout2);
        // Registered for SyncStatus so the swipe spinner can be cleared when a background sync
        // ends; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        appArgs = AppArgs.getInstance(getApplicationContext());
        HardSdk.getInstance().registerHardSdkCallback(hardSdkCallback);
        disposables = new CompositeDisposable();
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackClicked(v));
        // onResume only reloads data while this flag is set, and onDestroy clears it.
        active = true;
        stepProgressBar.setMax(100);

        // Pulses the heart icon between 80% and 110% around its centre; with REVERSE and INFINITE
        // it grows and shrinks every 1.5 s until stopTest clears it.
        heartAnimation = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        heartAnimation.setDuration(1500); //设置动画持续时间
        heartAnimation.setFillAfter(false);
        heartAnimation.setFillBefore(true);
        heartAnimation.setRepeatCount(Animation.INFINITE);
        heartAnimation.setRepeatMode(Animation.REVERSE);
        heartAnimation.setStartOffset(0);
        heartAnimation.setInterpolator(getApplicationContext(), android.R.anim.linear_interpolator);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setColorSchemeResources(R.color.red_background_notselected, R.color.red_background_notselected, R.color.red_background_notselected, R.color.red_background_notselected);
        swipeRefreshLayout.setOnRefreshListener(() -> onSwipeRefresh());
        stempConstraintLayout.setOnClickListener(v -> onLayoutClicked(v));
    }
    private void onBackClicked(View v) {
        finish();
    }
    private static void onLayoutClicked(View v) {

    }


    private void onSwipeRefresh() {
        // A manual sync is only posted when the band is connected and no automatic sync is
        // running; in every other case the spinner is stopped at once and the matching toast is
        // shown.
        if (MyApplication.autoSyncEnabled || !MyApplication.deviceConnected) {
            swipeRefreshLayout.setRefreshing(false);
            if (!MyApplication.deviceConnected) {
                Utils.showToast(getApplicationContext(), getString(R.string.bracelet_notlink));
            } else if (MyApplication.autoSyncEnabled) {
                Utils.showToast(getApplicationContext(), getString(R.string.bracelet_synching));
            }
        } else {
            EventBus.getDefault().post(new StepChangeNotify.SyncData());
        }
    }

    /**
     * Sets the button label to match the test state, then loads today's HealthBloodPressure on the
     * IO scheduler and renders it on the main thread; the subscription is kept in disposables so
     * onDestroy can cancel it.
     */
    private void refreshBloodPressure() {
        if (!testing) {
            txtCeliang.setText(getString(R.string.onekeytest));
        } else {
            txtCeliang.setText(getString(R.string.stopTest));
        }
        disposables.add(DataRepo.getInstance(getApplicationContext()).getHealthBloodPressure(TimeUtil.getCurrentDate())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((pressure) -> showBloodPressure(pressure), (e) -> onLoadError(e)));
    }

    private static void onLoadError(Throwable e) throws Exception {

    }

    /**
     * A reading counts as present only when currentBloodPressure is set and its diastolic value is
     * above zero; for example 120 and 80 show as "120/80" with a full progress bar, while no
     * reading shows "--" everywhere and hides the mmHg label.
     */
    private void showBloodPressure(HealthBloodPressure pressure) throws Exception {

        if (pressure.currentBloodPressure != null && pressure.currentBloodPressure.diastolicPressure > 0) {
            stepProgressBar.setMax(100);
            stepProgressBar.setProgress(100);

            txtHeart.setText(pressure.currentBloodPressure.systolicPressure + "/" + pressure.currentBloodPressure.diastolicPressure);
            // Each of these two rows prints its pressure object as diastolic, then a dash, then
            // systolic.
            txtMaxHeart.setText(pressure.sysBloodPressure.diastolicPressure + "-" + pressure.sysBloodPressure.systolicPressure);
            txtMinHeart.setText(pressure.diaBloodPressure.diastolicPressure + "-" + pressure.diaBloodPressure.systolicPressure);

            labelBpm.setVisibility(View.VISIBLE);
        } else {
            stepProgressBar.setMax(100);
            stepProgressBar.setProgress(0);
            txtHeart.setText("--");
            txtMinHeart.setText("--");
            txtMaxHeart.setText("--");
            labelBpm.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (active) {
            refreshBloodPressure();
        }
    }

    /**
     * A test is refused while a heart-rate, blood-oxygen or temperature measurement is running
     * elsewhere, since those screens flag their own tests in static fields.
     */
    private void startTest() {
        LogUtil.d(tag, "startTest ");
        if (HealthHomeFragment.isHeartTest) {
            Utils.showToast(getApplicationContext(), getString(R.string.heartIsTest));
            return;
        }
        if (OxygenFragment.isHeartTest) {
            Utils.showToast(getApplicationContext(), getString(R.string.oxygenIsTest));
            return;
        }
        if (TiwenFragment2.isMeasuring) {
            Utils.showToast(getApplicationContext(), getString(R.string.tiwenMeasure));
            return;
        }
        // Clearing these values makes sure a failed test cannot reuse an estimate or reading left
        // over from an earlier run.
        measuredValue = -1;
        heartRateValue = 0;
        lastPressure = null;
        testing = true;
        // Bands that do not support the blood-pressure version get a plain heart-rate measurement;
        // the others get an ODM command.
        if (!FunctionUiUtils.isBloodPressureVersionSupported(getApplicationContext(), appArgs.getRealDeviceType())) {
            HardSdk.getInstance().startHeartRateMeasure();
        } else {
            String str = DigitalTrans.getODMCommand("69", "0200000000000000000000000000");
            HardSdk.getInstance().sendOdmCommand(str);
        }
        txtHeart.setText("--");
        txtMinHeart.setText("--");
        txtMaxHeart.setText("--");
        ivHeartView.startAnimation(heartAnimation);
        // Any countdown still running from an earlier test is disposed so two countdowns never
        // update the button together.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        stepProgressBar.setProgress(0);
        stepProgressBar.animateProgress(100);
        // The countdown drives both the button text and the end of the test; doOnComplete computes
        // and saves the result.
        countdownDisposable = RxCountDown.countdown(30)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((time) -> onCountdownTick(time))
                .doOnComplete(() -> onCountdownComplete())
                .subscribe();
    }

    /**
     * The button shows the remaining time and cannot be pressed; if a tick below 27 arrives with
     * no reading yet, for example 26 with measuredValue still -1, the test is abandoned early as a
     * failure.
     */
    private void onCountdownTick(Integer time) throws Exception {
        txtCeliang.setText(time + "s");
        txtCeliang.setClickable(false);
        if (time < 27 && measuredValue == -1) {
            txtCeliang.setText(getString(R.string.onekeytest));
            txtCeliang.setClickable(true);
            stepProgressBar.cancelAnim();
            stepProgressBar.setProgress(100);
            stopTest(false);
            Utils.showToast(getApplicationContext(), getString(R.string.heartErrorTest));
        }
    }

    private void onCountdownComplete() throws Exception {
        txtCeliang.setText(getString(R.string.onekeytest));
        txtCeliang.setClickable(true);
        stepProgressBar.cancelAnim();
        stepProgressBar.setProgress(100);
        // A positive heart rate must have arrived; otherwise the test ends without saving.
        if (heartRateValue <= 0) {
            stopTest(false);
            Utils.showToast(getApplicationContext(), getString(R.string.heartErrorTest));
            return;
        }
        int heightTemp = Utils.getCmHeight(HardSdk.getInstance().getContext());
        int weightTemp = Utils.getKgWeight(HardSdk.getInstance().getContext());
        // Sex defaults to "男", which maps to 0, and any other stored value maps to 1; age is the
        // current year minus the part of the stored birth string before its first dash.
        int sex = AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("sex", "男").equals("男") ? 0 : 1;
        int year = Integer.valueOf(String.valueOf(AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("birth", "1995-02-01").split("-")[0]));
        int age = Calendar.getInstance().get(Calendar.YEAR) - year;
        // The estimate uses the last heart rate together with height, weight, sex and age; the
        // time argument is in seconds.
        HeartRateAdditional heartRateAdditional = new HeartRateAdditional((System.currentTimeMillis() / 1000), heartRateValue, heightTemp, weightTemp, sex, age);
        txtHeart.setText(heartRateAdditional.getSystolicPressure() + "/" + heartRateAdditional.getDiastolicPressure());
        BloodPressure pressure = new BloodPressure();
        pressure.systolicPressure = heartRateAdditional.getSystolicPressure();
        pressure.diastolicPressure = heartRateAdditional.getDiastolicPressure();
        // Setting testMomentTime here matters: stopTest(true) only inserts when this field is
        // null, so the record is not stored twice.
        pressure.testMomentTime = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());
        pressure.account = MyApplication.account;
        pressure.online = 1;
        // Stored in lastPressure so stopTest can send these values back to the band.
        lastPressure = pressure;
        List<BloodPressure> bloodPressures = new ArrayList<>();
        bloodPressures.add(pressure);
        SqlHelper.getInstance().insertBloodPressures(bloodPressures);
        stopTest(true);
    }

    /**
     * The animation and countdown are cleaned up even when no test is running; the device
     * commands, the save and the refresh happen only while testing is true.
     */
    private void stopTest(boolean savaData) {
        LogUtil.d(tag, "stopTest isHeartTest: " + testing + " heart:" + heartRateValue + " savaData: " + savaData);
        handler.removeMessages(2);
        ivHeartView.clearAnimation();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        if (!testing) {
            return;
        }
        stepProgressBar.cancelAnim();
        txtCeliang.setText(getString(R.string.onekeytest));
        txtCeliang.setClickable(true);
        if (!FunctionUiUtils.isBloodPressureVersionSupported(getApplicationContext(), appArgs.getRealDeviceType())) {
            HardSdk.getInstance().stopHeartRateMeasure();
        } else {
            // Sent only when some estimate exists, diastolic before systolic, each converted with
            // algorismToHEXString. lastPressure is cleared when a test starts.
            if (lastPressure != null) {
                String str = DigitalTrans.getODMCommand("6a", "02"
                        + DigitalTrans.algorismToHEXString(lastPressure.diastolicPressure)
                        + DigitalTrans.algorismToHEXString(lastPressure.systolicPressure) + "0000000000000000000000");
                HardSdk.getInstance().sendOdmCommand(str);
            }
        }
        // Only an estimate made by updateHeartValue still has a null time, so this saves a test
        // the user stopped early or one ended by message 2, never one onCountdownComplete already
        // stored.
        if (savaData && lastPressure != null && lastPressure.testMomentTime == null) {
            lastPressure.testMomentTime = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());
            lastPressure.account = MyApplication.account;
            lastPressure.online = 1;
            List<BloodPressure> bloodPressures = new ArrayList<>();
            bloodPressures.add(lastPressure);
            SqlHelper.getInstance().insertBloodPressures(bloodPressures);
        }
        // Cleared before the refresh so the button label shows the start text again.
        testing = false;
        refreshBloodPressure();
        DataRepo.getInstance(getApplicationContext()).syncBloodPressure(MyApplication.account);
    }

    /**
     * Runs for each positive reading and replaces lastPressure with a fresh estimate that has no
     * time, account or online flag yet; stopTest fills those in when it saves.
     */
    private void updateHeartValue(int value) {
        LogUtil.d(tag, "updateHeartValue: " + value);
        heartRateValue = value;
        testing = true;
        int heightTemp = Utils.getCmHeight(HardSdk.getInstance().getContext());
        int weightTemp = Utils.getKgWeight(HardSdk.getInstance().getContext());
        int sex = AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("sex", "男").equals("男") ? 0 : 1;
        int year = Integer.valueOf(String.valueOf(AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("birth", "1995-02-01").split("-")[0]));
        int age = Calendar.getInstance().get(Calendar.YEAR) - year;
        HeartRateAdditional heartRateAdditional = new HeartRateAdditional((System.currentTimeMillis() / 1000), value, heightTemp, weightTemp, sex, age);
        BloodPressure pressure = new BloodPressure();
        pressure.systolicPressure = heartRateAdditional.getSystolicPressure();
        pressure.diastolicPressure = heartRateAdditional.getDiastolicPressure();
        lastPressure = pressure;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs before disposables are disposed and views unbound, because stopTest updates the
        // views and starts a load that the dispose then cancels.
        stopTest(false);
        disposables.dispose();
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        HardSdk.getInstance().removeHardSdkCallback(hardSdkCallback);
        active = false;
        // Set again after stopTest in case no test was running, so the shared static flag is
        // always false once the screen is gone.
        testing = false;
    }

    @OnClick(R.id.rlHealthTop1)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rlHealthTop1) {
            startActivity(new Intent(this, BloodPressureHistoryActivity.class));
        }
    }

    /**
     * One button both starts and stops a test; pressing it during a test stops it and saves any
     * estimate so far, but only while the band is connected and not syncing.
     */
    @OnClick(R.id.txtCeliang)
    public void onViewClickeds(View view) {
        if (!MyApplication.deviceConnected) {
            Utils.showToast(getApplicationContext(), getString(R.string.bracelet_notlink));
            return;
        }
        if (MyApplication.autoSyncEnabled) {
            Utils.showToast(getApplicationContext(), getString(R.string.bracelet_synching));
            return;
        }
        if (testing) {
            stopTest(true);
        } else {
            startTest();
        }
    }


    /**
     * Only the end of a sync is handled, clearing the spinner started by a swipe.
     */
    @Subscribe
    public void backgroundSyncStatus(SyncStatus syncStatus) {
        if (!syncStatus.isSync) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
