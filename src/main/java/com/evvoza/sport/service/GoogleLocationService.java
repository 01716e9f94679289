/*
 * Runs as a foreground service that receives high-accuracy fused location fixes once per second
 * and builds an exercise track from them. Creating the service posts the foreground notification
 * and connects a GoogleApiClient. Once connected, the service requests updates, which arrive in
 * locationCallback on the main looper. While a LocateUpdate listener is set, checkLocationNoError
 * screens each fix, and moving fixes that pass are appended to tmpGpsData. startRecord,
 * pauseRecord, saveRecord and saveToCache commit tmpGpsData as a segment of gpsListData. A caller
 * bound through LocaticeServiceBinder sets the listener, steps and elapsed time and drives the
 * record calls, while saveToCache and restore keep the track and step list in ACache.
 */
package com.evvoza.sport.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.GPSData;
import com.evvoza.sport.entity.OneMinitueData;
import com.evvoza.sport.utils.ACache;
import com.evvoza.sport.utils.Config;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.SportUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GoogleLocationService extends Service implements GoogleApiClient.ConnectionCallbacks,
	
        GoogleApiClient.OnConnectionFailedListener,LocationListener {
    final String TAG = GoogleLocationService.class.getSimpleName();
    private GoogleApiClient mGoogleApiClient;
    /**
     * Window of the latest three fixes that checkLocationNoError compares each new fix against;
     * the first three fixes only fill it, and after five blocked jumps it is rebuilt from
     * tempList.
     */
    List<Location> latLngErrorCheckList = new ArrayList<>();
    //保存的gps数据
    List<List<GPSData>> gpsListData = new ArrayList<>();

    //保存步数数据
    List<OneMinitueData> oneMinitueDataList = new ArrayList<>();

    //当前捕获的gps数据，还没保存
    List<GPSData> tmpGpsData = new ArrayList<>();
    /**
     * Stays null until saveToCache or restore fetches it.
     */
    private ACache aCache;
    // 开始记录后跳过的定位次数
    int reset = 0;

    /**
     * startLocationUpdates replaces this instance through createLocationRequest before requesting
     * updates.
     */
    private LocationRequest mLocationRequest = new LocationRequest();


    /**
     * 接收数据时间：开始时间
     */
    long startTime;
    /**
     * 运动时长
     */
    int miss;
    /**
     * 接收数据时间：行程
     */
    double distance;

    /**
     * 运行状态
     */
    int isRunningState = Config.RUNNING_START;


    /**
     * Anchor fix: after a reset the first two screened fixes only set it, later fixes are stored
     * only if their coordinates differ from it, and it advances to each stored fix whose distance
     * is not NaN.
     */
    Location lastLan = null;

    /**
     * Receives every fix the callback gets; while it is null the callback only logs, and nothing
     * is screened, stored or cached.
     */
    LocateUpdate locateUpdate;

    public void setLocateUpdateListen(LocateUpdate locateUpdate) {
        this.locateUpdate = locateUpdate;
    }

    /**
     * Returns the list field itself, so the caller sees later commits.
     */
    public List<List<GPSData>> getGpsListData() {
        return gpsListData;
    }

    public List<OneMinitueData> getOneMinitueDataList() {
        return oneMinitueDataList;
    }

    /**
     * Replaces the list that setExerciseInfo appends to and saveToCache writes.
     */
    public void setOneMinitueDataList(List<OneMinitueData> oneMinitueDataList) {
        this.oneMinitueDataList = oneMinitueDataList;
    }

    public List<GPSData> getTmpGpsData() {
        return tmpGpsData;
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        // Updates are requested only after the client reports a connection; if neither location
        // permission is granted, startLocationUpdates returns and no fixes arrive.
        startLocationUpdates();
        LogUtil.d(TAG, " onConnected");
    }

    /**
     * One granted permission, fine or coarse, is enough to proceed, and callbacks are delivered on
     * the main looper.
     */
    protected void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        createLocationRequest();
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(this);
        client.requestLocationUpdates(mLocationRequest, locationCallback, Looper.getMainLooper());
        LogUtil.d(TAG, " startLocationUpdates");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    /**
     * Supplies the running step total that setExerciseInfo compares with lastStep.
     */
    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    /**
     * Asks for a fix every 1000 ms, accepts none faster, and uses high-accuracy priority.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000L);
        mLocationRequest.setFastestInterval(1000L);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Only the newest fix of each result batch is used.
            Location location = locationResult.getLastLocation();
            String msg = " GoogleLocationService 坐标返回：  lat: " + location.getLatitude() + " lon: " + location.getLongitude() +
                    " 描述" + location.describeContents() + " 速度：" + location.getSpeed()
                    + " 海拔：" + location.getAltitude();
            LogUtil.d(TAG, msg);

            WriteStreamAppend.method1(TAG, msg);


            if (locateUpdate != null) {

                /**
                 * 每 10 秒：临时数据，保存一次到本地
                 */
                if(miss % 10==9) {
                    // Fires when miss, as last passed to setExerciseInfo, ends in 9, so once per
                    // ten units. The write runs on this main-thread callback, on the same thread
                    // as the other changes to the lists.
                    Flowable.just(0)
                                    .subscribeOn(Schedulers.trampoline())
                                    .subscribe(integer -> {
                                        // Trampoline runs the save on the calling thread, so the
                                        // cache holds the track as it was before this fix.
                                        saveToCache();
                                    });
                }

                locateUpdate.onLocationChanged(location);
                // checkLocationNoError runs first, so its window is updated even while paused;
                // storing is skipped only while isRunningState equals Config.RUNNING_CONTINUE,
                // which pauseRecord sets.
                if (checkLocationNoError(location) && isRunningState != Config.RUNNING_CONTINUE) {
                    // After startRecord or continueRecord set reset to 0, the first two accepted
                    // fixes only set the anchor and are not stored.
                    if (reset < 2) {
                        lastLan = location;
                        reset++;
                    } else {
                        // A fix with the anchor's exact coordinates is dropped, so a device that
                        // stays put adds no points.
                        if (lastLan.getLatitude() != location.getLatitude() || lastLan.getLongitude() != location.getLongitude()) {

                            GPSData tmp = new GPSData();

                            tmp.fxj = location.getBearing();
                            tmp.latitude = (float) location.getLatitude();
                            tmp.longitude = (float) location.getLongitude();
                            //保存一个定位
                            tmp.time = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());
                            // Keeps the last three raw speeds; for example, after 2.0, 3.0 and
                            // 4.0, a new 5.0 pushes out 2.0 before the average is taken.
                            if(speedList.size()>=3){
                                speedList.remove(0);
                            }
                            speedList.add(location.getSpeed() );
                            float speed = SportUtil.calcAvgSpeed(speedList);
                            tmp.speed  =  speed;

                            //速度不能为 0
                            if (tmp.speed == 0) {
                                // A zero average is stored as 0.1.
                                tmp.speed = (float) 0.1;
                            }
                            tmpGpsData.add(tmp);

                            // This value is only logged; the distance field is set only by
                            // setExerciseInfo.
                            float tmpDis = (float) SportUtil.getKmDistance(lastLan, location);
                            LogUtil.d(TAG, " 临时距离：" + tmpDis);

                            // A NaN distance leaves the anchor in place, so the next fix is
                            // compared with the older anchor.
                            if (!Double.isNaN(tmpDis)) {
                                LogUtil.d(TAG, "distance: " + distance);
                                lastLan = location;
                            }
                        }

                    }
                }

            }
        }


        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            super.onLocationAvailability(locationAvailability);
        }
    };


    /**
     * Only logs; the fixes that build the track come through locationCallback.
     */
    @Override
    public void onLocationChanged(Location location) {
        String msg = " GoogleLocationService onLocationChanged 坐标返回：  lat: " + location.getLatitude() + " lon: " + location.getLongitude() +
                " 描述" + location.describeContents() + " 速度：" + location.getSpeed();
        LogUtil.d(TAG, msg);
    }


    public GoogleLocationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder whose getService returns this instance, and the caller uses
        // it to set the listener and drive recording.
        return new LocaticeServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here, before any fix can arrive.
        speedList = new ArrayList<>();
        // From API 26 on, the foreground notification needs a channel, which setForegroundService
        // creates; older versions use an empty Notification. Both use id 11, which onDestroy
        // cancels.
        if (Build.VERSION.SDK_INT >= 26) {
            setForegroundService();
        } else{
            startForeground(11, new Notification());
        }
        startConnect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }



    public void startConnect() {
        // A new client is built only when none exists or the current one is not connected.
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                    .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                    .addApi(LocationServices.API)
                    .build();
            mGoogleApiClient.connect();
        }

        WriteStreamAppend.method1(TAG, "GoogleLocationService  开始连接 startConnect");
    }

    protected void stopLocationUpdates() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            FusedLocationProviderClient  client = LocationServices.getFusedLocationProviderClient(this);
            client.removeLocationUpdates(locationCallback);
            mGoogleApiClient.disconnect();
        }
    }

    public void startRecord() {
        WriteStreamAppend.method1(TAG, "GoogleLocationService startRecord");

        // Any state other than Config.RUNNING_CONTINUE lets the callback store points.
        isRunningState = Config.RUNNING_PAUSE;

        // A segment is committed only if it has more than five points; a shorter one is dropped
        // when tmpGpsData is replaced below.
        if (tmpGpsData.size() > 5) {
            if (gpsListData.size() == 0) {
                gpsListData.add(tmpGpsData);
            } else {
                //最后一个list的第一个数据 是否和 临时list的第一个数据 时间相同，如果是，则删除最后一个。
                List<GPSData> lastGpsData = gpsListData.get(gpsListData.size() - 1);
                GPSData lastGpsFirstData = lastGpsData.get(0);
                GPSData tmplastGpsFirstData = tmpGpsData.get(0);
                // Matching first timestamps mean this list was already committed, for example by
                // the periodic saveToCache, so it replaces that entry instead of being added
                // twice. Example: saveToCache commits a 6-point segment, the segment grows to 12
                // points, and this check swaps it in place.
                if (lastGpsFirstData.time.equals(tmplastGpsFirstData.time)) {
                    gpsListData.remove(gpsListData.size() - 1);
                    gpsListData.add(tmpGpsData);
                } else {
                    gpsListData.add(tmpGpsData);
                }
            }
        }

        // Starts a fresh segment and restarts the two-fix anchor wait.
        tmpGpsData = new ArrayList<>();
        reset = 0;
    }

    public void pauseRecord() {
        WriteStreamAppend.method1(TAG, "GoogleLocationService pauseRecord");

        // Stops storing; tmpGpsData is committed but kept, so a later saveToCache finds the same
        // first time and replaces the same entry.
        isRunningState = Config.RUNNING_CONTINUE;

        if (tmpGpsData.size() > 5) {
            if (gpsListData.size() == 0) {
                gpsListData.add(tmpGpsData);
            } else {
                List<GPSData> lastGpsData = gpsListData.get(gpsListData.size() - 1);
                GPSData lastGpsFirstData = lastGpsData.get(0);
                GPSData tmplastGpsFirstData = tmpGpsData.get(0);
                if (lastGpsFirstData.time.equals(tmplastGpsFirstData.time)) {
                    gpsListData.remove(gpsListData.size() - 1);
                    gpsListData.add(tmpGpsData);
                } else {
                    gpsListData.add(tmpGpsData);
                }
            }
        }
    }

    /**
     * Opens a new segment after the stored ones, re-seeds the anchor and resumes storing points.
     */
    public void continueRecord() {
        WriteStreamAppend.method1(TAG, "GoogleLocationService continueRecord");

        isRunningState = Config.RUNNING_PAUSE;
        reset = 0;
        tmpGpsData = new ArrayList<>();
    }

    public void saveRecord() {

        WriteStreamAppend.method1(TAG, "GoogleLocationService saveRecord");

        // Commits in the same way as pauseRecord but leaves the state and tmpGpsData unchanged.
        if (tmpGpsData.size() > 5) {
            if (gpsListData.size() == 0) {
                gpsListData.add(tmpGpsData);
            } else {
                List<GPSData> lastGpsData = gpsListData.get(gpsListData.size() - 1);
                GPSData lastGpsFirstData = lastGpsData.get(0);
                GPSData tmplastGpsFirstData = tmpGpsData.get(0);
                if (lastGpsFirstData.time.equals(tmplastGpsFirstData.time)) {
                    gpsListData.remove(gpsListData.size() - 1);
                    gpsListData.add(tmpGpsData);
                } else {
                    gpsListData.add(tmpGpsData);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocationUpdates();
        WriteStreamAppend.method1(TAG, "GoogleLocationService  销毁 onDestroy");
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Removes the notification posted with id 11 in onCreate.
        manager.cancel(11);

    }

    List<Float> speedList  = new ArrayList<>();//保存最新的3次的数值
    /**
     * Number of far stored fixes that decides both acceptance and rejection in
     * checkLocationNoError.
     */
    final int ERROR_COUNT = 3;
    int currentStep = 0;

    /**
     * 最后一次的步数
     */
    int lastStep = 0;

    /**
     * 核实 当前数据是否有错误 ;
     *
     * @param location
     * @return true:没错误   false:有错误
     */
    private boolean checkLocationNoError(Location location) {


        // Returns true only for an accepted fix, which then replaces the oldest window entry; the
        // first three fixes only fill the window and are rejected.
        if (latLngErrorCheckList.size() < 3) {//保存最新经纬度的队列
            latLngErrorCheckList.add(location);
            return false;
        }

        int errorCount = 0;
        int errorCount2 = 0;


        for (Location lastLocation : latLngErrorCheckList) {
            //与队列中所有元素做比较
            // 与之前比过的 距离超过 x 米
            double distance = SportUtil.getMetreDistance(lastLocation, location);

            // A fix more than 10 m from a stored fix is accepted if all three stored fixes are
            // over 5 s older and the implied speed is under 30 m/s. Example: stored fixes 6, 7 and
            // 8 s old and 40 m away give about 6.7, 5.7 and 5 m/s, so the third count breaks out
            // and the fix is accepted.
            if (distance > 10) {

                //对于不满5s 的间隔 ，暂时不做考虑
                if (location.getTime() - lastLocation.getTime() > 5 * 1000) {
                    // Seconds are truncated before subtracting; because the gap exceeds 5000 ms,
                    // the divisor is at least 5.
                    double onespeed = (location.getTime() / 1000 - lastLocation.getTime() / 1000);
                    onespeed = distance / onespeed;
                    if (onespeed < 30) {
                        WriteStreamAppend.method1(TAG, " 两点之间距离大于10米 而且时间超过 5秒");
                        errorCount++;
                        if (errorCount >= ERROR_COUNT) {
                            WriteStreamAppend.method1(TAG, " 两点之间距离大于10米 而且时间超过 5秒 而且 错误了三次，纠偏通过");
                            break;
                        }
                    }
                }

                //连续三次大于10米 记录到临时列表，多次后用其重置队列
                errorCount2++;
                // If all three stored fixes are far but they do not all pass the time and speed
                // test, the fix is rejected and kept in tempList, which holds the last five.
                // Example: stored fixes 1 to 3 s old and 15 m away fail the 5 s rule and end up
                // here.
                if (errorCount2 >= ERROR_COUNT) {
                    if (tempList.size() >= 5) {
                        tempList.remove(0);
                    }
                    tempList.add(location);


                    mResetCount++;
                    // Five such rejections before any accepted fix rebuild the window from the
                    // three newest blocked fixes, so a real change of position is taken over.
                    if (mResetCount >= 5) {
                        mResetCount = 0;


                        latLngErrorCheckList.clear();

                        if(tempList != null && tempList.size()>=5) {

                            latLngErrorCheckList.add(tempList.get(tempList.size() - 3));
                            latLngErrorCheckList.add(tempList.get(tempList.size() - 2));
                            latLngErrorCheckList.add(tempList.get(tempList.size() - 1));

                            tempList.clear();
                        }

                    }

                    return false;
                }

            } else {
                //两点之间距离小于2米 剔除点
                if (SportUtil.getMetreDistance(lastLocation, location) < 2) {
                    // A fix within 2 m of a stored fix is dropped, but the stored fix takes its
                    // timestamp, so while the device stands still the window's times stay current
                    // and a later move is timed from the latest stop.
                    lastLocation.setTime(location.getTime());
                    return false;
                }

            }
        }

        // Acceptance clears the count of consecutive blocked jumps.
        mResetCount = 0;

        //记录位置
        latLngErrorCheckList.remove(0);
        // The oldest entry leaves and the accepted fix joins, keeping three entries.
        latLngErrorCheckList.add(location);
        return true;
    }



    /**
     * Blocked jumps since the last accepted fix or rebuild.
     */
    int mResetCount = 0;
    /**
     * Up to the five latest blocked fixes, used to rebuild the window.
     */
    ArrayList<Location> tempList = new ArrayList<>();



    public class LocaticeServiceBinder extends Binder {
        public GoogleLocationService getService() {
            return GoogleLocationService.this;
        }
    }

    /**
     * Implemented by the bound caller, which gets each raw fix before it is screened.
     */
    public interface LocateUpdate {
        void onLocationChanged(Location location);
    }


    /**
     * Registers the channel before startForeground posts id 11, so the notification has a channel;
     * onCreate calls this only on API 26 and above.
     */
    public void setForegroundService() {
        String channel;
        channel = "com.evvoza.sport";
        String description = getString(R.string.app_name);
        int importance = NotificationManager.IMPORTANCE_NONE;
        NotificationChannel mChannel = new NotificationChannel(channel, description, importance);
        NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(this, channel);
        Notification notification = localBuilder.setSound(null)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.read)
                .setContentText(getString(R.string.jiluGps))
                .build();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotificationManager.createNotificationChannel(mChannel);
        startForeground(11, notification);
    }


    /**
     * 保存数据到 ACache
     */
    void saveToCache(){


        //保存最后一次临时gps 的数据
        if (tmpGpsData.size() > 5) {
            // Commits tmpGpsData by the same rule as the record calls, so the cached track
            // includes the open segment without adding an earlier commit of it twice.
            if (gpsListData.size() == 0) {
                gpsListData.add(tmpGpsData);
            } else {
                List<GPSData> lastGpsData = gpsListData.get(gpsListData.size() - 1);
                GPSData lastGpsFirstData = lastGpsData.get(0);
                GPSData tmplastGpsFirstData = tmpGpsData.get(0);
                if (lastGpsFirstData.time.equals(tmplastGpsFirstData.time)) {
                    gpsListData.remove(gpsListData.size() - 1);
                    gpsListData.add(tmpGpsData);
                } else {
                    gpsListData.add(tmpGpsData);
                }
            }
        }

        // Runs on the main thread when called from the location callback. Entries live 21600 s (6
        // hours). startTime is in seconds, hence the multiplication by 1000 for the date.
        aCache = ACache.get(getApplicationContext());
        LogUtil.d(TAG, " 开始临时存储 ");

        // Stores account, start date, duration, distance and the segmented track as JSON under
        // last_exercise_time.
        ExerciseData exerciseData = new ExerciseData();
        exerciseData.setAccount(MyApplication.account);
        exerciseData.setDate(TimeUtil.timeStamp2FullDate(startTime * 1000));  //开始时间
        exerciseData.setDuration(miss);       //时长
        exerciseData.setDistance((float) (distance));  //总距离
        Gson gson = new Gson();
        String json = gson.toJson(gpsListData);
        exerciseData.setLatLngs(json);  //经纬度组合
        aCache.put("last_exercise_time", exerciseData,
                21600);

        // The step list is cached as separate JSON under the key that restore reads.
        json = gson.toJson(oneMinitueDataList);
        //保存步数数据
        aCache.put("last_exercise_ dataList", json, 21600);

    }

    /**
     * 恢复数据
     */
    public void restore(List<List<GPSData>> gpsListData){

        // Keeps the passed list itself, so later commits go into the caller's list; the open
        // segment starts empty.
        this.gpsListData = gpsListData;
        tmpGpsData = new ArrayList<>();
        // Steps counted before the restore are not recorded again; the next step count is measured
        // from the current total.
        lastStep = currentStep;


        //读取步数数据
        if (aCache == null) {
            aCache = ACache.get(getApplicationContext());
        }
        // An absent or empty entry leaves the current step list in place.
        String json = aCache.getAsString("last_exercise_ dataList");
        if (!TextUtils.isEmpty(json)) {
            oneMinitueDataList = new Gson().fromJson(json,
                    new TypeToken<List<OneMinitueData>>() {
                    }.getType());
        }
    }

    /**
     * 设置当前的运动数据
     * @param startTime
     * @param miss
     * @param distance
     */
    public void setExerciseInfo(long startTime, int miss, double distance){


        // Stores the values that saveToCache writes; miss also sets when locationCallback saves to
        // the cache.
        this.startTime = startTime;
        this.miss = miss;
        this.distance = distance;


        // miss 为 5 的倍数且步数有增加时记录一次
        if (miss % 5 == 0 && currentStep - lastStep > 0) {
            // Adds an entry only when miss is a multiple of 5 and the step count has risen.
            // Example: miss 10, currentStep 250 and lastStep 200 give step 50 at moment 10, and
            // lastStep becomes 250, so a repeat call with miss 10 and no new steps adds nothing.
            OneMinitueData oneMinitueData = new OneMinitueData();
            oneMinitueData.step = currentStep - lastStep;
            oneMinitueData.moment = miss;
            oneMinitueDataList.add(oneMinitueData);
            lastStep = currentStep;
        }
    }
}
