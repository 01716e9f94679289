/*
 * Shows the sport home screen: a tab pager of running, walking and riding pages, with an optional
 * guide page, above a map that follows the device's location. An AMap location client is started
 * and stopped from the lifecycle and visibility callbacks and feeds onLocationChanged. That method
 * stores the coordinates, updates the satellite-signal icon and picks the map. Outside the area
 * checked by Utils.isInArea, with Play Services available, it swaps the AMap view for a Google
 * MapView; otherwise it swaps back and recenters the AMap view. Each swap hands over the camera
 * position and keeps the old view briefly before destroying it, while EventBus events toggle
 * indoor mode and the sync tips.
 */
package com.evvoza.sport.ui.homepage.sport.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.entity.SyncServerData;
import com.evvoza.sport.eventbus.IndoorSportMode;
import com.evvoza.sport.ui.adapter.CommunityAdapter;
import com.evvoza.sport.ui.homepage.sport.HomeEnTabLayout;
import com.evvoza.sport.ui.mypage.HaodianBaohuQuanxianActivity;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DensityUtils;
import com.evvoza.sport.utils.FlavorUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WriteStreamAppend;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 运动首页：运动类型标签、定位与地图
 */
public class HwSportHomeFragment extends BaseFragment implements AMapLocationListener, GoogleMap.OnCameraMoveListener, OnMapReadyCallback {
    private boolean isFirstLoad = true; // 是否第一次加载
    /**
     * True while the AMap view is the active map. switchToGoogleMap clears it at once, before the
     * Google map is ready, so onLocationChanged does not start a second switch while googleMap is
     * still null.
     */
    private boolean useAMap = true; // 当前是否使用高德地图
    final String TAG = HwSportHomeFragment.class.getSimpleName();


    private AMap aMap;
    @BindView(R.id.tab_code)
    HomeEnTabLayout tabCode;
    @BindView(R.id.viewpager_code)
    ViewPager viewpagerCode;
    Unbinder unbinder;


    /**
     * Set at the end of onCreateView; onResume and setUserVisibleHint check it so they do not
     * touch the location client or bound views before the view exists.
     */
    boolean initialized;
    @BindView(R.id.txtGps)
    TextView txtGps;
    @BindView(R.id.ivGpsSignal)
    ImageView ivGpsSignal;
    @BindView(R.id.ivIndoor)
    ImageView ivIndoor;
    @BindView(R.id.rlMapTips)
    RelativeLayout rlMapTips;
    @BindView(R.id.llWhiteMindanTips)
    LinearLayout llWhiteMindanTips;
    @BindView(R.id.txtSyncExercise)
    TextView txtSyncExercise;
    @BindView(R.id.rlExercise)
    RelativeLayout rlExercise;
    private AMapLocationClientOption locationOption;
    private AMapLocationClient locationClient;
    /**
     * Index of the selected pager page, written by onPageSelected and read by updateLayoutForTab,
     * where 0 is the running page and 3 the guide page.
     */
    int currentPage;
    /**
     * Last value received from an IndoorSportMode event.
     */
    boolean indoor;
    /**
     * Receives the delayed message posted by switchToGoogleMap: 500 ms after the Google view is
     * added, it hides, detaches and destroys the AMap view, so for a moment both maps sit in the
     * container. Exceptions are printed and swallowed.
     */
    private Handler cleanupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                aMapView.setVisibility(View.GONE);
                mContainerLayout.removeView(aMapView);
                if (aMapView != null) {
                    aMapView.onDestroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Starting coordinates until the first successful fix overwrites them; both map switches also
     * overwrite them with the outgoing map's camera target.
     */
    private double latitude = 39.23242;
    private double longitude = 116.253654;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to come first because initTabs and the map setup use bound views. The AMap
        // view is built in code and added to mContainerLayout, and onCreate is forwarded to it
        // before setupAMap calls getMap.
        View view = inflater.inflate(R.layout.fragment_hwhomesport, null);
        unbinder = ButterKnife.bind(this, view);
        // Matched by the unregister in onDestroyView; syncData and onIndoor receive their events
        // through this registration.
        EventBus.getDefault().register(this);
        initTabs();
        // initLocation also starts location updates right away, whatever the visibility.
        initLocation();
        initialized = true;
        // The map tip banner stays hidden unless the stored tip flag is set; onViewClicked4 clears
        // that flag.
        if (!AppArgs.getInstance(getContext()).getBaiMingDanTip()) {
            rlMapTips.setVisibility(View.GONE);
        }
        aMapView = new TextureMapView(getContext());
        mapLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainerLayout.addView(aMapView, mapLayoutParams);
        aMapView.onCreate(savedInstanceState);
        setupAMap();
        return view;
    }

