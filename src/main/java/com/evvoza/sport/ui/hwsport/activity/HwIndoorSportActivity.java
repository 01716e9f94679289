/*
 * Runs an indoor, step-based workout screen. Once the layout is measured, a 3-second countdown
 * plays with a circular reveal, and then a one-second Rx timer advances the duration, derives
 * distance from the shared static step count, samples step increments every 5 seconds and
 * refreshes distance, pace, calories and time. Steps come from a bound StepService whose callback
 * writes stepCount, and the start and pause buttons switch runState and start or stop that
 * service's counter. A lock mode disables the controls and keys until the lock layout's smooth
 * event fires. Finishing saves summary and per-sample records when distance reaches 0.1 km, and
 * otherwise asks before leaving without saving.
 */
package com.evvoza.sport.ui.hwsport.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evvoza.sport.ProductNeed.entity.ExerciseDetailData;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.OneMinitueData;
import com.evvoza.sport.entity.TrackInfo;
import com.evvoza.sport.service.StepService;
import com.evvoza.sport.ui.widget.view.ItemSelectorView;
import com.evvoza.sport.ui.widget.view.LongPressToFinishButton;
import com.evvoza.sport.ui.widget.view.PagerLayout;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.Config;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.RxCountDown;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HwIndoorSportActivity extends Activity {


    /**
     * Written by the step service callback and read by the timer, refreshStats and saveRecord.
     * Being static, it is shared by every instance, which is why onCreate resets it to 0.
     */
    public static int stepCount;


    /**
     * Wall-clock start in whole seconds; saveRecord multiplies it back to milliseconds to build
     * the record's date.
     */
    long startTimeSec;
    /**
     * When true, the service connection seeds the service with the current stepCount before
     * starting its counter.
     */
    boolean needRestore;
    /**
     * True while the lock layout is shown; onKeyDown swallows every key in that state.
     */
    boolean isLocked = false;


    /**
     * Step samples appended by onTimerTick and serialized to JSON by saveRecord.
     */
    List<OneMinitueData> minuteDataList = new ArrayList<>();


    private static final String logTag = HwIndoorSportActivity.class.getSimpleName();
    @BindView(R.id.itemDistance)
    ItemSelectorView itemDistance;
    @BindView(R.id.itemDuration)
    ItemSelectorView itemDuration;
    @BindView(R.id.itemPace)
    ItemSelectorView itemPace;
    @BindView(R.id.itemCalories)
    ItemSelectorView itemCalories;
    @BindView(R.id.ivPauseRun)
    ImageView ivPauseRun;
    @BindView(R.id.ibend)
    TextView ibend;
    @BindView(R.id.longPress)
    LongPressToFinishButton longPress;
    @BindView(R.id.ibstart)
    TextView ibstart;
    @BindView(R.id.llStartEnd)
    LinearLayout llStartEnd;
    @BindView(R.id.ivUnLock)
    ImageView ivUnlock;
    @BindView(R.id.rlUnLock)
    RelativeLayout rlUnLock;

    @BindView(R.id.rlCount)
    RelativeLayout rlCount;
    @BindView(R.id.txtCountDown)
    TextView txtCountDown;
    @BindView(R.id.lockLayout)
    PagerLayout lockLayout;
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Seconds of exercise, advanced by the timer only while runState is not
     * Config.RUNNING_CONTINUE, so time spent paused is not counted.
     */
    int durationSec = 0;
    /**
     * ibstart sets RUNNING_PAUSE and ivPauseRun sets RUNNING_CONTINUE; only RUNNING_CONTINUE stops
     * the duration counter.
     */
    int runState = Config.RUNNING_START;
    final int stepWindow = 8;
    /**
     * The what code that uiHandler answers by calling refreshStats.
     */
    final int refreshMsgWhat = 10;
    final int minuteInterval = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hwindoorsport);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        ButterKnife.bind(this);
        setupViews();

        startTimeSec = System.currentTimeMillis() / 1000;
        // The lock layout's smooth event is the only path out of the locked state, restoring the
        // controls.
        lockLayout.setSmoothEvent(() -> onLockAnimationEnd());

        rlCount.setVisibility(View.VISIBLE);
        // This fires on every layout pass. startCountdown needs measured sizes and screen
        // positions, which are zero before the first layout, and the countdownDone flag keeps
        // later passes from restarting it.
        rlCount.getViewTreeObserver().addOnGlobalLayoutListener(() -> onLayoutReady());

        stepCount = 0;
        setupListeners();

        final boolean isSupportStepCounter = getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_SENSOR_STEP_COUNTER);
        LogUtil.d(logTag, " isSupportStepCounter:" + isSupportStepCounter);
        // The service is bound only on devices that report a step counter; otherwise nothing
        // updates stepCount after the reset above.
        if (isSupportStepCounter) {
            // bindService
            Intent stepServiceIntent = new Intent(this, StepService.class);
            bindService(stepServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
            serviceBound = true;

        }
    }

    private void onLockAnimationEnd() {
        isLocked = false;
        showUnlockedState();
    }

    private void onLayoutReady() {
        if (!countdownDone) {
            startCountdown();
            countdownDone = true;
        }
    }

    /**
     * Step count at the last stored sample; the next sample records the difference from this
     * value.
     */
    int lastStep;

    private void setupListeners() {
        // The first emission comes 3 seconds after subscription and then one per second. Results
        // are delivered on the main thread because the handler writes to views.
        disposables.add(
                Flowable.interval(3, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(timerCount -> onTimerTick(timerCount))
        );


        // Completing the long press runs stopSport.
        longPress.setOnFinishListener(() -> onFinishPressed());
    }

    private void onTimerTick(Long timerCount) throws Exception {
        //每秒判断
        if (runState != Config.RUNNING_CONTINUE) {
            durationSec++;
            // Distance is recomputed from the cumulative step count on each tick rather than
            // accumulated.
            distanceKm = Utils.getDistanceByStep(getApplicationContext(), stepCount);

            //every 5 seconds
            if (durationSec % 5 == 0 && stepCount - lastStep > 0) {
                OneMinitueData oneMinitueData = new OneMinitueData();
                oneMinitueData.step = stepCount - lastStep;
                oneMinitueData.moment = durationSec;
                minuteDataList.add(oneMinitueData);
                lastStep = stepCount;
            }
        }

        // The display refreshes on every tick, paused or not, so step callbacks that arrive while
        // paused still show.
        refreshStats();
        itemDuration.setValue(formatDuration(durationSec));
    }

    private void onFinishPressed() {
        stopSport();
    }

    /**
     * 从 秒解析成时间
     */
    public static String formatDuration(int second) {
        // Splits seconds into zero-padded parts. Example: 3725 gives h=1, rest=125, min=2, sec=5,
        // which returns "01:02:05". Hours above 99 print all of their digits.
        int h = second / 3600;
        String hour;
        if (h > 9) {
            hour = h + "";
        } else {
            hour = "0" + h;
        }
        int rest = second % 3600;
        int min = rest / 60;
        String minutes;
        if (min > 9) {
            minutes = min + "";
        } else {
            minutes = "0" + min;
        }
        int sec = rest % 60;
        String seconds;
        if (sec > 9) {
            seconds = sec + "";
        } else {
            seconds = "0" + sec;
        }
        return hour + ":" + minutes + ":" + seconds;
    }


    @OnClick({R.id.ivUnLock})
    public void onViewClicked() {
    }

    /**
     * Reverses showLockLayout by making the controls clickable again; runs when the lock layout's
     * smooth event ends.
     */
    void showUnlockedState() {
        rlUnLock.setVisibility(View.VISIBLE);
        lockLayout.setVisibility(View.GONE);
        ivUnlock.setVisibility(View.VISIBLE);
        isLocked = false;
        ibend.setClickable(true);
        ibstart.setClickable(true);
        ivPauseRun.setClickable(true);
        lockLayout.setVisibility(View.GONE);
    }

    void showLockLayout() {
        // Together with onKeyDown returning true while isLocked, disabling these three views
        // blocks all input until the lock layout reports its smooth event.
        ivUnlock.setVisibility(View.GONE);
        rlUnLock.setVisibility(View.GONE);
        lockLayout.setVisibility(View.VISIBLE);
        lockLayout.show();
        ibend.setClickable(false);
        ibstart.setClickable(false);
        ivPauseRun.setClickable(false);
        isLocked = true;
    }


    @OnClick({R.id.ibstart, R.id.ivPauseRun, R.id.ivUnLock})
    public void onViewClicked(View view) {
        // ibstart hides the start/end bar, resumes the timer's duration count and restarts the
        // service counter. ivPauseRun does the reverse and stops the service counter.
        switch (view.getId()) {
            case R.id.ibstart:

                ivPauseRun.setVisibility(View.VISIBLE);
                llStartEnd.setVisibility(View.GONE);
                runState = Config.RUNNING_PAUSE;
                // The service is null before connection, after disconnection, or when it was never
                // bound.
                if (stepService != null) {
                    stepService.startStepCounter();
                }
                break;
            case R.id.ivPauseRun:
                runState = Config.RUNNING_CONTINUE;

                ivPauseRun.setVisibility(View.GONE);
                llStartEnd.setVisibility(View.VISIBLE);
                if (stepService != null) {
                    stepService.stopStepCount();
                }
                break;
            case R.id.ivUnLock:
                showLockLayout();
                break;
        }
    }


    boolean countdownDone;

    private void startCountdown() {
        View countView = rlCount;

        int[] location = new int[2];
        ivPauseRun.getLocationOnScreen(location);
        int[] origin = new int[2];
        countView.getLocationOnScreen(origin);
        // This is the centre of ivPauseRun in rlCount's coordinates. Example: the button is at
        // screen (400,1500) and is 120×120, and rlCount is at (0,0), so the centre is (460,1560).
        int startx = location[0] - origin[0] + ivPauseRun.getWidth() / 2;

        int starty = location[1] - origin[1] + ivPauseRun.getHeight() / 2;

        LogUtil.d(logTag, "animStartShow x: " + startx + " y: " + starty);
        //设置圆心
        int centerX = startx;
        int centerY = starty;
        final View view2 = countView;
        final View view = countView;

        //设置半径
        float radius = 0;
        // The reveal grows from radius 0 at the button centre to the larger of the view's width
        // and height.
        float endRadius = Math.max(view2.getWidth(), view2.getHeight());

        //显示
        Animator showAnim;
        // Circular reveal needs API 21; on older versions the view simply appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showAnim = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, radius, endRadius);
        } else {
            showAnim = null;
        }


        view.setVisibility(View.VISIBLE);
        if (showAnim != null) {
            showAnim.setDuration(500).start();
        }


        // Each countdown value updates the text, and completion starts the shrinking hide
        // animation.
        disposables.add(RxCountDown.countdown(3)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> onCountdownTick(aLong))
                .doOnComplete(() -> onCountdownComplete())
                .subscribe());
    }

    private void onCountdownTick(Integer aLong) throws Exception {
        System.out.println(aLong);

        // Values of 0 or below are not written, so the text keeps the previous number.
        if (aLong > 0) {
            txtCountDown.setText(aLong + "");
        }
        LogUtil.d("TestActvivity", " aLong: " + aLong);
    }

    private void onCountdownComplete() throws Exception {
        countdownDone = true;
        LogUtil.d("TestActvivity", " doOnComplete: ");
        hideCountView();

    }

    private void hideCountView() {
        View countView = rlCount;

        int[] location = new int[2];
        ivPauseRun.getLocationOnScreen(location);
        int[] origin = new int[2];
        countView.getLocationOnScreen(origin);
        int startx = location[0] - origin[0] + ivPauseRun.getWidth() / 2;

        int starty = location[1] - origin[1] + ivPauseRun.getHeight() / 2;

        //设置圆心
        int centerX = startx;
        int centerY = starty;


        final View view = countView;
        final int height = countView.getWidth();


        //设置半径
        float radius = height;
        // The reverse of the reveal shrinks from the view's width to 0 around the same button
        // centre.
        float endRadius = 0;


        //显示
        Animator showAnim;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showAnim = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, radius, endRadius);


        } else {
            showAnim = null;
        }
        if (showAnim != null) {
            showAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // The view is set to GONE only after the shrink finishes, so the animation
                    // stays visible.
                    view.setVisibility(View.GONE);
                }
            });
            showAnim.start();

        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the values when the screen returns, without waiting for the next timer tick.
        refreshStats();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the per-second timer and the countdown so they no longer touch views after destroy.
        disposables.clear();
        releaseResources();
        // Unbinds whenever bindService was called, even if the service never connected or has
        // disconnected.
        if (serviceBound) {
            unbindService(mServiceConnection);
            serviceBound = false;
        }
    }

    private void releaseResources() {

    }


    /**
     * 手动结束
     */
    public boolean stopSport() {

        // Only runs of at least 0.1 km are saved.
        if (distanceKm >= 0.1) {
            saveRecord();


        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setCancelable(true);
            builder.setMessage(getString(R.string.shortDisTip));

            // Cancel keeps the workout running; the confirm button finishes the activity without
            // saving anything.
            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dismissDialog(dialog, which));
            builder.setPositiveButton(getString(R.string.sure), (dialog, which) -> confirmExit(dialog, which));
            builder.create().show();
        }
        // The result is always false; the outcome is the save-and-finish or the dialog.
        return false;
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void confirmExit(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();

    }


    /**
     * Handler 来实现 UI 的更新
     */
    Handler uiHandler = new Handler() {

        // Runs the default dispatch first, then refreshes the stats for refreshMsgWhat messages
        // and ignores other codes. Created in a field initializer, the handler uses the main
        // thread's looper.
        @Override
        public void dispatchMessage(Message msg) {

            super.dispatchMessage(msg);

            switch (msg.what) {

                case refreshMsgWhat:
                    refreshStats();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Kilometres derived from steps. It drives pace, the 0.1 km save threshold and the blocking of
     * the back key.
     */
    double distanceKm = 0;
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.d(logTag, " mServiceConnection......");

            // The binder is cast to StepService's own binder type to reach the service instance
            // that the buttons later start and stop.
            stepService = ((StepService.StepServiceBinder) service)
                    .getService();


            if (needRestore) {
                stepService.restoreCounter(stepCount);//恢复之前的步数
            }

            // Counting starts on every connection, whatever runState holds at that moment.
            stepService.startStepCounter();

            stepService.setStepCountInterface(steps -> onStepCountChanged(steps));
        }

        private void onStepCountChanged(int steps) {

            // This only stores the value; the display picks it up on the next timer tick.
            stepCount = steps;

            LogUtil.d(logTag, " 步數：" + stepCount + " lastStep： " + lastStep);
            WriteStreamAppend.method1(logTag, " 锻炼 步数：" + stepCount);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Counting stops before the reference is dropped. The binding itself remains, so
            // onDestroy still unbinds.
            stepService.stopStepCount();
            stepService = null;
        }

    };
    /**
     * Minutes per kilometre. It keeps its last value while distance is 0.
     */
    private float pace = 0;
    StepService stepService;
    private boolean serviceBound;
    private int unusedCount = 0;

    private void setupViews() {

    }


    private void refreshStats() {
        if (distanceKm != 0) {
            // Example: 600 s over 2 km gives 600/60/2 = 5 min/km.
            pace = durationSec / 60f / (float) distanceKm;
        }

        if (Double.isNaN(pace)) {
            pace = 0;
        }


        // Calories are derived from the step count alone.
        itemCalories.setValue("" + Utils.getWalkCaloByStep(getApplicationContext(), stepCount));


        if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
            // Imperial mode shows distance converted through Utils.km2yl with a " Mi" suffix.
            itemDistance.setValue(Utils.formatDecimal(Utils.km2yl((float) distanceKm)) + " Mi");

            // The pace text is written only when pace is positive, so otherwise it keeps whatever
            // it showed before.
            if (pace > 0) {
                // Multiplying by 1.61 km per mile turns min/km into min/mile; 5 becomes 8.05.
                itemPace.setValue(String.valueOf(Utils.formatPace(getApplicationContext(), pace * 1.61f)));
            }
        } else {
            itemDistance.setValue("" + Utils.formatDecimal(distanceKm));
            if (pace > 0) {
                itemPace.setValue(String.valueOf(Utils.formatPace(getApplicationContext(), pace)));
            }
        }

    }

    private void saveRecord() {
        //存储记录并退出
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setAccount(MyApplication.account);
        // Seconds are turned back into milliseconds for the timestamp formatter.
        trackInfo.setTime(TimeUtil.timeStamp2FullDate(startTimeSec * 1000));
        trackInfo.durationTime = durationSec;
        trackInfo.speed = pace;
        trackInfo.step = stepCount;
        trackInfo.type = Config.TYPE_GD;
        // With no steps, calories stay at TrackInfo's default instead of being computed.
        if (stepCount > 0) {
            trackInfo.calories = Utils.getWalkCaloByStep(getApplicationContext(), stepCount);
        }
        trackInfo.distance = (float) distanceKm;
        trackInfo.detailDeviceType = "phone";
        trackInfo.latLngList = new ArrayList<>();
        LogUtil.d(logTag, " 转化后：" + trackInfo.latLngs);


        // The toast appears before the database writes below run.
        Utils.showToast(getApplicationContext(), getString(R.string.saveSuccess));


        ExerciseData exerciseData = new ExerciseData();
        exerciseData.setAccount(MyApplication.account);
        exerciseData.setDate(trackInfo.getTime());
        exerciseData.setDuration(durationSec);
        exerciseData.setType(6);
        exerciseData.setPlatform(1);
        exerciseData.setStep(trackInfo.getStep());
        exerciseData.setCalories(trackInfo.getCalories());
        // Kilometres are stored as metres here; for example, 1.25 km becomes 1250.
        exerciseData.setDistance(trackInfo.distance * 1000);
        exerciseData.setTarget(AppArgs.getInstance(getApplicationContext()).getStepGoal());

        SqlHelper.getInstance().saveExerciseData(exerciseData);

        // Marks the workout as ended normally in the app's stored arguments.
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);//正常退出界面

        //存详细记录
        ExerciseDetailData exerciseDetailData = new ExerciseDetailData();
        exerciseDetailData.account = exerciseData.account;
        exerciseDetailData.date = exerciseData.date;
        exerciseDetailData.distance = exerciseData.distance;
        exerciseDetailData.duration = exerciseData.duration;
        exerciseDetailData.step = exerciseData.step;
        // The 5-second step samples are stored as one JSON string.
        exerciseDetailData.oneMinDetailDataList = new Gson().toJson(minuteDataList);
        SqlHelper.getInstance().saveExerciseDetailData(exerciseDetailData);

        // Leaves the screen only after both records are written.
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is blocked once any distance exists, and every key is blocked while locked; each
        // blocked press shows the end-sport toast.
        if ((keyCode == KeyEvent.KEYCODE_BACK && distanceKm != 0) ||
                isLocked) {
            Utils.showToast(getApplicationContext(), getString(R.string.endSport));
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }
}
