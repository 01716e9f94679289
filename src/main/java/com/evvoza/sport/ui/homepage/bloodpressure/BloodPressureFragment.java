/*
 * Runs a one-tap blood pressure measurement on a connected bracelet and shows today's stored
 * reading. A tap on the measure label calls startTest. It either starts a heart rate measurement
 * or sends ODM command "69", depending on device support, and then runs a countdown. HardSdk heart
 * rate callbacks feed updateHeartValue, which turns each rate plus the user's profile into a
 * systolic/diastolic pair through HeartRateAdditional. Completion, a manual stop or an error all
 * end in stopTest, which may save the reading, reloads today's data from DataRepo and requests a
 * sync. The static isTesting flag is read by every step and must be cleared on each exit path.
 */
package com.evvoza.sport.ui.homepage.bloodpressure;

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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jess.arms.utils.LogUtils;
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

public class BloodPressureFragment extends Fragment {
    /**
     * Looked up by hand rather than bound, so unbind does not clear it.
     */
    SwipeRefreshLayout refreshLayout;
    private String tag = BloodPressureFragment.class.getSimpleName();


    @BindView(R.id.txtCeliang)
    TextView txtCeliang;

    @BindView(R.id.stepProgressBar)
    StepProgressBar stepProgressBar;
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

    int heartRate = 0;
    boolean viewCreated;

    /**
     * Static, so it outlives this instance and can be read from other classes. onDestroyView
     * resets it, so a destroyed view cannot leave a measurement marked as running.
     */
    public static boolean isTesting = false;
    /**
     * Countdown of the active run. It is disposed before a new run starts and on every stop, so
     * ticks never reach a finished run.
     */
    Disposable countdownSubscription;

    Animation heartAnimation;
    AppArgs appArgs;
    CompositeDisposable disposables;

    /**
     * Latest reading of the current run. It stays null until a positive heart rate arrives, and
     * stopTest uses it both for the device command and to decide whether anything is saved.
     */
    BloodPressure lastPressure;

    /**
     * Listens to HardSdk while the view exists. It is registered in onCreateView and removed in
     * onDestroyView, so those two calls must stay paired.
     */
    SimpleIHardSdkCallback hardSdkCallback = new SimpleIHardSdkCallback() {


        @Override
        public void onCallbackResult(int what, boolean success, Object paramDescription) {
            super.onCallbackResult(what, success, paramDescription);
            // Callback code 19 during a run aborts it without saving and reports a failed test.
            if (what == 19) {
                if (isTesting) {
                    stopTest(false);
                    Utils.showToast(getContext(), getString(R.string.heartErrorTest));
                }
            }
        }

        @Override
        public void onHeartRateChanged(int hr, int status) {
            if (!isTesting) return;
            // Status 5 aborts the run. Any other status stores hr in lastHeartRate, even zero, and
            // that alone stops the no-response abort in onCountdownTick. Only a positive rate
            // updates the reading.
            if (status == 5) {
                stopTest(false);
                Utils.showToast(getContext(), getString(R.string.heartErrorTest));
            } else {
                lastHeartRate = hr;
                if (hr > 0) {
                    updateHeartValue(hr);
                }
            }
        }
    };

    /**
     * Message code 1 starts a run and code 2 stops it with saving. stopTest removes pending code 2
     * messages, so a delayed stop cannot end a later run.
     */
    Handler uiHandler = new Handler() {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bloodpressure, null);
        unbinder = ButterKnife.bind(this, view);
        refreshLayout = view.findViewById(R.id.swiperefreshlayout2);
        // Lets backgroundSyncStatus stop the refresh spinner; onDestroyView undoes this
        // registration.
        EventBus.getDefault().register(this);
        appArgs = AppArgs.getInstance(getContext());
        HardSdk.getInstance().registerHardSdkCallback(hardSdkCallback);
        disposables = new CompositeDisposable();
        // Tells setUserVisibleHint that the bound views exist and a refresh is possible.
        viewCreated = true;
        stepProgressBar.setMax(100);
        // Pulses the heart icon between 80% and 110% of its size around its centre. With 1500 ms
        // and REVERSE repeat, one grow-and-shrink cycle takes 3000 ms, and it repeats until
        // stopTest calls clearAnimation.
        heartAnimation = new ScaleAnimation(
                0.8f, 1.1f, 0.8f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        heartAnimation.setDuration(1500);
        heartAnimation.setFillAfter(false);
        heartAnimation.setFillBefore(true);
        heartAnimation.setRepeatCount(Animation.INFINITE);
        heartAnimation.setRepeatMode(Animation.REVERSE);
        heartAnimation.setStartOffset(0);
        heartAnimation.setInterpolator(getContext(), android.R.anim.linear_interpolator);
        // Converts 24dp to pixels for the spinner's end offset, e.g. 48 px on a screen of density
        // 2.0.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        refreshLayout.setColorSchemeResources(R.color.red_background_notselected, R.color.red_background_notselected,
                R.color.red_background_notselected, R.color.red_background_notselected);

