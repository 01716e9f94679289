/*
 * Runs a GPS-tracked outdoor workout screen: a three-second countdown starts the session, then a
 * state machine driven by the countdown and the start and pause buttons decides when location
 * fixes are recorded and when the step service counts. Fixes from the AMap location client arrive
 * in onLocationChanged and pass a skip counter and the isValidPoint distance filter. Accepted
 * fixes are appended to currentSegment while distance, pace and the drawn line are updated, and
 * each pause or save folds currentSegment into the segments list. A one-second Rx timer advances
 * the duration, and about every tenth second a snapshot goes to the cache, which restoreExercise
 * can rebuild from an ExerciseData passed in the intent. Finishing with at least 100 m converts
 * the points with GPSUtil, stores the record through SqlHelper, posts it on EventBus and closes
 * the screen.
 */
package com.evvoza.sport.ui.homepage.step;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.TraceLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.LogUtils;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.GPSData;
import com.evvoza.sport.entity.TrackInfo;
import com.evvoza.sport.service.StepService;
import com.evvoza.sport.ui.widget.view.LongPressToFinishButton;
import com.evvoza.sport.ui.widget.view.MyChronometer;
import com.evvoza.sport.ui.widget.view.PagerLayout;
import com.evvoza.sport.utils.ACache;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.Config;
import com.evvoza.sport.utils.DensityUtils;
import com.evvoza.sport.utils.FastBlurUtil;
import com.evvoza.sport.utils.GPSUtil;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.SportUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import static com.evvoza.sport.utils.Config.RUNNING_CONTINUE;
import static com.evvoza.sport.utils.Config.RUNNING_PAUSE;
import static com.evvoza.sport.utils.Config.RUNNING_START;

/**
 * Acts as its own sensor listener, location listener and map location source, so AMap calls
 * activate and deactivate here and the location client delivers fixes back to this same object.
 */
public class SportActivityBak extends Activity implements SensorEventListener, AMapLocationListener, LocationSource {

    private static final String TAG = "SportActivity";

