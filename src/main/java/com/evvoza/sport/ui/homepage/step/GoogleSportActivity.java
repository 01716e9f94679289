/*
 * Records a GPS-tracked workout screen: after a three-step on-screen countdown it starts recording
 * through a bound GoogleLocationService, filters each fix it pushes back, adds accepted segments
 * to a kilometre distance, draws the route on a Google map and refreshes duration, distance and
 * pace. onCreate starts a one-second ticker and binds the location service; that service's
 * connection may restore an unfinished exercise and then binds StepService when a hardware step
 * counter exists. The buttons and countdown drive toggleSportState, which moves runningState from
 * RUNNING_START to RUNNING_PAUSE and then back and forth between RUNNING_PAUSE and
 * RUNNING_CONTINUE. Ending saves an ExerciseData row, posts it on EventBus and closes; a separate
 * platform GPS listener only feeds the signal-strength bars.
 */
package com.evvoza.sport.ui.homepage.step;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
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

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.GPSData;
import com.evvoza.sport.entity.TrackInfo;
import com.evvoza.sport.service.GoogleLocationService;
import com.evvoza.sport.service.StepService;
import com.evvoza.sport.ui.homepage.step.gps.GpsStatusListener;
import com.evvoza.sport.ui.homepage.step.gps.GpsStatusProxy;
import com.evvoza.sport.ui.widget.view.LoadDataDialog;
import com.evvoza.sport.ui.widget.view.LongPressToFinishButton;
import com.evvoza.sport.ui.widget.view.MyChronometer;
import com.evvoza.sport.ui.widget.view.PagerLayout;
import com.evvoza.sport.utils.ACache;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.Config;
import com.evvoza.sport.utils.DensityUtils;
import com.evvoza.sport.utils.FastBlurUtil;
import com.evvoza.sport.utils.LocationServiceUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.SportUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnMapReadyCallback to get the map and GoogleLocationService.LocateUpdate so the bound
 * service can push fixes into onLocationChanged.
 */
