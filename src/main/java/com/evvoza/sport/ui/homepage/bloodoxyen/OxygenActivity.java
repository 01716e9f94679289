/*
 * Shows today's blood-oxygen summary and runs a timed one-key oxygen measurement on the connected
 * band through HardSdk. On resume and after each test, refreshOxygenStatus loads today's
 * HealthBloodOxygen on an IO thread and showOxygenStatus draws it. Tapping the measure button
 * calls startTest, which sends a start command chosen by device capability and starts a countdown
 * and a pulsing heart animation. Readings arrive in hardSdkCallback and pass through
 * applyHeartRate into heartRate and oxygenValue; when the countdown completes, a BloodOxygen row
 * is stored and stopTest sends the stop command. Swipe-to-refresh posts a sync request over
 * EventBus, and SyncStatus events end the spinner.
 */
package com.evvoza.sport.ui.homepage.bloodoxyen;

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
import com.evvoza.sport.entity.BloodOxygen;
import com.evvoza.sport.entity.HealthBloodOxygen;
import com.evvoza.sport.eventbus.StepChangeNotify;
import com.evvoza.sport.eventbus.SyncStatus;
import com.evvoza.sport.ui.configpage.main.view.FunctionUiUtils;
import com.evvoza.sport.ui.homepage.bloodpressure.BloodPressureFragment;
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

public class OxygenActivity extends AppCompatActivity {

    /**
     * The tag is BloodPressureFragment's simple name, so this screen's log lines appear under that
     * tag.
     */
    private String logTag = BloodPressureFragment.class.getSimpleName();
    Animation heartAnimation;
    CompositeDisposable disposables;

    AppArgs appArgs;
    boolean shouldRefreshOnResume;
    Disposable countdownDisposable;

    int heartRate = 0;

