/*
 * Records a GPS-tracked workout on a Google map. onCreate builds a GoogleApiClient, requests the
 * map, starts a one-second timer and a three-step countdown, and takes a partial wake lock. Fused
 * location fixes pass through onLocationChanged and filterLocation; while runState is
 * RUNNING_PAUSE each accepted fix is appended to currentSegment, added to the running distance and
 * drawn on the polyline. toggleRunState switches between recording and not recording and commits
 * segments into the shared segments list, which saveTempData snapshots to ACache and saveSport
 * writes to SqlHelper and EventBus. A separate platform GPS listener only feeds GpsStatusProxy,
 * whose callbacks drive the signal icons.
 */
package com.evvoza.sport.ui.homepage.step;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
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

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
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

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own GoogleApiClient connection and failure listener and its own map-ready
 * callback; fused fixes arrive through locationCallback, which forwards each one to
 * onLocationChanged on the main looper.
 */
public class GoogleSportActivityBak extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, OnMapReadyCallback {
    private static final String TAG = GoogleSportActivityBak.class.getSimpleName();
    /**
     * Holds the points of the route tail still to be drawn; drawRoute passes it to addPolyline and
     * then trims its oldest point, and toggleRunState replaces it when recording resumes.
     */
    private PolylineOptions routeOptions;// 路径 其实就是Polyline对象
    private GoogleMap googleMap;
    private GoogleApiClient apiClient;
    private boolean locationRequesting;
    private GpsStatusProxy gpsStatusProxy;
    /**
     * Start of the session in whole seconds since the epoch; multiplied by 1000 again when
     * formatted into the saved date.
     */
    private long startTimeSeconds; //开启时间戳
    private Location lastLocation;
    @BindView(R.id.duration)
    MyChronometer chronometer; //计时器
    @BindView(R.id.duration2)
    MyChronometer chronometer2; //计时器
    @BindView(R.id.distance2)
    TextView distance2;
    String sportType;
    boolean pendingSave;
    @BindView(R.id.ibend)
    TextView ibend;
    @BindView(R.id.ibpause)
    ImageButton ibpause;
    @BindView(R.id.ibstart)
    TextView ibstart;
    @BindView(R.id.ivExitMap)
    ImageView ivExitMap;
    @BindView(R.id.ivGps1)
    ImageView ivGps1;
    @BindView(R.id.ivGps2)
    ImageView ivGps2;
    @BindView(R.id.ivGps3)
    ImageView ivGps3;
    @BindView(R.id.ivMap)
    ImageView ivMap;
    @BindView(R.id.ivUnlock)
    ImageView ivUnlock;
    CompositeDisposable disposables;
    @BindView(R.id.llGps)
    LinearLayout llGps;
    @BindView(R.id.llStartEnd)
    LinearLayout llStartEnd;
    @BindView(R.id.lockLayout)
    PagerLayout lockLayout;
    @BindView(R.id.longPress)
    LongPressToFinishButton longPress;
    LoadDataDialog loadingDialog;
    PowerManager.WakeLock wakeLock;
    @BindView(R.id.rlMap)
    RelativeLayout rlMap;
    @BindView(R.id.speed2)
    TextView speed2;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.topContent)
    LinearLayout topContent;

    @BindView(R.id.distance)
    TextView txtDistance;
    @BindView(R.id.txtCountDown)
    TextView txtCountDown;
    @BindView(R.id.txtDingWei)
    TextView txtDingWei;
    @BindView(R.id.speed)
    TextView txtSpeed;
    /**
     * Minutes per kilometre, recomputed as durationSeconds / 60 / distanceKm; 0 until some
     * distance exists.
     */
    private float paceMinPerKm = 0;// 配速
    @BindView(R.id.txtUnit)
    TextView txtUnit;
    /**
     * Seconds counted by onTimerTick while runState is not RUNNING_CONTINUE, so stopped time is
     * excluded.
     */
    int durationSeconds = 0;  //累积持续时间

    /**
     * Sum of the kilometre steps between accepted fixes; restoreSport may preset it from cached
     * data.
     */
    double distanceKm = 0; //总的路程 千米
    /**
     * Starts at RUNNING_START; the countdown moves it to RUNNING_PAUSE, which is the state in
     * which time counts and fixes are recorded, and RUNNING_CONTINUE is the state in which both
     * stop.
     */
    int runState = Config.RUNNING_START;//运行状态
    /**
     * True while the swipe lock overlay is up; it makes onKeyDown swallow every key and keeps the
     * buttons unclickable.
     */
    boolean screenLocked = false;
    int tickCount = 0;
    private LocationRequest locationRequest = new LocationRequest();
    int signalLevel = 0;
    private LocationManager locationManager = null;
    /**
     * Click counter for changeMapType; even values switch to satellite, odd values back to normal.
     */
    int mapTypeIndex = 0;

    /**
     * The handler is created on the main thread, so its messages run there; 100, 99 and 98 are
     * chained one second apart after the first is posted from startTimers.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                // Message 100 arrives one second after startTimers, shows "2" and schedules 99;
                // the lock overlay is hidden at the start of the countdown.
                case 100:
                    txtCountDown.setText("2");
                    countdownHandler.sendEmptyMessageDelayed(99, 1000);
                    lockLayout.hide();
                    break;
                case 99:
                    txtCountDown.setText("1");
                    countdownHandler.sendEmptyMessageDelayed(98, 1000);
                    break;
                // After the third step the countdown disappears and toggleRunState moves
                // RUNNING_START to RUNNING_PAUSE, so recording begins about three seconds after
                // onCreate, matching the timer's initial delay.
                case 98:
                    txtCountDown.setVisibility(View.GONE);
                    toggleRunState();
                    break;
            }
        }
    };

    ACache cacheStore;
    /**
     * Committed track segments, serialised as JSON for both the temporary snapshot and the final
     * record; a segment is only committed once it has more than five points.
     */
    List<List<GPSData>> segments = new ArrayList<>();// 多段

    /**
     * Segment being recorded now; saveTempData may already have placed this same list into
     * segments, which is why commits compare first-point times before appending.
     */
    List<GPSData> currentSegment = new ArrayList<>();// 当前路段 被暂停后重新开始后为一段
    /**
     * Counts accepted fixes dropped at the start of each recording segment; onLocationChanged
     * ignores the first two before measuring distance.
     */
    int skippedPoints = 0;//跳过的点数量
    boolean firstFix = true;
    /**
     * The camera follows the first five fixes seen once the map exists and then stays where the
     * user leaves it.
     */
    int cameraMoves = 0;

    final int MSG_DRAW_MAP = 8,
            MSG_MAP_UPDATED = 10,
            MSG_MAP_REFRESH = 5;
    int drawCount = 0;

    /**
     * Dispatches on the main thread: MSG_MAP_REFRESH redraws the route, and MSG_MAP_UPDATED, which
     * drawRoute sends after each draw, refreshes the distance and pace text.
     */
    Handler mapHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_MAP_REFRESH:
                    drawRoute();
                    break;
                case MSG_MAP_UPDATED:
                    refreshStats();
                    break;
            }
        }
    };

    boolean isDrawing = false;


    private List<Location> pendingLocations = new ArrayList<>();
    private List<Location> bufferedLocations = new ArrayList<>();

    long lastTickTime;
    float maxSpeed;
    long updateIntervalMs = 500;
    /**
     * Last fix counted into the distance; each new fix is measured from it, and it only advances
     * when that distance is a number.
     */
    Location previousLocation = null;

    /**
     * Sets the abnormal-exit flag at once, so any way of leaving other than saveSport or the
     * short-distance dialog leaves it set for the app to notice later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_googlesport);
        ButterKnife.bind(this);
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(true);
        startTimeSeconds = System.currentTimeMillis() / 1000;
        if (AppArgs.getInstance(getApplicationContext()).getIsInch())
            txtUnit.setText("Mi");
        disposables = new CompositeDisposable();
        try {
            // On API 19 and later the status bar is made translucent, so the title bar is grown to
            // 72 dp and padded down by 22 dp to keep its text below it; errors here are printed
            // and setup goes on.
            if (Build.VERSION.SDK_INT >= 19) {
                //透明状态栏
                getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
            if (Build.VERSION.SDK_INT >= 19) {
                //透明状态栏
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
                layoutParams.height = DensityUtils.dip2px(getApplicationContext(), 72);
                title.setLayoutParams(layoutParams);
                title.setPadding(0, DensityUtils.dip2px(getApplicationContext(), 22), 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The sport type string from the intent becomes the title; when it equals the riding
            // string the start button gets the riding background and label.
            sportType = getIntent().getStringExtra("sportType");
            title.setText(sportType);
            if (sportType.equals(getString(R.string.riding))) { //判断运动类型是否是 骑行
                ibstart.setBackgroundResource(R.mipmap.ks);
                ibstart.setText(getString(R.string.continueRide));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        signalLevel = 0;
        tickCount = 0;
        pauseSeconds = 0;
        continueCount = 0;
        // The client is built here but only connected in onStart; onConnected then creates the
        // request and registers the fused callback.
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        try {
            // The map arrives asynchronously in onMapReady, so googleMap stays null until then and
            // changeMapType and the camera move check for that.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // When the lock overlay finishes its swipe-away, the unlock icon returns and
            // resetControls re-enables the buttons and clears the blur.
            lockLayout.setSmoothEvent(new PagerLayout.ISmoothEvent() {
                @Override
                public void smoothEnd() {
                    ivUnlock.setVisibility(View.VISIBLE);
                    screenLocked = false;
                    resetControls();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fresh empty route tail; toggleRunState builds the same options again when recording
        // resumes after a stop.
        routeOptions = new PolylineOptions().color(0xff6BBBEC).width(16.0F); //画出的路径颜色

        // Starts the duration timer and the countdown, wires the long-press finish button, then
        // holds the CPU awake until onDestroy.
        startTimers();
        acquireWakeLock();
    }


    /**
     * Drives only the GPS signal display: platform GPS fixes go to GpsStatusProxy, whose status
     * and strength callbacks update the icons; route recording uses the fused provider instead.
     */
    private void startLocationListening() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        gpsStatusProxy = GpsStatusProxy.getInstance(getApplicationContext());
        gpsStatusProxy.register(gpsStatusListener);//监听GPS状态
        gpsStatusProxy.start();
        // The proxy is started before the permission check, so without either location permission
        // it runs but gets no platform fixes; with permission, GPS updates come every 3000 ms or
        // every 1 metre of movement.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        //每3秒或每移动1米通知一次
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 1, platformLocationListener); //请求更新
    }

    /**
     * Undoes startLocationListening in reverse; it relies on onResume having set locationManager
     * and gpsStatusProxy first.
     */
    private void stopLocationListening() {
        gpsStatusProxy.unRegister(gpsStatusListener);
        locationManager.removeUpdates(platformLocationListener);
        gpsStatusProxy.stop();

    }

    @OnClick(2131296806)
    public void changeMapType() {
        if (googleMap == null) return;
        // The first click gives satellite, the second normal, and so on alternately.
        if (mapTypeIndex % 2 == 0)
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        else
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mapTypeIndex++;
    }

    /**
     * The interval waits 3 seconds, then ticks every second on the main thread; the subscription
     * is held in disposables so onDestroy can stop it.
     */
    private void startTimers() {
        disposables.add(Flowable.interval(3, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick));


        // Posting message 100 after one second starts the countdown chain in countdownHandler.
        countdownHandler.sendEmptyMessageDelayed(100, 1000);
        // A completed long press ends the session through confirmEnd.
        longPress.setOnFinishListener(() -> onFinishLongPress());
    }

    private int pauseSeconds = 0;
    private int continueCount = 0;

    /**
     * Adds one second per tick unless runState is RUNNING_CONTINUE, then shows the total in both
     * chronometer views.
     */
    private void onTimerTick(Long count) throws Exception {
        if (runState != Config.RUNNING_CONTINUE)
            durationSeconds += 1;
        chronometer.setText(formatDuration(durationSeconds));
        chronometer2.setText(formatDuration(durationSeconds));
    }

    private void onFinishLongPress() {//点结束
        confirmEnd();
    }

    /**
     * Registers the fused callback again only if the client is already connected and not
     * requesting; the first registration otherwise happens in onConnected. The GPS status listener
     * is started on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (apiClient.isConnected()) {
            if (!locationRequesting) {
                registerLocationCallback();
            }
        }
        startLocationListening();//开始录制位置
    }

    /**
     * Only the platform GPS listener stops here; fused updates keep arriving until onDestroy
     * removes them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopLocationListening();//结束位置录制
    }

    /**
     * Tears down the fused callback, disconnects the client, releases the wake lock and disposes
     * the timer subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WriteStreamAppend.method1(TAG, " GoogleSportActivity走向了 onDestroy。。。。");
        unregisterLocationCallback();//注销位置回调
        if (apiClient != null)
            apiClient.disconnect();//断开apiclient
        releaseWakeLock();
        disposables.clear();//停止计时
    }

    /**
     * Formats seconds as hh:mm:ss with each field padded to two digits; for example 3725 gives 1
     * hour, 125 % 3600 / 60 = 2 minutes and 5 seconds, "01:02:05". Hours above 99 print with more
     * digits.
     */
    public static String formatDuration(int durationSeconds) {
        StringBuilder time = new StringBuilder();
        int hour = durationSeconds / 3600;
        String hh = hour > 9 ? hour + "" : "0" + hour;

        int minute = (durationSeconds % 3600) / 60;
        String mm = minute > 9 ? minute + "" : "0" + minute;

        int second = (durationSeconds % 3600) % 60;
        String ss = second > 9 ? second + "" : "0" + second;
        time.append(hh).append(":").append(mm).append(":").append(ss);
        return time.toString();
    }

    /**
     * Cycles RUNNING_START to RUNNING_PAUSE on the countdown, then RUNNING_PAUSE to
     * RUNNING_CONTINUE and back on each button click; whichever of the lock overlay or unlock icon
     * shows depends on screenLocked.
     */
    void toggleRunState() {
        if (runState == Config.RUNNING_START) {
            ibpause.setVisibility(View.VISIBLE);
            llStartEnd.setVisibility(View.GONE);
            runState = Config.RUNNING_PAUSE;

            if (!screenLocked) {
                ivUnlock.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(View.GONE);
            } else {
                ivUnlock.setVisibility(View.GONE);
                lockLayout.setVisibility(View.VISIBLE);
            }

            // A segment of five points or fewer is dropped; otherwise it replaces the last
            // committed segment when both begin with the same point time, since saveTempData may
            // have added it already, and is appended when they differ.
            if (currentSegment.size() > 5) {
                if (segments.size() == 0) {
                    segments.add(currentSegment);
                } else {
                    // 说明 不是两个Segment 应该为同一个
                    if (segments.get(segments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                        segments.remove(segments.size() - 1);
                        segments.add(currentSegment);
                    } else {
                        segments.add(currentSegment);
                    }
                }
            }

            // A new segment list and skip count, so the next recorded fix begins a separate
            // stretch of track.
            currentSegment = new ArrayList<>();
            skippedPoints = 0;
        } else if (runState == Config.RUNNING_PAUSE) {
            runState = Config.RUNNING_CONTINUE;
            ibpause.setVisibility(View.GONE);
            llStartEnd.setVisibility(View.VISIBLE);
            ivUnlock.setVisibility(View.GONE);
            lockLayout.setVisibility(View.GONE);
            if (currentSegment.size() > 5) {
                if (segments.size() == 0) {
                    segments.add(currentSegment);
                } else {
                    // 说明 不是两个Segment 应该为同一个
                    if (segments.get(segments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                        segments.remove(segments.size() - 1);
                        segments.add(currentSegment);
                    } else {
                        segments.add(currentSegment);
                    }
                }
            }

        } else if (runState == Config.RUNNING_CONTINUE) { //当前状态为运行 点击  暂停
            // Resuming recording starts an empty segment and an empty route tail, so no line is
            // drawn across the gap covered while stopped.
            skippedPoints = 0;
            currentSegment = new ArrayList<>();
            routeOptions = new PolylineOptions().color(0xff6BBBEC).width(16.0F);
            runState = Config.RUNNING_PAUSE;
            ibpause.setVisibility(View.VISIBLE);
            llStartEnd.setVisibility(View.GONE);
            if (!screenLocked) {
                ivUnlock.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(View.GONE);
            } else {
                ivUnlock.setVisibility(View.GONE);
                lockLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * With at least 0.1 km the session is saved and the activity closes; with less, a dialog lets
     * the user go back or leave without saving. It returns false on both paths.
     */
    public boolean confirmEnd() {
        if (distanceKm >= 0.1) {
            saveSport();
        } else {
            pendingSave = false;
            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setCancelable(true);
            ab.setMessage(getString(R.string.shortDisTip));
            ab.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Leaving from this dialog also clears the abnormal-exit flag, so a short session that
            // the user chose to discard is not treated as abnormal.
            ab.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    GoogleSportActivityBak.this.finish();
                    AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);
                }
            });
            ab.create().show();
            return false;
        }
        return false;
    }

    void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * The start button and the pause button both go through toggleRunState; which one is visible
     * reflects runState.
     */
    @OnClick(R.id.ibstart)
    public void clickStart() {

        toggleRunState();
    }

    @OnClick(R.id.ibpause)
    public void clickpause() {
        toggleRunState();
    }

    /**
     * Locks the screen: shows the swipe overlay and disables and blurs the controls until the
     * overlay's smoothEnd callback calls resetControls.
     */
    @OnClick(R.id.ivUnlock)
    public void setIvUnlock() {
        ivUnlock.setVisibility(View.GONE);
        screenLocked = true;
        lockLayout.setVisibility(View.VISIBLE);
        lockLayout.show();
        lockControls();
    }

    @OnClick(R.id.ivMap)
    public void clickMap() {
        revealMap();
    }

    /**
     * On API 21 and later the map panel opens as a circle growing from the centre of the map
     * button to the panel's larger side; earlier versions just show it.
     */
    private void revealMap() {
        final View view = rlMap;
        int cx = (ivMap.getLeft() + ivMap.getRight()) / 2;
        int cy = (ivMap.getTop() + ivMap.getBottom()) / 2;
        int finalRadius = Math.max(view.getWidth(), view.getHeight());
        Animator anim = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // create the animator for this view (the start radius is zero)
            anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);

        }
        // make the view visible and start the animation
        view.setVisibility(View.VISIBLE);
        if (anim != null)
            anim.start();
    }

    /**
     * Shrinks the map panel into the centre of the exit button, starting from its width, and hides
     * it when the animation ends; below API 21 it is hidden at once.
     */
    private void hideMap() {
        final View view = rlMap;
        int cx = (ivExitMap.getLeft() + ivExitMap.getRight()) / 2;
        int cy = (ivExitMap.getTop() + ivExitMap.getBottom()) / 2;
        int initialRadius = view.getWidth();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, initialRadius, 0);
            // make the view invisible when the animation is done
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                }
            });
            if (anim != null)
                anim.start();
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ivExitMap)
    public void clickExitMap() {
        hideMap();
    }

    /**
     * A partial wake lock keeps the CPU running with the screen off so the timer and location work
     * continue; it is acquired only once, while wakeLock is still null.
     */
    private void acquireWakeLock() {
        try {
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
                if (wakeLock != null) {
                    wakeLock.acquire();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Releases only a lock still held and clears the field so a later acquireWakeLock could take a
     * new one.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Reverses lockControls: restores the plain map icon and pause background and makes all four
     * controls clickable again.
     */
    void resetControls() {
        ivMap.setImageResource(R.mipmap.ditu);
        ibpause.setBackgroundResource(R.mipmap.zant);
        screenLocked = false;
        ivMap.setClickable(true);
        ibend.setClickable(true);
        ibstart.setClickable(true);
        ibpause.setClickable(true);
    }

    void lockControls() {
        Bitmap bkg = BitmapFactory.decodeResource(getResources(), R.mipmap.ditu);
        // The map icon is decoded and blurred with radius 50 each time the screen is locked.
        ivMap.setImageBitmap(FastBlurUtil.doBlur(bkg, 50, false));
        ibpause.setBackgroundResource(R.mipmap.ivpause_blur);
        ivMap.setClickable(false);
        ibend.setClickable(false);
        ibstart.setClickable(false);
        ibpause.setClickable(false);
        screenLocked = true;
    }

    /**
     * Puts NaN distance or pace back to 0 before display, then writes both the main and the second
     * set of views in miles or kilometres.
     */
    private void refreshStats() {
        DecimalFormat df = new DecimalFormat("0.00");
        if (Double.isNaN(distanceKm))
            distanceKm = 0d;

        if (Float.isNaN(paceMinPerKm))
            paceMinPerKm = 0f;

        if (AppArgs.getInstance(getApplicationContext()).getIsInch()) { //判断 计量单位
            txtDistance.setText("" + Utils.formatDecimal(Utils.km2yl((float) distanceKm)));
            distance2.setText(Utils.formatDecimal(Utils.km2yl((float) distanceKm)) + " Mi");
            if (paceMinPerKm > 0) {
                // Minutes per mile are shown as minutes per kilometre times 1.61; for example 5
                // min/km is shown as 8.05 min/mi. Pace text is left unchanged while pace is 0.
                txtSpeed.setText(Utils.formatDecimal(paceMinPerKm * 1.61) + " min/mi");
                speed2.setText(Utils.formatDecimal(paceMinPerKm * 1.61) + " min/mi");
            }
        } else {
            txtDistance.setText("" + Utils.formatDecimal((double) distanceKm));
            distance2.setText(Utils.formatDecimal(distanceKm) + " km");
            if (paceMinPerKm > 0) {
                txtSpeed.setText(Utils.formatDecimal(paceMinPerKm) + " min/km");
                speed2.setText(Utils.formatDecimal(paceMinPerKm) + " min/km");
            }
        }
    }

    /**
     * Connects the client if needed; when location services are off, a dialog offers the settings
     * screen or closes the activity.
     */
    @Override
    protected void onStart() {
        LogUtil.d(TAG, " GoogleSport onStart");
        if (apiClient != null && !apiClient.isConnected()) {
            apiClient.connect();
        }
        if (!LocationServiceUtils.isOpenLocService(getApplicationContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(GoogleSportActivityBak.this);
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.gpsNotOpen));
            builder.setMessage(getString(R.string.gpsTip));
            builder.setPositiveButton(getString(R.string.goSetting), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                    LocationServiceUtils.gotoLocServiceSettings(getApplicationContext());
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    GoogleSportActivityBak.this.finish();
                }
            });
            builder.create().show();
        }
        super.onStart();
    }

    /**
     * Cancels any queued MSG_DRAW_MAP; while recording it adds the current tail as a new polyline,
     * then drops its oldest point once more than two remain, so the next call draws only recent
     * points while earlier lines stay on the map.
     */
    private void drawRoute() {
        mapHandler.removeMessages(MSG_DRAW_MAP);//移除绘图消息
        int size = routeOptions.getPoints().size();
        LogUtil.d(TAG, " 绘制drawMap 当前 坐标点数 " + size);
        if (runState == Config.RUNNING_PAUSE) {
            googleMap.addPolyline(routeOptions);

            if (routeOptions.getPoints().size() > 2)
                routeOptions.getPoints().remove(0);
        }
        // Stats are refreshed through the handler even when nothing was drawn.
        mapHandler.sendEmptyMessage(MSG_MAP_UPDATED);//刷新统计数据
    }


    /**
     * The last three accepted fixes used as the reference for the jump filter.
     */
    List<Location> recentLocations = new ArrayList<>();

    /**
     * Returns true only for a fix that is a usable move. The first three fixes only fill
     * recentLocations and are rejected. After that a fix is rejected as a jump when it is over 10
     * m from all three reference points, and as standing still when any reference point lies under
     * 1 m away. For example, references at 0, 4 and 8 m along a line and a fix at 20 m give 20, 16
     * and 12 m, so it is a jump; a fix at 12 m gives only one distance over 10 m and is accepted.
     */
    private boolean filterLocation(Location location) {
        final int minStableCount = 3;
        if (recentLocations.size() < minStableCount) {
            recentLocations.add(location);
            return false;
        } else {
            double distanceKm;
            double tempDis;
            int count = 0;
            // The loop variable shadows the lastLocation field; it is one of the three reference
            // points.
            for (Location lastLocation : recentLocations) {
                tempDis = SportUtil.getMetreDistance(lastLocation, location);
                if (tempDis > 10) {//与最近的点距离大于10米，计数加一
                    count++;
                    if (count >= 3) {//3次都成功向外拉，判定为跳变，丢弃
                        // Rejected jumps are kept in trailLocations, capped at five by removing
                        // the oldest before adding.
                        if (trailLocations.size() >= 5) {
                            trailLocations.remove(0);
                        }
                        trailLocations.add(location);

                        // After five jumps since the last accepted fix, the filter assumes the
                        // position really moved and reseeds its references from the last three
                        // trail points, so later fixes near them can pass.
                        if (++stableCounter >= 5) {//连续5次跳变
                            stableCounter = 0;//跳变了，重置为0

                            recentLocations.clear();//清空 老数据

                            if (trailLocations != null && trailLocations.size() >= 5) {
                                recentLocations.add(trailLocations.get(trailLocations.size() - 3));
                                recentLocations.add(trailLocations.get(trailLocations.size() - 2));
                                recentLocations.add(trailLocations.get(trailLocations.size() - 1));
                                trailLocations.clear();// 清除轨迹
                            }
                        }
                        return false;
                    }
                }

                // The local distanceKm holds metres from getMetreDistance; a reference point under
                // 1 m away means the user has barely moved.
                distanceKm = SportUtil.getMetreDistance(lastLocation, location);
                if (distanceKm < 1) {//认为在原点基本未动
                    return false;
                }
            }
            //经历第一步处理后，本点要么被return出去了，要么通过第一步的检测
            stableCounter = 0;
            //更新最近三个点数据
            recentLocations.remove(0);
            // An accepted fix resets the jump count and replaces the oldest reference point.
            recentLocations.add(location);
            return true;

        }
    }

    /**
     * Jumps counted since the last accepted fix; five trigger reseeding in filterLocation.
     */
    int stableCounter = 0;
    /**
     * Up to the last five rejected jump fixes, used to reseed recentLocations.
     */
    ArrayList<Location> trailLocations = new ArrayList<>(); // 轨迹 坐标点


    /**
     * Restores an interrupted session from intent data: duration, start time, distance in
     * kilometres and pace, then draws each saved segment as its own polyline. Called from
     * onMapReady, so googleMap is set.
     */
    private void restoreSport(ExerciseData exerciseData) {
        cacheStore = ACache.get(this);
        durationSeconds = exerciseData.duration;
        // The saved date string is turned back into milliseconds and then into the whole seconds
        // startTimeSeconds holds.
        startTimeSeconds = TimeUtil.timeToStamp(exerciseData.date) / 1000;
        distanceKm = exerciseData.distance;
        if (distanceKm != 0) {
            paceMinPerKm = ((float) durationSeconds / 60) / (float) distanceKm;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<List<GPSData>>>() {
        }.getType();
        // The JSON has the same List<List<GPSData>> shape that saveTempData and saveSport write,
        // and it replaces segments so later commits append to the restored track.
        List<List<GPSData>> temp = gson.fromJson(exerciseData.latLngs, type);
        GPSData gpsData;
        segments = temp;
        if (segments != null) {
            int size = segments.size();
            LogUtil.d(TAG, " 有几段 线: " + size);
            for (int i = 0; i < size; i++) {
                List<GPSData> gpsDataList = segments.get(i); //单段
                List<LatLng> points = new ArrayList<>();
                for (int j = 0; j < gpsDataList.size(); j++) {
                    gpsData = gpsDataList.get(j);
                    double[] fGps = {gpsData.getLatitude(), gpsData.getLongitude()};
                    points.add(new LatLng(fGps[0], fGps[1]));
                }
                // Restored segments are drawn directly here; the live route tail in routeOptions
                // stays empty until new fixes arrive.
                googleMap.addPolyline(new PolylineOptions().width(16.0F).color(0xF06BBBEC).addAll(points)); //画出的路径颜色
            }
        }

        refreshStats();
        drawRoute();
        WriteStreamAppend.method1(TAG, "临时恢复 锻炼数据 " + gson.toJson(exerciseData));
    }

    /**
     * Periodic snapshot used to restore a session. It runs on the main thread, posted from onLocationChanged.
     */
    void saveTempData() {
        // Commits currentSegment the same way toggleRunState does, then writes a snapshot of the
        // session under one cache key, overwriting the previous snapshot.
        if (currentSegment.size() > 5) {
            if (segments.size() == 0) {
                segments.add(currentSegment);
            } else {
                // 说明 不是两个Segment 应该为同一个
                if (segments.get(segments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                    segments.remove(segments.size() - 1);
                    segments.add(currentSegment);
                } else {
                    segments.add(currentSegment);
                }
            }
        }
        cacheStore = ACache.get(getApplicationContext());
        LogUtil.d(TAG, " 开始临时存储 ");
        ExerciseData exerciseData = new ExerciseData();
        // Distance is stored in kilometres here, which restoreSport reads straight into
        // distanceKm; saveSport stores metres instead.
        exerciseData.setAccount(MyApplication.account);
        exerciseData.setDate(TimeUtil.timeStamp2FullDate(startTimeSeconds * 1000));
        exerciseData.setDuration(durationSeconds);
        exerciseData.setDistance((float) distanceKm);
        Gson gson = new Gson();
        List list = segments;
        exerciseData.setLatLngs(gson.toJson(list));
        // The third argument is 6 * 3600 = 21600.
        cacheStore.put("last_exercise_time", exerciseData, 6 * 3600);
    }

    /**
     * Commits the open segment, clears the abnormal-exit flag and builds a TrackInfo, then copies
     * its values into an ExerciseData that is saved to the database, posted on EventBus and
     * followed by finish().
     */
    private void saveSport() {
        if (currentSegment.size() > 5) {
            if (segments.size() == 0) {
                segments.add(currentSegment);
            } else {
                // 说明 不是两个Segment 应该为同一个
                if (segments.get(segments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                    segments.remove(segments.size() - 1);
                    segments.add(currentSegment);
                } else {
                    segments.add(currentSegment);
                }
            }
        }
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);//非异常退出


        TrackInfo trackInfo;
        pendingSave = false;
        hideLoadingDialog();

        trackInfo = new TrackInfo();
        trackInfo.setAccount(MyApplication.account);
        trackInfo.setTime(TimeUtil.timeStamp2FullDate(startTimeSeconds * 1000));
        trackInfo.durationTime = durationSeconds;
        trackInfo.speed = paceMinPerKm;
        // Steps are derived from metres; 2.5 km becomes 2500 m. Calories take metres truncated to
        // an int.
        trackInfo.step = Utils.getStepByDis(getApplicationContext(), (float) (distanceKm * 1000));
        trackInfo.type = Config.TYPE_GOOGLE;
        trackInfo.distance = (float) distanceKm;
        trackInfo.calories = Utils.getCaloByDistance(getApplicationContext(), (int) (distanceKm * 1000));
        trackInfo.sportType = sportType;
        trackInfo.latLngList = new ArrayList<>();
        Gson gson = new Gson();
        List<List<GPSData>> gpsTemp = segments;
        // The segment count and the JSON are only logged; the JSON is the value stored as the
        // track.
        int size = gpsTemp.size();
        LogUtil.d(TAG, " 有几段 线: " + size);
        LogUtil.d(TAG, " 转化前a：" + gson.toJson(gpsTemp));
        trackInfo.latLngs = gson.toJson(gpsTemp);
        // The success toast appears before the database write runs.
        Utils.showToast(getApplicationContext(), getString(R.string.saveSuccess));

        ExerciseData exerciseData = new ExerciseData();
        exerciseData.setAccount(MyApplication.account);
        exerciseData.setDate(trackInfo.getTime());
        exerciseData.setDuration(durationSeconds);
        exerciseData.setType(1);
        exerciseData.setPlatform(1);
        exerciseData.setStep(trackInfo.getStep());
        exerciseData.setCalories(trackInfo.getCalories());
        // The final record holds metres, unlike the kilometre value in the temporary snapshot.
        exerciseData.setDistance(trackInfo.distance * 1000); //米为单位
        exerciseData.setLatLngs(trackInfo.latLngs);
        exerciseData.setTarget(AppArgs.getInstance(getApplicationContext()).getStepGoal());
        // Screenshot path built from the app's pictures directory, a fitapp folder and the session
        // date as the file name.
        exerciseData.setScreenShortPath(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/fitapp/" + exerciseData.getDate() + ".png");

        // The database save comes before the EventBus post, so listeners receive data that is
        // already stored.
        SqlHelper.getInstance().saveExerciseData(exerciseData);
        EventBus.getDefault().post(exerciseData);

        finish();
    }

    /**
     * Because && binds tighter than ||, this reads (back key and some distance) or screen locked,
     * so while locked every key is consumed and only the end-sport toast is shown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && distanceKm != 0 || screenLocked) {
            Utils.showToast(getApplicationContext(), getString(R.string.endSport));
            return true;
        }
        return super.onKeyDown(keyCode, event);//other key events pass through to parent class
    }


    /**
     * The request is created before registering because onConnected may run before onMapReady,
     * which also creates it.
     */
    @Override
    public void onConnected(Bundle bundle) {
        createLocationRequest();
        registerLocationCallback();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Central handler for every fused fix. It moves the camera for the first fixes, refreshes
     * pace, may schedule a snapshot, and while recording turns accepted fixes into track points
     * and distance.
     */
    @Override
    public void onLocationChanged(Location loc) {
        LogUtil.d("location:getAltitude ", loc.getLatitude() + " long:" + loc.getLongitude());
        // Recentres at zoom 15.5 on each of the first five fixes after the map is ready.
        if (googleMap != null && (firstFix || cameraMoves < 5)) {
            GoogleSportActivityBak.this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(loc.getLatitude(), loc.getLongitude())).zoom(15.5f).build()));//设置中心点
            firstFix = false;
            cameraMoves++;
        }

        // Pace in minutes per kilometre; 600 s over 2 km gives 10 / 2 = 5.
        if (distanceKm != 0) {
            paceMinPerKm = ((float) durationSeconds / 60) / (float) distanceKm;
        }
        // A snapshot is taken for every fix that arrives while the duration ends in 9; with
        // one-second fixes that is roughly once every 10 seconds of recording, and while stopped
        // on such a value every fix triggers one.
        if (durationSeconds % 10 == 9) { //每10秒  持久化存储一次
            Flowable.just(0)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onTempSaveTick, Throwable::printStackTrace);
        }
        String s = " 打印坐标：  lat: " + loc.getLatitude() + " lon: " + loc.getLongitude() + " 描述" + loc.describeContents() + " 速度：" + loc.getSpeed() + " 状态：" + runState;
        LogUtil.d(TAG, s);
        WriteStreamAppend.method1(TAG, s);

        // The filter runs on every fix, even when not recording, so its reference points keep up
        // with the user's position.
        if (filterLocation(loc)) {// 过滤跳点
            if (runState == Config.RUNNING_PAUSE) {
                float temp;
                // The first two accepted fixes of each segment only set previousLocation, so
                // distance starts from a fix the filter has already passed.
                if (skippedPoints < 2) {
                    previousLocation = loc;
                    skippedPoints++;
                    return;
                }

                // A fix at exactly the previous coordinates adds no point, distance or redraw.
                if (previousLocation.getLatitude() != loc.getLatitude() || previousLocation.getLongitude() != loc.getLongitude()) {   //坐标点  重复不画
                    // Stores bearing, float latitude and longitude and the current wall-clock
                    // time; that time is what segment commits compare to detect the same segment.
                    GPSData entity = new GPSData();
                    entity.fxj = loc.getBearing();
                    entity.latitude = (float) loc.getLatitude();
                    entity.longitude = (float) loc.getLongitude();
                    entity.time = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());
                    currentSegment.add(entity);
                    // Kilometres from the previous counted fix; if the result is NaN the point
                    // stays in the segment but adds no distance, does not extend the line and
                    // previousLocation does not advance.
                    temp = (float) SportUtil.getKmDistance(previousLocation, loc);
                    LogUtil.d(TAG, " 临时距离：" + temp);
                    if (!Float.isNaN(temp)) {
                        distanceKm += temp;
                        LogUtil.d(TAG, "distance: " + distanceKm);
                        previousLocation = loc;
                        routeOptions.add(new LatLng(loc.getLatitude(), loc.getLongitude()));//路线添加新点
                    }
                    refreshStats();
                    drawRoute();
                }
            }

        }
        lastLocation = loc;
    }

    /**
     * Snapshot callback for the Flowable posted from onLocationChanged.
     */
    private void onTempSaveTick(Integer integer) throws Exception {
        saveTempData();
    }

    /**
     * 创建定位请求
     */
    protected void createLocationRequest() {
        // Asks for a fix every second at high accuracy; requests registered after this use these
        // settings.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000L);
        locationRequest.setFastestInterval(1000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Removes the fused callback only if the client is connected, but always clears
     * locationRequesting so onResume can register again.
     */
    protected void unregisterLocationCallback() {
        if (apiClient.isConnected()) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        }
        locationRequesting = false;
    }

    /**
     * Without either location permission nothing is registered and locationRequesting stays false.
     */
    protected void registerLocationCallback() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Callbacks are delivered on the main looper, so onLocationChanged shares the UI thread
        // with the timer and handlers and needs no locking.
        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        locationRequesting = true;
    }

    /**
     * Stores the map, and with location permission shows the blue-dot layer without zoom or
     * my-location buttons, then restores a session passed in the intent.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        createLocationRequest();
        // A restored session is only applied once the map exists, because restoreSport draws its
        // segments straight onto it.
        ExerciseData exerciseData = (ExerciseData) getIntent().getSerializableExtra("latest_exercise_data");
        if (exerciseData != null) {
            restoreSport(exerciseData);
        }
    }

    /**
     * 定位回调
     */
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            // Only the newest fix of each batch is passed on.
            onLocationChanged(locationResult.getLastLocation());
        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            super.onLocationAvailability(locationAvailability);
        }
    };

    /**
     * Updates the signal icons from GpsStatusProxy: stop and loss of fix show no signal, and
     * strength reports pass their level through.
     */
    private GpsStatusListener gpsStatusListener = new GpsStatusListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {
            updateSignalIcons(0);
            LogUtil.d("location", "onStop...");
        }

        @Override
        public void onFixed() {
            LogUtil.d("location", "onFixed...");
        }

        @Override
        public void onUnFixed() {
            LogUtil.d("location", "onUnFixed...");
            updateSignalIcons(0);
        }

        @Override
        public void onSignalStrength(int signalLevel, int feetDist) {
            LogUtil.d("location", "onSignalStrength..." + signalLevel);
            updateSignalIcons(signalLevel);
        }
    };

    /**
     * Resets all three icons to the empty image and then fills them by level: below 1 hides them
     * and shows the locating text, 1 to 4 fills one, 5 to 7 two, 8 and above three. For example
     * level 6 fills two.
     */
    void updateSignalIcons(int signalLevel) {
        ivGps1.setBackgroundResource(R.mipmap.xinhaowu);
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
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
        } else if (signalLevel <= 7) {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps2.setBackgroundResource(R.mipmap.xinhaoyou);
        } else {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps2.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps3.setBackgroundResource(R.mipmap.xinhaoyou);
        }
    }

    /**
     * Platform GPS fixes are passed only to GpsStatusProxy for the status display; they never
     * reach the route or distance.
     */
    private android.location.LocationListener platformLocationListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            LogUtil.d("location:", location.getLongitude() + " lat: " + location.getLatitude());
            gpsStatusProxy.notifyLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
}
