/*
 * Runs a live outdoor workout: after a three-second countdown it counts elapsed seconds, takes one
 * location fix per second, filters out jumps and standing-still fixes, adds up the distance
 * between accepted fixes, draws the track and shows distance and pace in km or miles. Accepted
 * fixes go into currentSegment, which is merged into segments on each pause, on each periodic
 * cache save and on the final save, so segments is the record that gets stored. runState cycles
 * from start to recording (RUNNING_PAUSE) to paused (RUNNING_CONTINUE) and back to recording, and
 * only the recording state collects points. A bound step service feeds the static stepCount, a
 * partial wake lock keeps the CPU running, and a lock overlay disables the controls and swallows
 * key presses. Ending with at least 0.1 km converts the track to WGS-84, saves it to the database
 * and posts it on EventBus.
 */
package com.evvoza.sport.ui.homepage.step;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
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

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the map's location source: activate and deactivate start and stop the location client,
 * every fix arrives in onLocationChanged, and orientation sensor events rotate the location
 * marker.
 */
public class SportActivity extends Activity implements SensorEventListener, AMapLocationListener, LocationSource {


    //*********************************屏幕控件*******************************************
    @BindView(R.id.duration)
    MyChronometer chronometer;
    @BindView(R.id.duration2)
    MyChronometer chronometer2;
    @BindView(R.id.distance)
    TextView txtDistance;
    @BindView(R.id.txtCountDown)
    TextView txtCountDown;
    @BindView(R.id.txtDisUnit)
    TextView txtDisUnit;
    @BindView(R.id.txtUnit)
    TextView txtUnit;
    @BindView(R.id.ibend)
    TextView ibend;
    @BindView(R.id.ibstart)
    TextView ibstart;
    @BindView(R.id.llStartEnd)
    LinearLayout llStartEnd;
    @BindView(R.id.ibpause)
    ImageButton ibpause;

    @BindView(R.id.llGps)
    LinearLayout llGps;
    @BindView(R.id.ivGps1)
    ImageView ivGps1;
    @BindView(R.id.ivGps2)
    ImageView ivGps2;
    @BindView(R.id.ivGps3)
    ImageView ivGps3;
    @BindView(R.id.txtDingWei)
    TextView txtDingWei;


    @BindView(R.id.ivMap)
    ImageView ivMap;
    @BindView(R.id.ivUnlock)
    ImageView ivUnlock;

    @BindView(R.id.longPress)
    LongPressToFinishButton longPress;
    @BindView(R.id.map)
    com.amap.api.maps.MapView map;

