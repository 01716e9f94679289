/*
 * Runs the device settings screen for a paired wearable. It loads saved per-device settings into
 * switches and rows, and allows device commands only while connected and not auto-syncing. It
 * turns HardSdk callbacks and EventBus events into status text, battery display and dialogs.
 * onCreateView binds views, registers the SDK callback, loads settings and registers on EventBus,
 * and onDestroyView undoes these and disposes both timers. After a sync finishes, a five-second
 * timer runs a remote firmware check. A 120-second timer started on disconnect offers a
 * restart-Bluetooth hint if no reconnection follows.
 */
package com.evvoza.sport.ui.configpage.main.view;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.FacebookSdk;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductList.utils.SyncUtil;
import com.evvoza.sport.ProductNeed.Jinterface.IHardSdkCallback;
import com.evvoza.sport.ProductNeed.manager.DeviceOtherInfoManager;
import com.evvoza.sport.ProductNeed.manager.DrinkManager;
import com.evvoza.sport.ProductNeed.manager.NoticeInfoManager;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.entity.Drink;
import com.evvoza.sport.entity.OdmVersion;
import com.evvoza.sport.entity.SyncExerciseDetail;
import com.evvoza.sport.eventbus.ConnectStateText;
import com.evvoza.sport.eventbus.FirmUpgradleNotice;
import com.evvoza.sport.eventbus.InchChange;
import com.evvoza.sport.eventbus.RemoveReConnectTimer;
import com.evvoza.sport.eventbus.SyncStatus;
import com.evvoza.sport.eventbus.UnBindDevice;
import com.evvoza.sport.intf.AppBarStateChangeListener;
import com.evvoza.sport.ui.configpage.CameraActivity;
import com.evvoza.sport.ui.configpage.ClockActivity;
import com.evvoza.sport.ui.configpage.DrinkActivity;
import com.evvoza.sport.ui.configpage.EventActivity;
import com.evvoza.sport.ui.configpage.FlashFontActivity;
import com.evvoza.sport.ui.configpage.JiePaiqiGoalActivity;
import com.evvoza.sport.ui.configpage.LongsitActivity;
import com.evvoza.sport.ui.configpage.NoticePushActivity;
import com.evvoza.sport.ui.configpage.ScreenTimeActivity;
import com.evvoza.sport.ui.configpage.SeekGmdActivity;
import com.evvoza.sport.ui.configpage.SleepSensitySetActivity;
import com.evvoza.sport.ui.configpage.WatchStoreActivity;
import com.evvoza.sport.ui.configpage.WeatherActivity;
import com.evvoza.sport.ui.configpage.WristActivity;
import com.evvoza.sport.ui.configpage.WuraoActivity;
import com.evvoza.sport.ui.configpage.searchdevice.search.DeviceSearchActivity;
import com.evvoza.sport.ui.configpage.searchdevice.search.SearchNoneActivity;
import com.evvoza.sport.ui.guide.UserGuideActivity;
import com.evvoza.sport.ui.homepage.bloodoxyen.OxygenFragment;
import com.evvoza.sport.ui.homepage.bloodpressure.BloodPressureFragment;
import com.evvoza.sport.ui.homepage.heart.HealthHomeFragment;
import com.evvoza.sport.ui.homepage.tiwen.TiwenFragment2;
import com.evvoza.sport.ui.mypage.JieshiShouhuanActivity;
import com.evvoza.sport.ui.widget.view.LineSwitchItemView;
import com.evvoza.sport.ui.widget.view.QuestionDialog;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.ClsUtils;
import com.evvoza.sport.utils.DensityUtils;
import com.evvoza.sport.utils.DigitalTrans;
import com.evvoza.sport.utils.HttpRequestor;
import com.evvoza.sport.utils.LanguageFileUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WatchCenterUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeviceFragment extends BaseFragment implements IHardSdkCallback {
    /**
     * Static, so one value is shared by every instance of this fragment; resetPicStatus and
     * unbindDevice both set it back to 0.
     */
    static int picStatus = 0;
    QuestionDialog questionDialog;
    /**
     * Handle of the 120-second reconnect timeout. startSyncTimeout cancels the old one before
     * assigning a new one, so this class keeps at most one such timer pending.
     */
    Disposable syncTimer;
    /**
     * Handle of the five-second timer that callback 999 starts to run checkFirmStatus(false).
     * onDestroyView disposes it so the check does not fire once the views are unbound.
     */
    Disposable firmCheckTimer;
    private String deviceName;
    private String deviceAddress;
    private String deviceFactory;
    private Unbinder unbinder;
    AppArgs appArgs;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.autoHeartSwitchView)
    LineSwitchItemView autoHeartSwitchView;
    @BindView(R.id.btnUnBind)
    Button btnUnBind;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.drinkItemView)
    LineItemView drinkItemView;
    boolean longSitRemind;
    @BindView(R.id.eventItemView)
    LineItemView eventItemView;
    boolean disturbRemind;
    @BindView(R.id.findBraceletItemView)
    LineItemView findBraceletItemView;
    @BindView(R.id.frame_Qiandao)
    RelativeLayout frameQiandao;
    boolean heshuiEnabled;
    @BindView(R.id.guideItemView)
    LineItemView guideItemView;
    NoticeInfoManager noticeInfoManager;
    DeviceOtherInfoManager deviceOtherInfoManager;
    @BindView(R.id.item12ClockFormatSwitchView)
    LineSwitchItemView item12ClockFormatSwitchView;
    @BindView(R.id.itemViewClock)
    LineItemView itemViewClock;
    @BindView(R.id.itemViewPushMsg)
    LineItemView itemViewPushMsg;
    @BindView(R.id.itemViewScreenSetting)
    LineItemView itemViewScreenSetting;
    @BindView(R.id.itemWatchStore)
    LineItemView itemWatchStore;
    @BindView(R.id.ivCircle)
    RelativeLayout ivCircle;
    @BindView(R.id.ivHeartTips)
    ImageView ivHeartTips;
    @BindView(R.id.ivHelp)
    ImageView ivHelp;
    @BindView(R.id.ivNoticeTip)
    ImageView ivNoticeTip;
    @BindView(R.id.ivPicNetStatus)
    ImageView ivPicNetStatus;
    View root;
    @BindView(R.id.jiePaiQiItemView)
    LineItemView jiePaiQiItemView;
    @BindView(R.id.jiePaiQiView)
    View jiePaiQiView;
    boolean isConnectPending;
    @BindView(R.id.labelEnergy)
    TextView labelEnergy;
    @BindView(R.id.lightItemSet)
    LineItemView lightItemSet;
    @BindView(R.id.llConnStatus)
    LinearLayout llConnStatus;
    @BindView(R.id.llDevEnergy)
    LinearLayout llDevEnergy;
    @BindView(R.id.llDevName)
    LinearLayout llDevName;
    @BindView(R.id.llEventItemSet)
    LinearLayout llEventItemSet;
    @BindView(R.id.llfindBracelet)
    LinearLayout llFindBracelet;
    @BindView(R.id.llFontUpgrade)
    LinearLayout llFontUpgrade;
    @BindView(R.id.llLightSet)
    LinearLayout llLightSet;
    @BindView(R.id.llOdmSet)
    LinearLayout llOdmSet;
    @BindView(R.id.llPicState)
    LinearLayout llPicState;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.llSleepSet)
    LinearLayout llSleepSet;
    @BindView(R.id.llTiWen)
    LinearLayout llTiWen;
    @BindView(R.id.llTopDevEnergy)
    RelativeLayout llTopDevEnergy;
    @BindView(R.id.llWatchStore)
    LinearLayout llWatchStore;
    @BindView(R.id.lltop)
    LinearLayout toplayout;
    @BindView(R.id.longSitRemindItemView)
    LineItemView longSitRemindItemView;
    @BindView(R.id.metricSwitchView)
    LineSwitchItemView metricSwitchView;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollview;
    UpgradePopupWindow upgradePopup;
    @BindView(R.id.odmTakephoneItemView)
    LineItemView odmTakephoneItemView;
    @BindView(R.id.odmWeatherItemView)
    LineItemView odmWeatherItemView;
    @BindView(R.id.odmWristItemView)
    LineItemView odmWristItemView;
    @BindView(R.id.odmWuRaoItemView)
    LineItemView odmWuRaoItemView;
    /**
     * Last automatic upgrade prompt built by handleVersionResponse. It is kept so
     * onreceiveFirmNotice can show it again, and it is set to null when the remote firmware is not
     * newer.
     */
    AlertDialog firmDialog;
    /**
     * Firmware name used as the key for the "never remind" preference when onreceiveFirmNotice
     * decides whether to show firmDialog again.
     */
    String tipFirmwareName;
    @BindView(R.id.restartItemView)
    LineItemView restartItemView;
    @BindView(R.id.restoreItemView)
    LineItemView restoreItemView;
    @BindView(R.id.rlBone)
    RelativeLayout rlBone;
    @BindView(R.id.rlFirmUpgrade)
    RelativeLayout rlFirmUpgrade;
    @BindView(R.id.rlStartSearch)
    RelativeLayout rlStartSearch;
    @BindView(R.id.sleepItemView)
    LineItemView sleepItemView;
    PicUpgradeSetDialog picUpgradeDialog;
    @BindView(R.id.tiAutoSwitchView)
    LineSwitchItemView tiAutoSwitchView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TopTitleLableView topTitle;
    @BindView(R.id.topView)
    View topView;
    @BindView(R.id.txtDevFactory)
    TextView txtDevFactory;
    @BindView(R.id.txtDeviceType)
    TextView txtDeviceName;
    @BindView(R.id.txtEnergy)
    TextView txtEnergy;
    @BindView(R.id.txtGpsStatus)
    TextView txtGpsStatus;
    @BindView(R.id.txtNotice)
    TextView txtNotice;
    @BindView(R.id.txtPicUpgrade)
    TextView txtPicUpgrade;
    @BindView(R.id.txtSync)
    TextView txtSync;
    @BindView(R.id.txtTopEnergy)
    TextView txtTopEnergy;
    boolean enableWrist;
    boolean unboundState;
    boolean unLost = false;
    boolean autoHeartTest = false;
    private final String TAG = DeviceFragment.class.getSimpleName();
    /**
     * True only between onCreateView and onDestroyView. setUserVisibleHint can be called while no
     * views are bound, so it checks this first.
     */
    boolean isViewCreated = false;
    boolean isSdkReady = false;
    AppBarStateChangeListener.State appBarState = AppBarStateChangeListener.State.EXPANDED;
    /**
     * Whole seconds since the epoch at the last firmware check that passed the three-second
     * throttle in checkFirmStatus.
     */
    long lastFirmCheckTime = 0L;
    boolean picUpgrading = false;
    int syncCount = 0;
    /**
     * Stored in milliseconds, but callback 19 divides it by 1000 so the throttle compares whole
     * seconds.
     */
    long lastToastTime = 0;
    SyncExerciseDetail syncExerciseDetail = new SyncExerciseDetail();
    boolean isSyncingExercise = false;
    boolean picStateFlag = false;
    /**
     * Last battery percentage from callback 403, or -1 when unknown. Callbacks 19, 20 and 56 reset
     * it, and callback 999 shows it only when it is not -1.
     */
    int lastEnergy = -1;
    boolean picDialogFlag = false;
    /**
     * Uptime stamps of the last five taps on the scroll view, oldest first, used by
     * onRepeatedClick to detect a fast tap series.
     */
    long[] clickTimes = new long[5];
    /*************************** 创建视图，加载设备信息 BEGIN *************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_devicesetting, null);
        // Must be set before initViews, because its showBoundState path calls
        // refreshFunctionItems, which reads this manager.
        deviceOtherInfoManager=DeviceOtherInfoManager.getInstance(getContext());
        // Views are bound before anything below touches them. onDestroyView releases this
        // Unbinder.
        unbinder = ButterKnife.bind(this, root);
        // Registered before the initial state is shown, so connect and battery callbacks that
        // arrive while the view is being set up still reach onCallbackResult.
        HardSdk.getInstance().registerHardSdkCallback(this);
        initViews(root);
        bindListeners();
        loadDeviceSettings();
        // EventBus registration comes last. onDestroyView unregisters it, and every @Subscribe
        // method here writes to bound views.
        EventBus.getDefault().register(this);
        isViewCreated=true;
        return root;
    }
    private void initViews(View root) {
        topTitle.getBackView().setVisibility(View.GONE);
        topTitle.getTitleView().setTextColor(-1);
        // From KitKat on, the status bar is made translucent and the title bar is stretched to 72
        // dp. The same params object is applied to the title view and its inner layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup.LayoutParams params = topTitle.getTitleRl().getLayoutParams();
            params.height = DensityUtils.dip2px(getContext(), 72);
            topTitle.setLayoutParams(params);
            topTitle.getTitleRl().setLayoutParams(params);
        }
        appArgs = AppArgs.getInstance(getContext());
        deviceName = appArgs.getString("device_name");
        deviceAddress = appArgs.getString("device_address");
        deviceFactory = appArgs.getString("device_factory");
        // Reset on each view creation. Callback 20 shows the "connected" text instead of "start
        // sync" only when this flag is true.
        MyApplication.isLoggedIn = false;
        // An empty stored device name means nothing is paired, so the search prompt replaces the
        // device header and app bar.
        if (TextUtils.isEmpty(deviceName)) {
            topTitle.getTitleView().setText(getString(R.string.unlinkDev));
            showUnboundState();
        } else {
            topTitle.getTitleView().setText(getString(R.string.boundDev));
            showBoundState();
            txtSync.setText(getString(R.string.linking));
            showEnergyState(false);
            // When already connected, the battery level is requested at once. The answer arrives
            // as callback 403, which swaps the status text for the battery rows.
            if (HardSdk.getInstance().isDeviceConnected()) {
                txtSync.setText(getString(R.string.getEnergying));
                HardSdk.getInstance().readBatteryLevel();
            }
        }
    }

    //加载设备信息
    private void loadDeviceSettings() {
        // Both managers reload their values from local storage before the flags below are read.
        // Device settings are loaded for the factory key held in AppArgs.
        noticeInfoManager = NoticeInfoManager.getInstance(getContext());
        noticeInfoManager.getLocalNoticeInfo();
        deviceOtherInfoManager.getLocalDeviceOtherSettingInfo(appArgs.getDeviceFactory());
        unLost = deviceOtherInfoManager.isUnLost();
        autoHeartTest = deviceOtherInfoManager.isAutoHeartTest();
        longSitRemind = deviceOtherInfoManager.isLongSitRemind();
        disturbRemind = deviceOtherInfoManager.isDisturbRemind();
        enableWrist= deviceOtherInfoManager.isEnableWrist();
        heshuiEnabled= deviceOtherInfoManager.isHeshui();
        tiAutoSwitchView.setChecked(deviceOtherInfoManager.isTiwenMeasure());

        // The name is written both to the header label and to txtDevFactory, which the app bar
        // listener shows only when the bar is collapsed.
        if (!TextUtils.isEmpty(deviceName)) {
            txtDeviceName.setText(deviceName);
            txtDevFactory.setText(deviceName);
        }
        refreshClockFormatSwitch();
        // autoHeartTest was just read from the manager, so this call writes the same value back
        // and only brings the switch in line with it.
        saveAutoHeartTest();
        refreshMetricSwitch();
        refreshFunctionItems();
        refreshItemStatus();
    }

    /**
     * Rewrites the status text of each settings row from the manager's current values. It also
     * hides the battery rows when the SDK reports no connection.
     */
    private void refreshItemStatus() {
        boolean isSync = HardSdk.getInstance().isDeviceConnected();
        if (!isSync) {
            showEnergyState(false);
        }
        if (this.deviceOtherInfoManager.isLongSitRemind()) {
            this.longSitRemindItemView.setTextStatus(getString(R.string.open));
        } else {
            this.longSitRemindItemView.setTextStatus(getString(R.string.close));
        }

        // Values get a unit suffix, for example a screen time of 5 shows as "5s" and a brightness
        // of 80 as "80%".
        this.itemViewScreenSetting.setTextStatus(this.deviceOtherInfoManager.getLightScreenTime() + "s");
        this.lightItemSet.setTextStatus(this.deviceOtherInfoManager.getLightValue() + "%");

        // The guide row is updated only when a device name is stored. It is visible when the real
        // device type has either a local or a network introduction.
        if (!TextUtils.isEmpty(appArgs.getDeviceName())) {
            String realType = appArgs.getRealDeviceType();
            if (Utils.isHaveIntroduce(realType) || Utils.isHaveNetIntroduce(realType)) {
                guideItemView.setVisibility(View.VISIBLE);
            } else {
                guideItemView.setVisibility(View.GONE);
            }
        }

        if (this.deviceOtherInfoManager.isEnableOdmWrist()) {
            this.odmWristItemView.setTextStatus(getString(R.string.open));
        } else {
            this.odmWristItemView.setTextStatus(getString(R.string.close));
        }
        // The drink row reads "open" as soon as one ODM drink reminder is enabled; the loop stops
        // at that first one. An empty list leaves it "close".
        List<Drink> drinkList = DrinkManager.getInstance(getContext()).getLocalDrinkInfo(getContext(), "ODM");
        boolean enable = false;
        for (Drink drink : drinkList) {
            if (drink.isEnable) {
                enable = true;
                break;
            }
        }
        if (enable) {
            this.drinkItemView.setTextStatus(getString(R.string.open));
        } else {
            this.drinkItemView.setTextStatus(getString(R.string.close));
        }
        if (this.deviceOtherInfoManager.isDisturbRemind()) {
            this.odmWuRaoItemView.setTextStatus(getString(R.string.open));
        } else {
            this.odmWuRaoItemView.setTextStatus(getString(R.string.close));
        }

        // The weather row shows the stored temperature unit: Celsius when getWeatherCUnit is true,
        // Fahrenheit otherwise.
        if (appArgs.getWeatherCUnit()) {
            this.odmWeatherItemView.setTextStatus("℃");
        } else {
            this.odmWeatherItemView.setTextStatus("℉");
        }
    }

    /**
     * Runs on callback 306. Unlike loadDeviceSettings, it does not reload the managers from
     * storage but uses their in-memory values. It takes the wrist flag from isEnableOdmWrist
     * rather than isEnableWrist, and it saves the manager at the end.
     */
    private void reloadDeviceSettings() {
        unLost = deviceOtherInfoManager.isUnLost();
        autoHeartTest = deviceOtherInfoManager.isAutoHeartTest();
        longSitRemind = deviceOtherInfoManager.isLongSitRemind();
        disturbRemind = deviceOtherInfoManager.isDisturbRemind();
        enableWrist = deviceOtherInfoManager.isEnableOdmWrist();
        heshuiEnabled=deviceOtherInfoManager.isHeshui();

        if (!TextUtils.isEmpty(deviceName)) {
            txtDeviceName.setText(deviceName);
            txtDevFactory.setText(deviceName);
        }
        refreshClockFormatSwitch();
        saveAutoHeartTest();

        refreshMetricSwitch();
        refreshFunctionItems();
        refreshItemStatus();
        deviceOtherInfoManager.saveDeviceOtherInfo();

    }

    /**
     * Pushes the field into the manager first, then sets the switch from the manager, so the
     * switch always shows what the manager holds.
     */
    void saveAutoHeartTest() {
        deviceOtherInfoManager.setAutoHeartTest(autoHeartTest);
        autoHeartSwitchView.setChecked(deviceOtherInfoManager.isAutoHeartTest());
    }

    void refreshMetricSwitch() {
        metricSwitchView.setChecked(deviceOtherInfoManager.isMetric());
    }

    void refreshClockFormatSwitch() {
        item12ClockFormatSwitchView.setChecked(deviceOtherInfoManager.is12HourFormat());
    }
    /*************************** 创建视图，加载设备信息 END *************************/

    /*************************** 事件监听函数 BEGIN *************************/
    @Override
    public void onResume() {
        // Re-reads the manager each time the screen returns to the foreground, so the row labels
        // show current values after the settings pages opened from here close.
        super.onResume();
        refreshItemStatus();
    }

    private void bindListeners() {
        ivHeartTips.setOnClickListener(view -> showAutoHeartTip(view));
        ivHelp.setOnClickListener(view -> openSearchNone(view));
        txtNotice.setOnClickListener(view -> openNoticePush(view));
        // Couples the header to the collapse state. Fully expanded hides the top energy labels
        // (alpha 0) and the collapsed name. Fully collapsed rotates the header by -90 and shows
        // them.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
                if (state == State.EXPANDED) {
                    //展开状态
                    appBarState = State.EXPANDED;
                    rlBone.setRotationX(0);
                    txtTopEnergy.setAlpha(0);
                    labelEnergy.setAlpha(0);
                    txtDevFactory.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    appBarState = State.COLLAPSED;
                    rlBone.setRotationX(-90);
                    txtTopEnergy.setAlpha(1);
                    txtDevFactory.setVisibility(View.VISIBLE);
                    labelEnergy.setAlpha(1);
                } else {
                    //中间状态
                    rlBone.setRotationX((float) (-i * 90) / appBarLayout.getTotalScrollRange());
                    txtTopEnergy.setAlpha((float) -i / appBarLayout.getTotalScrollRange());
                    labelEnergy.setAlpha((float) -i / appBarLayout.getTotalScrollRange());
                }
            }
        });
        tiAutoSwitchView.setOnCheckItemClick(check -> onTiwenSwitchChanged(check));
        item12ClockFormatSwitchView.setOnCheckItemClick(check -> onClockFormatChanged(check));
        autoHeartSwitchView.setOnCheckItemClick(check -> onAutoHeartChanged(check));
        metricSwitchView.setOnCheckItemClick(check -> onMetricChanged(check));
        jiePaiQiItemView.setOnItemClick(() -> openJiePaiQiGoal());
        sleepItemView.setOnItemClick(() -> openSleepSensitySet());
        itemViewPushMsg.setOnItemClick(() -> openNoticePushSettings());
        longSitRemindItemView.setOnItemClick(() -> openLongSit());
        itemViewClock.setOnItemClick(() -> openClockSettings());
        itemViewScreenSetting.setOnItemClick(() -> openScreenTime());
        guideItemView.setOnItemClick(() -> openUserGuide());
        restoreItemView.setOnItemClick(() -> confirmRestore());
        btnUnBind.setOnClickListener(view -> confirmUnbind(view));
        rlFirmUpgrade.setOnClickListener(view -> onFirmUpgradeClick(view));
        odmTakephoneItemView.setOnItemClick(() -> openCamera());
        odmWeatherItemView.setOnItemClick(() -> openWeather());
        odmWristItemView.setOnItemClick(() -> openWrist());
        odmWuRaoItemView.setOnItemClick(() -> openWurao());
        drinkItemView.setOnItemClick(() -> openDrink());
        itemWatchStore.setOnItemClick(() -> openWatchStore());
        // Asks the device to signal itself, with 3 as the argument. The device's reply comes back
        // as callback 333, which shows a toast.
        findBraceletItemView.setOnItemClick(new LineItemView.OnClickItemListener() {
            @Override
            public void onClick() {
                if (MyApplication.deviceConnected) {
                    if (!MyApplication.autoSyncEnabled) {
                        HardSdk.getInstance().findBracelet(3);
                    } else {
                        Utils.showToast(getContext(), getString(R.string.bracelet_synching));
                    }
                } else {
                    Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
                }
            }
        });
        eventItemView.setOnItemClick(() -> openEvent());
        lightItemSet.setOnItemClick(() -> openSeekGmd());
        restartItemView.setOnItemClick(() -> confirmStartDevice());
        llFontUpgrade.setOnClickListener(view -> openFlashFont(view));
    }
    /**
     * Shows an explanation dialog only; its button handler does nothing, and the dialog can be
     * dismissed by tapping outside.
     */
    private void showAutoHeartTip(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.autoHeartTip));
        builder.setMessage(getString(R.string.autoHeartContent));
        builder.setPositiveButton(getString(R.string.iknown), (dialogInterface, i) -> onAutoHeartKnown(dialogInterface, i));
        builder.create().show();
    }

    private void openSearchNone(View view) {
        startActivity(new Intent(getContext(), SearchNoneActivity.class));
    }

    private void openNoticePush(View view) {
        startActivity(new Intent(getContext(), NoticePushActivity.class));
    }

    /**
     * check is the state the user asked for. It is applied only while connected and not
     * auto-syncing; otherwise the switch is set back to !check and a toast names the reason. On
     * success the manager is updated, its value sent to the device with 300 as the second
     * argument, and then saved.
     */
    private void onTiwenSwitchChanged(boolean check) {
        if (MyApplication.deviceConnected) {
            if (!MyApplication.autoSyncEnabled) {
                tiAutoSwitchView.setChecked(check);
                this.deviceOtherInfoManager.setTiwenMeasure(check);
                HardSdk.getInstance().setAutoTiwenMeasure(this.deviceOtherInfoManager.isTiwenMeasure(), 300);
                this.deviceOtherInfoManager.saveDeviceOtherInfo();
            } else {
                tiAutoSwitchView.setChecked(!check);
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        } else {
            tiAutoSwitchView.setChecked(!check);
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        }
    }

    /**
     * Same guard as the other switches. The device receives the value read back from the manager
     * after it has been set, then the manager is saved.
     */
    private void onClockFormatChanged(boolean check) {
        if (MyApplication.deviceConnected) {
            if (!MyApplication.autoSyncEnabled) {
                item12ClockFormatSwitchView.setChecked(check);
                this.deviceOtherInfoManager.setIs12HourFormat(check);
                HardSdk.getInstance().set12HourFormat(this.deviceOtherInfoManager.is12HourFormat());
                this.deviceOtherInfoManager.saveDeviceOtherInfo();
            } else {
                item12ClockFormatSwitchView.setChecked(!check);
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        } else {
            item12ClockFormatSwitchView.setChecked(!check);
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        }
    }

    /**
     * Sets the field, lets saveAutoHeartTest update the manager and the switch, sends the new
     * value to the device, then saves. A rejected change reverts the switch to !check.
     */
    private void onAutoHeartChanged(boolean check) {
        if (MyApplication.deviceConnected) {
            if (!MyApplication.autoSyncEnabled) {
                autoHeartTest = check;
                saveAutoHeartTest();
                HardSdk.getInstance().setAutoHeartTest(autoHeartTest);
                this.deviceOtherInfoManager.saveDeviceOtherInfo();
            } else {
                autoHeartSwitchView.setChecked(!check);
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        } else {
            autoHeartSwitchView.setChecked(!check);
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        }
    }

    /**
     * Besides the device unit, AppArgs stores the inverse as the inch flag and an InchChange event
     * is posted so other subscribers can redraw their units. Metric true means inch false.
     */
    private void onMetricChanged(boolean check) {
        if (MyApplication.deviceConnected) {
            if (!MyApplication.autoSyncEnabled) {
                metricSwitchView.setChecked(check);
                this.deviceOtherInfoManager.setMetric(check);
                HardSdk.getInstance().setMetricUnit(this.deviceOtherInfoManager.isMetric());
                appArgs.setIsInch(!this.deviceOtherInfoManager.isMetric());
                EventBus.getDefault().post(new InchChange());
                this.deviceOtherInfoManager.saveDeviceOtherInfo();
            } else {
                metricSwitchView.setChecked(!check);
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        } else {
            metricSwitchView.setChecked(!check);
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        }
    }

    /**
     * The open* handlers share a two-level guard. "Not linked" is checked first, so a disconnected
     * device never gets the "syncing" message, even during auto sync.
     */
    private void openJiePaiQiGoal() {
        if (MyApplication.deviceConnected) {
            if (!MyApplication.autoSyncEnabled) {
                this.startActivity(new Intent(getContext(), JiePaiqiGoalActivity.class));
            } else {
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        } else {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        }
    }

    /**
     * Opens the sleep sensitivity page with sensityType 1 as an extra, under the same connection
     * and sync guard.
     */
    private void openSleepSensitySet() {
        if (MyApplication.deviceConnected) {
            if (!MyApplication.autoSyncEnabled) {
                Intent jumpto = new Intent(getContext(), SleepSensitySetActivity.class);
                jumpto.putExtra("sensityType", 1);
                startActivity(jumpto);
            } else {
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        } else {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        }
    }

    private void openNoticePushSettings() {
        if (MyApplication.deviceConnected) {
            if (!MyApplication.autoSyncEnabled) {
                startActivity(new Intent(getActivity(), NoticePushActivity.class));
            } else {
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        } else {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        }
    }

    private void openLongSit() {
        if (MyApplication.deviceConnected) {
            if (!MyApplication.autoSyncEnabled) {
                startActivity(new Intent(getContext(), LongsitActivity.class));
            } else {
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        } else {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        }
    }

    private void openClockSettings() {
        if (MyApplication.deviceConnected) {
            if (!MyApplication.autoSyncEnabled) {
                startActivity(new Intent(getActivity(), ClockActivity.class));
            } else {
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        } else {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        }
    }

    private void openScreenTime() {
        if (MyApplication.deviceConnected) {
            if (!MyApplication.autoSyncEnabled) {
                startActivity(new Intent(getActivity(), ScreenTimeActivity.class));
            } else {
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        } else {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        }
    }

    /**
     * Chooses the network guide page when the real device type has a network introduction, and the
     * local guide otherwise. Both get the factory and name as extras. This runs without a
     * connection check.
     */
    private void openUserGuide() {
        if (Utils.isHaveNetIntroduce(appArgs.getRealDeviceType())) {
            Intent jumpto = new Intent(getContext(), JieshiShouhuanActivity.class);
            jumpto.putExtra("type", appArgs.getDeviceFactory());
            jumpto.putExtra("deviceName", appArgs.getDeviceName());
            startActivity(jumpto);
        } else {
            Intent jumpto = new Intent(getContext(), UserGuideActivity.class);
            jumpto.putExtra("type", appArgs.getDeviceFactory());
            jumpto.putExtra("deviceName", appArgs.getDeviceName());
            startActivity(jumpto);
        }
    }

    /**
     * Factory restore is offered only while connected and not auto-syncing. Confirming calls
     * restoreFactory, and cancelling does nothing.
     */
    private void confirmRestore() {
        if (MyApplication.deviceConnected) {
            if (!MyApplication.autoSyncEnabled) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(true);
                builder.setTitle(getString(R.string.tip));
                builder.setMessage(getString(R.string.clearDeviceData));
                builder.setPositiveButton(getString(R.string.sure), (dialog, which) -> onRestoreConfirmed(dialog, which));
                builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> onRestoreCancel(dialog, which));
                builder.create().show();
            } else {
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        } else {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        }
    }

    /**
     * Unbinding is refused while TiwenFragment2 reports a measurement in progress. There is no
     * connection check, so a device can be unbound while offline.
     */
    private void confirmUnbind(View view) {
        if (TiwenFragment2.isMeasuring) {
            Utils.showToast(getContext(), getString(R.string.tiwenMeasure));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.tip));
        builder.setMessage(getString(R.string.DoSureUnbind));
        builder.setPositiveButton(getString(R.string.sure), (dialog, which) -> onUnbindConfirmed(dialog, which));
        builder.setNegativeButton(getString(R.string.cancel), (di, i) -> onUnbindCancel(di, i));
        builder.create().show();
    }

    private void onUnbindConfirmed(DialogInterface dialog, int which) {
        unbindDevice();
    }

    /**
     * A tap starts a manual check (isByHand true). With that flag, network failures and an
     * already-newest result also produce toasts.
     */
    private void onFirmUpgradeClick(View view) {
        if (MyApplication.deviceConnected) {
            checkFirmStatus(true);
        } else {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        }
    }

    /**
     * Each blocking condition is checked in this order, and only the first match shows its toast.
     * Camera permission is requested only when it is missing, and the camera opens once it is
     * granted.
     */
    private void openCamera() {
        if (!MyApplication.deviceConnected) {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        } else if (MyApplication.autoSyncEnabled) {
            Utils.showToast(getContext(), getString(R.string.bracelet_synching));
        } else if (HealthHomeFragment.isHeartTest) {
            Utils.showToast(getContext(), getString(R.string.heartIsTest));
        } else if (BloodPressureFragment.isTesting) {
            Utils.showToast(getContext(), getString(R.string.bloodIsTest));
        } else if (OxygenFragment.isHeartTest) {
            Utils.showToast(getContext(), getString(R.string.oxygenIsTest));
        } else if (TiwenFragment2.isMeasuring) {
            Utils.showToast(getContext(), getString(R.string.tiwenMeasure));
        } else {
            if (Utils.lacksPermissions(getContext(), Manifest.permission.CAMERA)) {
                new RxPermissions(this).requestEach(Manifest.permission.CAMERA)
                        .subscribe(permission -> onCameraPermissionGranted(permission));
            } else {
                startActivity(new Intent(getContext(), CameraActivity.class));
            }
        }
    }

    /**
     * Handles one emission from RxPermissions.requestEach for the camera permission. A denial
     * shows an authorisation error instead of opening the camera.
     */
    private void onCameraPermissionGranted(Permission permission) throws Exception {
        if (permission.granted) {
            startActivity(new Intent(getContext(), CameraActivity.class));
        } else {
            Utils.showToast(getContext(), getString(R.string.authorError));
        }
    }

    private void openWeather() {
        if (MyApplication.deviceConnected) {
            if (!MyApplication.autoSyncEnabled) {
                startActivity(new Intent(getContext(), WeatherActivity.class));
            } else {
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        } else {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        }
    }

    private void openWrist() {
        if (MyApplication.deviceConnected) {
            if (!MyApplication.autoSyncEnabled) {
                startActivity(new Intent(getContext(), WristActivity.class));
            } else {
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        } else {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        }
    }

    private void openWurao() {
        if (MyApplication.deviceConnected) {
            if (!MyApplication.autoSyncEnabled) {
                startActivity(new Intent(getContext(), WuraoActivity.class));
            } else {
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        } else {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        }
    }

    private void openDrink() {
        if (MyApplication.deviceConnected) {
            if (!MyApplication.autoSyncEnabled) {
                startActivity(new Intent(getContext(), DrinkActivity.class));
            } else {
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        } else {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        }
    }

    /**
     * The watch dial store is also blocked while SyncUtil reports a DFU in progress. Both the
     * auto-sync case and the DFU case show the same "syncing" toast.
     */
    private void openWatchStore() {
        if (MyApplication.deviceConnected) {
            if (!MyApplication.autoSyncEnabled && !SyncUtil.getInstance(getContext()).isDfuBusy()) {
                startActivity(new Intent(getContext(), WatchStoreActivity.class));
            } else {
                Utils.showToast(getContext(), getString(R.string.syncing));
            }
        } else {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        }
    }

    /**
     * The event and brightness pages open without any connection check. Their Intents are built
     * from the FacebookSdk application context instead of the fragment's context.
     */
    private void openEvent() {
        Intent i = new Intent(FacebookSdk.getApplicationContext(), EventActivity.class);
        startActivity(i);
    }

    private void openSeekGmd() {
        Intent i = new Intent(FacebookSdk.getApplicationContext(), SeekGmdActivity.class);
        startActivity(i);
    }

    /**
     * Asks before sending the restart command, and only while connected.
     */
    private void confirmStartDevice() {
        if (MyApplication.deviceConnected) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(true);
            builder.setMessage(getString(R.string.startDev));
            builder.setPositiveButton(getString(R.string.sure), (di, i) -> onStartConfirmed(di, i));
            builder.setNegativeButton(getString(R.string.cancel), (di, i) -> onStartCancel(di, i));
            builder.create().show();
        } else {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        }
    }
    /**
     * Connection is checked again on confirm because the dialog can stay open while the device
     * disconnects. The ODM command built with opcode "08" is sent as given.
     */
    private void onStartConfirmed(DialogInterface dialog, int which) {
        if (MyApplication.deviceConnected) {
            HardSdk.getInstance().sendOdmCommand(DigitalTrans.getODMCommand("08", "0000000000000000000000000000"));
        } else {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        }
    }
    /**
     * Same order as openCamera's guards: not linked first, then auto sync or a busy DFU. The font
     * page opens only when neither applies.
     */
    private void openFlashFont(View view) {
        if (!MyApplication.deviceConnected) {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        } else if (MyApplication.autoSyncEnabled || SyncUtil.getInstance(getContext()).isDfuBusy()) {
            Utils.showToast(getContext(), getString(R.string.bracelet_synching));
        } else {
            startActivity(new Intent(FacebookSdk.getApplicationContext(), FlashFontActivity.class));
        }
    }

    /**
     * Hides the notice icon even when the throttle returns early. Calls less than four seconds
     * apart are dropped: a check at second 100 blocks one at 103 (difference 3), while one at 104
     * goes ahead.
     */
    private void checkFirmStatus(boolean isByHand) {
        LogUtil.d(TAG, "checkFirmStatus" + isByHand);
        ivNoticeTip.setVisibility(View.GONE);
        if (System.currentTimeMillis() / 1000 - lastFirmCheckTime <= 3) {
            return;
        }
        LogUtil.d(TAG, "checkFirmStatus222");
        lastFirmCheckTime = System.currentTimeMillis()/1000;
        // Flowable.just(0) only carries the blocking HTTP call onto the io scheduler; the 0 is
        // ignored. The result is handled on the main thread, and errors go to onFetchError.
        Flowable.just(0).map(integer -> fetchBraceletVersion(integer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> handleVersionResponse(isByHand,s),e -> onFetchError(isByHand, e));
    }

    /**
     * Builds the version-file URL from the stored bracelet version: the text before the first "_",
     * then the second segment up to its first ".". "X_Y.5" gives ".../fw/X/Y/version.json". A null
     * return makes RxJava 2 signal an error, which onFetchError handles.
     */
    private String fetchBraceletVersion(Integer integer) throws Exception {
        HttpRequestor httpRequestor = new HttpRequestor();
        String addr = "";
        String Version = appArgs.getOdmBraceletVersion();
        LogUtil.d(TAG, " location：Version: " + Version);
        if(TextUtils.isEmpty(Version)){
            return null;
        }
        addr = MyApplication.otherServer("https://firmware.example:8090/fw/" + Version.split("_")[0] + "/" + Version.split("_")[1].split("\\.")[0] + "/version.json");
        LogUtil.d(TAG, " addr: " + addr);
        try{
            Version = httpRequestor.doGet(addr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        LogUtil.d(TAG, " Version: " + Version);
        return Version;
    }

    /**
     * With "X_Y.5" stored, versionPart is "Y.5" and the local number is 5. An upgrade is offered
     * only when the remote testver is 0 and ver is above 5. Otherwise the notice and cached dialog
     * are cleared, and a manual check reports the firmware is up to date.
     */
    private void handleVersionResponse(boolean isByHand, String s) throws Exception {
        if(TextUtils.isEmpty(s)) {
            if (isByHand) {
                Utils.showToast(getContext(), getString(R.string.no_net));
            }
            return;
        }
        String localVersion=appArgs.getOdmBraceletVersion();
        String versionPart = localVersion.split("_")[1];
        String version = versionPart.split("\\.")[1];
        OdmVersion odmVersion = new Gson().fromJson(s, OdmVersion.class);
        if (!(odmVersion.testver == 0 && odmVersion.ver > Integer.valueOf(version))) {
            ivNoticeTip.setVisibility(View.GONE);
            firmDialog = null;
            if (isByHand)
                Utils.showToast(getContext(), getString(R.string.ble_is_newest));
            return;
        }
        // A manual check shows the upgrade popup centred on the coordinator and reveals the
        // dimming frame. The popup's dismiss listener hides that frame again.
        if (isByHand) {
            upgradePopup = new UpgradePopupWindow(getActivity(), () -> startFirmUpgrade(localVersion, versionPart, odmVersion));
            frameQiandao.setVisibility(View.VISIBLE);
            upgradePopup.showAtLocation((View) root.findViewById(R.id.coordinator), Gravity.CENTER,0,0);
            upgradePopup.setOnDismissListener(() -> hideUpgradePopupFrame());
        } else {
            ivNoticeTip.setVisibility(View.VISIBLE);
            String content="";
            if(odmVersion.describe!=null){
                // Uses the entry for the phone's current language. It falls back to the English
                // entry, remembered while scanning, when the current language has no entry or an
                // empty one.
                String langStr=Utils.getCurrentLanguage(getContext());
                // 英文描述作为找不到当前语言时的备用内容
                String fallback="";
                for(OdmVersion.FirmLang data:odmVersion.describe){
                    if("en".equals(data.language)){
                        fallback=data.content;
                    }
                    if(langStr.equals(data.language)){
                        content=data.content;
                        break;
                    }
                }
                if(TextUtils.isEmpty(content)){
                    content=fallback;
                }
            }
            if(TextUtils.isEmpty(content)){
                return;
            }
            // Strips everything from the last "_", so "A_B_C" becomes "A_B". This name is the key
            // for the "never remind" preference.
            String firmwareName=odmVersion.firmwareName.substring(0,odmVersion.firmwareName.lastIndexOf("_"));

            if(firmDialog != null && firmDialog.isShowing())
                return;

            LogUtil.d(TAG, "是否提醒：" + LanguageFileUtils.getInstance(getContext()).isNeedFirmWareTips(firmwareName));
            // A forced version, where forcever is above the local number, shows the dialog even
            // after the user chose "never remind".
            if (!(odmVersion.forcever > Integer.valueOf(version) || LanguageFileUtils.getInstance(getContext()).isNeedFirmWareTips(firmwareName))) {
                return;
            }

            // Takes the text between the first and last "_" as the displayed new version, so
            // "A_B_C" shows "B". The current version shown is versionPart.
            String newerfirmname=odmVersion.firmwareName.substring(odmVersion.firmwareName.indexOf("_")+1,odmVersion.firmwareName.lastIndexOf("_"));
            String oldFirmName=versionPart;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The dialog cannot be dismissed by tapping outside. Cancel and "never remind" are
            // added only when the upgrade is not forced, so a forced upgrade offers only
            // confirmation.
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.firmwareupgrade));
            builder.setMessage(getString(R.string.DoUpgrade) + "\n" + getString(R.string.currentVersion)+oldFirmName + "\n" + getString(R.string.newestFirmwareVersion)+newerfirmname + "\n" + content);
            builder.setPositiveButton(getString(R.string.sure), (dialog, which) -> onUpgradeConfirmed(localVersion, versionPart, odmVersion, dialog, which));
            if(odmVersion.forcever <= Integer.valueOf(version)){
                builder.setNegativeButton(getString(R.string.cancel), (di, i) -> onFirmCancel(di, i));
                builder.setNeutralButton(getString(R.string.nerverTip), (di, w) -> onNeverTipClicked(firmwareName, di, w));
            }
            // Remembered so onreceiveFirmNotice can check the same opt-out key before showing this
            // dialog again.
            tipFirmwareName = firmwareName;
            firmDialog = builder.create();
            LogUtil.d(TAG, "同步状态：" + appArgs.getSpecifyDfuState());
            firmDialog.show();
            firmDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.GRAY);
        }
    }
    /**
     * The popup path builds the firmware file URL ".../fw/X/Y/<firmwareName>" and opens the DFU
     * page. Unlike onUpgradeConfirmed, it has no connection check and does not call
     * SyncUtil.stopSync.
     */
    private void startFirmUpgrade(String localVersion, String versionPart, OdmVersion odmVersion) {
        String uri = MyApplication.otherServer("https://firmware.example:8090/fw/" + localVersion.split("_")[0] + "/" + versionPart.split("\\.")[0] + "/" + odmVersion.firmwareName);
        Intent killerIntent = new Intent(getContext(), OdmDfuUpgradeActivity.class);
        killerIntent.putExtra("uri", uri);
        startActivity(killerIntent);
        upgradePopup.dismiss();
    }

    private void hideUpgradePopupFrame() {
        frameQiandao.setVisibility(View.GONE);
    }

    /**
     * The dialog path needs a live connection. It stops syncing before starting the DFU page, then
     * closes the dialog; when disconnected, the dialog closes with only a toast.
     */
    private void onUpgradeConfirmed(String localVersion, String versionPart, OdmVersion odmVersion, DialogInterface dialog, int which) {
        if (MyApplication.deviceConnected) {
            SyncUtil.stopSync();
            String uri = MyApplication.otherServer("https://firmware.example:8090/fw/" + localVersion.split("_")[0] + "/" + versionPart.split("\\.")[0] + "/" + odmVersion.firmwareName);
            Intent killerIntent = new Intent(getContext(), OdmDfuUpgradeActivity.class);
            killerIntent.putExtra("uri", uri);
            startActivity(killerIntent);
            firmDialog.dismiss();
        } else {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        }
    }

    /**
     * Stores the opt-out under the trimmed firmware name. Later automatic checks skip the dialog
     * for that name unless the version is forced.
     */
    private void onNeverTipClicked(String firmwareName, DialogInterface dialog, int which) {
        LanguageFileUtils.getInstance(getContext()).setNeedFirmWareTips(firmwareName, false);
    }

    /**
     * Shows the cached upgrade dialog again on request, but only if one was built, it is hidden,
     * and its firmware name has not been silenced.
     */
    @Subscribe
    public void onreceiveFirmNotice(FirmUpgradleNotice message) {
        if (tipFirmwareName != null && LanguageFileUtils.getInstance(getContext()).isNeedFirmWareTips(tipFirmwareName)) {
            if (firmDialog != null && !firmDialog.isShowing()) {
                firmDialog.show();
            }
        }
    }

    /**
     * From Android M on, location permission is needed before scanning. If coarse location is
     * missing, both location permissions are requested; otherwise the search opens directly.
     */
    @OnClick(R.id.llSearch)
    public void clickSearch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Utils.lacksPermissions(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                new RxPermissions(this).requestEach(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(permission -> onLocationPermission(permission));
            } else {
                startActivity(new Intent(getActivity(), DeviceSearchActivity.class));
            }
        } else {
            startActivity(new Intent(getActivity(), DeviceSearchActivity.class));
        }
    }

    /**
     * requestEach emits one Permission per requested name. Only the coarse-location result is
     * acted on, so the search page opens at most once per request. A denial offers a jump to the
     * app's settings page.
     */
    private void onLocationPermission(Permission permission) throws Exception {
        LogUtil.d(TAG, " 权限： " + permission.toString());
        if(Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission.name)){
            if(!permission.granted) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.openCrossLoationTips));
                builder.setPositiveButton(getString(R.string.goto_open), (di, i) -> openLocationSettings(di, i));
                builder.setNegativeButton(getString(R.string.cancel), (di, i) -> onLocationCancel(di, i));
                AlertDialog ad = builder.create();
                ad.show();
            } else {
                startActivity(new Intent(getActivity(), DeviceSearchActivity.class));
            }
        }
    }

    private void openLocationSettings(DialogInterface di, int i) {
        Utils.toJumpDetailSetting(getContext());
    }

    /**
     * Shows the device header and app bar, hides the search prompt, and refreshes which function
     * rows are visible.
     */
    private void showBoundState() {
        rlStartSearch.setVisibility(View.GONE);
        appbar.setVisibility(View.VISIBLE);
        unboundState = false;
        refreshFunctionItems();
    }

    /**
     * Shows the tappable search prompt, hides the app bar and sets the unbound title. It does not
     * clear the stored device data; unbindDevice does that.
     */
    private void showUnboundState() {
        rlStartSearch.setVisibility(View.VISIBLE);
        rlStartSearch.setClickable(true);
        appbar.setVisibility(View.GONE);
        topTitle.getTitleView().setText(getString(R.string.UnBoundEquipment));
        unboundState = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves any switch changes held in the manager each time the screen is paused.
        deviceOtherInfoManager.saveDeviceOtherInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown mirrors onCreateView: views are unbound, EventBus and SDK callbacks are
        // removed, isViewCreated is cleared, and both timers are disposed so none of them touch
        // null views.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        HardSdk.getInstance().removeHardSdkCallback(this);
        isViewCreated=false;
        cancelSyncTimeout();
        if (firmCheckTimer != null) {
            firmCheckTimer.dispose();
        }
    }

    /*************************** 事件监听函数 END *************************/

    @Subscribe
    public void onTextStateChanged(ConnectStateText msg) {
        // Null or empty text is ignored. Any other text replaces the status line and hides the
        // battery rows.
        if (msg != null && !TextUtils.isEmpty(msg.getText())) {
            LogUtil.d(TAG, "收到修改文字" + msg.getText());
            txtSync.setText(msg.getText());
            showEnergyState(false);
        }
    }
    /**
     * The ODM settings block is always shown. The metronome row needs a stored device name;
     * temperature, find-device, watch store and sleep sensitivity rows each depend on
     * FunctionUiUtils for the real device type.
     */
    void refreshFunctionItems() {
        llOdmSet.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(appArgs.getDeviceName())) {
            if (FunctionUiUtils.isMetronomeVisible(getContext(), appArgs.getRealDeviceType())) {
                jiePaiQiItemView.setVisibility(View.VISIBLE);
                jiePaiQiView.setVisibility(View.VISIBLE);
            } else {
                jiePaiQiItemView.setVisibility(View.GONE);
                jiePaiQiView.setVisibility(View.GONE);
            }
        } else {
            jiePaiQiItemView.setVisibility(View.GONE);
            jiePaiQiView.setVisibility(View.GONE);
        }

        //体温测量
        if (FunctionUiUtils.isTempSupported(getContext(), appArgs.getRealDeviceType())) {
            // The temperature switch is synced from the manager here as well, so it is correct
            // whenever the row becomes visible.
            tiAutoSwitchView.setChecked(deviceOtherInfoManager.isTiwenMeasure());
            llTiWen.setVisibility(View.VISIBLE);
        } else {
            llTiWen.setVisibility(View.GONE);
        }


        if (FunctionUiUtils.isFindBraceletVersionSupported(getContext(), appArgs.getRealDeviceType())) {
            llFindBracelet.setVisibility(View.VISIBLE);
        } else {
            llFindBracelet.setVisibility(View.GONE);
        }

        if (FunctionUiUtils.isWatchDialStoreSupported(getContext(), appArgs.getRealDeviceType())) {
            llWatchStore.setVisibility(View.VISIBLE);
        } else {
            llWatchStore.setVisibility(View.GONE);
        }

        if (FunctionUiUtils.isSleepSensitivityAdjustSupported(getContext(), appArgs.getRealDeviceType())) {
            llSleepSet.setVisibility(View.VISIBLE);
        } else {
            llSleepSet.setVisibility(View.GONE);
        }
    }

    /***************** 更新同步进度,APP状态********************************/

    void showEnergyState(boolean show) {
        // Battery rows appear only when show is true and no exercise sync is running; otherwise
        // the status area is shown. The GPS hint becomes visible when AppArgs asks for a GPS link,
        // and this method hides it only during exercise sync.
        LogUtil.d(TAG, "showEnergy: " + show + " isSyncEx: " + isSyncingExercise);
        if (show && !isSyncingExercise) {
            llDevName.setVisibility(View.VISIBLE);
            llTopDevEnergy.setVisibility(View.VISIBLE);
            llDevEnergy.setVisibility(View.VISIBLE);
            txtSync.setVisibility(View.GONE);
            llConnStatus.setVisibility(View.GONE);
        } else {
            txtSync.setVisibility(View.VISIBLE);
            llConnStatus.setVisibility(View.VISIBLE);
            if (appArgs.getNeedGpsLinked()) {
                txtGpsStatus.setVisibility(View.VISIBLE);
            }
            txtGpsStatus.setText(getString(R.string.openGpsConn));
            llDevEnergy.setVisibility(View.GONE);
            llTopDevEnergy.setVisibility(View.GONE);
            llDevName.setVisibility(View.GONE);
            if (isSyncingExercise) {
                txtGpsStatus.setVisibility(View.GONE);
                // Exercise progress uses a one-based index: total 4, current index 1 and progress
                // 30 are formatted as 4, 2, 30, then "%" is appended.
                txtSync.setText(getString(R.string.syncExercise, syncExerciseDetail.totleExerciseNum, (syncExerciseDetail.currentExerciseIndex + 1), syncExerciseDetail.progress) + "%");
            }
        }
    }

    /**
     * Clears every picture-transfer flag, including the static picStatus. Callback 19 calls it on
     * each disconnect.
     */
    void resetPicStatus() {
        picUpgrading = false;
        picStatus = 0;
        picStateFlag = false;
        picDialogFlag = false;
        LogUtil.d(TAG, "GlobalValue.resetPicStatuDialog。。。 " + picStatus );
    }
    /**
     * Dispatches SDK events by type code and ignores any unlisted type. Several cases cast object
     * to a type that depends on the code, so the payload must match the code.
     */
    @Override
    public void onCallbackResult(int type, boolean flag, Object object) {
        switch (type) {
            case 501: {
                // The payload is an int percentage, shown after the syncing text, e.g. 45 gives
                // the syncing text followed by "45%".
                int progress = (int) object;
                txtSync.setText(getString(R.string.syncing) + progress + "%");
                break;
            }
            case 306: {
                // Re-applies the manager's in-memory settings to the screen and saves them.
                reloadDeviceSettings();
                break;
            }
            case 330: {
                // Ends exercise sync so showEnergyState(true) can show the battery rows again.
                LogUtil.d(TAG, " 同步状态：330");
                isSyncingExercise = false;
                showEnergyState(true);
                break;
            }
            case 332: {
                // Stores the progress payload and marks exercise sync as running, so
                // showEnergyState shows the progress text instead of the battery.
                isSyncingExercise = true;
                syncExerciseDetail = (SyncExerciseDetail) object;
                showEnergyState(false);
                break;
            }
            case 111: {
                // Clears the transfer flag so a later 113 or 114 callback can open the transfer
                // screen again.
                OdmTransferUiActivity.transferring = false;
                LogUtil.d(TAG, " PIC_TRANSF_FINISH 传输结束。。。");
                break;
            }
            case 113: {
                LogUtil.d(TAG, " PIC_TRANSF_ING 传输中。。。");
                // Callbacks 113 and 114 share this rule. The transfer screen opens only in the
                // foreground, when no transfer screen is active, transterWatchId is negative, and
                // the DFU state is 5, 7 or 8.
                if (MyApplication.inBackground) {
                    break;
                }
                if (!OdmTransferUiActivity.transferring) {
                    if (WatchCenterUtil.transterWatchId < 0) {
                        if (appArgs.getSpecifyDfuState() == 7
                                || appArgs.getSpecifyDfuState() == 5
                                || appArgs.getSpecifyDfuState() == 8) {
                            startActivity(new Intent(getContext(), OdmTransferUiActivity.class));
                        }
                    }
                }
                break;
            }
            case 114: {
                LogUtil.d(TAG, " PIC_TRANSF_ 传输开始。。。");
                if (MyApplication.inBackground) {
                    break;
                }
                if (!OdmTransferUiActivity.transferring) {
                    if (WatchCenterUtil.transterWatchId < 0) {
                        if (appArgs.getSpecifyDfuState() == 7
                                || appArgs.getSpecifyDfuState() == 5
                                || appArgs.getSpecifyDfuState() == 8) {
                            startActivity(new Intent(getContext(), OdmTransferUiActivity.class));
                        }
                    }
                }
                break;
            }
            case 123: {
                // The device asked for the camera. It opens only while connected, not auto-syncing
                // and in the foreground, after the permission is granted if needed.
                if (MyApplication.deviceConnected) {
                    if (!MyApplication.autoSyncEnabled && !MyApplication.inBackground) {
                        if (Utils.lacksPermissions(getContext(), Manifest.permission.CAMERA)) {
                            new RxPermissions(this).requestEach(Manifest.permission.CAMERA)
                                    .subscribe(permission -> onCameraPermissionResult(permission));
                        } else {
                            startActivity(new Intent(getContext(), CameraActivity.class));
                        }
                    }
                }
                break;
            }
            case 19: {
                isSyncingExercise = false;
                // The disconnect toast is limited to one per three seconds. After a toast at
                // 10,000 ms, an event at 13,500 ms gives 13 - 10 = 3 and is suppressed, while one
                // at 14,200 ms gives 4 and is shown.
                if (System.currentTimeMillis() / 1000 - lastToastTime / 1000 > 3) {
                    if (!MyApplication.inBackground)
                        Utils.showToast(getContext(), getString(R.string.braceletbreak));
                    lastToastTime = System.currentTimeMillis();
                }
                // The reconnect timeout starts only when MyApplication.isSyncing is false.
                // unbindDevice sets that flag, so a disconnect after unbinding does not start it.
                if (!MyApplication.isSyncing) {
                    startSyncTimeout();
                }
                lastEnergy = -1;
                showEnergyState(false);
                refreshConnectionState();
                txtSync.setText(getString(R.string.linking));
                // Counts disconnects since the last successful connection; callback 20 sets it
                // back to 0.
                syncCount++;
                if (picUpgradeDialog != null && picUpgradeDialog.isShowing()) {
                    picUpgradeDialog.dismiss();
                }
                resetPicStatus();
                break;
            }
            case 20: {
                //连接成功
                if (!MyApplication.inBackground)
                    Utils.showToast(getContext(), getString(R.string.startSync));
                lastEnergy = -1;
                showEnergyState(false);
                topTitle.getTitleView().setText(getString(R.string.BoundEquipment));
                // The displayed name comes from the device id, or else the link status. It is also
                // stored in deviceName, which callback 56 later reuses.
                if (!TextUtils.isEmpty(MyApplication.deviceId)) {
                    txtDeviceName.setText(MyApplication.deviceId);
                    txtDevFactory.setText(deviceName = MyApplication.deviceId);
                } else if (!TextUtils.isEmpty(MyApplication.linkStatus)) {
                    txtDeviceName.setText(MyApplication.linkStatus);
                    txtDevFactory.setText(deviceName = MyApplication.linkStatus);
                }
                if (HardSdk.getInstance().isSdkReady()) {
                    isSdkReady = true;
                } else {
                    isSdkReady = false;
                    isConnectPending = false;
                }
                txtSync.setText(getString(R.string.startSync));
                showBoundState();
                syncCount = 0;
                if (MyApplication.isLoggedIn) {
                    txtSync.setText(getString(R.string.connected));
                }
                // The Bluetooth address is stored under "device_factory" before loadDeviceSettings
                // runs, so settings are read using the newly connected device's key.
                appArgs.setString("device_factory", MyApplication.bluetoothAddress);
                loadDeviceSettings();
                ivHelp.setVisibility(View.GONE);
                refreshFunctionItems();
                cancelSyncTimeout();//收到连接成功通知，一定是连接成功了
                if (questionDialog != null && questionDialog.isShowing()) {
                    questionDialog.dismiss(); //连接ok，关闭无法同步对话框
                }
                break;
            }
            case 23: {
                //连接正在连接
                txtSync.setText(getString(R.string.linking));
                break;
            }

            case 403: {
                //同步电量中
                int energy = (int) object;
                // The level is kept even during auto sync, when the display is skipped, so
                // callback 999 can show it once sync ends.
                lastEnergy = energy;
                if (MyApplication.autoSyncEnabled) {
                    break;
                }
                showEnergyState(true);
                txtEnergy.setText(energy + "%");
                txtTopEnergy.setText(energy + "%");
                break;
            }
            case 999: {
                // If the HongWai change flag is pending for this device, the ODM command with
                // opcode "62" is sent, the flag is cleared, and the user is told the change is
                // done.
                if (appArgs.isHongWaiSettingFininsh(appArgs.getDeviceName())) {
                    HardSdk.getInstance().sendOdmCommand(DigitalTrans.getODMCommand("62", "0100000000000000000000000000"));
                    appArgs.setHongWaiSetting(appArgs.getDeviceName(), false);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    builder.setTitle(getString(R.string.wxtip));
                    builder.setMessage(getString(R.string.modifyFinish));
                    builder.setPositiveButton(getString(R.string.iknown), (dialog, which) -> onHongWaiKnown(dialog, which));
                    AlertDialog ad = builder.create();
                    ad.show();
                }
                if (!MyApplication.inBackground)
                    Utils.showToast(getContext(), getString(R.string.syncFinish));

                txtSync.setText(getString(R.string.getEnergying));
                // A battery level received during the sync is shown now; when none arrived, the
                // status stays on the "getting energy" text.
                if (lastEnergy != -1) {
                    txtEnergy.setText(lastEnergy + "%");
                    txtTopEnergy.setText(lastEnergy + "%");
                    showEnergyState(true);
                }
                if (!TextUtils.isEmpty(appArgs.getDeviceName())) {
                    String realType = appArgs.getRealDeviceType();
                    if (Utils.isHaveIntroduce(realType) || Utils.isHaveNetIntroduce(realType)) {
                        guideItemView.setVisibility(View.VISIBLE);
                    } else {
                        guideItemView.setVisibility(View.GONE);
                    }
                }
                //同步结束后，等待5秒再检查固件版本
                if (HardSdk.getInstance().isDeviceConnected() &&
                        !HardSdk.getInstance().isDfuUpgrading()) {
                    // Each sync completion assigns a new handle here. The timer is not started
                    // when the device is disconnected or a DFU upgrade is running.
                    firmCheckTimer = Flowable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> onSyncSettled(aLong));
                }
                if (!TextUtils.isEmpty(appArgs.getRealDeviceType())) {
                    refreshFunctionItems();
                }
                break;
            }
            case 56: {
                lastEnergy = -1;
                showEnergyState(false);
                // Refreshes the header name from the device id or link status, while the collapsed
                // label keeps the stored deviceName.
                if (!TextUtils.isEmpty(MyApplication.deviceId)) {
                    txtDeviceName.setText(MyApplication.deviceId);
                } else if (!TextUtils.isEmpty(MyApplication.linkStatus)) {
                    txtDeviceName.setText(MyApplication.linkStatus);
                }
                txtDevFactory.setText(deviceName);

                break;
            }
            case 109: {
                String version = (String) object;
                // The firmware version string from the device is stored in AppArgs.
                appArgs.setDeviceVersion(version);
                break;
            }
            case 199: {
                // Refreshes the function rows and asks for the battery level, whose answer arrives
                // as callback 403.
                txtSync.setText(getString(R.string.getEnergying));
                refreshFunctionItems();
                HardSdk.getInstance().readBatteryLevel();
                break;
            }
            case 333: {
                //手表闪烁返回
                Utils.showToast(getContext(), getString(R.string.braceletHaveVible));
                break;
            }
            case 357: {
                txtSync.setText(getString(R.string.syncTimeOut));
                Utils.showToast(getContext(), getString(R.string.syncTimeOut));
                break;
            }
        }
    }
    /**
     * Result of the camera permission request made for device callback 123; it behaves the same as
     * onCameraPermissionGranted.
     */
    private void onCameraPermissionResult(Permission permission) throws Exception {
        if (permission.granted) {
            startActivity(new Intent(getContext(), CameraActivity.class));
        } else {
            Utils.showToast(getContext(), getString(R.string.authorError));
        }
    }
    /**
     * Runs when the five-second post-sync timer fires, starting an automatic (not manual) firmware
     * check.
     */
    private void onSyncSettled(Long aLong) throws Exception {
        checkFirmStatus(false);
    }

    @Subscribe
    public void onSyncFinish(SyncStatus syncStatus) {
        if (MyApplication.deviceConnected) {
            boolean isSync = syncStatus.isSync;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only once views exist. When the screen becomes visible while disconnected, the
        // status is refreshed. The help dialog appears only if a device is paired and the
        // "notlinkquestion" preference is not set.
        if (isVisibleToUser && isViewCreated) {
            if (!HardSdk.getInstance().isDeviceConnected()) {
                showEnergyState(false);
                refreshConnectionState();
                if (!TextUtils.isEmpty(appArgs.getDeviceName()) && !appArgs.getBoolean("notlinkquestion", false)) {
                    questionDialog = new QuestionDialog(getActivity(), getString(R.string.questionLinkTip));
                    questionDialog.show();
                }
            }
        }
    }

    private void refreshConnectionState() {
        // Shows the help icon and picks a status text: Bluetooth off; Bluetooth on and not syncing
        // gives "linking"; Bluetooth on with MyApplication.isSyncing set gives "not connected".
        ivHelp.setVisibility(View.VISIBLE);
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            txtSync.setText(getString(R.string.bt_not_open));
        } else if (BluetoothAdapter.getDefaultAdapter().isEnabled() && !MyApplication.isSyncing) {
            txtSync.setText(getString(R.string.linking));
        } else {
            txtSync.setText(getString(R.string.noconnected));
        }
    }

    /**
     * Unbinds the device. Failures while removing the system bond are caught so the rest still
     * runs. It then stops the SDK connection, cancels reconnect timers via an event, and clears
     * the stored name, address and factory. It also marks settings for re-sync and the next run as
     * first run.
     */
    private void unbindDevice() {
        AppArgs.getInstance(HardSdk.getInstance().getContext()).setUsePhoneGPS(false);
        llPicState.setVisibility(View.GONE);
        try {
            if (!TextUtils.isEmpty(appArgs.getDeviceMacAddress())) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothDevice device = adapter.getRemoteDevice(appArgs.getString("device_address"));
                ClsUtils.cancelBondProcess(device.getClass(), device);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        picStatus = 0;
        picUpgrading = false;
        // Setting isSyncing makes later disconnect callbacks skip the reconnect timeout and makes
        // refreshConnectionState show "not connected".
        MyApplication.isSyncing = true;
        HardSdk.getInstance().removeDevice();
        HardSdk.getInstance().disconnect();
        EventBus.getDefault().post(new RemoveReConnectTimer());
        MyApplication.sessionId = null;
        appArgs.setNeedSyncSetting(true);
        showUnboundState();
        appArgs.setString("device_name", null);
        appArgs.setString("device_address", null);
        appArgs.setString("device_factory", null);
        appArgs.setBoolean("isFirstRunApp", true);
    }

    @Subscribe
    public void unbinderDev(UnBindDevice unBindDevice) {
        // Lets other screens trigger the same unbinding through an UnBindDevice event.
        unbindDevice();
    }

    private void onRepeatedClick(int count, long firstTime) {
        // Shifts the stamps left and appends the current uptime. Taps at 10,000, 11,000, 12,000,
        // 13,000 and 14,000 ms leave 10,000 first, which is at least 14,000 - 5,000. The series
        // fires and the array is cleared.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (clickTimes[0] >= (SystemClock.uptimeMillis() - firstTime)) {
            clickTimes = new long[5];
            LogUtil.d(TAG, " 连续点击：" + count + "次");
            // The HongWai option is offered only to device types that FunctionUiUtils reports as
            // having that version.
            if (FunctionUiUtils.hasCloseInfraredVersion(getContext(),appArgs.getRealDeviceType())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.wxtip));
                builder.setMessage(getString(R.string.hongWaiModifyTip));
                builder.setPositiveButton(getString(R.string.sure), (dialog, which) -> onHongWaiConfirmed(dialog, which));
                builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> onHongWaiCancel(dialog, which));
                AlertDialog ad = builder.create();
                ad.show();
            }
        }
    }

    private static void onHongWaiCancel(DialogInterface dialog, int which) {
    }

    /**
     * Devices that support the direct command get ODM opcode "62" at once. Other devices must be
     * connected, and then fetch the firmware version file to start a HongWai upgrade.
     */
    private void onHongWaiConfirmed(DialogInterface dialog, int which) {
        if (FunctionUiUtils.isCloseInfraredVersionSupported(getContext(),appArgs.getRealDeviceType())) {
            HardSdk.getInstance().sendOdmCommand(DigitalTrans.getODMCommand("62", "0100000000000000000000000000"));
            appArgs.setHongWaiSetting(appArgs.getDeviceName(), false);
            Utils.showToast(getContext(), getString(R.string.modifyFinish));
        } else {
            if (!MyApplication.deviceConnected) {
                Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
                return;
            }
            Flowable.just(0).map(integer -> fetchHongWaiVersion(integer))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> handleHongWaiVersion(s), e -> LogUtil.d(TAG, " hongwai version check: " + e));
        }
    }

    /**
     * Builds the same version-file URL as fetchBraceletVersion. A null return becomes an RxJava 2
     * error, which the caller only logs.
     */
    private String fetchHongWaiVersion(Integer integer) throws Exception {
        HttpRequestor httpRequestor = new HttpRequestor();
        String addr = "";
        String Version = appArgs.getOdmBraceletVersion();
        LogUtil.d(TAG, " location：Version: " + Version);
        if(TextUtils.isEmpty(Version)){
            return null;
        }
        addr = MyApplication.otherServer("https://firmware.example:8090/fw/" + Version.split("_")[0] + "/" + Version.split("_")[1].split("\\.")[0] + "/version.json");
        LogUtil.d(TAG, " addr: " + addr);
        try{
            Version = httpRequestor.doGet(addr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        LogUtil.d(TAG, " Version: " + Version);
        return Version;
    }

    /**
     * Uses the same version rule as handleVersionResponse but stays silent when no newer release
     * exists. Otherwise it opens the DFU page with the firmware URL and the isfromhonwai extra
     * set.
     */
    private void handleHongWaiVersion(String s ) throws Exception {
        if(TextUtils.isEmpty(s)) {
            Utils.showToast(getContext(), getString(R.string.no_net));
            return;
        }
        String localVersion=appArgs.getOdmBraceletVersion();
        String versionPart = localVersion.split("_")[1];
        String version = versionPart.split("\\.")[1];
        OdmVersion odmVersion = new Gson().fromJson(s, OdmVersion.class);
        if (!(odmVersion.testver == 0 && odmVersion.ver > Integer.valueOf(version))) {
            return;
        }
        String uri = MyApplication.otherServer("https://firmware.example:8090/fw/" + localVersion.split("_")[0] + "/" + versionPart.split("\\.")[0] + "/" + odmVersion.firmwareName);
        Intent killerIntent = new Intent(getContext(), OdmDfuUpgradeActivity.class);
        killerIntent.putExtra("uri", uri);
        killerIntent.putExtra("isfromhonwai", true);
        startActivity(killerIntent);
    }

    @OnClick(R.id.nested_scrollview)
    public void onViewClicked() {
        // Five taps within 5,000 ms on the scroll view open the HongWai dialog.
        onRepeatedClick(5, 5000);
    }
/***************** 同步超时函数 BEGIN********************************/
    private void startSyncTimeout() {
        // Cancelling first keeps one pending timer. The new one fires after 120 s on the main
        // thread and calls onSyncTimeout.
        cancelSyncTimeout();
        syncTimer = Flowable.timer(120, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> onSyncTimeout(l));
    }

    private void onSyncTimeout(Long l) throws Exception {
        // The restart-Bluetooth hint appears only if the device is still neither connected nor
        // connecting. Any open help dialog is closed first so only one is shown.
        if (!HardSdk.getInstance().isDeviceConnected() &&
                !HardSdk.getInstance().isConnecting) {
            if (questionDialog != null && questionDialog.isShowing()) {
                questionDialog.dismiss();
            }
            questionDialog = new QuestionDialog(getActivity(), getString(R.string.doRestartBt));
            questionDialog.show();
        }
    }

    private void cancelSyncTimeout() {
        // Safe to call repeatedly: it does nothing when no timer exists or the timer is already
        // disposed.
        if (syncTimer != null && !syncTimer.isDisposed()) {
            syncTimer.dispose();
        }
    }
/***************** 同步超时函数 END********************************/
    private void onFetchError(boolean isByHand, Throwable e) throws Exception {
        // Network or parse failures are reported only for a manual check; automatic checks fail
        // quietly.
        if (isByHand) {
            Utils.showToast(getContext(), getString(R.string.no_net));
        }
    }

    private static void onHongWaiKnown(DialogInterface dialog, int which) {
    }

    private static void onLocationCancel(DialogInterface di, int i) {
    }

    private static void onFirmCancel(DialogInterface di, int i) {
    }

    private static void onStartCancel(DialogInterface di, int i) {
    }

    private static void onUnbindCancel(DialogInterface di, int i) {
    }

    private static void onRestoreCancel(DialogInterface dialog, int which) {
    }

    /**
     * Static because it only calls the HardSdk singleton; it runs when the user confirms the
     * factory restore.
     */
    private static void onRestoreConfirmed(DialogInterface dialog, int which) {
        HardSdk.getInstance().restoreFactory();
    }

    private static void onAutoHeartKnown(DialogInterface dialogInterface, int i) {
    }


    /**
     * The heart rate, step, sleep and blood pressure callbacks required by IHardSdkCallback are
     * left empty; this screen reacts only through onCallbackResult.
     */
    @Override
    public void onHeartRateChanged(int stepTime, int heartRateValue) {

    }

    @Override
    public void onStepChanged(int time, float distance, int calorie, boolean isFinish) {

    }

    @Override
    public void onSleepChanged(int time, int lightSleepDration, int deepSleepDration, int[] newSleepStatus, int[] newSleepTime, int[] lastSleepTime) {

    }

    @Override
    public void onBloodPressure(int sbp, int dbp) {

    }

    @Override
    public void onBloodPressureChanged(int index, int sbp, int dbp) {

    }
}