public class GoogleSportActivity extends FragmentActivity implements
        OnMapReadyCallback, GoogleLocationService.LocateUpdate {
    /**
     * Static, so every instance shares it; onCreate resets it to 0, the location connection sets
     * it from restored data, the step callback overwrites it, and saveSport stores it.
     */
    public static int stepCount;
    private static final String TAG = GoogleSportActivity.class.getSimpleName();
    /**
     * Reference fixes that filterLocation compares each new fix against; it fills to three during
     * warm-up and keeps exactly three afterwards.
     */
    List<Location> locationBuffer = new ArrayList<>();
    GoogleLocationService locationService;
    @BindView(R.id.txtCountDown)
    TextView txtCountDown; // 开始时 的倒计时 ui
    LoadDataDialog loadDataDialog;
    /**
     * Despite the name this is a pace in minutes per kilometre: duration seconds / 60 / distance
     * km, e.g. 900 s over 2.5 km gives 6.0.
     */
    private float avgSpeed = 0;
    private int counterN = 0;
    private int counterO = 0;
    @BindView(R.id.duration)
    MyChronometer chronometer;
    @BindView(R.id.duration2)
    MyChronometer chronometer2;// 记录时长 ui
    /**
     * Elapsed workout seconds, advanced by onTick in every state except RUNNING_CONTINUE.
     */
    int duration = 0;
    /**
     * Kilometres, the sum of accepted segments; tryEndSport only saves from 0.1 upwards.
     */
    double distance = 0;
    @BindView(R.id.speed)
    TextView txtSpeed;
    @BindView(R.id.speed2)
    TextView speed2;
    @BindView(R.id.distance)
    TextView txtDistance;
    @BindView(R.id.distance2)
    TextView distance2;
    @BindView(R.id.ibstart)
    TextView ibstart;
    @BindView(R.id.ibpause)
    ImageButton ibpause;
    @BindView(R.id.ibend)
    TextView ibend;
    /**
     * In this class RUNNING_PAUSE is the state in which fixes are recorded and the pause button
     * shows, while RUNNING_CONTINUE is the halted state waiting for the start button.
     */
    int runningState = Config.RUNNING_START; // 运动状态
    @BindView(R.id.txtDisUnit)
    TextView txtDisUnit;
    @BindView(R.id.txtUnit)
    TextView txtUnit;
    @BindView(R.id.llStartEnd)
    LinearLayout llStartEnd;
    @BindView(R.id.rlMap)
    RelativeLayout rlMap;
    @BindView(R.id.topContent)
    LinearLayout topContent;
    @BindView(R.id.ivUnlock)
    ImageView ivUnlock;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.longPress)
    LongPressToFinishButton longPress;
    @BindView(R.id.lockLayout)
    PagerLayout lockLayout;
    /**
     * True while the lock overlay is up; controls are made unclickable and every key press is
     * swallowed by onKeyDown.
     */
    boolean isLocked = false;
    @BindView(R.id.ivMap)
    ImageView ivMap;
    @BindView(R.id.ivExitMap)
    ImageView ivExitMap;
    @BindView(R.id.txtDingWei)
    TextView txtDingWei;
    ACache cache;
    int counterF = 0, counterI = 0;
    @BindView(R.id.ivGps1)
    ImageView ivGps1;
    @BindView(R.id.ivGps2)
    ImageView ivGps2;
    @BindView(R.id.ivGps3)
    ImageView ivGps3;
    @BindView(R.id.llGps)
    LinearLayout llGps;
    private GoogleMap googleMap;
    private PolylineOptions routeOptions;
    private long startTime;
    private Location lastLocation;
    private LocationManager locationManager = null;
    StepService stepService;
    /**
     * Only its parity matters: even switches to satellite, odd back to normal.
     */
    int mapTypeIndex = 0;
    /**
     * Drives the start countdown: message 100 shows "2", 99 shows "1", 98 hides the text and
     * starts the sport, each one second after the previous.
     */
    Handler timerHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 98:
                    txtCountDown.setVisibility(View.GONE);
                    // From RUNNING_START this begins recording, so the workout starts on its own
                    // when the countdown ends.
                    toggleSportState();
                    break;
                case 99:
                    txtCountDown.setText("1");
                    timerHandler.sendEmptyMessageDelayed(98, 1000);
                    break;
                case 100:
                    txtCountDown.setText("2");
                    timerHandler.sendEmptyMessageDelayed(99, 1000);
                    // Takes the lock layout off screen while the countdown is still running.
                    lockLayout.hide();
                    break;
            }
        }
    };
    CompositeDisposable disposables;
    String sportType;
    boolean recording;
    /**
     * Together with cameraMoves, makes the camera jump to the first five fixes and then leaves the
     * map where the user panned it.
     */
    boolean firstFix = true;
    int cameraMoves = 0;
    /**
     * restored tells the step connection to carry the restored step count into StepService.
     */
    boolean restored, restorePending;
    /**
     * Runs when GoogleLocationService binds; all later fixes arrive through onLocationChanged once
     * this listener is set.
     */
    private ServiceConnection locationConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.d(TAG, " onServiceConnected....");
            locationService = ((GoogleLocationService.LocaticeServiceBinder) service).getService();
            WriteStreamAppend.method1(TAG, "GoogleLocationService onServiceConnected ");
            locationService.setLocateUpdateListen(GoogleSportActivity.this);
            Intent intent = getIntent();
            // An unfinished exercise passed by the caller is restored before the step service is
            // bound, so its step count is ready when that connection arrives.
            final ExerciseData exerciseData = (ExerciseData) intent.getSerializableExtra("latest_exercise_data");
            if (exerciseData != null) {
                restoreData(exerciseData);
                restored = true;
                // Set after restoreData so the step connection can hand this value to
                // restoreCounter.
                stepCount = exerciseData.step;
            }
            // Without a hardware step counter StepService is never bound, stepCount stays at 0 or
            // the restored value, and saveSport falls back to distance-based calories.
            boolean isSupportStepCounter = getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
            LogUtil.d(TAG, " isSupportStepCounter:" + isSupportStepCounter);
            if (isSupportStepCounter) {
                bindService(new Intent(GoogleSportActivity.this, StepService.class), stepConnection,
                        Context.BIND_AUTO_CREATE);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
            LogUtil.d(TAG, " onServiceDisconnected....");
            WriteStreamAppend.method1(TAG, "GoogleLocationService onServiceDisconnected ");
            // Drops the step service together with the location service.
            if (stepService != null) {
                unbindService(stepConnection);
            }
        }
    };
    final int msgDrawRemove = 8;
    final int msgUpdateStats = 10;
    final int msgDrawMap = 5;
    /**
     * Posts to the main looper; msgDrawMap draws the route and msgUpdateStats refreshes the text
     * fields.
     */
    Handler drawHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case msgDrawMap:
                    drawRoute();
                    break;
                case msgUpdateStats:
                    updateStats();
                    break;
            }
        }
    };
    boolean drawPending = false;
    private GpsStatusProxy gpsStatusProxy;
    /**
     * Turns GPS status callbacks into the signal bars; stopping or losing the fix both clear them
     * to the "locating" text.
     */
    private GpsStatusListener gpsListener = new GpsStatusListener() {

        @Override
        public void onStop() {
            updateGpsSignal(0);
            LogUtil.d("location", "onStop...");
        }

        @Override
        public void onFixed() {
            LogUtil.d("location", "onFixed...");
        }

        @Override
        public void onUnFixed() {
            LogUtil.d("location", "onUnFixed...");
            updateGpsSignal(0);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSignalStrength(int signal, int pos) {
            LogUtil.d("location", "onSignalStrength..." + signal);
            updateGpsSignal(signal);
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_googlesport);
        ButterKnife.bind(this);
        // Stays true until saveSport or the short-distance exit dialog clears it, so any other way
        // of leaving leaves the workout marked as abnormally ended.
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(true);
        // Seconds, not milliseconds; saveSport multiplies it back by 1000 for the date string.
        startTime = System.currentTimeMillis() / 1000;
        if (AppArgs.getInstance(getApplicationContext())
                .getIsInch()) {
            txtDisUnit.setText("Mi");
        }
        disposables = new CompositeDisposable();
        try {
            // 解决android 4.4以上版本，修改statusbar样式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                ViewGroup.LayoutParams lp = title
                        .getLayoutParams();
                lp.height = DensityUtils.dip2px(getApplicationContext(), 72);
                title.setLayoutParams(lp);
                title.setPadding(0, DensityUtils.dip2px(getApplicationContext(), 22),
                        0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Intent intent = getIntent();
            sportType = intent.getStringExtra("sportType");
            title.setText(sportType);
            // Riding changes the resume button's art and text; any failure here is caught and the
            // default look stays.
            if (sportType.equals(getString(R.string.riding))) {
                ibstart.setBackgroundResource(R.mipmap.ks);
                ibstart.setText(getString(R.string.continueRide));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        counterI = 0;
        counterF = 0;
        counterN = 0;
        counterO = 0;
        // stepCount is static and could still hold a previous workout's count.
        stepCount = 0;

        try {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            // The map arrives later in onMapReady; until then googleMap is null and route drawing
            // in restoreData is skipped.
            mapFragment.getMapAsync(GoogleSportActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Sliding the lock layout unlocks: shows the lock button again and re-enables the
            // controls.
            lockLayout.setSmoothEvent(() -> {
                ivUnlock.setVisibility(View.VISIBLE);
                isLocked = false;
                enableControls();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same colour and width are used again when a new segment starts after resuming.
        routeOptions = new PolylineOptions().color(0xFF6BBBEC).width(16.0F);
        // The ticker and countdown start before the location service is bound.
        startTimers();
        initExtra();
        LogUtil.d(TAG, " GoogleSportActivity onCreate");
        WriteStreamAppend.method1(TAG, " GoogleSportActivity onCreate");
        if (locationService == null) {
            Intent intent = new Intent(GoogleSportActivity.this,
                    GoogleLocationService.class);
            // Binding is asynchronous; locationService stays null until locationConnection fires,
            // so every use of it checks for null.
            bindService(intent, locationConnection, Context.BIND_AUTO_CREATE);
        }
    }


    /**
     * Called from onResume; these platform GPS fixes only feed GpsStatusProxy for the signal
     * display, not the recorded track.
     */
    private void startLocationUpdates() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        gpsStatusProxy = GpsStatusProxy.getInstance(getApplicationContext());

        gpsStatusProxy.register(gpsListener);
        gpsStatusProxy.start();
        // The proxy is started before this check, so status callbacks can run even when no
        // location updates are requested.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Asks for a GPS fix at most every 3000 ms and only after at least 1 m of movement.
        locationManager
                .requestLocationUpdates(LocationManager.GPS_PROVIDER, 3 * 1000,
                        1, locationListener);

    }

    /**
     * Counterpart of startLocationUpdates, called from onPause.
     */
    private void stopLocationUpdates() {
        gpsStatusProxy.unRegister(gpsListener);
        locationManager.removeUpdates(locationListener);
        gpsStatusProxy.stop();
    }

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int satellites, Bundle extras) {
        }

        @Override
        public void onLocationChanged(Location location) {
            LogUtil.d("location:", location.getLongitude() + " lat: " + location.getLatitude());
            // Passed on so the proxy can judge fix quality and report signal strength.
            gpsStatusProxy.notifyLocation(location);
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @OnClick(R.id.ivType)
    public void changeMapType() {
        if (googleMap == null) {
            return;
        }
        // First tap shows satellite imagery, the second returns to the normal map, and so on.
        if (mapTypeIndex % 2 == 0) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
        mapTypeIndex++;
    }

    private void startTimers() {
        // every 1 second
        disposables.add(Flowable.interval(3, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    onTick(aLong);
                }));
        // Starts the countdown chain; message 100 leads to 99 and then 98 one second apart.
        timerHandler.sendEmptyMessageDelayed(100, 1000);
        // Holding the finish button to the end tries to end the workout.
        longPress.setOnFinishListener(() -> onLongPressFinish());
    }

    private void onTick(Long aLong) throws Exception {
        if (runningState != Config.RUNNING_CONTINUE) {
            // Time stands still only while halted in RUNNING_CONTINUE.
            duration++;
        }
        String timeStr = formatDuration(duration);
        chronometer.setText(timeStr);
        chronometer2.setText(timeStr);
        if (locationService != null) {
            // Keeps the service supplied with start time, elapsed seconds and kilometres every
            // second.
            locationService.setExerciseInfo(startTime, duration, distance);
        }
    }

    private void onLongPressFinish() {
        tryEndSport();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, " GoogleSportActivity onResume");
        // Signal tracking runs only while the screen is in the foreground; onPause stops it.
        startLocationUpdates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WriteStreamAppend.method1(TAG, " GoogleSportActivity走向了 onDestroy。。。。");
        LogUtil.d(TAG, " GoogleSportActivity走向了 onDestroy。。。。");
        if (stepService != null) {
            // Step counting is stopped before the service is unbound.
            stepService.stopStepCount();
            unbindService(stepConnection);
        }
        if (locationService != null) {
            unbindService(locationConnection);
        }
        // Disposes the one-second ticker so it stops touching views of the destroyed screen.
        releaseResources();
    }


    /**
     * Turns seconds into HH:MM:SS with each part zero-padded to two digits, e.g. 3725 gives 1 h,
     * 125 % 60... traced: 3725/3600 = 1, (3725 % 3600)/60 = 2, 3725 % 60 = 5, so "01:02:05"; hours
     * of 100 or more print with three digits.
     */
    public static String formatDuration(int duration) {
        String hour, minute, second;
        int hourInt = duration / 3600;
        if (hourInt > 9) {
            hour = hourInt + "";
        } else {
            hour = "0" + hourInt;
        }
        int minuteInt = (duration % 3600) / 60;
        if (minuteInt > 9) {
            minute = minuteInt + "";
        } else {
            minute = "0" + minuteInt;
        }
        int secondInt = duration % 60;
        if (secondInt > 9) {
            second = secondInt + "";
        } else {
            second = "0" + secondInt;
        }
        return hour + ":" + minute + ":" + second;
    }

    /**
     * Start/resume button, shown only while halted.
     */
    @OnClick(R.id.ibstart)
    public void clickStart() {
        toggleSportState();
    }

    int skipCount = 0; // 开始记录后跳过的定位点数
    /**
     * Pause button, shown only while recording.
     */
    @OnClick(R.id.ibpause)
    public void clickpause() {
        toggleSportState();
    }

    /**
     * 开始暂停及底部按钮变化
     */
    void toggleSportState() {
        LogUtil.d(TAG, " operKey isRunningState:  " + runningState);
        // RUNNING_START to RUNNING_PAUSE: show the pause button, honour the lock state and tell
        // the service to begin recording.
        if (runningState == Config.RUNNING_START) {
            ibpause.setVisibility(View.VISIBLE);
            llStartEnd.setVisibility(View.GONE);
            runningState = Config.RUNNING_PAUSE;
            if (!isLocked) {
                ivUnlock.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(View.GONE);
            } else {
                ivUnlock.setVisibility(View.GONE);
                lockLayout.setVisibility(View.VISIBLE);
            }
            if (locationService != null) {
                locationService.startRecord();
            }
            // The first two accepted fixes after starting only seed previousLocation; see
            // onLocationChanged.
            skipCount = 0;
        } else if (runningState == Config.RUNNING_PAUSE) {
            // RUNNING_PAUSE to RUNNING_CONTINUE: halt step counting and recording and show the
            // start and end buttons.
            if (stepService != null) {
                stepService.stopStepCount();
            }
            runningState = Config.RUNNING_CONTINUE;
            ibpause.setVisibility(View.GONE);
            llStartEnd.setVisibility(View.VISIBLE);
            ivUnlock.setVisibility(View.GONE);
            lockLayout.setVisibility(View.GONE);
            if (locationService != null) {
                locationService.pauseRecord();
            }
        } else if (runningState == Config.RUNNING_CONTINUE) {
            // RUNNING_CONTINUE back to RUNNING_PAUSE: resume counting and recording.
            if (stepService != null) {
                stepService.startStepCounter();
            }
            // Resetting skipCount makes the next two fixes reseed previousLocation, so the
            // distance covered while halted is not added.
            skipCount = 0;
            if (locationService != null) {
                locationService.continueRecord();
            }
            // A fresh polyline keeps the drawn route from joining the last point before the halt
            // to the first point after it.
            routeOptions = new PolylineOptions().color(0xFF6BBBEC).width(16.0F);
            runningState = Config.RUNNING_PAUSE;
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
     * Ends the workout from the long-press button.
     */
    public boolean tryEndSport() {

        // 0.1 km, i.e. 100 m, is the least distance that gets saved.
        if (distance >= 0.1) {
            saveSport();
        } else {
            recording = false;
            // Under 100 m the user is asked; cancel keeps the workout going, confirm closes the
            // screen without saving anything.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setMessage(getString(R.string.shortDisTip));
            builder.setNegativeButton(getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setPositiveButton(getString(R.string.sure),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                            // The confirmed exit counts as a normal exit.
                            AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);
                        }
                    });
            builder.create().show();
        }
        // Returns false on both paths.
        return false;
    }

    void hideLoadDialog() {
        if (loadDataDialog != null && loadDataDialog.isShowing()) {
            loadDataDialog.dismiss();
        }
    }

    /**
     * Locks the screen: shows the lock layout and blurs and disables the controls until the slide
     * gesture in onCreate unlocks.
     */
    @OnClick(R.id.ivUnlock)
    public void setIvUnlock() {
        ivUnlock.setVisibility(View.GONE);
        isLocked = true;
        lockLayout.setVisibility(View.VISIBLE);
        lockLayout.show();
        disableControls();
    }

    @OnClick(R.id.ivMap)
    public void clickMap() {
        showMap();
    }

    /**
     * Reveals the map panel as a circle growing from the centre of the map button; the radius is
     * the panel's larger side so the circle covers it.
     */
    private void showMap() {
        View myView = rlMap;

        // get the center for the clipping circle
        int cx = (ivMap.getLeft() + ivMap.getRight()) / 2;
        int cy = (ivMap.getTop() + ivMap.getBottom()) / 2;

        // get the initial radius for the clipping circle
        int initialRadius = Math.max(myView.getWidth(), myView.getHeight());

        // create the animator for this view (the start radius is zero)
        Animator anim = null;
        // Circular reveal needs API 21; older devices just show the panel.
        if (Build.VERSION.SDK_INT >= 21) {
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, initialRadius);
        }
        // make the view visible and start the animation
        myView.setVisibility(View.VISIBLE);
        if (anim != null) {
            anim.start();
        }
    }


    /**
     * Reverse of showMap: the circle shrinks from the panel width to zero around the exit button.
     */
    private void hideMap() {
        final View myView = rlMap;

        // get the center for the clipping circle
        int cx = (ivExitMap.getLeft() + ivExitMap.getRight()) / 2;
        int cy = (ivExitMap.getTop() + ivExitMap.getBottom()) / 2;

        // get the initial radius for the clipping circle
        int initialRadius = myView.getWidth();
        if (Build.VERSION.SDK_INT >= 21) {

            // create the animation (the final radius is zero)
            Animator anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, initialRadius, 0);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The panel is hidden only after the animation, otherwise the shrinking circle
                    // would not be seen.
                    myView.setVisibility(View.GONE);
                }
            });
            if (anim != null) {
                anim.start();
            }
        } else myView.setVisibility(View.GONE);
    }

    @OnClick(R.id.ivExitMap)
    public void clickExitMap() {
        hideMap();
    }

    /**
     * Restores normal map and pause icons and makes the controls clickable again.
     */
    void enableControls() {
        ivMap.setImageResource(R.mipmap.ditu);
        ibpause.setBackgroundResource(R.mipmap.zant);
        isLocked = false;
        ivMap.setClickable(true);
        ibend.setClickable(true);
        ibstart.setClickable(true);
        ibpause.setClickable(true);
    }

    /**
     * Blurs the map icon with radius 50 and swaps the pause icon for a blurred one so the locked
     * controls look inactive.
     */
    void disableControls() {
        Bitmap t = BitmapFactory.decodeResource(getResources(), R.mipmap.ditu);
        ivMap.setImageBitmap(FastBlurUtil.doBlur(t, 50, false));
        ibpause.setBackgroundResource(R.mipmap.ivpause_blur);
        ivMap.setClickable(false);
        ibend.setClickable(false);
        ibstart.setClickable(false);
        ibpause.setClickable(false);
        isLocked = true;
    }

    int counterU = 0;

    /**
     * 画图
     */
    private void drawRoute() {
        drawHandler.removeMessages(8);
        LogUtil.d(TAG, " 绘制drawMap 当前 坐标点数 " + routeOptions.getPoints().size());
        // Only draws while recording; each call adds the current points as a new polyline and then
        // trims the oldest point.
        if (runningState == Config.RUNNING_PAUSE) {
            googleMap.addPolyline(routeOptions);
            // Keeps the working list short: after points A, B, C are added the drawn line is A-B-C
            // and the list becomes B-C, so the next call draws B-C-D and overlapping pieces form
            // the route.
            if (routeOptions.getPoints().size() > 2) {
                routeOptions.getPoints().remove(0);
            }
        }
        // Text refresh is queued on the handler rather than run inline.
        drawHandler.sendEmptyMessage(msgUpdateStats);
    }

    /**
     * Shows distance and pace in miles or kilometres depending on the user's unit setting.
     */
    private void updateStats() {
        DecimalFormat df = new DecimalFormat("0.00");
        // A NaN from an earlier calculation is reset to 0 so the labels never show it.
        if (Double.isNaN(distance)) {
            distance = 0;
        }
        if (Double.isNaN(avgSpeed)) {
            avgSpeed = 0;
        }
        if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
            txtDistance.setText("" + Utils.formatDecimal(Utils.km2yl((float) distance)));
            distance2.setText(Utils.formatDecimal(Utils.km2yl((float) distance)) + " Mi");
            // Pace stays unchanged on screen until it becomes positive, i.e. until some distance
            // exists.
            if (avgSpeed > 0) {
                // Converts minutes per kilometre to minutes per mile with 1 mile ≈ 1.61 km, e.g.
                // 6.0 min/km shows as 9.66 min/mi.
                txtSpeed.setText(Utils.formatDecimal(avgSpeed * 1.61) + " min/mi");
                speed2.setText(Utils.formatDecimal(avgSpeed * 1.61) + " min/mi");
            }
        } else {
            txtDistance.setText("" + Utils.formatDecimal((distance)));
            distance2.setText(Utils.formatDecimal((distance)) + " Km");
            if (avgSpeed > 0) {
                txtSpeed.setText(Utils.formatDecimal((avgSpeed)) + " min/km");
                speed2.setText(Utils.formatDecimal((avgSpeed)) + " min/km");
            }
        }
    }

    @Override
    protected void onStart() {
        LogUtil.d(TAG, " GoogleSport onStart");
        // When location services are off the user is sent to settings or, on cancel, the screen
        // closes.
        if (!LocationServiceUtils.isOpenLocService(getApplicationContext())) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.gpsNotOpen));
            builder.setMessage(getString(R.string.gpsTip));
            builder.setPositiveButton(getString(R.string.goSetting),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            LocationServiceUtils.gotoLocServiceSettings(getApplicationContext());
                        }
                    });
            builder.setNegativeButton(getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            finish();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        // Called after the dialog is built; the dialog does not block the start of the activity.
        super.onStart();
    }

    private List<Location> cachedLocations = new ArrayList<>(), pendingLocations = new ArrayList<>();
    final int sampleWindow = 3;

    int batchCount = 0;
    ArrayList<Location> recentPoints = new ArrayList<>();
    long lastTickTime = 0;
    float lastSpeed = 0.0F;
    long drawDelay = 500L;

    /**
     * Returns true only for fixes that are accepted as the next track point; it is called for
     * every fix, recording or not, so the references stay current.
     */
    private boolean filterLocation(Location location) {
        // Warm-up: the first three fixes become references and are rejected.
        if (locationBuffer.size() < 3) {
            locationBuffer.add(location);
        } else {
            int i = 0;
            for (Location location1 : locationBuffer) {
                // A fix more than 10 m from a reference is a possible jump.
                if (SportUtil.getMetreDistance(location1, location) > 10) {
                    // If that reference is over 5 s older, the gap explains the distance: the loop
                    // stops and the fix is accepted below.
                    if (location.getTime() - location1.getTime() > 5000) {
                        WriteStreamAppend.method1(TAG, " 两点之间距离大于10米 而且时间超过 了5秒");
                        break;
                    }
                    i += 1;
                    // The fix counts as a jump only when it is more than 10 m from all three
                    // references within 5 s.
                    if (i < 3) {
                        continue;
                    }

                    // Jumping fixes are collected, up to the last five.
                    if (recentPoints.size() >= 5) {
                        recentPoints.remove(0);
                    }
                    recentPoints.add(location);
                    batchCount++;

                    // Jumps are rejected until five arrive with no accepted fix in between, which
                    // suggests the user really moved.
                    if (batchCount < 5) {
                        return false;
                    }
                    // On the fifth jump the references are replaced by the last three jumping
                    // fixes, so later fixes near the new spot pass; the fifth one itself is still
                    // rejected.
                    batchCount = 0;
                    // 用最近的三个点重新作为参考点
                    locationBuffer.clear();

                    if (recentPoints != null) {
                        if (recentPoints.size() >= 5) {
                            locationBuffer.add(recentPoints.get(recentPoints.size() - 3));
                            locationBuffer.add(recentPoints.get(recentPoints.size() - 2));
                            locationBuffer.add(recentPoints.get(recentPoints.size() - 1));
                            recentPoints.clear();
                        }
                    }

                    return false;
                } else if (SportUtil.getMetreDistance(location1, location) < 1) {
                    //  去掉 距离太小的哪一个点
                    return false;
                }
            }
            // Accepted: the oldest reference is swapped for this fix, e.g. references A, B, C and
            // a fix D 8 m from each give references B, C, D.
            batchCount = 0;
            locationBuffer.remove(0);
            locationBuffer.add(location);
            return true;
        }
        return false;
    }

    /**
     * Reloads an unfinished exercise: time, distance, pace and the recorded route segments.
     */
    private void restoreData(ExerciseData act) {
        LogUtil.d(TAG, "restoreData... ");
        cache = ACache.get(this);
        duration = act.duration;
        long startTime = TimeUtil.timeToStamp(act.date);
        // The stored date is converted to a millisecond stamp, then to seconds like the startTime
        // set in onCreate.
        this.startTime = startTime / 1000;
        double distance = act.distance;
        this.distance = distance;
        // Pace is only computed from non-zero distance, avoiding a division by zero.
        if (distance != 0.00) {
            avgSpeed = duration / 60.0f / (float) distance;// min/km
        }
        String latLngs = act.latLngs;
        // The route is stored as JSON of a list of segments, each segment a list of GPS points.
        List<List<GPSData>> dataList = new Gson().fromJson(latLngs, new TypeToken<List<List<GPSData>>>() {
        }.getType());

        if (dataList != null) {
            int lines = dataList.size();
            LogUtil.d(TAG, " 有几段 线: " + lines);
            for (int i = 0; i < lines; i++) {
                List<GPSData> gpsDataList = dataList.get(i);
                List<LatLng> latLngs1 = new ArrayList<>();
                for (GPSData gpsData : gpsDataList) {
                    double[] correctedData = {gpsData.getLatitude(), gpsData.getLongitude()};
                    latLngs1.add(new LatLng(correctedData[0], correctedData[1]));
                }
                // Each segment is drawn as its own line so gaps between segments stay open;
                // nothing is drawn if the map is not ready yet.
                if (googleMap != null) {
                    googleMap.addPolyline(new PolylineOptions().width(16.0F).color(0xF06BBBEC).addAll(latLngs1));
                }
            }

            if (locationService != null) {
                // Hands the segments back to the service so recording continues from them.
                locationService.restore(dataList);
            } else {
                // 恢复pending
                restorePending = true;
            }
        }

        // Shows the restored values right away instead of waiting for the next fix.
        updateStats();
        drawRoute();
        WriteStreamAppend.method1(TAG, "临时恢复 锻炼数据 " + new Gson().toJson(act));
    }

    /**
     * Saves the finished workout as ExerciseData, notifies listeners and closes the screen.
     */
    private void saveSport() {
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);
        if (locationService != null) {
            // The service saves its own record before the data is read from it below.
            locationService.saveRecord();
        }
        recording = false;
        hideLoadDialog();
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setAccount(MyApplication.account);
        String timeString = TimeUtil
                .timeStamp2FullDate(startTime * 1000);
        trackInfo.setTime(timeString);
        trackInfo.durationTime = duration;
        trackInfo.speed = (avgSpeed);// min/km
        trackInfo.step = (stepCount);
        trackInfo.type = (Config.TYPE_GOOGLE);
        trackInfo.distance = ((float) (distance));
        // Calories come from steps when any were counted, otherwise from the distance in metres,
        // e.g. 2.5 km passes 2500.
        if (stepCount > 0) {
            trackInfo.calories = (Utils.getCaloByStep(
                    getApplicationContext(), stepCount));
        } else {
            trackInfo.calories = ((Utils.getCaloByDistance(
                    getApplicationContext(), (int) (distance * 1000))));
        }
        trackInfo.sportType = (sportType);
        trackInfo.latLngList = (new ArrayList<>());
        Gson gson = new Gson();
        // The service's recorded segments become the saved route JSON, the same shape restoreData
        // reads.
        List<List<GPSData>> dataList = locationService.getGpsListData();
        int lines = dataList.size();
        LogUtil.d(TAG, " 有几段 线: " + lines);
        LogUtil.d(TAG, " 转化前a：" + gson.toJson(dataList));
        trackInfo.latLngs = (gson.toJson(dataList));
        Utils.showToast(getApplicationContext(), getString(R.string.saveSuccess));
        ExerciseData data = new ExerciseData();
        data.setAccount(MyApplication.account);
        data.setDate(trackInfo.getTime());
        data.setDuration(duration);
        data.setType(1);
        data.setPlatform(1);
        data.setStep(trackInfo.getStep());
        data.setCalories(trackInfo.getCalories());
        // TrackInfo keeps kilometres, the stored row gets metres.
        data.setDistance(trackInfo.distance * 1000);
        data.setLatLngs(trackInfo.latLngs);
        data.setTarget(AppArgs.getInstance(getApplicationContext())
                .getStepGoal());
        // The screenshot path is built from the workout date under the app's pictures folder.
        data.setScreenShortPath(getExternalFilesDir(
                Environment.DIRECTORY_PICTURES)
                + "/trackshot/"
                + data.getDate()
                + ".png");
        // Stored first, then posted on EventBus so subscribers can react to the new workout before
        // the screen closes.
        SqlHelper.getInstance().saveExerciseData(data);
        EventBus.getDefault()
                .post(data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is blocked once any distance exists, and every key while locked; the user must end
        // the workout with the button.
        if ((keyCode == KeyEvent.KEYCODE_BACK && distance != 0) || isLocked) {
            Utils.showToast(getApplicationContext(), getString(R.string.endSport));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void releaseResources() {
        disposables.dispose();
    }

    private void initExtra() {
    }


    /**
     * Fix pushed by GoogleLocationService; distance and the drawn route grow only here.
     */
    @Override
    public void onLocationChanged(Location location) {
        LogUtil.d("location:getAltitude ", location.getLatitude() + " long:" + location.getLongitude());
        // Centres the camera at zoom 15.5 for the first five fixes.
        if (googleMap != null && ((firstFix) || (cameraMoves < 5))) {
            googleMap
                    .moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                            .target(new LatLng(location.getLatitude(), location
                                    .getLongitude())).zoom(15.5f).build()));
            firstFix = false;
            cameraMoves += 1;
        }

        // Pace is recalculated from the distance so far, before this fix adds to it.
        if (distance != 0) {
            avgSpeed = duration / 60.0f / (float) distance;// min/km
        }
        String logTxt = " 打印坐标：  lat: " + location.getLatitude() + " lon: "
                + location.getLongitude() + " 描述" + location.describeContents()
                + " 速度：" + location.getSpeed() + " 状态：" + runningState;
        LogUtil.d(TAG, logTxt);
        WriteStreamAppend.method1(TAG, logTxt);
        // filterLocation runs first and on every fix; only an accepted fix while recording counts.
        if (filterLocation(location) &&
                runningState == Config.RUNNING_PAUSE) {

            // After each start or resume the first two accepted fixes only set previousLocation,
            // e.g. P1 and P2 are stored and P3 adds the distance P2 to P3.
            if (skipCount < 2) {
                previousLocation = location;
                skipCount++;
                return;
            }
            // A fix with exactly the same coordinates adds nothing and is not drawn.
            if (!(previousLocation.getLatitude() == location.getLatitude() && previousLocation.getLongitude() == location.getLongitude())) {
                float atempDistance = (float) SportUtil.getKmDistance(previousLocation, location);   // 返回单位：Km
                LogUtil.d(TAG, " 临时距离：" + atempDistance);
                double tempdDouble = atempDistance;
                // A NaN distance is ignored and previousLocation stays, so the next fix measures
                // from the last good point.
                if (!Double.isNaN(tempdDouble)) {
                    distance += atempDistance; // 千米
                    LogUtil.d(TAG, "distance: " + distance);
                    previousLocation = location;

                    // The route gets the same point whose segment was just added to the distance.
                    routeOptions.add(new LatLng(location.getLatitude(),
                            location.getLongitude()));
                }
                updateStats();
                drawRoute();
            }
        }
        lastLocation = location;
    }

    /**
     * Keeps the map for drawing; without location permission it returns before turning on the
     * my-location layer.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        UiSettings uiSettings = googleMap.getUiSettings();
        // The blue location dot is shown but zoom and my-location buttons are hidden.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        LogUtil.d(TAG, " onMapReady ");
    }

    Location previousLocation;
    /**
     * Bound from locationConnection only when the step counter sensor exists.
     */
    private ServiceConnection stepConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.d(TAG, " stepServiceConnection2......");
            stepService = ((StepService.StepServiceBinder) service)
                    .getService();
            // A restored workout passes its saved step count on so counting continues from it
            // instead of from 0.
            if (restored) {
                stepService.restoreCounter(stepCount);
            }
            stepService.startStepCounter(); // 开始统计
            // Each step update from the service replaces the static stepCount.
            stepService.setStepCountInterface(// 回调
                    steps -> updateStepCount(steps));
        }

        private void updateStepCount(int steps) {
            stepCount = steps;
            String stepMsg = " 锻炼 步数：" + steps;
            WriteStreamAppend.method1(TAG, stepMsg);
        }


        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Counting is stopped before the reference is dropped.
            stepService.stopStepCount();
            stepService = null;
        }
    };

    /**
     * Shows GPS strength as up to three bars, first resetting all three to the empty image.
     */
    void updateGpsSignal(int signal) {
        ivGps1.setBackgroundResource(R.mipmap.xinhaowu);
        ivGps2.setBackgroundResource(R.mipmap.xinhaowu);
        ivGps3.setBackgroundResource(R.mipmap.xinhaowu);
        txtDingWei.setVisibility(View.GONE);
        ivGps1.setVisibility(View.VISIBLE);
        ivGps2.setVisibility(View.VISIBLE);
        ivGps3.setVisibility(View.VISIBLE);
        // Below 1 shows the "locating" text instead of bars; 1 to 4 lights one bar, 5 to 7 two
        // bars, 8 and above all three.
        if (signal < 1) {
            ivGps1.setVisibility(View.GONE);
            ivGps2.setVisibility(View.GONE);
            ivGps3.setVisibility(View.GONE);
            txtDingWei.setVisibility(View.VISIBLE);
        } else if (signal <= 4) {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
        } else if (signal <= 7) {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps2.setBackgroundResource(R.mipmap.xinhaoyou);
        } else {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps2.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps3.setBackgroundResource(R.mipmap.xinhaoyou);
        }
    }
}