    @BindView(R.id.lockLayout)
    PagerLayout lockLayout;
    @BindView(R.id.rlMap)
    RelativeLayout rlMap;
    @BindView(R.id.ivExitMap)
    ImageView ivExitMap;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.speed)
    TextView txtSpeed;
    @BindView(R.id.speed2)
    TextView speed2;
    @BindView(R.id.distance2)
    TextView distance2;
    @BindView(R.id.topContent)
    LinearLayout topContent;


    //*********************************地图相关对象*******************************************
    PolylineOptions polylineOptions;
    private AMapLocationClient locationClient;
    NotificationManager notificationManager;
    boolean channelCreated;
    private SensorManager sensorManager;
    private Sensor orientationSensor;
    private LocationSource.OnLocationChangedListener onLocationChangedListener;
    private AMapLocationClientOption locationOption;
    private AMap aMap;
    /**
     * Minutes per kilometre, computed as elapsedSeconds / 60 / distance; it stays zero until some
     * distance has been added.
     */
    private float avgSpeed = 0;//步速
    private int counter = 0;
    //********************************数据相关对象********************************************
    CompositeDisposable disposables;
    boolean isFinishing;
    List<LatLng> latLngs = new ArrayList<>();
    /**
     * Incremented by onTick once per second except while paused; it drives the displayed duration,
     * the pace and the roughly ten-second save rhythm in onLocationChanged.
     */
    int elapsedSeconds = 0;
    /**
     * Accepted distance in kilometres; tryFinish compares it with 0.1, and it is multiplied by
     * 1000 where metres are needed.
     */
    double distance = 0f;
    /**
     * RUNNING_PAUSE is the recording state (pause button shown, fixes collected, timer running);
     * RUNNING_CONTINUE is the paused state (timer stopped, start and end buttons shown);
     * RUNNING_START holds only until the countdown ends.
     */
    int runState = Config.RUNNING_START;
    /**
     * While true, toggleRunState shows the lock overlay instead of the unlock icon and onKeyDown
     * swallows every key.
     */
    boolean locked = false;

    //用于实时保存的路段集合
    List<List<GPSData>> segments = new ArrayList<>();
    //当前运动路段数据 未暂停前都统一向这里add
    List<GPSData> currentSegment = new ArrayList<>();

    String sportType;

    /**
     * Workout start in seconds since the epoch; it is multiplied by 1000 again when formatted as
     * the stored date, and a restored workout replaces it with its saved date.
     */
    long startTime;



    //********************************倒计时相关回调*****************************************
    Handler countDownHandler = new Handler() {

        // Runs the countdown: message 100 is sent one second after startup and shows "2", 99
        // follows a second later with "1", and 98 a second after that hides the text and switches
        // from RUNNING_START to recording, about when the first timer tick fires.
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 100:
                    txtCountDown.setText("2");
                    countDownHandler.sendEmptyMessageDelayed(99, 1000);
                    lockLayout.hide();
                    break;
                case 99:
                    txtCountDown.setText("1");
                    countDownHandler.sendEmptyMessageDelayed(98, 1000);
                    break;
                case 98:
                    txtCountDown.setVisibility(View.GONE);
                    toggleRunState();
                    break;
            }
        }
    };

    /**
     * 用来服务器 计步器服务的链接对象
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        // Runs once binding succeeds; the service reference stays set until the system reports a
        // disconnect.
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtil.d("SportActivity", " mServiceConnection......");
            stepService = ((StepService.StepServiceBinder) iBinder).getService();
            // A restored workout hands its saved step total to the service first, so counting
            // continues from there instead of zero.
            if (restored) {//恢复上次运动数据
                //服务器恢复当前计步器
                stepService.restoreCounter(stepCount);
            }
            stepService.startStepCounter();
            // Each reported total overwrites the static stepCount, which saveTempData and
            // saveSport read.
            stepService.setStepCountInterface(i -> updateStepCount(i));
        }

        private void updateStepCount(int stepNumber) {
            stepCount = stepNumber;
            WriteStreamAppend.method1("SportActivity", " 锻炼 步数：" + stepNumber);
        }

        // Stops counting through the old reference before dropping it, so toggleRunState's null
        // checks skip the service afterwards.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            stepService.stopStepCount();
            stepService = null;
        }
    };
    private Boolean first = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport);
        ButterKnife.bind(this);
        disposables = new CompositeDisposable();

        // Marks the workout as not properly ended; only saveSport and the confirm button in
        // tryFinish set this back to false.
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(true);
        if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
            txtDisUnit.setText("Mi");
        }
        startTime = System.currentTimeMillis() / 1000;


        // With a translucent status bar the title would slide under it, so the title is made 72 dp
        // tall with 22 dp of top padding to keep its text clear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏--添加屏开启状态栏全透明的Flag
            getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            //状态栏全透明
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //调整上方titlebar高度
            ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(getApplicationContext(), 72);
            title.setLayoutParams(layoutParams);
            //重新设置padding值
            title.setPadding(0, DensityUtils.dip2px(getApplicationContext(), 22), 0, 0);
        }
        title.setText(getString(R.string.running));
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView = findViewById(R.id.map);
        // The map view must get every lifecycle call (create, resume, pause, destroy, save state)
        // from this activity, which the other lifecycle methods forward.
        mapView.onCreate(savedInstanceState);

        // smoothEnd fires when the user finishes the unlock gesture on the overlay; it clears the
        // lock and re-enables the controls.
        lockLayout.setSmoothEvent(new PagerLayout.ISmoothEvent() {
            @Override
            public void smoothEnd() {
                //解锁完成
                ivUnlock.setVisibility(View.VISIBLE);
                locked = false;
                restoreLockUi();
            }
        });
        // initMap must run before restoreExercise below, because restoring draws the saved
        // segments on aMap.
        startTimer();
        initMap();
        acquireWakeLock();
        // stepCount is static and outlives earlier instances, so it is reset here and only then
        // replaced by a restored value.
        stepCount = 0;
        //试图恢复上次锻炼
        Serializable data = getIntent().getSerializableExtra("latest_exercise_data");
        // A workout passed in the intent restores duration, distance, start time and saved
        // segments, and marks restored so the step service resumes from the saved steps.
        if (data != null) {
            ExerciseData exerciseData = (ExerciseData) data;
            restoreExercise(exerciseData);
            restored = true;
            stepCount = exerciseData.step;
            WriteStreamAppend.method1("SportActivity", " 上次锻炼恢复步数：" + stepCount);
        }

        PackageManager pm = getPackageManager();
        boolean isSupportStepCounter = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
        LogUtil.d("SportActivity", " isSupportStepCounter:" + isSupportStepCounter);
        // The step service is only bound on devices that report a hardware step counter; otherwise
        // stepCount stays at 0 or the restored value.
        if (isSupportStepCounter) {
            Intent bindIntent1 = new Intent(this, StepService.class);
            stepBound = bindService(bindIntent1, serviceConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * 启动每秒计时和倒计时
     */
    private void startTimer() {

        // The first tick comes after three seconds to line up with the end of the countdown, then
        // one tick per second on the main thread; disposables clears it in onDestroy.
        disposables.add(Flowable.interval(3, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> onTick(t)));
        countDownHandler.sendEmptyMessageDelayed(100, 1000);
        longPress.setOnFinishListener(() -> onFinishRequested());
    }


    private void onTick(Long t) throws Exception {
        // Time does not advance while paused; in every other state, including the last moment of
        // RUNNING_START, each tick adds a second.
        if (runState != Config.RUNNING_CONTINUE) {
            elapsedSeconds++;
        }
        chronometer.setText(formatDuration(elapsedSeconds));
        chronometer2.setText(formatDuration(elapsedSeconds));
    }

    private void onFinishRequested() {
        tryFinish();
    }

    MapView mapView;

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // Sets up the map layer and the orientation sensor; setLocationSource plus
        // setMyLocationEnabled make the map call activate, which starts the location client.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        recentLocations = new ArrayList<>();
        // Width 16 in a translucent light blue; restoreExercise and toggleRunState build options
        // with the same style so all segments look alike.
        polylineOptions = new PolylineOptions().width(16).color(0xF06BBBEC);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        aMap.setMyLocationRotateAngle(180);
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.navi_map_gps_locked));//设置连续定位模式下的定位标签资源。
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
    }


    /**
     * 标记是否恢复了上次锻炼
     */
    boolean restored;
    /**
     * 当前锻炼步数
     */
    public static int stepCount;
    /**
     * 计步服务
     */
    StepService stepService;
    boolean stepBound;

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // The compass only matters while the map panel is visible, so the sensor is registered
        // only then; onPause always unregisters it.
        if (rlMap.getVisibility() == View.VISIBLE) {
            sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_UI);
        }
        resumed = true;
        // drawMap adds a line only while recording, but it always queues a distance and pace
        // refresh.
        drawMap();
        updateDistanceUi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        sensorManager.unregisterListener(this);
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //标记非锻炼界面销毁
        WriteStreamAppend.method1("SportActivity",
                " 停止了 是否 异常：" + AppArgs.getInstance(getApplicationContext()).isSportAbNormalExit());
        mapView.onDestroy();
        deactivate();
        disposables.clear();
        releaseWakeLock();
        // Unbind whenever the bind was made, connected or not.
        if (stepBound) {
            stepBound = false;
            unbindService(serviceConnection);
        }

    }

    /**
     * Splits seconds into zero-padded hours, minutes and seconds; 3725 gives 3725/3600 = 1, 125/60
     * = 2 and 125%60 = 5, shown as "01:02:05", and hours above 99 print all their digits.
     */
    public static String formatDuration(int elapsedSeconds) {
        String h = (elapsedSeconds / 3600) > 9 ? (elapsedSeconds / 3600) + "" : "0" + (elapsedSeconds / 3600);
        String m = (elapsedSeconds % 3600 / 60) > 9 ? (elapsedSeconds % 3600 / 60) + "" : "0" + (elapsedSeconds % 3600 / 60);
        String s = (elapsedSeconds % 3600 % 60) > 9 ? (elapsedSeconds % 3600 % 60) + "" : "0" + (elapsedSeconds % 3600 % 60);
        return h + ":" + m + ":" + s;
    }


    int skipCount = 0;

    /**
     * 根据当前状态切换按键状态等
     */
    void toggleRunState() {
        // Start to recording: shows the pause button and either the unlock icon or the lock
        // overlay; no points exist yet, so the segment merge just drops the empty list.
        if (runState == Config.RUNNING_START) {
            //切换到暂停状态
            ibpause.setVisibility(View.VISIBLE);
            llStartEnd.setVisibility(View.GONE);
            runState = Config.RUNNING_PAUSE;
            if (!locked) {
                ivUnlock.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(View.GONE);
            } else {
                ivUnlock.setVisibility(View.GONE);
                lockLayout.setVisibility(View.VISIBLE);
            }
            // A segment is kept only with more than five points. If the last stored segment starts
            // at the same time as the current one, it is the same stretch already stored by a
            // periodic save, so it is replaced rather than added twice.
            if (currentSegment.size() > 5) {
                if (segments.size() == 0) {
                    segments.add(currentSegment);
                } else if (segments.get(segments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                    segments.remove(segments.size() - 1);
                    segments.add(currentSegment);
                } else {
                    segments.add(currentSegment);
                }
            }
            // Starting a fresh list makes sure the first fixes after the countdown are not joined
            // to anything earlier.
            currentSegment = new ArrayList<>();
            skipCount = 0;

        } else if (runState == Config.RUNNING_PAUSE) {

            // Recording to paused: the stretch recorded so far is stored with the same merge rule
            // before the state changes.
            if (currentSegment.size() > 5) {
                if (segments.size() == 0) {
                    segments.add(currentSegment);
                } else if (segments.get(segments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                    segments.remove(segments.size() - 1);
                    segments.add(currentSegment);
                } else {
                    segments.add(currentSegment);
                }
            }

            // Steps are not counted during a pause; the service is null when the device has no
            // step counter or it has not connected yet.
            if (null != stepService) {
                stepService.stopStepCount();
            }
            //切换到继续状态
            runState = Config.RUNNING_CONTINUE;
            ibpause.setVisibility(View.GONE);
            llStartEnd.setVisibility(View.VISIBLE);
            ivUnlock.setVisibility(View.GONE);
            lockLayout.setVisibility(View.GONE);
        } else if (runState == Config.RUNNING_CONTINUE) {

            //切换 到运动状态
            if (null != stepService) {
                // Paused to recording: step counting restarts and the new segment and fresh
                // polyline options keep the next stretch from being joined to the point before the
                // pause.
                stepService.startStepCounter();
            }
            // Resetting skipCount makes onLocationChanged ignore the first two fixes after
            // resuming.
            skipCount = 0;
            currentSegment = new ArrayList<>();
            polylineOptions = new PolylineOptions().width(16).color(0xF06BBBEC);
            runState = Config.RUNNING_PAUSE;
            ibpause.setVisibility(View.VISIBLE);
            llStartEnd.setVisibility(View.GONE);
            if (!locked) {
                ivUnlock.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(View.GONE);
            } else {
                ivUnlock.setVisibility(View.GONE);
                lockLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean tryFinish() {
        // 0.1 km is the minimum worth saving; shorter workouts get a dialog where confirming
        // leaves without saving and cancel keeps the workout running. The return value is false on
        // both paths.
        if (distance >= 0.1) {
            saveSport();
        } else {
            isFinishing = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setMessage(getString(R.string.shortDisTip));
            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                dialog.dismiss();
            });
            builder.setPositiveButton(getString(R.string.sure), (dialog, which) -> {
                dialog.dismiss();
                finish();
                AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);//主动退出
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        return false;
    }

    @OnClick(R.id.ibstart)
    public void clickStart() {
        toggleRunState();
    }

    @OnClick(R.id.ibpause)
    public void clickpause() {
        //暂停运动
        toggleRunState();
    }

    /**
     * Locks the screen: hides the unlock icon, shows the overlay and switches the controls to
     * blurred, non-clickable images.
     */
    @OnClick(R.id.ivUnlock)
    public void setIvUnlock() {
        //锁住按钮屏幕
        ivUnlock.setVisibility(View.GONE);
        locked = true;
        lockLayout.setVisibility(View.VISIBLE);
        lockLayout.show();
        showLockedUi();
    }

    @OnClick(R.id.ivMap)
    public void clickMap() {
        /**
         * 点击进入地图显示地图需要调用onResume()
         * 隐藏后需要调用onPause()
         */
        revealMap();
        // The map panel turns on the compass and resumes the map view; drawMap then redraws and
        // refreshes the numbers.
        sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_UI);
        llGps.setBackgroundResource(R.mipmap.gpsditukuang);
        mapView.onResume();
        drawMap();
    }

    private void revealMap() {
        View myView = rlMap;

        // get the center for the clipping circle
        int cx = (ivMap.getLeft() + ivMap.getRight()) / 2;
        // The reveal circle grows from the centre of the map button to the larger side of the
        // panel, so it covers the whole panel.
        int cy = (ivMap.getTop() + ivMap.getBottom()) / 2;

        // get the final radius for the clipping circle
        int finalRadius = Math.max(myView.getWidth(), myView.getHeight());

        Animator anim = null;
        // create the animator for this view (the start radius is zero)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Circular reveal needs API 21; on older systems the panel simply appears without
            // animation.
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, finalRadius);
        }

        // make the view visible and start the animation
        myView.setVisibility(View.VISIBLE);
        if (anim != null) {
            anim.start();
        }
    }

    @OnClick(R.id.ivExitMap)
    public void clickExitMap() {
        hideMap();
        sensorManager.unregisterListener(this);
        llGps.setBackgroundResource(R.mipmap.gpskuang);
        mapView.onPause();
    }

    private void hideMap() {
        final View myView = rlMap;

        // get the center for the clipping circle
        int cx = (ivExitMap.getLeft() + ivExitMap.getRight()) / 2;
        int cy = (ivExitMap.getTop() + ivExitMap.getBottom()) / 2;

        // get the initial radius for the clipping circle
        int initialRadius = myView.getWidth();

        // create the animation (the final radius is zero)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Shrinks from the panel width down to the exit button's centre; the panel is hidden
            // only when the animation ends, so it stays visible while it runs.
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(myView, cx, cy, initialRadius, 0);

            // make the view invisible when the animation is done
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.GONE);
                }
            });

            // start the animation
            if (anim != null) {
                anim.start();
            }
        } else {
            myView.setVisibility(View.GONE);
        }

    }

    //*********************************电源锁**********************************************/
    PowerManager.WakeLock wakeLock;

    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            // A partial wake lock keeps the CPU on with the screen off so timing and location keep
            // running; it is created and acquired once and released in onDestroy.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, getClass().getCanonicalName());
            if (wakeLock != null)
                wakeLock.acquire();
        }
    }

    int mapTypeIndex = 0;

    @OnClick(R.id.txtChangeMap)
    public void changeMapType() {
        // Even tap counts switch to satellite and odd counts back to the normal map, so each tap
        // flips the layer.
        if ((mapTypeIndex % 2) == 0) {
            //MAP_TYPE_SATELLITE	卫星图层
            mapView.getMap().setMapType(AMap.MAP_TYPE_SATELLITE);
        } else {
            //MAP_TYPE_NORMAL	普通地图
            mapView.getMap().setMapType(AMap.MAP_TYPE_NORMAL);
        }
        mapTypeIndex++;
    }

    private void releaseWakeLock() {
        // Releases only a lock that is held, then drops it so a later acquireWakeLock would create
        // a new one.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Reverses showLockedUi: restores the plain map icon and pause image and makes all four
     * controls clickable again.
     */
    void restoreLockUi() {
        ivMap.setImageResource(R.mipmap.ditu);
        ibpause.setBackgroundResource(R.mipmap.zant);
        locked = false;
        ivMap.setClickable(true);
        ibend.setClickable(true);
        ibstart.setClickable(true);
        ibpause.setClickable(true);
    }

    /**
     * The map icon is blurred with radius 50 and the controls stop taking clicks, so while locked
     * only the overlay's unlock gesture has any effect.
     */
    void showLockedUi() {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ditu);
        ivMap.setImageBitmap(FastBlurUtil.doBlur(bmp, 50, false));
        ibpause.setBackgroundResource(R.mipmap.ivpause_blur);
        ivMap.setClickable(false);
        ibend.setClickable(false);
        ibstart.setClickable(false);
        ibpause.setClickable(false);
        locked = true;
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    //是否为首次定位
    boolean firstFix = true;
    //已完成的初始定位次数
    int fixCount = 0;

    boolean resumed = false;//界面是否处于前台

    //上次有效位置
    LatLng lastLatLng = null;


    @Override
    public void onLocationChanged(AMapLocation location) {
        // The satellite count is shown for every fix, including failed ones, so the signal icon
        // updates even before a position is known.
        updateGpsSignal(location.getSatellites());
        LogUtil.d("SportActivity", "distance:" + distance + " 定位GPS：+lat: " + location.getLatitude() + " lon: " + location.getLongitude() + " 速度：" + location.getSpeed() + " 时间：" + location.getTime());

        WriteStreamAppend.method1("SportActivity", "SportActivity distance:" + distance + " 定位GPS：+lat: " + location.getLatitude() + " lon: " + location.getLongitude() + " 速度：" + location.getSpeed() + " 时间：" + location.getTime() + " 精度：" + location.getAccuracy());

        // Failed fixes carry no usable position and stop here.
        if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            return;
        }

        // The map's own location marker is moved only on fixes whose elapsedSeconds ends in 9,
        // roughly once every ten seconds.
        if ((elapsedSeconds % 10) == 9) {
            onLocationChangedListener.onLocationChanged(location);
        }
        final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        //前几次定位只移动地图不做距离计算
        if ((firstFix || fixCount < 3)) {
            // The first three successful fixes, in any state, only zoom the camera to level 17 and
            // centre it; lastLatLng is seeded so the first measured distance starts from a real
            // position.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            firstFix = false;
            fixCount++;
            lastLatLng = latLng;
            return;
        }

        // Points are collected only while recording and while the map still has an active location
        // listener.
        if (onLocationChangedListener != null && runState == Config.RUNNING_PAUSE) {

            /**
             * 累计GPS轨迹
             */
            if (skipCount < 2) {
                // After every start or resume the first two fixes only move lastLatLng, since the
                // first positions after a start or pause are not counted.
                skipCount++;
                lastLatLng = latLng;
                return;
            }
            // The temporary save runs on the main thread whenever a recorded fix arrives with
            // elapsedSeconds ending in 9. With one fix per second, that is about once every ten
            // seconds.
            if ((elapsedSeconds % 10) == 9) {
                // The temporary save runs through saveTempData, writing the snapshot to ACache.
                Flowable.just(0).subscribeOn(AndroidSchedulers.mainThread()).subscribe(intager -> onSaveTick(intager));
            }
            // filterLocation runs before the pace is computed, so pace uses the distance up to the
            // previous fix; 1500 seconds over 5 km gives 1500 / 60 / 5 = 5 min/km.
            boolean hasLocation = filterLocation(location);
            if (distance != 0) {
                avgSpeed = elapsedSeconds / 60f / (float) distance;
            }
            if (hasLocation) {//过滤无效偏移
                WriteStreamAppend.method1("SportActivity", "SportActiviy 纠偏后进来了 onLocationChanged 进来了...定位GPS：+lat: " + location.getLatitude() + " lon: " + location.getLongitude());
                //必须有效 定位 才收集数据
                //数据收集添加
                GPSData gpsData = new GPSData();
                //航向角
                gpsData.fxj = location.getBearing();
                gpsData.latitude = (float) location.getLatitude();
                gpsData.longitude = (float) location.getLongitude();
                gpsData.time = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());
                currentSegment.add(gpsData);
                //计算距离前  新经纬度  与 上次位置 做对比 计算距离
                float tempDis = (float) SportUtil.getKmDistance(lastLatLng, latLng);
                LogUtil.d("SportActivity", " 临时距离：" + tempDis);
                //距离无效时不累计
                if (!Double.isNaN(tempDis)) {
                    // A NaN distance leaves the point in currentSegment but adds no distance, line
                    // or new lastLatLng.
                    distance += tempDis;
                    LogUtil.d("SportActivity", "distance: " + distance);
                    polylineOptions.add(latLng);
                    lastLatLng = latLng;
                    drawMap();
                }
            }
            updateDistanceUi();
        }
    }

    private void onSaveTick(Integer t) throws Exception {
        saveTempData();
    }


    private void updateDistanceUi() {
        new DecimalFormat("0.00");
        // Pace is only shown once it is positive, so the first readings keep whatever the pace
        // fields last showed.
        if (Double.isNaN(avgSpeed)) {
            avgSpeed = 0;
        }
        if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
            // Imperial units convert the kilometre total to miles and multiply the per-kilometre
            // pace by 1.61, so 5 min/km shows as 8.05 min/mi.
            txtDistance.setText("" + (Utils.formatDecimal(Utils.km2yl((float) distance))));
            distance2.setText((Utils.formatDecimal(Utils.km2yl((float) distance))) + " Mi");
            if (avgSpeed > 0) {
                txtSpeed.setText(Utils.formatDecimal(1.61 * avgSpeed) + " min/mi");
                speed2.setText(Utils.formatDecimal(1.61 * avgSpeed) + " min/mi");
            }
        } else {
            txtDistance.setText("" + (Utils.formatDecimal(distance)));
            distance2.setText((Utils.formatDecimal(distance)) + " Km");
            if (avgSpeed > 0) {
                txtSpeed.setText((Utils.formatDecimal(avgSpeed)) + " min/km");
                speed2.setText((Utils.formatDecimal(avgSpeed)) + " min/km");
            }
        }
    }

    int drawCount = 0;
    final int clearMsgWhat = 8;
    //更新距离显示
    final int locationMsgWhat = 10;
    //绘制图形
    final int drawMsgWhat = 5;
    /**
     * Runs the distance refresh or a redraw as a later message on the main thread instead of
     * inside the current call.
     */
    Handler mapHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case locationMsgWhat:
                    updateDistanceUi();
                    break;
                case drawMsgWhat:
                    drawMap();
                    break;
            }
        }
    };

    final int counterInterval = 3;

    private void drawMap() {

        mapHandler.removeMessages(clearMsgWhat);
        LogUtil.d("SportActivity", " 绘制drawMap 当前 坐标点数 " + polylineOptions.getPoints().size());
        // Only the recording state draws. Each call adds a new polyline from the current options,
        // and earlier polylines stay on the map, so the track builds up from short overlapping
        // pieces.
        if (runState == Config.RUNNING_PAUSE) {
            //没有暂停的点不要画走过的线，只是会走出的线
            aMap.addPolyline(polylineOptions);
            // Once more than two points are held, the oldest one is removed from the list that
            // getPoints returns, so the next draw covers only the latest stretch.
            if (polylineOptions.getPoints().size() > 2) {
                polylineOptions.getPoints().remove(0);
            }
            LogUtil.d("SportActivity", " 有几段 线: " + segments.size());
        }
        mapHandler.sendEmptyMessage(locationMsgWhat);

    }

    private List<TraceLocation> traceList = new ArrayList<>();
    private TraceLocation traceLocation = new TraceLocation();
    int outlierCount = 0;
    List<AMapLocation> recentLocations = new ArrayList<>();



    public boolean filterLocation(AMapLocation location) {
        lastLocationTime = location.getTime();
        // The first three fixes that reach the filter only fill the window of recent positions and
        // are rejected; after that the window holds three entries.
        if (recentLocations.size() < 3) {
            recentLocations.add(location);
            return false;
        }
        //筛选有效数据
        int outlierNumber = 0;
        int timeErrorIndex = 0;
        for (Location loItem : recentLocations) {
            //与最近几次定位比较偏移距离，判断是否为无效定位
            double distance = SportUtil.getMetreDistance(loItem, location);
            // A fix more than 10 m from a recent position counts as an outlier for it; three
            // outliers, one for each recent position, reject the fix.
            if (distance > 10) {
                //时间超过五秒且距离/时间小于30
                if (((location.getTime() - loItem.getTime()) > 5000) //毫秒
                        && (distance / ((double) (location.getTime() / 1000) - (double) (loItem.getTime() / 1000))) < 30) {
                    // Far away, more than 5 s later and slower than 30 m/s on whole seconds, such
                    // as 40 m after 8 s (5 m/s), looks like real movement. If all three recent
                    // positions meet this, the loop breaks before the third outlier is counted, so
                    // outlierNumber stays at 2 and the fix is accepted.
                    timeErrorIndex++;
                    long itemTemp = loItem.getTime();
                    StringBuilder builder = new StringBuilder();
                    builder.append(" 两点之间距离大于10米 而且时间超过 了5秒 ");
                    builder.append(distance);
                    builder.append(" loItem:");
                    builder.append(itemTemp);
                    builder.append(" 距离/时间=");
                    builder.append(distance / ((double) (location.getTime() - loItem.getTime())));
                    builder.append(" timeErrorIndex: ");
                    builder.append(timeErrorIndex);
                    String tempString = builder.toString();
                    WriteStreamAppend.method1("SportActivity", tempString);
                    if (timeErrorIndex >= 3) {
                        break;
                    }
                }
                if ((++outlierNumber) >= 3) {
                    break;
                }
            } else if (SportUtil.getMetreDistance(loItem, location) < 2) {
                // A fix within 2 m of a recent position counts as standing still; it is rejected,
                // but that position gets the new time, so the 5-second rule counts from the latest
                // still moment.
                loItem.setTime(location.getTime());
                return false;
            }
        }
        if (outlierNumber >= 3) {
            //无效数据分类处理  测试到的 跳点或者非移动点 速度不一直为0  可作为分组
            if (candidateLocations.size() >= 5) {
                // Rejected fixes are kept as candidates, at most five, with the oldest dropped
                // first.
                candidateLocations.remove(0);
            }
            candidateLocations.add(location);
            outlierCount++;
        } else {
            // An accepted fix slides the window: the oldest recent position goes and this one
            // joins, and the run of rejections is reset.
            outlierCount = 0;
            recentLocations.remove(0);
            recentLocations.add(location);
            return true;//定位正常
        }
        // Five rejections in a row mean the user probably really moved somewhere else, so the last
        // three candidates become the new window and later fixes are judged against them.
        if (outlierCount >= 5) {
            outlierCount = 0;
            recentLocations.clear();
            if (candidateLocations != null && candidateLocations.size() >= 5) {
                recentLocations.add(candidateLocations.get(candidateLocations.size() - 3));
                recentLocations.add(candidateLocations.get(candidateLocations.size() - 2));
                recentLocations.add(candidateLocations.get(candidateLocations.size() - 1));
                candidateLocations.clear();
            }
        }
        return false;
    }

    ArrayList<AMapLocation> candidateLocations = new ArrayList<>();

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Called by the map when the location layer is enabled; the client is created once and
        // reused while it exists.
        onLocationChangedListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);//初始化定位
            locationOption = new AMapLocationClientOption();//初始化定位参数
            locationClient.setLocationListener(this);//设置定位回调监听

            locationOption.setLocationCacheEnable(false);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            // One high-accuracy fix per second with caching off; the one-per-second rate is what
            // the skip counts, the 5-second filter rule and the ten-second rhythm assume.
            locationOption.setInterval(1000);
            locationClient.setLocationOption(locationOption);//给定位客户端对象设置定位参数
            locationClient.startLocation();//启动定位
            // Background location with notification id 2002 keeps fixes coming while the app is in
            // the background.
            locationClient.enableBackgroundLocation(2002, createNotification());
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener stops onLocationChanged from recording; the client is stopped,
        // unregistered and destroyed so a later activate builds a new one.
        onLocationChangedListener = null;
        try {
            if (null != locationClient) {
                locationClient.disableBackgroundLocation(true);//停止后台定位，并移除通知。
                locationClient.stopLocation();
                locationClient.unRegisterLocationListener(this);
                locationClient.onDestroy();
            }
            locationClient = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private float lastHeading = 0;
    //上次方向变化时间
    long lastSensorTime = 0;
    //方向变化间隔 时间
    long sensorIntervalMs = 500;

    @Override
    public void onSensorChanged(SensorEvent event) {
        //限制方向更新频率
        if ((System.currentTimeMillis() - lastSensorTime) < sensorIntervalMs) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            //取得方位角
            float newHeading = (event.values[0] + 0f) % 360.0f;
            // Folds the azimuth into the range -180 to 180, so for example 270 becomes -90.
            if (newHeading > 180.0f) {
                newHeading -= 360.0f;
            } else if (newHeading < -180.0f) {
                newHeading += 360.0f;
            }
            // Changes under 3 degrees are ignored and do not reset the 500 ms throttle, so jitter
            // does not rotate the marker.
            if (Math.abs(lastHeading - newHeading) < 3.0f) {
                return;
            }
            lastHeading = Float.isNaN(newHeading) ? 0 : newHeading;
            // The marker angle is 360 minus the heading; a heading of 90 gives 270.
            aMap.setMyLocationRotateAngle(360.0f - lastHeading);
            lastSensorTime = System.currentTimeMillis();
        }
    }


    private List<TraceLocation> traceBuffer = new ArrayList<>();
    ACache cache;
    final int drawInterval = 10;

    private void restoreExercise(ExerciseData data) {
        // Fills duration, start time, distance and segments from the saved workout; if the saved
        // date cannot be parsed, startTime keeps the current time.
        cache = ACache.get(this);
        this.elapsedSeconds = data.duration;
        try {
            startTime = TimeUtil.detaiTimeToStamp(data.date) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        this.distance = data.distance;
        segments = new Gson().fromJson(data.latLngs, new TypeToken<List<List<GPSData>>>() {
        }.getType());
        // Pace is recomputed from the restored values, for example 1800 s over 6 km gives 5
        // min/km.
        if (distance != 0) {
            avgSpeed = elapsedSeconds / 60f / (float) distance;
        }
        //恢复需要恢复一次地图
        if (null != segments) {
            int segmentSize = segments.size();
            for (int i = 0; i < segmentSize; i++) {
                //开始加载点的数据
                List<GPSData> segment = segments.get(i);
                List<LatLng> latLngs = new ArrayList<>();
                for (GPSData gpsData : segment) {
                    double[] doubles = new double[]{gpsData.getLatitude(), gpsData.getLongitude()};
                    latLngs.add(new LatLng(doubles[0], doubles[1]));
                }
                // Each saved segment is drawn as its own polyline, so gaps from pauses stay
                // visible.
                aMap.addPolyline(new PolylineOptions().width(16).color(0xF06BBBEC).addAll(latLngs));
            }
        }
        updateDistanceUi();

        WriteStreamAppend.method1("SportActivity", "临时恢复 锻炼数据 " + new Gson().toJson(data));

    }

    //***********************************缓存数据使用******************************************************
    void saveTempData() {
        // Merges the running segment with the same rule as a pause, then writes a snapshot of
        // steps, account, start date, duration, distance and segments.
        if (currentSegment.size() > 5) {
            if (segments.size() == 0) {
                segments.add(currentSegment);
            } else if (segments.get(segments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                segments.remove(segments.size() - 1);
                segments.add(currentSegment);
            } else {
                segments.add(currentSegment);
            }
        }
        cache = ACache.get(getApplicationContext());
        LogUtil.d("SportActivity", " 开始临时存储 ");
        ExerciseData data = new ExerciseData();
        data.step = stepCount;
        data.setAccount(MyApplication.account);
        data.setDate(TimeUtil.timeStamp2FullDate(startTime * 1000));
        data.setDuration(elapsedSeconds);
        data.setDistance((float) distance);
        // Segments are stored as JSON; the following put keeps the snapshot under
        // "last_exercise_time" for 6 * 60 * 60 = 21600 seconds.
        data.setLatLngs(new Gson().toJson(segments));
        //六小时后失效
        cache.put("last_exercise_time", data, 6 * 60 * 60);
        LogUtil.d("SportActivity", "临时存储 锻炼数据 " + new Gson().toJson(data) + "  数据：" + segments.size());
    }


    //***********************************存储数据使用******************************************************
    private void saveSport() {
        // Merges the last stretch into segments, then builds the track record and the exercise
        // record from it.
        if (currentSegment.size() > 5) {
            if (segments.size() == 0) {
                segments.add(currentSegment);
            } else if (segments.get(segments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                segments.remove(segments.size() - 1);
                segments.add(currentSegment);
            } else {
                segments.add(currentSegment);
            }
        }

        isFinishing = false;
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setAccount(MyApplication.account);
        trackInfo.setTime(TimeUtil.timeStamp2FullDate(startTime * 1000));
        trackInfo.durationTime = elapsedSeconds;
        trackInfo.speed = avgSpeed;
        trackInfo.step = stepCount;
        trackInfo.type = Config.TYPE_GD;
        // Calories come from steps when any were counted and otherwise from the distance in
        // metres, for example 2.5 km becomes 2500.
        if (stepCount > 0) {
            trackInfo.calories = Utils.getCaloByStep(getApplicationContext(), stepCount);
        } else {
            trackInfo.calories = Utils.getCaloByDistance(getApplicationContext(), (int) (distance * 1000));
        }
        trackInfo.distance = (float) distance;

        trackInfo.sportType = sportType;
        trackInfo.detailDeviceType = "phone";
        trackInfo.latLngList = new ArrayList<>();
        List<List<GPSData>> latLngList = segments;
        Gson gson = new Gson();
        int size = latLngList.size();
        LogUtil.d("SportActivity", " 有几段 线: " + size);
        WriteStreamAppend.method1("SportActivity", "zhuanhuaqian 转化前：" + gson.toJson(latLngList));
        LogUtil.d("SportActivity", " a：" + gson.toJson(latLngList));
        for (int i = 0; i < size; i++) {
            List<GPSData> latLngItem = latLngList.get(i);
            int currentSegmentSize = latLngItem.size();
            for (int j = 0; j < currentSegmentSize; j++) {
                GPSData data = latLngItem.get(j);
                // The points are converted from GCJ-02 to WGS-84 in place, so the GPSData objects
                // in segments and currentSegment keep the converted values afterwards.
                double[] doubles = GPSUtil.gcj02_To_Gps84(data.latitude, data.longitude);
                latLngList.get(i).get(j).latitude = (float) doubles[0];
                latLngList.get(i).get(j).longitude = (float) doubles[1];
            }
        }
        trackInfo.latLngs = gson.toJson(latLngList);
        WriteStreamAppend.method1("SportActivity", " zhuanhua hou 转化后：" + trackInfo.latLngs);
        LogUtil.d("SportActivity", " 转化后：" + trackInfo.latLngs);
        Utils.showToast(getApplicationContext(), getString(R.string.saveSuccess));
        ExerciseData exerciseData = new ExerciseData();
        exerciseData.setAccount(MyApplication.account);
        exerciseData.setDate(trackInfo.getTime());
        exerciseData.setDuration(elapsedSeconds);
        exerciseData.setType(1);
        exerciseData.setPlatform(1);
        exerciseData.setStep(trackInfo.getStep());
        exerciseData.setCalories(trackInfo.getCalories());
        // The exercise record stores distance in metres, while the track record keeps kilometres.
        exerciseData.setDistance(trackInfo.distance * 1000);
        exerciseData.setLatLngs(trackInfo.latLngs);
        exerciseData.setTarget(AppArgs.getInstance(getApplicationContext()).getStepGoal());
        // The screenshot path is built from the workout date, under the app's pictures directory
        // in an exampletrack folder.
        exerciseData.setScreenShortPath(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/exampletrack/" + exerciseData.getDate() + ".png");
        SqlHelper.getInstance().saveExerciseData(exerciseData);
        EventBus.getDefault().post(exerciseData);
        // Clearing the flag marks a proper ending before the activity closes.
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);
        finish();

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is blocked once any distance is recorded, and while locked every key is swallowed
        // and a toast tells the user to end the workout.
        if ((keyCode == KeyEvent.KEYCODE_BACK && distance != 0) || locked) {
            Utils.showToast(getApplicationContext(), getString(R.string.endSport));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    void updateGpsSignal(int count) {
        LogUtils.debugInfo(" 卫星可用数量：" + count);
        ivGps1.setBackgroundResource(R.mipmap.xinhaowu);
        ivGps2.setBackgroundResource(R.mipmap.xinhaowu);
        ivGps3.setBackgroundResource(R.mipmap.xinhaowu);
        txtDingWei.setVisibility(View.GONE);
        ivGps1.setVisibility(View.VISIBLE);
        ivGps2.setVisibility(View.VISIBLE);
        ivGps3.setVisibility(View.VISIBLE);
        // Fewer than one satellite shows the locating text; 1 to 4 lights one bar, 5 to 7 two, and
        // 8 or more three.
        if (count < 1) {
            //正在定位
            ivGps1.setVisibility(View.GONE);
            ivGps2.setVisibility(View.GONE);
            ivGps3.setVisibility(View.GONE);
            txtDingWei.setVisibility(View.VISIBLE);
        } else if (count <= 4) {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
        } else if (count <= 7) {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps2.setBackgroundResource(R.mipmap.xinhaoyou);
        } else {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps2.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps3.setBackgroundResource(R.mipmap.xinhaoyou);
        }
    }

    //*********************************地图生命周期管理************************************

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    long lastLocationTime;

    @Override
    public Resources getResources() {//适配手机字体
        final Resources res = super.getResources();
        final Configuration config = new Configuration();
        config.setToDefaults();
        // Overwrites the resources' configuration with defaults on every call, so the system font
        // size setting does not change the layout.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    private Notification createNotification() {
        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null == notificationManager) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // On Android 8 and later a notification needs a channel; it is created once per
            // activity instance, named after the app and identified by the package name plus
            // "001".
            String channelId = getPackageName() + "001";
            if (!channelCreated) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(false);
                channel.setLightColor(Color.BLUE);
                channel.setShowBadge(true);
                notificationManager.createNotificationChannel(channel);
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
        return builder.build();
    }
}
