/*
 * Records an outdoor session from location fixes and the step service, then saves it as an
 * ExerciseData record. Fixes reach onFix; after the settling fixes, and only while recording, they
 * pass a distance and speed filter, add to distanceKm, draw one step on the map and extend
 * currentSegment, which a pause closes into segments. A one-second ticker advances durationSec
 * while recording, takes 5-second step samples, caches the run and refreshes the figures.
 * layoutId, initMap, startLocation, stopLocation, moveMap and drawStep are overridable hooks for
 * another map, and onCreate calls initMap before restore so a resumed track can be drawn.
 */
package com.evvoza.sport.ui.hwsport.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.evvoza.sport.ProductNeed.entity.ExerciseDetailData;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.GPSData;
import com.evvoza.sport.entity.OneMinitueData;
import com.evvoza.sport.service.StepService;
import com.evvoza.sport.ui.widget.view.ItemSelectorView;
import com.evvoza.sport.ui.widget.view.LongPressToFinishButton;
import com.evvoza.sport.ui.widget.view.PagerLayout;
import com.evvoza.sport.utils.ACache;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.Config;
import com.evvoza.sport.utils.GPSUtil;
import com.evvoza.sport.utils.RxCountDown;
import com.evvoza.sport.utils.SportUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Outdoor run, walk or ride (extra "sportType": 1 run, 2 walk, 3 ride) on the AMap map. After a
 * 3-second countdown it records location fixes into track segments (a pause closes one), counts
 * time while recording and steps through StepService, and keeps a copy in ACache
 * "last_exercise_time" every 10 seconds so an interrupted run can be resumed (extra
 * "latest_exercise_data"). Finishing saves the record with its 5-second step samples and posts it
 * on EventBus, where the list takes a picture of the track. HwGoogleSportActivity is the same
 * screen on the Google map.
 */
public class HwAdSportActivity extends FragmentActivity implements AMapLocationListener {

    /** The first fixes only place the map. */
    static final int settleFixes = 3;
    /** Fixes closer than this to the last point add nothing. */
    static final float minStepMetres = 2;
    /** Fixes that would need more than this speed are jumps and are dropped. */
    static final float maxSpeedMetresPerSecond = 30;
    /**
     * Track colour as ARGB, also used by the Google map subclass.
     */
    static final int lineColor = 0xF06BBBEC;

    ItemSelectorView itemDistance;
    ItemSelectorView itemDuration;
    ItemSelectorView itemPace;
    ItemSelectorView itemCalories;
    ItemSelectorView itemDuration2;
    ImageView ivPauseRun;
    ImageView ivUnlock;
    ImageView ivGpsSignal;
    TextView ibstart;
    TextView ibend;
    TextView txtDistance;
    TextView txtDisUnit;
    TextView txtCountDown;
    LongPressToFinishButton longPress;
    PagerLayout lockLayout;
    LinearLayout llStartEnd;
    LinearLayout llDetail;
    LinearLayout llSimple;
    RelativeLayout rlUnLock;
    RelativeLayout rlCount;
    MapView mMapView;

    AMap aMap;
    AMapLocationClient locationClient;

    /**
     * Recording runs only while this is RUNNING_PAUSE, which the end of the countdown and the
     * start button set; the pause button sets RUNNING_CONTINUE.
     */
    int runState = Config.RUNNING_START;
    boolean locked;
    int sportType;
    /**
     * Start of the session in epoch seconds; it becomes the record's date and is replaced by a
     * resumed record's date.
     */
    long startTimeSec;
    /**
     * Seconds spent recording; the countdown and paused time are not counted.
     */
    int durationSec;
    double distanceKm;
    /**
     * Minutes per kilometre, recomputed only once some distance exists.
     */
    float pace;
    int stepCount;
    /**
     * Step count at the last 5-second sample, so each new sample holds only the steps gained
     * since.
     */
    int lastStep;
    /**
     * Set by restore so the step service continues from the cached step count.
     */
    boolean restored;
    int fixCount;
    /**
     * Last accepted fix of the open segment; null at the start and after closeSegment, so the next
     * fix opens a segment without adding distance.
     */
    Location lastLocation;
    /**
     * Closed segments of two or more points in WGS-84; restore may replace the list with the
     * cached one.
     */
    List<List<GPSData>> segments = new ArrayList<>();
    List<GPSData> currentSegment = new ArrayList<>();
    /**
     * Steps per 5-second interval, saved as JSON in the record's detail.
     */
    List<OneMinitueData> minuteDataList = new ArrayList<>();
    CompositeDisposable disposables = new CompositeDisposable();
    StepService stepService;
    boolean stepBound;