    @BindView(R.id.speed)
    TextView txtSpeed;
    @BindView(R.id.distance)
    TextView txtDistance;
    @BindView(R.id.duration)
    MyChronometer chronometer;
    @BindView(R.id.txtUnit)
    TextView txtUnit;
    @BindView(R.id.txtDisUnit)
    TextView txtDisUnit;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ibend)
    TextView ibend;
    @BindView(R.id.ibstart)
    TextView ibstart;
    @BindView(R.id.rlMap)
    RelativeLayout rlMap;
    @BindView(R.id.ivExitMap)
    ImageView ivExitMap;
    ACache cache;
    @BindView(R.id.lockLayout)
    PagerLayout lockLayout;

    @BindView(R.id.llStartEnd)
    LinearLayout llStartEnd;
    @BindView(R.id.duration2)
    MyChronometer chronometer2;
    @BindView(R.id.distance2)
    TextView distance2;
    @BindView(R.id.speed2)
    TextView speed2;

    @BindView(R.id.ivGps1)
    ImageView ivGps1;
    @BindView(R.id.ivGps2)
    ImageView ivGps2;
    @BindView(R.id.ivGps3)
    ImageView ivGps3;

    @BindView(R.id.llGps)
    LinearLayout llGps;

    @BindView(R.id.txtDingWei)
    TextView txtDingWei;

    @BindView(R.id.ibpause)
    ImageButton ibpause;

    @BindView(R.id.txtCountDown)
    TextView txtCountDown;
    /**
     * Minutes per kilometre, recomputed from durationSeconds and distanceKm; stays 0 until any
     * distance exists, and refreshStatsText leaves the pace text alone while it is 0.
     */
    private float pace = 0f;
    private int locationUpdateCount = 0;
    private AMap aMap;
    private OnLocationChangedListener onLocationChangedListener;
    private AMapLocationClientOption locationOption;
    private AMapLocationClient locationClient;
    List<LatLng> latLngList = new ArrayList<>();
    /**
     * Elapsed seconds, advanced by onTimerTick in every state except RUNNING_CONTINUE, and saved
     * and restored with the exercise.
     */
    int durationSeconds = 0;
    /**
     * Track length in kilometres, grown only by accepted fixes in onLocationChanged or set from a
     * restored session.
     */
    double distanceKm = 0;
    boolean channelCreated;
    private SensorManager sensorManager;
    private Sensor orientationSensor;
    @BindView(R.id.topContent)
    LinearLayout topContent;

    /**
     * Starts at RUNNING_START; the first toggleRunningState call moves it to RUNNING_PAUSE, the
     * state in which fixes are recorded and the pause button shows, and later calls alternate
     * between RUNNING_PAUSE and RUNNING_CONTINUE.
     */
    int runningState = RUNNING_START;
    /**
     * Static, so one value is shared by every instance; reset to 0 in onCreate, set from a
     * restored session, and overwritten by each step callback from StepService.
     */
    public static int stepCount;
    boolean isLocked = false;
    @BindView(R.id.ivUnlock)
    ImageView ivUnlock;

    /**
     * Finished track pieces, one list per recording stretch between pauses; currentSegment is the
     * stretch being filled and is folded in by the merge blocks in toggleRunningState,
     * saveTempExercise and saveExercise.
     */
    List<List<GPSData>> segments = new ArrayList<>();
    List<GPSData> currentSegment = new ArrayList<>();

    @BindView(R.id.longPress)
    LongPressToFinishButton longPress;

    PowerManager.WakeLock wakeLock;
    CompositeDisposable disposables;
    @BindView(R.id.ivMap)
    ImageView ivMap;


    /**
     * Drives the on-screen countdown: message 100, sent one second after startTimers, shows 2; 99
     * shows 1; 98 hides the text and makes the first toggleRunningState call, so recording begins
     * about three seconds after the screen opens.
     */
    @SuppressLint("HandlerLeak")
    Handler countdownHandler = new Handler() {


        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            switch (msg.what) {

                case 100:
                    txtCountDown.setText("2");
                    countdownHandler.sendEmptyMessageDelayed(99, 1000); //延迟1秒
                    // The lock overlay is hidden as soon as the countdown starts.
                    lockLayout.hide();
                    break;
                case 99:
                    txtCountDown.setText("1");
                    countdownHandler.sendEmptyMessageDelayed(98, 1000);
                    break;

                case 98:
                    txtCountDown.setVisibility(View.GONE);
                    toggleRunningState();
                    break;


            }


        }
    };
    StepService stepService;

    private ServiceConnection serviceConnection = new ServiceConnection() {

        // Runs asynchronously after bindService in onCreate, by which time restoredFromLatest has
        // been set, so a restored session seeds the service with the saved stepCount before
        // counting starts.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //初始化
            LogUtil.d("SportActivity", " mServiceConnection......");
            StepService.StepServiceBinder stepServiceBinder = (StepService.StepServiceBinder) service;

            stepService = stepServiceBinder.getService();
            if (restoredFromLatest) {
                stepService.restoreCounter(stepCount);
            }
            stepService.startStepCounter();
            // Each step update replaces stepCount rather than adding to it, so the service's value
            // is the running total.
            stepService.setStepCountInterface(steps -> saveStepCount(steps));
        }

        private void saveStepCount(int steps) {
            stepCount = steps;
            WriteStreamAppend.method1(TAG, " 锻炼 步数：" + steps);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            stepService.stopStepCount();
            stepService = null;
        }
    };
    /**
     * Counts the fixes discarded after each entry into RUNNING_PAUSE; toggleRunningState resets it
     * to 0, and onLocationChanged drops the first two fixes, only moving lastLatLng to them.
     */
    int skipCount = 0;
    int mapTypeToggle = 0;
    boolean firstFix = true;
    int fixCount = 0;
    boolean isResumed = false;
    /**
     * Points of the line currently being drawn; a resume from RUNNING_CONTINUE starts a fresh one,
     * so the line is not joined across the paused gap.
     */
    PolylineOptions polylineOptions;
    /**
     * Start point for the next distance step; set by the centering fixes, the skipped fixes and
     * each accepted fix, but never by a rejected one.
     */
    LatLng lastLatLng = null;

    /**
     * Message codes for drawHandler; drawTrack removes any pending clearMessageWhat and posts
     * drawMessageWhat, so the stats refresh runs through the handler.
     */
    final int clearMessageWhat = 8;
    final int drawMessageWhat = 10;
    final int redrawMessageWhat = 5;

    @SuppressLint("HandlerLeak")
    Handler drawHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            switch (msg.what) {

                case drawMessageWhat:

                    refreshStatsText();

                    break;

                case redrawMessageWhat:
                    drawTrack();
                    break;

            }
        }
    };

    // number of initial fixes used only to center the map
    final int minFixes = 3;

    /**
     * Reverses showLockedUi: restores the plain map icon and pause background and makes the map
     * and control buttons clickable again.
     */
    void restoreNormalUi() {

        ivMap.setImageResource(R.mipmap.ditu);
        ibpause.setBackgroundResource(R.mipmap.zant);
        this.isLocked = false;

        ivMap.setClickable(true);
        ibend.setClickable(true);
        ibstart.setClickable(true);
        ibpause.setClickable(true);
    }

    /**
     * Locks the controls: the map icon becomes a blurred copy (radius 50), and the map, start, end
     * and pause views stop accepting clicks until restoreNormalUi runs.
     */
    void showLockedUi() {

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ditu);
        ivMap.setImageBitmap(FastBlurUtil.doBlur(bitmap, 50, false));
        ibpause.setBackgroundResource(R.mipmap.ivpause_blur);
        ivMap.setClickable(false);
        ibend.setClickable(false);
        ibstart.setClickable(false);
        ibpause.setClickable(false);
        this.isLocked = true;

    }

    /**
     * Session start in Unix seconds, taken in onCreate and replaced by the saved date on restore;
     * multiplied back to milliseconds when written as the record date.
     */
    long startTimeSeconds;

    /**
     * Lets the MapView save its own state; the workout data is kept through the cache snapshot,
     * not in this bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mapView.onSaveInstanceState(outState);

    }

    /**
     * On every call the resources are updated with a default Configuration before being returned,
     * so settings such as the user's font scale are replaced by their defaults for this screen.
     */
    @Override
    public Resources getResources() {
        Resources mResources = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        mResources.updateConfiguration(config, mResources.getDisplayMetrics());
        return mResources;
    }

    /**
     * Order matters here: initMap must run before restoreExercise, because restoring draws saved
     * segments on aMap, and restoredFromLatest must be set before the service connection callback
     * reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sport);
        ButterKnife.bind(this);

        disposables = new CompositeDisposable();
        // Marks the session as not cleanly ended; only saveExercise and a confirmed short exit set
        // it back to false, and onDestroy logs its value.
        AppArgs.getInstance(this.getApplicationContext()).setSportAbNormalExit(true);

        if (AppArgs.getInstance(this.getApplicationContext()).getIsInch()) {
            txtDisUnit.setText("Mi");
        }

        startTimeSeconds = System.currentTimeMillis() / 1000;

        // With a translucent status bar the title grows to 72 dp with 22 dp of top padding, so its
        // text clears the status bar area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(this.getApplicationContext(), 72);
            title.setLayoutParams(layoutParams);
            title.setPadding(0, DensityUtils.dip2px(this.getApplicationContext(), 22), 0, 0);
        }
        title.setText(getString(R.string.running));

        mapView = (MapView) this.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);


        /**
         * layout move end
         */
        lockLayout.setSmoothEvent(new PagerLayout.ISmoothEvent() {

            @Override
            public void smoothEnd() {

                ivUnlock.setVisibility(View.VISIBLE);
                isLocked = false;
                restoreNormalUi();
            }
        });

        startTimers();

        initMap();

        acquireWakeLock();



        // Reset before a possible restore because the field is static and may still hold the count
        // of an earlier session.
        stepCount = 0;
        /* 1这里是如何获取意图传递过来的对象 */
        ExerciseData e = (ExerciseData) getIntent().getSerializableExtra("latest_exercise_data");
        if (e != null) {
            restoreExercise(e);
            restoredFromLatest = true;
            stepCount = e.step;
            WriteStreamAppend.method1(TAG, " 上次锻炼恢复步数：" + stepCount);
        }

        /**
         * 是否支持计步器
         */
        boolean isSupportStepCounter = getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);

        LogUtil.d(TAG, " isSupportStepCounter:" + isSupportStepCounter);

        //如果上面支持计步器，说明手机硬件具有计步功能所以我们启动计步服务
        if (isSupportStepCounter) {
            //启动并绑定服务
            Intent startService = new Intent(this, StepService.class);

            // The step service is bound only on devices reporting a hardware step counter;
            // elsewhere stepService stays null and the null checks in toggleRunningState and
            // onDestroy skip it.
            bindService(startService, serviceConnection, BIND_AUTO_CREATE);

        }

    }

    /**
     * Starts the duration timer, the countdown and the long-press finish listener; the Rx
     * subscription is kept in disposables so onDestroy can stop it.
     */
    private void startTimers() {

        // First tick after three seconds, then one every second, delivered on the main thread so
        // the chronometer views can be set directly.
        disposables.add(Flowable.interval(3, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // 1这是每秒被调用的方法
                    onTimerTick(aLong);
                }));


        countdownHandler.sendEmptyMessageDelayed(100, 1000);


        longPress.setOnFinishListener(() -> {
            onLongPressFinish();
        });


    }

    /**
     * Counts a second in every state except RUNNING_CONTINUE, including RUNNING_START before the
     * countdown ends, and shows the total in both chronometer views.
     */
    private void onTimerTick(Long aLong) throws Exception {
        if (runningState != RUNNING_CONTINUE) {
            durationSeconds++;
        }
        chronometer.setText(formatDuration(durationSeconds));
        chronometer2.setText(formatDuration(durationSeconds));
    }


    private void onLongPressFinish() {
        confirmFinish();
    }

    /**
     * Sets up the map: the line style, the orientation sensor used for the heading arrow, a
     * transparent accuracy circle, and this activity as the location source, which makes AMap call
     * activate.
     */
    private void initMap() {
        if (this.aMap == null) {
            this.aMap = mapView.getMap();
        }

        this.recentLocations = new ArrayList<>();

        // Width 16 and ARGB colour 0xf06bbbec; the same style is used for restored segments and
        // for the fresh line after each resume.
        polylineOptions = new PolylineOptions().width(16).color(0xf06bbbec);

        // 获取传感器管理服务
        this.sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        this.orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);


        aMap.setMyLocationRotateAngle(180);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.navi_map_gps_locked));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        /**
         * 把定位 实现给aMap
         */
        aMap.setLocationSource(this);

        /**
         * 设置 显示定位按钮 ，也就是 那个经纬度坐标 在那里
         */
        aMap.setMyLocationEnabled(true);

        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false); //放大缩小按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

    }

    /**
     * The orientation sensor is registered only while the map overlay is visible, matching what
     * clickMap and clickExitMap do.
     */
    @Override
    protected void onResume() {
        super.onResume();

        this.mapView.onResume();
        this.isResumed = true;
        if (rlMap.getVisibility() == View.VISIBLE) {
            this.sensorManager.registerListener(this, this.orientationSensor, SensorManager.SENSOR_DELAY_UI);
        }
        drawTrack();

        refreshStatsText();

    }

    @Override
    protected void onPause() {
        super.onPause();

        this.mapView.onPause();
        this.isResumed = false;
        this.sensorManager.unregisterListener(this);
    }

    /**
     * Tears down what onCreate set up: the map view, the location client through deactivate, the
     * timer, the wake lock and, if connected, the step service.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        WriteStreamAppend.method1(TAG, " 停止了 是否 异常：" + AppArgs.getInstance(this.getApplicationContext()).isSportAbNormalExit());

        this.mapView.onDestroy();

        this.deactivate();

        disposables.clear();
        releaseWakeLock();

        if (null != stepService) {
            //取消服务的绑定
            unbindService(serviceConnection);
        }
    }

    /**
     * Pads hours, minutes and seconds to two digits each; for example 3725 seconds gives 1 hour,
     * 125 left, 2 minutes and 5 seconds, so "01:02:05". Hours above 99 print in full, so 360000
     * gives "100:00:00".
     */
    public static String formatDuration(int seconds) {

        int hours = (int) (seconds / 3600);
        String hoursStr;
        if (hours > 9) {
            hoursStr = hours + "";
        } else {
            hoursStr = "0" + hours;
        }

        int leftSeconds = seconds % 3600;

        int mins = (int) (leftSeconds / 60);

        String minsStr;
        if (mins > 9) {
            minsStr = mins + "";
        } else {
            minsStr = "0" + mins;
        }
        int secs = leftSeconds % 60;

        String secsStr;

        if (secs > 9) {
            secsStr = secs + "";
        } else {
            secsStr = "0" + secs;
        }


        return hoursStr + ":" + minsStr + ":" + secsStr;

    }

    /**
     * * 开始 -> 正在运行  -> 暂停
     * ^                    |
     * |                    |
     * |--------------------
     */
    void toggleRunningState() {
        // From RUNNING_START the session enters the recording state: the pause button shows, and
        // either the lock overlay or the unlock icon shows, depending on isLocked.
        if (runningState == RUNNING_START) {

            ibpause.setVisibility(View.VISIBLE);
            llStartEnd.setVisibility(View.GONE);

            runningState = RUNNING_PAUSE;

            if (!this.isLocked) {
                ivUnlock.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(View.GONE);
            } else {
                ivUnlock.setVisibility(View.GONE);
                lockLayout.setVisibility(View.VISIBLE);

            }

            /********** record all segment points **************/
            if (currentSegment.size() > 5) {

                // Only a segment with more than five points is kept. If the last stored segment
                // starts at the same time string, it is this same list stored earlier by a
                // snapshot, so it is replaced instead of added twice; a seven-point segment stored
                // at 9 s and holding fifteen points at 19 s still appears once.
                if (segments.size() == 0) {
                    segments.add(currentSegment);
                } else {
                    if (!segments.get(segments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                        segments.add(currentSegment);
                    } else {
                        segments.remove(segments.size() - 1);
                        segments.add(currentSegment);
                    }

                }
            }
            // A new list means fixes recorded after this call never join the segment just stored.
            currentSegment = new ArrayList<>();
            skipCount = 0;
        } else if (runningState == RUNNING_PAUSE) {

            /********** record all segment points **************/
            if (currentSegment.size() > 5) {

                // Going to RUNNING_CONTINUE stores the open segment by the same rule and stops
                // step counting while paused.
                if (segments.size() == 0) {
                    segments.add(currentSegment);
                } else {
                    if (!segments.get(segments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                        segments.add(currentSegment);
                    } else {
                        segments.remove(segments.size() - 1);
                        segments.add(currentSegment);
                    }

                }
            }

            if (null != stepService) {
                //停止计步
                stepService.stopStepCount();
            }

            runningState = RUNNING_CONTINUE;
            ibpause.setVisibility(View.GONE);
            llStartEnd.setVisibility(View.VISIBLE);

            ivUnlock.setVisibility(View.GONE);
            lockLayout.setVisibility(View.GONE);
        } else if (runningState == RUNNING_CONTINUE) {

            // Resuming restarts step counting, discards the next two fixes again, and begins a
            // fresh segment and line.
            if (null != stepService) {
                //开始计步
                stepService.startStepCounter();

            }

            skipCount = 0;
            currentSegment = new ArrayList<>();
            polylineOptions = new PolylineOptions().width(16).color(0xf06bbbec);
            runningState = RUNNING_PAUSE;
            ibpause.setVisibility(View.VISIBLE);
            llStartEnd.setVisibility(View.GONE);

            if (!isLocked) {
                ivUnlock.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(View.GONE);
            } else {
                ivUnlock.setVisibility(View.GONE);
                lockLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Distances of at least 0.1 km (100 m) are saved at once; shorter ones ask first, and
     * confirming closes the screen without saving. Always returns false.
     */
    public boolean confirmFinish() {
        if (distanceKm >= 0.1) {
            saveExercise();
        } else {
            isSaving = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setMessage(getString(R.string.shortDisTip));
            builder.setNegativeButton(getString(R.string.cancel), SportActivityBak::onCancelExit);
            builder.setPositiveButton(getString(R.string.sure), this::onConfirmExit);
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        return false;
    }

    private static void onCancelExit(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Clears the abnormal-exit flag, so the short, unsaved session counts as a deliberate exit.
     */
    private void onConfirmExit(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
        AppArgs.getInstance(this.getApplicationContext()).setSportAbNormalExit(false);

    }


    @OnClick(R.id.ibstart)
    public void clickStart() {
        toggleRunningState();
    }

    @OnClick(R.id.ibpause)
    public void clickpause() {
        toggleRunningState();
    }

    /**
     * Tapping the unlock icon locks the screen: it shows the slide-to-unlock layout and disables
     * the controls through showLockedUi.
     */
    @OnClick(R.id.ivUnlock)
    public void setIvUnlock() {

        ivUnlock.setVisibility(View.GONE);

        isLocked = true;

        lockLayout.setVisibility(View.VISIBLE);
        lockLayout.show();

        showLockedUi();
    }

    /**
     * Opening the map overlay also starts heading updates and resumes the MapView so the track is
     * drawn on a live map; clickExitMap undoes each of these steps.
     */
    @OnClick(R.id.ivMap)
    public void clickMap() {

        revealMap();

        this.sensorManager.registerListener(this, this.orientationSensor, SensorManager.SENSOR_DELAY_UI);
        llGps.setBackgroundResource(R.mipmap.gpsditukuang);
        this.mapView.onResume();
        drawTrack();

    }

    /**
     * Grows the overlay as a circle from the centre of the map icon to a radius equal to the
     * overlay's larger side; below Lollipop the overlay just appears.
     */
    private void revealMap() {
        View myView = rlMap;

        // get the center for the clipping circle
        int cx = (ivMap.getLeft() + ivMap.getRight()) / 2;
        int cy = (ivMap.getTop() + ivMap.getBottom()) / 2;

        // get the final radius for the clipping circle
        int finalRadius = Math.max(myView.getWidth(), myView.getHeight());


        Animator anim = null;
        // Android L needs the reveal animation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // create the animator for this view (the start radius is zero)
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, finalRadius);
        }

        // make the view visible and start the animation
        myView.setVisibility(View.VISIBLE);

        if (null != anim) {
            anim.start();
        }

    }

    /**
     * Shrinks the overlay to a point at the exit icon's centre and hides it when the animation
     * ends; below Lollipop it is hidden at once.
     */
    private void hideMapOverlay() {
        final View myView = rlMap;

        int cx = (ivExitMap.getLeft() + ivExitMap.getRight()) / 2;
        int cy = (ivExitMap.getTop() + ivExitMap.getBottom()) / 2;

        // get the initial radius for the clipping circle
        int initialRadius = myView.getWidth();

        Animator anim = null;
        // create the animation (the final radius is zero)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            anim =
                    ViewAnimationUtils.createCircularReveal(myView, cx, cy, initialRadius, 0);
            // make the view invisible when the animation is done
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.GONE);
                }
            });
        }

        if (null != anim) {
            anim.start();
        } else {
            myView.setVisibility(View.GONE);
        }

    }

    /**
     * Even tap counts switch to satellite and odd ones back to normal, so taps alternate starting
     * with satellite.
     */
    @OnClick(R.id.ibmaplayer)
    public void changeMapType() {
        if (mapTypeToggle % 2 == 0) {
            mapView.getMap().setMapType(AMap.MAP_TYPE_SATELLITE);
        } else {
            mapView.getMap().setMapType(AMap.MAP_TYPE_NORMAL);
        }
        mapTypeToggle++;
    }

    @OnClick(R.id.ivExitMap)
    public void clickExitMap() {
        hideMapOverlay();
        this.sensorManager.unregisterListener(this);
        llGps.setBackgroundResource(R.mipmap.gpskuang);
        this.mapView.onPause();
    }

    /**
     * A partial wake lock keeps the CPU running while the screen is off so fixes and timer ticks
     * keep arriving; it is taken once and released in onDestroy.
     */
    private void acquireWakeLock() {
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this
                    .getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                            | PowerManager.ON_AFTER_RELEASE,
                    this.getClass().getCanonicalName());
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    private void releaseWakeLock() {
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    int skipCount2 = 0;
    final int pointLimit = 10;


    /**
     * Each fix updates the satellite bars. A fix with error code 0 then goes to the map's listener
     * and through three gates: the first three only center the map, the first two after each start
     * or resume only move lastLatLng, and the rest are recorded only in RUNNING_PAUSE and only if
     * isValidPoint accepts them.
     */
    @Override
    public void onLocationChanged(final AMapLocation aMapLocation) {

        /**
         * 更新卫星图标信号
         */
        updateGpsSignal(aMapLocation.getSatellites());


        LogUtil.d(TAG, "distance:" + distanceKm + " 定位GPS：+lat: " + aMapLocation.getLatitude() + " lon: " + aMapLocation.getLongitude()
                + " 速度：" + aMapLocation.getSpeed() + " 时间："
                + aMapLocation.getTime());
        if (aMapLocation.getErrorCode() == 0) {

            onLocationChangedListener.onLocationChanged(aMapLocation);

            LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

            // firstFix turns false after the first fix, so this branch ends when fixCount reaches
            // minFixes, after three fixes.
            if (firstFix || fixCount < minFixes) {

                /**
                 * 修改 放大倍数
                 */
                aMap.moveCamera(CameraUpdateFactory.zoomTo(17));

                /**
                 * 改变地图中心点
                 */
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                firstFix = false;
                fixCount++;
                lastLatLng = latLng;
                return;
            }

            if (onLocationChangedListener != null) {
                if (runningState == RUNNING_PAUSE) {
                    WriteStreamAppend.method1(TAG, TAG + " 进来了...");

                    if (skipCount < 2) {
                        skipCount++;
                        lastLatLng = latLng;
                        return;
                    }

                    // Runs on the main thread roughly once every 10 s of duration. Fixes arrive
                    // about every second, so it can run more than once while durationSeconds stays
                    // at a value ending in 9.
                    if (this.durationSeconds % 10 == 9) {
                        Flowable.just(0).subscribe(integer -> saveTempInBackground(integer));
                    }

                    // Called for every fix in the recording state, so the filter's window keeps
                    // moving whatever the result.
                    boolean valid = isValidPoint(aMapLocation);

                    if (this.distanceKm != 0) {
                        // For example, 600 s over 2 km gives 10 / 2 = 5 min/km.
                        pace = (durationSeconds / 60f) / (float) distanceKm;
                    }

                    if (valid) {

                        GPSData gpsData = new GPSData();
                        gpsData.fxj = aMapLocation.getBearing();

                        gpsData.latitude = (float) aMapLocation.getLatitude();

                        gpsData.longitude = (float) aMapLocation.getLongitude();

                        gpsData.time = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());

                        currentSegment.add(gpsData);


                        // Distance is measured from lastLatLng, so a fix rejected by isValidPoint
                        // adds nothing and the next accepted fix covers the whole gap.
                        float m = (float) SportUtil.getKmDistance(lastLatLng, latLng);
                        LogUtil.d(TAG, " 临时距离：" + m);
                        if (!Float.isNaN(m)) {
                            this.distanceKm += m;
                            LogUtil.d(TAG, "distance: " + distanceKm);
                            this.polylineOptions.add(latLng);
                            lastLatLng = latLng;
                            this.drawTrack();
                        }
                    }

                    this.refreshStatsText();
                }
            }

        }

    }

    private void saveTempInBackground(Integer integer) throws Exception {
        saveTempExercise();
    }

    /**
     * Writes distance and pace in either unit system; in miles mode pace is multiplied by 1.61, so
     * 5 min/km shows as 8.05 min/mi. The pace views keep their last text while pace is 0.
     */
    private void refreshStatsText() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        // A NaN pace is reset to 0, which also skips the pace text below.
        if (Double.isNaN(pace)) {
            pace = 0f;
        }
        if (AppArgs.getInstance(this.getApplicationContext()).getIsInch()) {

            txtDistance.setText(Utils.formatDecimal(Utils.km2yl((float) this.distanceKm)) + "");
            distance2.setText(Utils.formatDecimal(Utils.km2yl((float) this.distanceKm)) + " Mi");

            if (pace > 0f) {

                txtSpeed.setText(Utils.formatDecimal(pace * 1.61) + " min/mi");
                speed2.setText(Utils.formatDecimal(pace * 1.61) + " min/mi");
            }

        } else {

            txtDistance.setText(Utils.formatDecimal(this.distanceKm) + "");
            distance2.setText(Utils.formatDecimal(this.distanceKm) + " Km");

            if (pace > 0f) {

                txtSpeed.setText(Utils.formatDecimal(this.pace) + " min/km");
                speed2.setText(Utils.formatDecimal(this.pace) + " min/km");
            }
        }


    }

    /**
     * In the recording state each call adds a new polyline from the current points, then removes
     * the oldest entry of the options' point list once it holds more than two; polylines added
     * earlier stay on the map. The stats refresh is posted to drawHandler.
     */
    private void drawTrack() {
        drawHandler.removeMessages(clearMessageWhat);
        LogUtil.d(TAG, " 绘制drawMap 当前 坐标点数 " + polylineOptions.getPoints().size());
        if (runningState == RUNNING_PAUSE) {
            aMap.addPolyline(polylineOptions);

            if (this.polylineOptions.getPoints().size() > 2) {
                this.polylineOptions.getPoints().remove(0);
            }


            LogUtil.d(TAG, " 有几段 线: " + segments.size());
        }
        this.drawHandler.sendEmptyMessage(drawMessageWhat);

    }

    List<AMapLocation> recentLocations = new ArrayList<>(); // the most recent 3 accepted points

    int outlierCount = 0;    // times in a row all 3 recent points were too far away

    /**
     * Up to five of the latest fixes rejected as far from all three recent points; used to reseed
     * recentLocations after five such rejections in a row.
     */
    ArrayList<AMapLocation> sampledLocations = new ArrayList<>();

    /**
     * Accepts a fix only if it is at least 2 m from every recent point and more than 10 m from
     * fewer than three of them; the first three calls only fill the window and return false. At
     * about 5 m per fix the distances 5, 10 and 15 m give one point over 10 m and none under 2 m,
     * so the fix is accepted and replaces the oldest window entry.
     */
    public boolean isValidPoint(AMapLocation location) {

        if (this.recentLocations.size() < 3) {
            this.recentLocations.add(location);
            return false;
        }

        int outlierPointsCount = 0;
        for (Location l : recentLocations) {

            if (SportUtil.getMetreDistance(l, location) > 10) {
                outlierPointsCount++;

                if (outlierPointsCount >= 3) { // too many outliers now


                    if (this.sampledLocations.size() >= 5) {
                        this.sampledLocations.remove(0);
                    }
                    this.sampledLocations.add(location);
                    this.outlierCount++;

                    // Rebuilding the window from the last three rejected fixes lets a position
                    // that stays far from the old window be accepted in the end; this also happens
                    // after a pause, since the window still holds the points from before it.
                    if (this.outlierCount >= 5) { // too many outliers
                        this.outlierCount = 0;
                        this.recentLocations.clear();

                        if (this.sampledLocations != null && this.sampledLocations.size() >= 5) { // pick three points to recent points
                            this.recentLocations.add(this.sampledLocations.get(this.sampledLocations.size() - 3));
                            this.recentLocations.add(this.sampledLocations.get(this.sampledLocations.size() - 2));
                            this.recentLocations.add(this.sampledLocations.get(this.sampledLocations.size() - 1));

                            this.sampledLocations.clear();
                        }
                    }
                    return false;
                }
            } else if (SportUtil.getMetreDistance(l, location) < 2) { // too small distance now
                return false;
            }
        }

        this.outlierCount = 0;

        this.recentLocations.remove(0);
        this.recentLocations.add(location);
        return true;

    }

    /**
     * Called by AMap after setMyLocationEnabled(true); stores the map's listener and creates the
     * location client only once, with 1000 ms high-accuracy updates sent to onLocationChanged and
     * a notification for background location.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        onLocationChangedListener = listener;

        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);

            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);

            //设置定位监听
            locationClient.setLocationListener(this);

            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //设置定位间隔,单位毫秒
            locationOption.setInterval(1000);

            //设置定位参数
            locationClient.setLocationOption(locationOption);

            locationClient.startLocation();

            // 2002 is the id of the notification built by createNotification.
            locationClient.enableBackgroundLocation(2002, createNotification());

        }
    }

    /**
     * Clears the map's listener and shuts the client down fully; any exception from the client is
     * printed and the method still returns normally.
     */
    @Override
    public void deactivate() {

        onLocationChangedListener = null;
        try {
            if (locationClient != null) {

                locationClient.disableBackgroundLocation(true);


                locationClient.stopLocation();

                locationClient.unRegisterLocationListener(this);

                locationClient.onDestroy();
            }
            locationClient = null;
        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    /**
     * Throttle state for onSensorChanged: the time and heading of the last applied rotation, and
     * the minimum gap between rotations in milliseconds.
     */
    long lastSensorTime = 0;
    float lastHeading = 0f;
    long sensorIntervalMs = 500;

    /**
     * Turns the compass heading into a rotation of the location icon, applied at most every 500 ms
     * and only when the heading moved 3 degrees or more; lastSensorTime is set only when a
     * rotation is applied.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        if (System.currentTimeMillis() - lastSensorTime < sensorIntervalMs) {
            return;
        }

        int sensorType = event.sensor.getType();
        switch (sensorType) {

            case Sensor.TYPE_ORIENTATION:

                /**
                 * 方向，角度
                 值范围：0~360
                 正北：0/360
                 正东：90
                 正西：270
                 */
                // 设置 地图旋转的角度
                float currentHeaing = 0f + event.values[0];

                // Maps the heading into -180 to 180; for example 270 becomes -90, which is then
                // sent as 360 - (-90) = 450.
                currentHeaing %= 360.0F;
                if (currentHeaing > 180.0F) {// 顺时针
                    currentHeaing -= 360.0F;
                } else if (currentHeaing < -180.0F) { // 逆时针
                    currentHeaing += 360.0F;
                }

                if (Math.abs(lastHeading - currentHeaing) < 3.0f) {
                    return;
                }

                if (Float.isNaN(currentHeaing)) {
                    currentHeaing = 0f;
                }
                lastHeading = currentHeaing;

                //传递给地图以覆盖我们的方向
                aMap.setMyLocationRotateAngle(360 - currentHeaing);

                // 记录上一次 数据
                lastSensorTime = System.currentTimeMillis();

                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private Boolean enabled = true;
    private TraceLocation traceLocation = new TraceLocation();
    private List<TraceLocation> traceLocations = new ArrayList<>();

    private List<TraceLocation> traceLocationBuffer = new ArrayList<>();

    /**
     * Rebuilds a session from a saved ExerciseData: duration, start time from its date string
     * (left at the current time if parsing fails), distance, pace, and segments decoded from JSON.
     * Each segment is drawn as its own polyline so pauses stay as gaps; aMap must exist, so this
     * runs after initMap.
     */
    private void restoreExercise(ExerciseData e) {
        cache = ACache.get(this);

        durationSeconds = e.duration;

        try {
            startTimeSeconds = TimeUtil.detaiTimeToStamp(e.date) / 1000;
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        distanceKm = e.distance;

        Gson gson = new Gson();

        segments = gson.fromJson(e.latLngs, new TypeToken<List<List<GPSData>>>() {

        }.getType());

        if (distanceKm != 0) {
            pace = (durationSeconds / 60f) / (float) distanceKm;
        }


        if (null != segments) {

            int segmentCount = segments.size();
            for (int i = 0; i < segmentCount; i++) {
                List<GPSData> segment = (List<GPSData>) segments.get(i);

                List<LatLng> latLngList = new ArrayList<>();
                for (GPSData gpsData : segment) {

                    double[] gpsPoint = {gpsData.getLatitude(), gpsData.getLongitude()};
                    latLngList.add(new LatLng(gpsPoint[0], gpsPoint[1]));
                }
                aMap.addPolyline(new PolylineOptions().width(16).color(0xf06bbbec).addAll(latLngList));
            }
        }


        refreshStatsText();

        WriteStreamAppend.method1(TAG, "临时恢复 锻炼数据 " + gson.toJson(e));
    }

    /**
     * Writes a snapshot of the session under the key "last_exercise_time", with start date,
     * duration, distance in km, step count and all segments as JSON. currentSegment is merged
     * first so the snapshot includes points since the last pause, and the merge rule keeps
     * repeated snapshots from storing it twice.
     */
    void saveTempExercise() {

        if (currentSegment.size() > 5) {

            if (segments.size() == 0) {
                segments.add(currentSegment);
            } else {
                if (!segments.get(segments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                    segments.add(currentSegment);
                } else {
                    segments.remove(segments.size() - 1);
                    segments.add(currentSegment);
                }

            }
        }

        cache = ACache.get(this.getApplicationContext());

        LogUtil.d(TAG, " 开始临时存储 ");

        Gson gson = new Gson();

        ExerciseData e;
        e = new ExerciseData();

        e.step = stepCount;

        e.setAccount(MyApplication.account);
        e.setDate(TimeUtil.timeStamp2FullDate(startTimeSeconds * 1000));
        e.setDuration(durationSeconds);

        e.setDistance((float) distanceKm);

        e.setLatLngs(gson.toJson(segments));
        cache.put("last_exercise_time", e, 21600);


        LogUtil.d(TAG, "临时存储 锻炼数据 " + gson.toJson(e) + "  数据：" + segments.size());

    }

    /**
     * Final save: merges the open segment, builds a TrackInfo with calories from the distance in
     * whole metres, converts every point in place with GPSUtil.gcj02_To_Gps84, then copies the
     * result into an ExerciseData for SqlHelper and EventBus before clearing the abnormal-exit
     * flag and closing.
     */
    private void saveExercise() {

        if (currentSegment.size() > 5) {

            if (segments.size() == 0) {
                segments.add(currentSegment);
            } else {
                if (!segments.get(segments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                    segments.add(currentSegment);
                } else {
                    segments.remove(segments.size() - 1);
                    segments.add(currentSegment);
                }

            }
        }

        isSaving = false;

        TrackInfo info = new TrackInfo();

        info.setAccount(MyApplication.account);
        info.setTime(TimeUtil.timeStamp2FullDate(startTimeSeconds * 1000));

        info.durationTime = durationSeconds;

        info.speed = pace;

        info.step = stepCount;
        info.type = Config.TYPE_GD;

        // The cast truncates; for example 2.3456 km passes 2345 m.
        info.calories = Utils.getCaloByDistance(this.getApplicationContext(), (int) (distanceKm * 1000));

        info.distance = (float) distanceKm;

        info.sportType = sportType;

        info.detailDeviceType = "phone"; //apptype

        info.latLngList = new ArrayList<>();

        Gson gson = new Gson();

        int sgc = segments.size();
        LogUtil.d(TAG, " 有几段 线: " + sgc);
        WriteStreamAppend.method1(TAG, "zhuanhuaqian 转化前：" + gson.toJson(segments));
        LogUtil.d(TAG, " a：" + gson.toJson(segments));

        for (int i = 0; i < sgc; i++) {

            List<GPSData> s = segments.get(i);

            int pc = s.size();

            // The conversion overwrites the GPSData objects in segments, so after this loop the
            // in-memory segments hold converted coordinates rather than the values drawn on the
            // map.
            for (int j = 0; j < pc; j++) {
                GPSData pcc = s.get(j);
                double[] gpss = GPSUtil.gcj02_To_Gps84(pcc.latitude, pcc.longitude);
                segments.get(i).get(j).latitude = (float) gpss[0];
                segments.get(i).get(j).longitude = (float) gpss[1];
            }

        }

        info.latLngs = gson.toJson(segments);

        WriteStreamAppend.method1(TAG, " zhuanhua hou 转化后：" + info.latLngs);
        LogUtil.d(TAG, " 转化后：" + info.latLngs);

        Utils.showToast(this.getApplicationContext(), getString(R.string.saveSuccess));

        ExerciseData e;
        e = new ExerciseData();

        e.setAccount(MyApplication.account);
        e.setDate(info.getTime());
        e.setDuration((int) durationSeconds);
        e.setType(1);

        e.setPlatform(1);
        e.setStep(info.getStep());
        e.setCalories(info.getCalories());
        // The database record takes distance in metres, so 2.5 km becomes 2500, while the cache
        // snapshot stores kilometres.
        e.setDistance(info.distance * 1000);
        e.setLatLngs(info.latLngs);
        e.setTarget(AppArgs.getInstance(this.getApplicationContext()).getStepGoal());
        e.setScreenShortPath(SportActivityBak.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/acmefit/" + e.getDate() + ".png");
        SqlHelper.getInstance().saveExerciseData(e);

        EventBus.getDefault().post(e);

        AppArgs.getInstance(this.getApplicationContext()).setSportAbNormalExit(false);
        finish();
    }

    /**
     * Builds the notification passed to enableBackgroundLocation; on Android O and later it first
     * creates, once per activity, a default-importance channel whose id is the package name plus
     * "001".
     */
    private Notification createNotification() {
        Notification.Builder builder = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }

            String channelId = getPackageName() + "001";
            if (!channelCreated) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(false);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
                channelCreated = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.mipmap.read)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.jiluGps))
                .setWhen(System.currentTimeMillis());

        Notification notification = builder.build();
        return notification;
    }

    NotificationManager notificationManager;

    /**
     * Refers to the same view as the bound map field, looked up again in onCreate; all lifecycle
     * forwarding to the map goes through this reference.
     */
    MapView mapView;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // && binds tighter than ||, so the test is (back key with distance recorded) or locked:
        // back is blocked once any distance exists, and while locked every key comes here, is
        // consumed and shows the end-sport toast.
        if (keyCode == KeyEvent.KEYCODE_BACK && distanceKm != 0 || isLocked) {
            Utils.showToast(this.getApplicationContext(), getString(R.string.endSport));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    String sportType;

    boolean isSaving;

    /**
     * Shows the satellite count as bars: none hides the bars and shows the locating text, 1 to 4
     * lights one bar, 5 to 7 two, and 8 or more all three; for example 6 satellites light two.
     */
    void updateGpsSignal(int signalLevel) {
        LogUtils.debugInfo(" 卫星可用数量：" + signalLevel);

        ivGps1.setBackgroundResource(R.mipmap.xinhaowu); // 黑色的
        ivGps2.setBackgroundResource(R.mipmap.xinhaowu);
        ivGps3.setBackgroundResource(R.mipmap.xinhaowu);
        txtDingWei.setVisibility(View.GONE);

        ivGps1.setVisibility(View.VISIBLE);
        ivGps2.setVisibility(View.VISIBLE);
        ivGps3.setVisibility(View.VISIBLE);


        if (signalLevel < 1) {
            ivGps1.setVisibility(View.GONE);
            ivGps2.setVisibility(View.GONE);
            ivGps3.setVisibility(View.GONE);
            txtDingWei.setVisibility(View.VISIBLE);

        } else if (signalLevel <= 4) {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou); // 有颜色的， 绿色
        } else if (signalLevel <= 7) {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou); // 有颜色的， 绿色
            ivGps2.setBackgroundResource(R.mipmap.xinhaoyou); // 有颜色的， 绿色
        } else {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou); // 有颜色的， 绿色
            ivGps2.setBackgroundResource(R.mipmap.xinhaoyou); // 有颜色的， 绿色
            ivGps3.setBackgroundResource(R.mipmap.xinhaoyou); // 有颜色的， 绿色
        }

    }

    /**
     * Set in onCreate when a session is restored from the intent; read by onServiceConnected to
     * restore the step counter.
     */
    boolean restoredFromLatest;
}