    /**
     * 初始化标签
     */
    void initTabs() {
        // The flag is set to false just before it is read, so as written the else branch builds
        // three titles and no SportGuideFragment is added.
        FlavorUtils.isContainFitness = false;
        String[] codeTabTitles = null;
        if (FlavorUtils.isContainFitness) {
            codeTabTitles = new String[]{getString(R.string.running),
                    getString(R.string.ExerciseTable_walk),
                    getString(R.string.riding),
                    getString(R.string.sportGuide)};
        } else {
            codeTabTitles = new String[]{getString(R.string.running),
                    getString(R.string.ExerciseTable_walk),
                    getString(R.string.riding)};
        }
        // codeList stays empty and is passed to CommunityAdapter; tab titles are added through
        // tabCode.addTab instead.
        List<Fragment> codeTabs = new ArrayList<>();
        ArrayList<String> codeList = new ArrayList<>();
        for (int i = 0; i < codeTabTitles.length; i++) {
            tabCode.addTab(codeTabTitles[i]);
        }
        // Page order must match title order, because updateLayoutForTab treats position 0 as the
        // indoor-capable page and position 3 as the guide page.
        codeTabs.add(RunningFragment.newInstance(0));
        codeTabs.add(RunningFragment.newInstance(1));
        codeTabs.add(RunningFragment.newInstance(2));
        if (FlavorUtils.isContainFitness) {
            codeTabs.add(SportGuideFragment.newInstance(0));
        }
        CommunityAdapter communityAdapter = new CommunityAdapter(getChildFragmentManager(), codeTabs, codeList);
        viewpagerCode.setAdapter(communityAdapter);
        // The TabLayout listener keeps the tab indicator in step with swipes, and the anonymous
        // listener below records the page and relays out the screen.
        viewpagerCode.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabCode.getTabLayout()));
        tabCode.setupWithViewPager(viewpagerCode);
        viewpagerCode.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateLayoutForTab();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 4 keeps every page of this pager alive while swiping, so pages are not
        // recreated.
        viewpagerCode.setOffscreenPageLimit(4);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved state is forwarded to both map views; errors from the Google view are ignored.
        super.onSaveInstanceState(outState);
        if(aMapView!=null){
            aMapView.onSaveInstanceState(outState);
        }
        if(googleMapView!=null){
            try {
                googleMapView.onSaveInstanceState(outState);
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, " onsume...");
        // Location runs only while the fragment is created and marked visible by
        // setUserVisibleHint; a resumed but hidden page stops it instead.
        if (visibleToUser && initialized) {
            startLocation();
            if (aMapView != null) {
                aMapView.onResume();
            }
            if (googleMapView != null) {
                try {
                    googleMapView.onResume();
                } catch (Exception e) {
                }
            }
        } else if (!visibleToUser && initialized) {
            stopLocation();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, " onPause...");
        // Location is stopped on every pause. The map views are paused only in the visible case,
        // the same case in which onResume resumed them.
        stopLocation();
        if (visibleToUser && initialized) {
            if (aMapView != null) {
                aMapView.onPause();
            }
            if (googleMapView != null) {
                try {
                    googleMapView.onPause();
                } catch (Exception e) {
                }
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, all bound views, including mContainerLayout, are null.
        unbinder.unbind();
        try {
            if (aMapView != null) {
                aMapView.onDestroy();
            }
            if (googleMapView != null) {
                googleMapView.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops a pending cleanup message so the delayed AMap removal cannot run after the view is
        // gone.
        cleanupHandler.removeCallbacksAndMessages(null);
        stopLocation();
        // The listener is removed and the client destroyed after stopLocation, so no further
        // onLocationChanged calls arrive.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Configures whatever TextureMapView aMapView refers to now, so it runs after the view is
     * created in onCreateView and again for the new view in switchToAMap. The accuracy circle's
     * stroke and fill get alpha 0 so only the indicator icon shows, and the built-in controls are
     * hidden.
     */
    private void setupAMap() {
        aMap = aMapView.getMap();
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.indicator_icon));
        style.strokeColor(Color.argb(0, 0, 0, 0));
        style.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(style);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Puts the map's center point at half the screen width and 400 px from the top; for
        // example, on a 1080 px wide display the center is (540, 400).
        aMap.setPointToCenter(width / 2, 400);
    }

    AlertDialog gpsDialog;

    // 按卫星数显示GPS信号强度
    void updateGpsSignal(int gpsCount) {
        // Four buckets by satellite count: below 1 gives xinhao0, 1 to 4 gives xinhao1, 5 to 7
        // gives xinhao2, 8 or more gives xinhao3; for example, 6 satellites shows xinhao2.
        if (gpsCount < 1) {
            ivGpsSignal.setBackgroundResource(R.mipmap.xinhao0);
        } else if (gpsCount <= 4) {
            ivGpsSignal.setBackgroundResource(R.mipmap.xinhao1);
        } else if (gpsCount <= 7) {
            ivGpsSignal.setBackgroundResource(R.mipmap.xinhao2);
        } else {
            ivGpsSignal.setBackgroundResource(R.mipmap.xinhao3);
        }
    }


    /**
     * 缺少定位权限时提示授权
     */
    private void checkLocationPermission() {
        // The prompt appears only when fine location is missing and on Android 6.0 or later, where
        // runtime permissions exist.
        if (Utils.lacksPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Skips building a new dialog while one is already showing, since visibility can
                // toggle repeatedly. setCancelable(false) means the user must choose a button.
                if (gpsDialog == null || !gpsDialog.isShowing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    builder.setTitle(getString(R.string.wxtip));
                    builder.setMessage(getString(R.string.gpsRunAuthorTip));
                    builder.setPositiveButton(getString(R.string.sure), (di, which) -> requestLocationPermission(di, which));
                    builder.setNegativeButton(getString(R.string.cancel), (di, which) -> ignoreDialog(di, which));
                    gpsDialog = builder.create();
                    gpsDialog.show();
                }
            }

        }
    }

    /**
     * 请求定位的权限
     */
    private void requestLocationPermission(DialogInterface di, int which) {
        // requestEach emits one Permission result per requested name, fine, coarse and background,
        // and each result goes to onPermissionResult, which logs it.
        new RxPermissions(HwSportHomeFragment.this)
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                .subscribe(permission -> {
                    onPermissionResult(permission);
                });
    }

    /**
     * 权限处理
     */
    private void onPermissionResult(Permission permission) throws Exception {
        LogUtil.d(TAG, " 权限：" + permission.name + " 已授权：" + permission.granted);
        if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission.name)) {
            boolean isLoactionGranted = permission.granted;
        }

    }

    /**
     * The negative button does nothing beyond the dialog's own dismissal.
     */
    private static void ignoreDialog(DialogInterface di, int which) {


    }

    /**
     * Last value passed to setUserVisibleHint. It starts false, so onResume does not start
     * location until the hint reports the page visible.
     */
    boolean visibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // On each switch to visible after creation, the permission prompt is checked and location
        // restarts. Then MyApplication.isReady picks the tips: when ready, the map tips and the
        // sync text show; when not ready, llWhiteMindanTips shows instead.
        if (isVisibleToUser && initialized) {
            checkLocationPermission();
            startLocation();
            if (MyApplication.isReady) {
                rlMapTips.setVisibility(View.VISIBLE);
                llWhiteMindanTips.setVisibility(View.GONE);
                txtSyncExercise.setVisibility(View.VISIBLE);
            } else {
                llWhiteMindanTips.setVisibility(View.VISIBLE);
                txtSyncExercise.setVisibility(View.GONE);
            }


        } else if (!isVisibleToUser && initialized) {
            stopLocation();

        }

    }

    @Subscribe
    public void syncData(SyncServerData event) {
        // Puts the panels in the same state as the not-ready branch of setUserVisibleHint, then
        // also hides rlMapTips when the tip flag is off.
        llWhiteMindanTips.setVisibility(View.VISIBLE);
        txtSyncExercise.setVisibility(View.GONE);
        if (!AppArgs.getInstance(getContext()).getBaiMingDanTip()) {
            rlMapTips.setVisibility(View.GONE);
        }
    }


    @Override
    public void onLocationChanged(AMapLocation location) {
        LogUtil.d(TAG, " " + location.getLatitude() + " lon:" + location.getLongitude()
                + location.getCountry() + " " + location.getSatellites() + " code: " + location.getErrorCode());

        // Only fixes with error code 0 are used; other results leave the coordinates, icon and map
        // unchanged.
        if (location != null && location.getErrorCode() == 0) {
            updateGpsSignal(location.getSatellites());
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            // The longitude is checked for NaN after narrowing to float, and only then are both
            // coordinates stored as strings.
            if (!Float.isNaN((float) longitude)) {
                AppArgs.getInstance(getContext()).setLatitude(String.valueOf(location.getLatitude()));
                AppArgs.getInstance(getContext()).setLongitude(String.valueOf(location.getLongitude()));
            }
            // Stores one of two region labels, depending on whether Utils.isInArea accepts the
            // fix.
            if (Utils.isInArea(location.getLatitude(), location.getLongitude())) {
                AppArgs.getInstance(getContext()).setCounty("中国");
            } else {
                AppArgs.getInstance(getContext()).setCounty("国外");
            }
            // On the first fix outside the area, googleMap is null and useAMap is true, so the
            // view switches to Google. After onMapReady sets googleMap, later fixes move its
            // camera to zoom 15. A fix between the switch and onMapReady does nothing, because
            // useAMap is false and googleMap is null. Inside the area, or without Play Services,
            // the view returns to AMap if needed and AMap is recentred at zoom 15.
            if (!Utils.isInArea(location.getLatitude(), location.getLongitude()) && MyApplication.playServicesStatus == 0) {
                if (googleMap == null && useAMap) {
                    switchToGoogleMap();
                } else {
                    if (googleMap != null) {
                        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory
                                .newCameraPosition(new CameraPosition.Builder()
                                        .target(new LatLng(location.getLatitude(), location.getLongitude()))
                                        .zoom(15).build()));
                    }
                }
            } else {
                if (!useAMap) {
                    switchToAMap();
                }
                aMapView.getMap().moveCamera(CameraUpdateFactory
                        .newLatLngZoom(new com.amap.api.maps.model.LatLng(latitude, longitude), 15));
            }
        }
    }


    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getActivity());
        locationOption = new AMapLocationClientOption();
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 关闭缓存，设置定位模式为高精度模式
        locationOption.setLocationCacheEnable(false);
        // Caching is off and high-accuracy mode is on; an interval of 2500 ms asks for a fix about
        // every 2.5 seconds while location is running.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(2500);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        startLocation();
    }


    /**
     * Has no null check, so the client from initLocation must exist; the other callers check
     * initialized, which is set after initLocation in onCreateView.
     */
    private void startLocation() {
        LogUtil.d(TAG, " startLocation...");
        locationClient.startLocation();
        WriteStreamAppend.method1(TAG, "轨迹 记录startLocation... ");
    }


    // 停止定位
    protected void stopLocation() {
        LogUtil.d(TAG, " stopLocationUpdates...");
        WriteStreamAppend.method1(TAG, "轨迹记录stopLocationUpdates... ");
        // The null check lets stopLocation be called from lifecycle callbacks even when no client
        // has been created.
        if (null != locationClient) {
            locationClient.stopLocation();
            LogUtil.d(TAG, " 执行了 stopLocation...");


        }
    }

    private void updateLayoutForTab() {
        // Position 3, the guide page, hides the map and its tips and lets the pager fill the
        // height.
        if (currentPage == 3) {
            rlMapTips.setVisibility(View.GONE);
            mContainerLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewpagerCode.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            viewpagerCode.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewpagerCode.getLayoutParams();
            // On map pages the pager is 360 dp, converted to pixels, and the map shows below it.
            params.height = DensityUtils.dip2px(360);
            viewpagerCode.setLayoutParams(params);
            if (AppArgs.getInstance(getContext()).getBaiMingDanTip()) {
                rlMapTips.setVisibility(View.VISIBLE);
            }
            // Indoor mode replaces the map with ivIndoor only on the running page; other pages
            // keep the map even while indoor is set.
            if (indoor && currentPage == 0) {
                ivIndoor.setVisibility(View.VISIBLE);
                mContainerLayout.setVisibility(View.GONE);
            } else {
                ivIndoor.setVisibility(View.GONE);
                mContainerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onIndoor(IndoorSportMode event) {
        indoor = event.isIndoor;
        // Applies the new mode at once to the page currently shown.
        updateLayoutForTab();
    }

    @OnClick(R.id.txtclick)
    public void onViewClicked3() {
        startActivity(new Intent(getContext(), HaodianBaohuQuanxianActivity.class));
    }

    @OnClick(R.id.ivJinggao)
    public void onViewClicked4() {
        // The dismissal is stored, so onCreateView, syncData and updateLayoutForTab keep rlMapTips
        // hidden from then on.
        rlMapTips.setVisibility(View.GONE);
        AppArgs.getInstance(getContext()).setBaiMingDanTip(false);
    }

    /******************************* 谷歌地图 *************************************/
    private GoogleMap googleMap;
    private MapView googleMapView;
    @BindView(R.id.map_container)
    LinearLayout mContainerLayout;
    /**
     * One MATCH_PARENT parameter object, created in onCreateView and reused for every map view
     * added to mContainerLayout.
     */
    private LinearLayout.LayoutParams mapLayoutParams;
    private float zoom = 10;
    private TextureMapView aMapView;

    /**
     * Called after getMapAsync in switchToGoogleMap; storing googleMap here is what lets
     * onLocationChanged start moving the Google camera.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (this.googleMap != null) {
            this.googleMap.setOnCameraMoveListener(this);
        }
    }

    @Override
    public void onCameraMove() {
    }

    private void switchToAMap() {
        // Carries the Google camera's target and zoom into a new AMap view so the map stays in
        // place; without a camera, the new view opens with the library's defaults.
        if (googleMap != null && googleMap.getCameraPosition() != null) {
            zoom = googleMap.getCameraPosition().zoom;
            latitude = googleMap.getCameraPosition().target.latitude;
            longitude = googleMap.getCameraPosition().target.longitude;
            aMapView = new TextureMapView(getActivity(), new AMapOptions().camera(new com.amap.api.maps.model.CameraPosition(new com.amap.api.maps.model.LatLng(latitude, longitude), zoom, 0, 0)));
        } else {
            aMapView = new TextureMapView(getActivity());
        }
        LogUtil.d(TAG, " 切换到 高德地图。。。");
        // onCreate and onResume are forwarded by hand because this view is created after the
        // fragment's own lifecycle calls.
        aMapView.onCreate(null);
        aMapView.onResume();
        mContainerLayout.addView(aMapView, mapLayoutParams);
        // The Google view fades out over 500 ms over the new AMap view, then is removed and
        // destroyed, and googleMap is cleared so onLocationChanged stops using it.
        googleMapView.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (googleMapView != null) {
                    LogUtil.d(TAG , "  谷歌地图消失隐藏。。。");
                    googleMapView.setVisibility(View.GONE);
                    mContainerLayout.removeView(googleMapView);
                    googleMapView.onDestroy();
                    googleMap = null;
                }
            }
        });
        useAMap = true;
        // Reapplies the location style, controls and center point to the new AMap view.
        setupAMap();
    }

    private void switchToGoogleMap() {
        LogUtil.d(TAG,  " 切换到 谷歌地图。。。");
        // Copies the AMap camera's zoom and target so the Google map opens at the same place.
        zoom = aMapView.getMap().getCameraPosition().zoom;
        latitude = aMapView.getMap().getCameraPosition().target.latitude;
        longitude = aMapView.getMap().getCameraPosition().target.longitude;
        useAMap = false;
        googleMapView = new MapView(getActivity(),
                new GoogleMapOptions()
                        .camera(new CameraPosition(new LatLng(latitude, longitude), zoom, 0, 0)));
        // The lifecycle is forwarded by hand as in switchToAMap. The map object arrives later
        // through onMapReady, and cleanupHandler removes the AMap view 500 ms after this.
        googleMapView.onCreate((Bundle) null);
        googleMapView.onResume();
        mContainerLayout.addView(googleMapView, mapLayoutParams);
        googleMapView.getMapAsync(this);
        // 延时移除高德地图
        cleanupHandler.sendEmptyMessageDelayed(0, 500);

    }
    /******************************* 谷歌地图 *************************************/
}