    private ServiceConnection stepConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // restoreCounter runs before startStepCounter so counting resumes from the cached
            // steps; the callback then keeps stepCount current for the ticker, the samples and the
            // figures.
            stepService = ((StepService.StepServiceBinder) service).getService();
            if (restored) {
                stepService.restoreCounter(stepCount);
            }
            stepService.startStepCounter();
            stepService.setStepCountInterface(steps -> stepCount = steps);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            stepService = null;
        }
    };

    /**
     * Overridden by the map subclass for its own layout; read in onCreate before ButterKnife binds
     * the views.
     */
    protected int layoutId() {
        return R.layout.activity_hwadsport;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        ButterKnife.bind(this);
        // Stays set until the run is saved or given up, so the home page can offer to resume it.
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(true);
        // Defaults to a run when no type is given; restore may change it.
        sportType = getIntent().getIntExtra("sportType", 1);
        startTimeSec = System.currentTimeMillis() / 1000;
        txtDisUnit.setText(AppArgs.getInstance(getApplicationContext()).getIsInch() ? "Mi" : "Km");
        // Sliding the lock layout away unlocks the controls; a completed long press ends the
        // session through stopSport.
        lockLayout.setSmoothEvent(this::showUnlockedState);
        longPress.setOnFinishListener(this::stopSport);
        // The map is set up before restore because restore draws the cached track on it.
        initMap(savedInstanceState);

        ExerciseData latest = (ExerciseData) getIntent().getSerializableExtra("latest_exercise_data");
        if (latest != null) {
            restore(latest);
        }

        // Ticks once a second on the main thread from the start; onTick counts time only once
        // recording has begun.
        disposables.add(Flowable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> onTick()));
        startCountdown();
        startLocation();
        // Without a step counter sensor the service is not bound, so steps stay at zero or the
        // restored count and calories come from distance.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)) {
            stepBound = bindService(new Intent(this, StepService.class), stepConnection, BIND_AUTO_CREATE);
        }
        // Shows the restored figures, or zeros, before the first tick.
        refreshStats();
    }

    // ------------------------------------------------------------------ map and location (AMap)

    protected void initMap(Bundle savedInstanceState) {
        // The MapView needs each lifecycle call; the rest are forwarded in onResume, onPause,
        // onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
    }

    protected void startLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // High-accuracy fixes every second, with cached positions off so an old position is not
        // taken as the start.
        option.setLocationCacheEnable(false);
        option.setInterval(1000);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    /**
     * locationClient is cleared, so a second call does nothing.
     */
    protected void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes that carry an error code are dropped.
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            onFix(location);
        }
    }

    /** Tracks are kept in WGS-84; the AMap map draws GCJ-02. */
    private LatLng toMap(double latitude, double longitude) {
        // The conversion returns latitude first, then longitude.
        double[] point = GPSUtil.gps84_To_Gcj02(latitude, longitude);
        return new LatLng(point[0], point[1]);
    }

    protected void moveMap(double latitude, double longitude) {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(toMap(latitude, longitude)));
    }

    /**
     * Each accepted step becomes its own two-point polyline, 16 wide.
     */
    protected void drawStep(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
        aMap.addPolyline(new PolylineOptions().width(16).color(lineColor)
                .add(toMap(fromLatitude, fromLongitude)).add(toMap(toLatitude, toLongitude)));
    }

    /** Draws the segments recorded so far, e.g. of a resumed run. */
    protected void drawTrack() {
        // Only closed or restored segments are drawn, one line per pair of neighbouring points;
        // the gap between two segments stays open.
        for (List<GPSData> segment : segments) {
            for (int i = 1; i < segment.size(); i++) {
                GPSData a = segment.get(i - 1);
                GPSData b = segment.get(i);
                drawStep(a.latitude, a.longitude, b.latitude, b.longitude);
            }
        }
    }

    // ------------------------------------------------------------------ recording

    void onFix(Location location) {
        // Signal icon and camera follow every fix, even during the countdown, the settling fixes
        // or a pause.
        updateGpsSignal(location.getAccuracy());
        moveMap(location.getLatitude(), location.getLongitude());
        if (fixCount < settleFixes) {
            fixCount++;
            return;
        }
        if (runState != Config.RUNNING_PAUSE) {
            return;
        }
        // The first fix of a segment is stored without adding distance.
        if (lastLocation == null) {
            addPoint(location);
            return;
        }
        double metres = SportUtil.getMetreDistance(lastLocation, location);
        // At least one second, so a fix with the same or an earlier time still gives a finite
        // speed.
        float seconds = Math.max((location.getTime() - lastLocation.getTime()) / 1000f, 1);
        // A rejected fix does not replace lastLocation, so the next fix is measured from the last
        // accepted point: 45 m in 2 s (22.5 m/s) is taken and adds 0.045 km, while 40 m in 1 s (40
        // m/s) or anything under 2 m is dropped.
        if (Double.isNaN(metres) || metres < minStepMetres || metres / seconds > maxSpeedMetresPerSecond) {
            return;
        }
        distanceKm += metres / 1000;
        drawStep(lastLocation.getLatitude(), lastLocation.getLongitude(), location.getLatitude(), location.getLongitude());
        addPoint(location);
        refreshStats();
    }

    private void addPoint(Location location) {
        GPSData point = new GPSData();
        // the fix's own time, which the detail pages' splits are timed by
        point.time = TimeUtil.timeStamp2FullDate(location.getTime());
        point.latitude = (float) location.getLatitude();
        point.longitude = (float) location.getLongitude();
        point.speed = location.getSpeed();
        point.fxj = location.getBearing();
        point.altitude = (float) location.getAltitude();
        // The step count reached by the time of this fix.
        point.step = stepCount;
        currentSegment.add(point);
        lastLocation = location;
    }

    /** Ends the current segment; a segment of one point draws no line and is dropped. */
    void closeSegment() {
        if (currentSegment.size() > 1) {
            segments.add(currentSegment);
        }
        currentSegment = new ArrayList<>();
        // With lastLocation cleared, the next fix begins the new segment and no distance is
        // counted across the gap.
        lastLocation = null;
    }

    /** The closed segments plus the one being recorded. */
    List<List<GPSData>> allSegments() {
        // A new outer list, so segments itself is not changed; the open segment's list goes in as
        // it is.
        List<List<GPSData>> all = new ArrayList<>(segments);
        if (currentSegment.size() > 1) {
            all.add(currentSegment);
        }
        return all;
    }

    private void onTick() {
        if (runState == Config.RUNNING_PAUSE) {
            // Time counts only while recording.
            durationSec++;
            // steps gained in each 5 seconds
            if (durationSec % 5 == 0 && stepCount - lastStep > 0) {
                // At durationSec 10 with 130 steps and lastStep 118 the sample holds 12 steps at
                // moment 10; with no new steps no sample is taken and lastStep stays, so the next
                // sample covers the longer span.
                OneMinitueData sample = new OneMinitueData();
                sample.step = stepCount - lastStep;
                sample.moment = durationSec;
                minuteDataList.add(sample);
                lastStep = stepCount;
            }
            // Caches at 9, 19, 29 and so on, once per 10 recorded seconds.
            if (durationSec % 10 == 9) {
                saveTempData();
            }
        }
        refreshStats();
    }

    void refreshStats() {
        if (distanceKm != 0) {
            // E.g. 1500 s over 5 km gives 25 / 5 = 5.0 minutes per km; with no distance, pace
            // keeps its value, which avoids a division by zero.
            pace = durationSec / 60f / (float) distanceKm;
        }
        String duration = HwIndoorSportActivity.formatDuration(durationSec);
        itemDuration.setValue(duration);
        itemDuration2.setValue(duration);
        itemCalories.setValue("" + calories());
        if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
            String miles = Utils.formatDecimal(Utils.km2yl((float) distanceKm));
            itemDistance.setValue(miles + " Mi");
            txtDistance.setText(miles);
            // The pace field is written only once a pace exists.
            if (pace > 0) {
                // 1 mile is about 1.61 km
                itemPace.setValue(Utils.formatPace(getApplicationContext(), pace * 1.61f));
            }
        } else {
            itemDistance.setValue(Utils.formatDecimal(distanceKm));
            txtDistance.setText(Utils.formatDecimal(distanceKm));
            if (pace > 0) {
                itemPace.setValue(Utils.formatPace(getApplicationContext(), pace));
            }
        }
    }

    int calories() {
        // Step-based calories take precedence; without steps the distance goes in as whole metres,
        // e.g. 1.2345 km as 1234.
        if (stepCount > 0) {
            return Utils.getCaloByStep(getApplicationContext(), stepCount);
        }
        return Utils.getCaloByDistance(getApplicationContext(), (int) (distanceKm * 1000));
    }

    /** Accuracy in metres to the four signal pictures. */
    void updateGpsSignal(float accuracy) {
        // Smaller accuracy values are better fixes: 12 m shows xinhao3, 45 m xinhao1 and 100 m
        // xinhao0.
        if (accuracy <= 15) {
            ivGpsSignal.setImageResource(R.mipmap.xinhao3);
        } else if (accuracy <= 30) {
            ivGpsSignal.setImageResource(R.mipmap.xinhao2);
        } else if (accuracy <= 60) {
            ivGpsSignal.setImageResource(R.mipmap.xinhao1);
        } else {
            ivGpsSignal.setImageResource(R.mipmap.xinhao0);
        }
    }

    /** ExerciseData type of the sportType extra: run 1, walk 0, ride 3. */
    int exerciseType() {
        // Any sportType other than 2 or 3 is stored as a run.
        if (sportType == 2) {
            return 0;
        }
        return sportType == 3 ? 3 : 1;
    }

    ExerciseData buildRecord() {
        ExerciseData data = new ExerciseData();
        data.setAccount(MyApplication.account);
        // The date comes from the start time, not from the time of saving.
        data.setDate(TimeUtil.timeStamp2FullDate(startTimeSec * 1000));
        data.setDuration(durationSec);
        data.setType(exerciseType());
        data.setPlatform(1);
        data.setStep(stepCount);
        data.setCalories(calories());
        // metres
        data.setDistance((float) (distanceKm * 1000));
        // The open segment is included, so a copy cached in the middle of a stretch keeps that
        // stretch.
        data.setLatLngs(new Gson().toJson(allSegments()));
        data.setTarget(AppArgs.getInstance(getApplicationContext()).getStepGoal());
        return data;
    }

    void saveTempData() {
        // valid for six hours
        ACache.get(getApplicationContext()).put("last_exercise_time", buildRecord(), 6 * 60 * 60);
    }

    void restore(ExerciseData data) {
        restored = true;
        // the cached record keeps its type: walk 0, ride 3, else run
        sportType = data.type == 0 ? 2 : data.type == 3 ? 3 : 1;
        // Time, distance and steps continue from the cached values; the record holds metres, while
        // the session keeps kilometres.
        durationSec = data.duration;
        distanceKm = data.distance / 1000;
        stepCount = data.step;
        // lastStep matches the restored count so the first new sample does not include the earlier
        // steps.
        lastStep = stepCount;
        try {
            startTimeSec = TimeUtil.detaiTimeToStamp(data.date) / 1000;
        } catch (ParseException e) {
            // If the date cannot be parsed, startTimeSec keeps the current time set in onCreate.
            e.printStackTrace();
        }
        List<List<GPSData>> saved = data.latLngs == null ? null
                : new Gson().<List<List<GPSData>>>fromJson(data.latLngs, new TypeToken<List<List<GPSData>>>() {
        }.getType());
        // A record without latLngs leaves segments empty.
        if (saved != null) {
            segments = saved;
        }
        // The restored points are drawn here; the first fix after resuming starts a new segment,
        // since lastLocation is still null.
        drawTrack();
    }

    void saveRecord() {
        // Closing first moves the open segment into segments, so the saved track includes it.
        closeSegment();
        ExerciseData data = buildRecord();
        SqlHelper.getInstance().saveExerciseData(data);

        ExerciseDetailData detail = new ExerciseDetailData();
        detail.account = data.account;
        detail.date = data.date;
        detail.distance = data.distance;
        detail.duration = data.duration;
        detail.step = data.step;
        detail.oneMinDetailDataList = new Gson().toJson(minuteDataList);
        SqlHelper.getInstance().saveExerciseDetailData(detail);

        // The resume flag is cleared only after both saves have been made.
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);
        Utils.showToast(getApplicationContext(), getString(R.string.saveSuccess));
        // The exercise list takes the picture of the track, now or when it next opens.
        EventBus.getDefault().postSticky(data);
        finish();
    }

    /** Runs under 0.1 km are not saved; the dialog lets the user leave without saving. */
    public void stopSport() {
        // 0.1 km or more is saved straight away.
        if (distanceKm >= 0.1) {
            saveRecord();
            return;
        }
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage(getString(R.string.shortDisTip))
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                .setPositiveButton(getString(R.string.sure), (dialog, which) -> {
                    // Confirming leaves without saving and clears the resume flag; cancelling
                    // keeps the session going.
                    dialog.dismiss();
                    AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);
                    finish();
                })
                .create().show();
    }

    // ------------------------------------------------------------------ controls

    private void startCountdown() {
        // The pause and start/end controls stay hidden until the countdown ends.
        rlCount.setVisibility(View.VISIBLE);
        ivPauseRun.setVisibility(View.GONE);
        llStartEnd.setVisibility(View.GONE);
        disposables.add(RxCountDown.countdown(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(left -> {
                    // Only values above zero are shown; completion calls onCountdownComplete.
                    if (left > 0) {
                        txtCountDown.setText(left + "");
                    }
                }, Throwable::printStackTrace, this::onCountdownComplete));
    }

    private void onCountdownComplete() {
        rlCount.setVisibility(View.GONE);
        // Recording begins here.
        runState = Config.RUNNING_PAUSE;
        ivPauseRun.setVisibility(View.VISIBLE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivPauseRun:
                // RUNNING_CONTINUE is the paused state
                runState = Config.RUNNING_CONTINUE;
                // Closing the segment on pause keeps the distance and the line from bridging the
                // paused stretch.
                closeSegment();
                ivPauseRun.setVisibility(View.GONE);
                llStartEnd.setVisibility(View.VISIBLE);
                if (stepService != null) {
                    stepService.stopStepCount();
                }
                break;
            case R.id.ibstart:
                // Resumes recording; the next fix after this opens a new segment.
                runState = Config.RUNNING_PAUSE;
                ivPauseRun.setVisibility(View.VISIBLE);
                llStartEnd.setVisibility(View.GONE);
                if (stepService != null) {
                    stepService.startStepCounter();
                }
                break;
            case R.id.ivUnLock:
                showLockLayout();
                break;
        }
    }

    /** ivDown folds the detail figures into the simple view, idUp unfolds them. */
    public void onViewClicked2(View view) {
        boolean fold = view.getId() == R.id.ivDown;
        llDetail.setVisibility(fold ? View.GONE : View.VISIBLE);
        llSimple.setVisibility(fold ? View.VISIBLE : View.GONE);
    }

    void showLockLayout() {
        locked = true;
        ivUnlock.setVisibility(View.GONE);
        rlUnLock.setVisibility(View.GONE);
        lockLayout.setVisibility(View.VISIBLE);
        lockLayout.show();
        // The controls refuse clicks, and onKeyDown swallows keys, until the lock layout is slid
        // away.
        ibend.setClickable(false);
        ibstart.setClickable(false);
        ivPauseRun.setClickable(false);
    }

    void showUnlockedState() {
        locked = false;
        lockLayout.setVisibility(View.GONE);
        rlUnLock.setVisibility(View.VISIBLE);
        ivUnlock.setVisibility(View.VISIBLE);
        ibend.setClickable(true);
        ibstart.setClickable(true);
        ivPauseRun.setClickable(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is held once a distance exists, and every key while locked.
        if ((keyCode == KeyEvent.KEYCODE_BACK && distanceKm != 0) || locked) {
            Utils.showToast(getApplicationContext(), getString(R.string.endSport));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ------------------------------------------------------------------ lifecycle

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded only when a MapView is bound.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticker and the countdown.
        disposables.clear();
        stopLocation();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Unbinds only when bindService was called for the step service.
        if (stepBound) {
            stepBound = false;
            unbindService(stepConnection);
        }
    }
}