    /**
     * Registered in onCreate and removed in onDestroy. While isHeartTest is set, a result with
     * state 19 ends the test without storing a row and shows the error toast.
     */
    SimpleIHardSdkCallback hardSdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int state,
                                     boolean result, Object extra) {
            super.onCallbackResult(state, result, extra);
            //测量失败
            if (state == 19 && isHeartTest) {
                stopTest(false);
                Utils.showToast(getApplicationContext(), getString(R.string.heartErrorTest));
            }
        }


        // Each positive rate goes to applyHeartRate. currentHeartRate keeps the running maximum,
        // which the countdown checks both for the no-data timeout and at completion.
        @Override
        public void onHeartRateChanged(int rate, int step) {
            //没有进行测试则忽略回调
            if (!isHeartTest) return;
            //测量失败
            if (step == 5) {
                stopTest(false);
                Utils.showToast(getApplicationContext(), getString(R.string.heartErrorTest));
            } else {
                // Kept as the highest rate so far, so a zero reading still cancels the no-data
                // timeout. Only positive rates reach applyHeartRate.
                currentHeartRate = Math.max(currentHeartRate, rate);
                if (rate > 0) {
                    applyHeartRate(rate);
                }
            }
        }

    };

    /**
     * Message 1 starts a test and message 2 stops one through stopTest(true). Message 3 and any
     * other code do nothing. stopTest removes pending message 2 so a queued stop cannot fire again
     * later.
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
            } else {

            }
        }
    };
    /**
     * -1 means no reading has arrived since startTest reset it. A value of 0 means only zero rates
     * arrived, and completion still treats that as a failure because the check there is <= 0.
     */
    int currentHeartRate = -1;
    /**
     * On true-oxygen devices this holds the latest value the device reports. On other devices it
     * holds the HeartRateAdditional estimate. Both ODM stop commands carry it, so before any
     * reading they send 98.
     */
    int oxygenValue = 98;
    @BindView(R.id.txtCeliang)
    TextView txtCeliang;
    @BindView(R.id.stepProgressBar)
    StepProgressBar stepProgressBar;
    @BindView(R.id.txtHeart)
    MyTextView txtHeart;
    @BindView(R.id.labelBpm)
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

    /**
     * Static, so it outlives this instance and is visible outside it. onDestroy resets it so that
     * a new screen starts idle.
     */
    public static boolean isHeartTest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_oxygen);
        // Binding must happen before stepProgressBar and stempConstraintLayout are used below,
        // because those fields are null until ButterKnife fills them.
        unbinder = ButterKnife.bind(this);
        swipeRefreshLayout=this.findViewById(R.id.swiperefreshlayout2);

        // Registration lets backgroundSyncStatus receive SyncStatus events. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        findViewById(R.id.ivBack).setOnClickListener(view -> {
            onBackClicked(view);
        });
        appArgs = AppArgs.getInstance(getApplicationContext());
        HardSdk.getInstance().registerHardSdkCallback(hardSdkCallback);
        disposables = new CompositeDisposable();
        // Set once here so that onResume loads data, including the first onResume after creation.
        shouldRefreshOnResume = true;
        stepProgressBar.setMax(100);

        // Scales from 0.8 to 1.1 about the view's centre over 1500 ms and then back, because
        // REVERSE mode is used. It repeats without end until stopTest calls clearAnimation, which
        // gives a continuous pulse.
        heartAnimation = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        heartAnimation.setDuration(1500);
        heartAnimation.setFillAfter(false);
        heartAnimation.setFillBefore(true);
        heartAnimation.setRepeatCount(Animation.INFINITE);
        heartAnimation.setRepeatMode(Animation.REVERSE);
        heartAnimation.setStartOffset(0);
        heartAnimation.setInterpolator(getApplicationContext(), android.R.anim.linear_interpolator);


        // The spinner's end offset is 24dp converted to pixels, for example 72px at a display
        // density of 3.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        swipeRefreshLayout.setColorSchemeResources(
                R.color.red_background_notselected,
                R.color.red_background_notselected,
                R.color.red_background_notselected,
                R.color.red_background_notselected
        );
        // A pull only requests a sync. The spinner keeps turning until a SyncStatus with isSync
        // false arrives or syncBracelet rejects the request.
        swipeRefreshLayout.setOnRefreshListener(() -> { syncBracelet();});

        stempConstraintLayout.setOnClickListener(view -> {OxygenActivity.onLayoutClicked(view); });


    }
    private void onBackClicked(View view) {
        finish();
    }

    private static void onLayoutClicked(View view) {
    }
    private void syncBracelet(){
        // A request is refused, and the spinner is stopped at once, when the band is disconnected
        // or an auto-sync is running. Disconnection is checked first, so only one toast shows.
        if (MyApplication.autoSyncEnabled || !MyApplication.deviceConnected) {
            swipeRefreshLayout.setRefreshing(false);
            if (!MyApplication.deviceConnected) {
                Utils.showToast(getApplicationContext(), getString(R.string.bracelet_notlink));
            } else if (MyApplication.autoSyncEnabled) {
                Utils.showToast(getApplicationContext(), getString(R.string.bracelet_synching));
            }
            return;
        }

        // The posted SyncData does the syncing. This screen only watches SyncStatus for the end of
        // the sync.
        EventBus.getDefault().post(new StepChangeNotify.SyncData());
    }


    private void refreshOxygenStatus() {
        // The button label follows isHeartTest, so stopTest must clear the flag before it calls
        // this method.
        if (!isHeartTest) {
            txtCeliang.setText(this.getString(R.string.onekeytest));
        } else {
            txtCeliang.setText(this.getString(R.string.stopTest));
        }
        // The query uses the current date and the device factory, runs on the IO scheduler and
        // delivers on the main thread. onError swallows failures, so the last drawn values stay.
        // The subscription joins disposables, which onDestroy disposes.
        disposables.add(DataRepo.getInstance(getApplicationContext()).getHealthBloodOxygen(TimeUtil.getCurrentDate(), appArgs.getDeviceFactory())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showOxygenStatus, OxygenActivity::onError));
    }

    private static void onError(Throwable throwable) throws Exception {

    }

    private void showOxygenStatus(HealthBloodOxygen oxygenStatus) throws Exception {
        // An oxygen value of 0 means there is no data for today: the ring drops to 0, every value
        // shows dashes and the unit label is hidden.
        if (oxygenStatus.oxygen != 0) {
            stepProgressBar.setMax(100);
            stepProgressBar.setProgress(100);
            LogUtil.d(logTag, " showStatus: " + oxygenStatus.oxygen);
            txtHeart.setText("" + oxygenStatus.oxygen);
            // Min and max are written only when at least one is nonzero. For example, oxygen 97
            // with max 0 and min 0 updates the main value and leaves the min and max text as it
            // was.
            if (oxygenStatus.maxOxygen != 0 || oxygenStatus.minOxygen != 0) {
                txtMaxHeart.setText("" + oxygenStatus.maxOxygen);
                txtMinHeart.setText("" + oxygenStatus.minOxygen);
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

    @Override
    public void onResume() {
        super.onResume();
        // The flag is true from onCreate until onDestroy, so every resume re-queries today's
        // summary.
        if (shouldRefreshOnResume) {
            refreshOxygenStatus();
        }
    }

    private void startTest() {
        LogUtil.d(logTag, "startTest ");
        // A test is refused while the flags on BloodPressureFragment, HealthHomeFragment or
        // TiwenFragment2 are set. It stops at the first flag that is set.
        if (BloodPressureFragment.isTesting) {
            Utils.showToast(getApplicationContext(), getString(R.string.bloodIsTest));
            return;
        }
        if (HealthHomeFragment.isHeartTest) {
            Utils.showToast(getApplicationContext(), getString(R.string.heartIsTest));//心率正在测量中...
            return;
        }
        if (TiwenFragment2.isMeasuring){
            Utils.showToast(getApplicationContext(), getString(R.string.tiwenMeasure));
            return;
        }
        // currentHeartRate is reset before the flag is raised, so callbacks start a fresh maximum
        // and the countdown's no-data check sees -1.
        currentHeartRate = -1;
        isHeartTest = true;
        // True-oxygen devices and oxygen-version devices get the same ODM start command. Only
        // devices that support neither use startHeartRateMeasure.
        if (FunctionUiUtils.isTrueBloodOxygenVersionSupported(getApplicationContext(), appArgs.getRealDeviceType())) {
            String hexArraySend = DigitalTrans.getODMCommand("69", "0300000000000000000000000000");
            HardSdk.getInstance().sendOdmCommand(hexArraySend);
        } else if (!FunctionUiUtils.isBloodOxygenVersionSupported(getApplicationContext(), appArgs.getRealDeviceType())) {
            HardSdk.getInstance().startHeartRateMeasure();//测氧的启动信令
        } else {
            String hexArraySend = DigitalTrans.getODMCommand("69", "0300000000000000000000000000");
            HardSdk.getInstance().sendOdmCommand(hexArraySend);
        }
        txtHeart.setText("--");
        txtMaxHeart.setText("--");
        txtMinHeart.setText("--");
        ivHeartView.startAnimation(heartAnimation);//开始动画
        // Disposing the previous countdown keeps two timers from driving the same views.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        //获取血氧测量时间
        int countdownSeconds = 30;
        // True-oxygen devices get 120 seconds and all other devices get 30.
        if (FunctionUiUtils.isTrueBloodOxygenVersionSupported(getApplicationContext(), appArgs.getRealDeviceType())) {
            countdownSeconds = 120;
        }
        stepProgressBar.setProgress(0);
        // Animates the ring from 0 to 100 over the same number of seconds as the countdown.
        stepProgressBar.animateProgressWithDuration(countdownSeconds, 100);//动画长度/总进度
        final int totalSeconds = countdownSeconds;
        // Ticks arrive on the main thread because each one updates the views. The button shows the
        // tick value and is made unclickable for the length of the test.
        countdownDisposable = RxCountDown.countdown(countdownSeconds)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(seconds -> {
                    txtCeliang.setText(seconds + "s");
                    txtCeliang.setClickable(false);
                    //3秒后仍未收到数据则视为测量失败
                    if (seconds < totalSeconds - 3 && currentHeartRate == -1) {
                        txtCeliang.setText(this.getString(R.string.onekeytest));
                        txtCeliang.setClickable(true);
                        stepProgressBar.cancelAnim();
                        stepProgressBar.setProgress(100);
                        stopTest(false);
                        Utils.showToast(getApplicationContext(), getString(R.string.heartErrorTest));
                    }
                })
                .doOnComplete(() -> {
                    txtCeliang.setText(this.getString(R.string.onekeytest));
                    txtCeliang.setClickable(true);
                    stepProgressBar.cancelAnim();
                    stepProgressBar.setProgress(100);
                    if (currentHeartRate <= 0) {
                        stopTest(false);
                        Utils.showToast(getApplicationContext(), getString(R.string.heartErrorTest));
                        return;
                    }
                    BloodOxygen oxygen = new BloodOxygen();
                    // True-oxygen devices store the last reported value as it is. Other devices
                    // recompute the estimate from heartRate and the stored profile. The sex flag
                    // is 0 for the default "男" value and 1 for any other stored value. Age is the
                    // current calendar year minus the part of the stored birth string before the
                    // first '-'.
                    if (FunctionUiUtils.isTrueBloodOxygenVersionSupported(getApplicationContext(), appArgs.getRealDeviceType())) {
                        oxygen.oxygen = oxygenValue;
                    } else {
                        int height = Utils.getCmHeight(HardSdk.getInstance().getContext());
                        int weight = Utils.getKgWeight(HardSdk.getInstance().getContext());
                        String sex = AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("sex", "男");
                        boolean isman = true;
                        if (!sex.equals("男")) {
                            isman = false;
                        }
                        String birth = AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("birth", "1995-02-01");
                        String year = String.valueOf(birth.split("-")[0]);
                        int age = Calendar.getInstance().get(Calendar.YEAR)-Integer.valueOf(year);
                        oxygen.oxygen = new HeartRateAdditional(System.currentTimeMillis() / 1000, heartRate, height, weight,isman ? 0:1 ,age).getBloodOxygen();

                    }
                    // The row gets the current time, the current account and an online value of 1.
                    // It is inserted as a one-element list, and oxygenValue is updated so the stop
                    // command carries the stored value.
                    oxygen.testMomentTime = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());
                    oxygen.account = MyApplication.account;
                    oxygen.online = 1;
                    oxygenValue = oxygen.oxygen;
                    List<BloodOxygen> bloodOxygens = new ArrayList<>();
                    bloodOxygens.add(oxygen);
                    SqlHelper.getInstance().insertBloodOxygens(bloodOxygens);
                    // Stopping after the insert means that the refresh and the upload inside
                    // stopTest already include the new row.
                    stopTest(true);
                }).subscribe();
    }

    private void stopTest(boolean saveData) {
        // The animation and the countdown are always cleared. Everything after the isHeartTest
        // check runs only for an active test, so a second call, such as a callback after
        // completion, does nothing else.
        LogUtil.d(logTag, "stopTest " + "isHeartTest: " + isHeartTest + " heart:" + heartRate + " savaData: " + saveData);
        handler.removeMessages(2);
        ivHeartView.clearAnimation();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        if (!isHeartTest) {
            return;
        }

        stepProgressBar.cancelAnim();
        txtCeliang.setText(this.getString(R.string.onekeytest));
        txtCeliang.setClickable(true);
        // ODM devices receive a stop command whose payload includes oxygenValue converted by
        // algorismToHEXString. Devices without oxygen support get stopHeartRateMeasure.
        if (FunctionUiUtils.isTrueBloodOxygenVersionSupported(getApplicationContext(), appArgs.getRealDeviceType())) {

            String hexArraySend = DigitalTrans.getODMCommand("6a", "03" + DigitalTrans.algorismToHEXString(oxygenValue) + "000000000000000000000000");
            HardSdk.getInstance().sendOdmCommand(hexArraySend);
        } else if (!FunctionUiUtils.isBloodOxygenVersionSupported(getApplicationContext(), appArgs.getRealDeviceType())) {
            HardSdk.getInstance().stopHeartRateMeasure();//测氧的停止信令
        } else {
            String hexArraySend = DigitalTrans.getODMCommand("6a", "03" + DigitalTrans.algorismToHEXString(oxygenValue) + "000000000000000000000000");
            HardSdk.getInstance().sendOdmCommand(hexArraySend);
        }

        // The flag is cleared before refreshOxygenStatus so the button shows the start label
        // again. The upload then runs for the current account.
        isHeartTest = false;
        refreshOxygenStatus();
        DataRepo.getInstance(getApplicationContext()).uploadBloodOxygen(MyApplication.account);
    }

    private void applyHeartRate(int heart) {
        // On true-oxygen devices the reported rate is itself the oxygen value and is shown live.
        // On other devices the rate is kept as heartRate and an estimate is derived, with nothing
        // shown until completion.
        if (FunctionUiUtils.isTrueBloodOxygenVersionSupported(getApplicationContext(), appArgs.getRealDeviceType())) {
            this.heartRate = heart;
            oxygenValue = heart;
            if (heart > 0) {
                txtHeart.setText("" + oxygenValue);
            }
            LogUtil.d(logTag, " 真血氧：" + oxygenValue);
        } else {
            this.heartRate = heart;
            isHeartTest = true;
            int height = Utils.getCmHeight(HardSdk.getInstance().getContext());
            int weight = Utils.getKgWeight(HardSdk.getInstance().getContext());
            String sex = AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("sex", "男");
            boolean isman = true;
            if (!sex.equals("男")) {
                isman = false;
            }
            String birth = AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("birth", "1995-02-01");
            String year = String.valueOf(birth.split("-")[0]);
            int age = Calendar.getInstance().get(Calendar.YEAR)-Integer.valueOf(year);
            // This local variable shadows the field, so the next line writes the field through
            // this.oxygenValue.
            HeartRateAdditional oxygenValue = new HeartRateAdditional(System.currentTimeMillis() / 1000, heart, height, weight,isman ? 0:1 ,age);
            this.oxygenValue = oxygenValue.getBloodOxygen();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queries and the countdown are disposed before unbinding, so no late callback writes
        // to views that have been set to null.
        disposables.dispose();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        unbinder.unbind();
        // Clears any queued start or stop messages and removes both subscriptions. The static test
        // flag is reset because it would otherwise outlive this screen.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        HardSdk.getInstance().removeHardSdkCallback(hardSdkCallback);
        shouldRefreshOnResume = false;
        isHeartTest = false;
    }

    @OnClick(R.id.rlHealthTop1)
    public void onViewClicked(View view) {

        // Opens the history screen.
        if (view.getId() == R.id.rlHealthTop1) {
            startActivity(new Intent(getApplicationContext(), BloodOxygenHistoryActivity.class));
        }
    }


    @OnClick(R.id.txtCeliang)
    public void onViewClickeds(View view) {
        // A tap is ignored with a toast while the band is disconnected or syncing. Otherwise it
        // toggles the test: an active test stops and keeps its data, and an idle one starts.
        if (!MyApplication.deviceConnected) {
            Utils.showToast(getApplicationContext(), getString(R.string.bracelet_notlink));
            return;
        }
        if (MyApplication.autoSyncEnabled) {
            Utils.showToast(getApplicationContext(), getString(R.string.bracelet_synching));
            return;
        }
        if (isHeartTest) {
            stopTest(true);//停止测量
        } else {
            startTest();
        }
    }
    @Subscribe
    public void backgroundSyncStatus(SyncStatus status) {
        // Only the end of a sync hides the spinner. Events with isSync true leave it running.
        if (!status.isSync) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