        refreshLayout.setOnRefreshListener(() -> syncBraceletData());
        stempConstraintLayout.setOnClickListener(BloodPressureFragment::onStempClicked);
        // Handles a page that became visible before its view existed, since setUserVisibleHint
        // skips the refresh until viewCreated is true.
        if (getUserVisibleHint()) {
            refreshTodayPressure();
        }
        return view;
    }

    /**
     * Pull-to-refresh requests a sync only when the bracelet is connected and no automatic sync is
     * running. Otherwise the spinner stops at once, and the not-connected message takes precedence
     * over the syncing one. After a request the spinner keeps running until backgroundSyncStatus
     * sees a finished sync.
     */
    private void syncBraceletData() {
        if (MyApplication.autoSyncEnabled || !MyApplication.deviceConnected) {
            refreshLayout.setRefreshing(false);
            if (!MyApplication.deviceConnected) {
                Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
            } else if (MyApplication.autoSyncEnabled) {
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        } else {
            EventBus.getDefault().post(new StepChangeNotify.SyncData());
        }
    }


    /**
     * Sets the button label to match the run state. It then loads today's record on an IO thread
     * and shows it on the main thread. The subscription joins disposables, so onDestroyView drops
     * it.
     */
    private void refreshTodayPressure() {
        if (!isTesting) {
            txtCeliang.setText(getString(R.string.onekeytest));
        } else {
            txtCeliang.setText(getString(R.string.stopTest));
        }
        Disposable disposable = DataRepo.getInstance(getContext()).getBloodPressureByDate(TimeUtil.getCurrentDate())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPressure, BloodPressureFragment::onCountdownError);
        disposables.add(disposable);
    }

    /**
     * A record is shown only when its current reading has a positive diastolic value; otherwise
     * every value shows "--" and the mmHg label is hidden. The progress ring is full when there is
     * data and empty when there is none.
     */
    private void showPressure(HealthBloodPressure healthBloodPressure) throws Exception {
        if (healthBloodPressure.currentBloodPressure != null && healthBloodPressure.currentBloodPressure.diastolicPressure > 0) {
            stepProgressBar.setMax(100);
            stepProgressBar.setProgress(100);
            txtHeart.setText(healthBloodPressure.currentBloodPressure.systolicPressure + "/" + healthBloodPressure.currentBloodPressure.diastolicPressure);
            txtMaxHeart.setText(healthBloodPressure.sysBloodPressure.diastolicPressure + "-" + healthBloodPressure.sysBloodPressure.systolicPressure);
            txtMinHeart.setText(healthBloodPressure.diaBloodPressure.diastolicPressure + "-" + healthBloodPressure.diaBloodPressure.systolicPressure);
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
    }

    /**
     * Refuses to start while the heart rate, blood oxygen or temperature screens report an active
     * measurement, showing a separate message for each.
     */
    private void startTest() {
        LogUtil.d(tag, "startTest ");
        if (HealthHomeFragment.isHeartTest) {
            Utils.showToast(getContext(), getString(R.string.heartIsTest));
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
        // lastHeartRate -1 marks that no callback has arrived yet, for the early abort in
        // onCountdownTick. heartRate 0 and a null lastPressure make finishTest and stopTest see no
        // result until real data arrives.
        lastHeartRate = -1;
        heartRate = 0;
        lastPressure = null;
        isTesting = true;
        // Devices without blood pressure support run a heart rate measurement, and the pressure is
        // computed in this class; supported devices receive ODM command "69" instead.
        if (!FunctionUiUtils.isBloodPressureVersionSupported(getContext(), appArgs.getRealDeviceType())) {
            HardSdk.getInstance().startHeartRateMeasure();
        } else {
            String command = DigitalTrans.getODMCommand("69", "0200000000000000000000000000");
            HardSdk.getInstance().sendOdmCommand(command);
        }
        txtHeart.setText("--");
        txtMaxHeart.setText("--");
        txtMinHeart.setText("--");
        ivHeartView.startAnimation(heartAnimation);
        // Disposes any previous countdown so two timers never drive the label at once.
        if (countdownSubscription != null) countdownSubscription.dispose();
        stepProgressBar.setProgress(0);
        stepProgressBar.animateProgress(100);
        // Ticks update the label on the main thread, and completion hands over to finishTest.
        countdownSubscription = RxCountDown.countdown(30).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onCountdownTick).doOnComplete(this::finishTest).subscribe();
    }

    /**
     * Shows the remaining seconds and blocks taps while counting. If the tick value falls below 27
     * while no heart rate callback has arrived, the run is aborted without saving and a failure
     * toast is shown; the threshold sits just under the 30 passed to countdown in startTest.
     */
    private void onCountdownTick(Integer t) throws Exception {
        txtCeliang.setText(t + "s");
        txtCeliang.setClickable(false);
        if (t < 27 && lastHeartRate == -1) {
            txtCeliang.setText(getString(R.string.onekeytest));
            txtCeliang.setClickable(true);
            stepProgressBar.cancelAnim();
            stepProgressBar.setProgress(100);
            stopTest(false);
            Utils.showToast(getContext(), getString(R.string.heartErrorTest));
        }
    }

    /**
     * Runs when the countdown completes, and ends the run as failed if heartRate is not positive.
     * Otherwise it recomputes the pressure from the final heartRate with the user's height,
     * weight, sex and age. It shows the result, stamps it with time, account and online flag,
     * inserts it, and then calls stopTest(true).
     */
    private void finishTest() throws Exception {
        txtCeliang.setText(getString(R.string.onekeytest));
        txtCeliang.setClickable(true);
        stepProgressBar.cancelAnim();
        stepProgressBar.setProgress(100);
        if (heartRate <= 0) {
            stopTest(false);
            Utils.showToast(getContext(), getString(R.string.heartErrorTest));
            return;
        }
        int height = Utils.getCmHeight(HardSdk.getInstance().getContext());

        int weight = Utils.getKgWeight(HardSdk.getInstance().getContext());
        int sex = 0;
        // A stored sex equal to the default value gives 0; any other value gives 1.
        if (!AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("sex", "男").equals("男")) {
            sex = 1;
        }
        String birth = AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("birth", "1995-02-01");
        // Age is the current calendar year minus the part of the birth string before the first
        // dash, so month and day are ignored.
        String year = birth.split("-")[0];
        int birthyear = Integer.valueOf(String.valueOf(year));
        int now = Calendar.getInstance().get(Calendar.YEAR);
        int age = now - birthyear;

        HeartRateAdditional heartRateAdditional = new HeartRateAdditional(System.currentTimeMillis() / 1000, heartRate, height, weight, sex, age);
        int h = heartRateAdditional.getSystolicPressure();
        int l = heartRateAdditional.getDiastolicPressure();
        txtHeart.setText(h + "/" + l);

        BloodPressure bloodPressure = new BloodPressure();
        bloodPressure.systolicPressure = heartRateAdditional.getSystolicPressure();
        bloodPressure.diastolicPressure = heartRateAdditional.getDiastolicPressure();
        bloodPressure.testMomentTime = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());
        bloodPressure.account = MyApplication.account;
        bloodPressure.online = 1;
        // Setting testMomentTime above is what makes the following stopTest(true) skip its own
        // insert, so this reading is stored once.
        lastPressure = bloodPressure;
        List<BloodPressure> bloodPressures = new ArrayList<>();
        bloodPressures.add(bloodPressure);
        SqlHelper.getInstance().insertBloodPressures(bloodPressures);
        stopTest(true);
    }

    /**
     * Error handler for the DataRepo load in refreshTodayPressure. It only logs, so the values
     * already on screen stay.
     */
    private static void onCountdownError(Throwable throwable) throws Exception {
        LogUtil.d(BloodPressureFragment.class.getSimpleName(), "load blood pressure failed: " + throwable);
    }

    /**
     * Clearing the pending stop message, the heart animation and the countdown happens even when
     * no run is active; the rest runs only during a run. It ends the device measurement, or on
     * supported devices sends ODM command "6a" when a reading exists. That command carries "02"
     * followed by the diastolic and systolic values converted by algorismToHEXString. With
     * saveData it stores lastPressure only if testMomentTime is still null, meaning finishTest has
     * not saved it. It then clears isTesting, reloads today's data and requests a sync.
     */
    private void stopTest(boolean saveData) {
        LogUtil.d(tag, "stopTest isHeartTest: " + isTesting + " heart:" + heartRate + " savaData: " + saveData);
        uiHandler.removeMessages(2);
        ivHeartView.clearAnimation();
        if (countdownSubscription != null) countdownSubscription.dispose();
        if (!isTesting) return;
        stepProgressBar.cancelAnim();
        txtCeliang.setText(getString(R.string.onekeytest));
        txtCeliang.setClickable(true);
        if (!FunctionUiUtils.isBloodPressureVersionSupported(getContext(), appArgs.getRealDeviceType())) {
            HardSdk.getInstance().stopHeartRateMeasure();
        } else {
            if (lastPressure != null) {
                String command = DigitalTrans.getODMCommand("6a", "02" + DigitalTrans.algorismToHEXString(lastPressure.diastolicPressure)
                        + DigitalTrans.algorismToHEXString(lastPressure.systolicPressure) + "0000000000000000000000");
                HardSdk.getInstance().sendOdmCommand(command);
            }
        }
        if (saveData && lastPressure != null && lastPressure.testMomentTime == null) {
            lastPressure.testMomentTime = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());
            lastPressure.account = MyApplication.account;
            lastPressure.online = 1;
            List<BloodPressure> bloodPressures = new ArrayList<>();
            bloodPressures.add(lastPressure);
            SqlHelper.getInstance().insertBloodPressures(bloodPressures);
        }
        isTesting = false;
        refreshTodayPressure();
        DataRepo.getInstance(getContext()).syncBloodPressure(MyApplication.account);
    }

    // Consumes clicks on the measurement area without doing anything
    private static void onStempClicked(View view) {
    }

    /**
     * -1 means no heart rate callback has arrived in the current run. startTest resets it, and
     * every non-aborting callback overwrites it.
     */
    int lastHeartRate = -1;


    /**
     * Called for each positive heart rate during a run. It keeps the rate for finishTest and
     * recomputes lastPressure from the same profile values finishTest reads. testMomentTime is
     * left null, so a manual stop with saving will store this reading.
     */
    private void updateHeartValue(int hr) {
        LogUtil.d(tag, "updateHeartValue: " + hr);
        heartRate = hr;
        isTesting = true;
        int height = Utils.getCmHeight(HardSdk.getInstance().getContext());
        int weight = Utils.getKgWeight(HardSdk.getInstance().getContext());
        int sex = 0;
        if (!AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("sex", "男").equals("男")) {
            sex = 1;
        }
        String birth = AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("birth", "1995-02-01");
        String year = birth.split("-")[0];
        int birthyear = Integer.valueOf(String.valueOf(year));
        int now = Calendar.getInstance().get(Calendar.YEAR);
        int age = now - birthyear;
        HeartRateAdditional heartRateAdditional = new HeartRateAdditional(System.currentTimeMillis() / 1000, hr, height, weight, sex, age);
        BloodPressure bloodPressure = new BloodPressure();
        bloodPressure.systolicPressure = heartRateAdditional.getSystolicPressure();
        bloodPressure.diastolicPressure = heartRateAdditional.getDiastolicPressure();
        lastPressure = bloodPressure;
    }


    /**
     * Reverses onCreateView. It disposes the countdown and pending loads, releases the bindings,
     * drops handler messages, and unregisters from EventBus and HardSdk. It also clears isTesting
     * so other screens can start measuring.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countdownSubscription != null) countdownSubscription.dispose();
        disposables.dispose();
        unbinder.unbind();
        uiHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        HardSdk.getInstance().removeHardSdkCallback(hardSdkCallback);
        viewCreated = false;
        isTesting = false;
    }

    /**
     * Holds the bindings made in onCreateView. Calling unbind in onDestroyView nulls the bound
     * views, so none may be touched afterwards.
     */
    Unbinder unbinder;

    /**
     * A tap on the header opens the history screen.
     */
    @OnClick({R.id.rlHealthTop1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlHealthTop1:
                startActivity(new Intent(getActivity(), BloodPressureHistoryActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 切换界面时回调
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.debugInfo("HealthHomeFragment  isCreateView:" + viewCreated + " isVis:" + isVisibleToUser);
        // Refreshes only when the page turns visible after the view exists; onCreateView covers
        // the opposite order.
        if (isVisibleToUser) {
            if (viewCreated) {
                refreshTodayPressure();
            }
        }
    }


    /**
     * The measure label toggles the run. A tap during a run stops it and saves the latest reading;
     * otherwise it starts a run. Both are blocked while disconnected or auto-syncing.
     */
    @OnClick({R.id.txtCeliang})
    public void onViewClickeds(View view) {
        if (!MyApplication.deviceConnected) {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
            return;
        }
        if (MyApplication.autoSyncEnabled) {
            Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            return;
        }
        if (isTesting) {
            stopTest(true);
        } else {
            startTest();
        }
    }


    /**
     * Only a finished sync (isSync false) stops the pull-to-refresh spinner; events for a running
     * sync are ignored.
     */
    @Subscribe
    public void backgroundSyncStatus(SyncStatus status) {
        if (!status.isSync) {
            refreshLayout.setRefreshing(false);
        }
    }
}
