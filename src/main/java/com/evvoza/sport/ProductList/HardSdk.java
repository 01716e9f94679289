/*
 * Serves as the app's single entry point to the watch. It owns the BluetoothLeService link and the
 * WriteCommand encoder, builds setting frames and runs a step-by-step data sync.
 * BluetoothLeService calls back into onLinkReady, onLinkLost and onLinkTimeout, and onLinkReady
 * resends stored settings and starts the sync. Each DataProcessing result enters through onResult
 * and goes to every registered callback. When its code matches the head of syncSteps, it also
 * moves the sync to the next request. MyApplication.autoSyncEnabled doubles as the sync-running
 * flag, and init must run before any connect or command call, because those calls use the objects
 * it creates.
 */
package com.evvoza.sport.ProductList;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evvoza.sport.ProductList.odm.DataProcessing;
import com.evvoza.sport.ProductList.odm.IFirmProgressCallback;
import com.evvoza.sport.ProductList.odm.WriteCommand;
import com.evvoza.sport.ProductList.utils.DigitalTrans;
import com.evvoza.sport.ProductList.utils.MySharedPf;
import com.evvoza.sport.ProductList.utils.SyncUtil;
import com.evvoza.sport.ProductNeed.Jinterface.DeviceScanInterfacer;
import com.evvoza.sport.ProductNeed.Jinterface.IDataCallback;
import com.evvoza.sport.ProductNeed.Jinterface.IHardScanCallback;
import com.evvoza.sport.ProductNeed.Jinterface.IHardSdkCallback;
import com.evvoza.sport.ProductNeed.Jinterface.IHeartRateListener;
import com.evvoza.sport.ProductNeed.Jinterface.IStepListener;
import com.evvoza.sport.entity.Clock;
import com.evvoza.sport.entity.EventItem;
import com.evvoza.sport.entity.LanguageFile;
import com.evvoza.sport.entity.SyncExerciseDetail;
import com.evvoza.sport.ProductNeed.entity.OdmIndexInfo;
import com.evvoza.sport.ProductNeed.entity.StepInfos;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.Weather;
import com.evvoza.sport.ProductNeed.manager.DeviceOtherInfoManager;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.utils.LanguageFileUtils;
import com.evvoza.sport.eventbus.SyncStatus;
import com.evvoza.sport.service.MusicCommandReceiver;
import com.evvoza.sport.ui.configpage.main.view.FunctionUiUtils;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描述: 手环 SDK 门面
 * 扫描和连接、命令下发 (交给 WriteCommand)、同步流程，并把 DataProcessing 的结果转给各界面的回调。
 * <p>
 * 连接码: 19 断开, 20 已连接, 21 超时, 23 正在连接。
 * 同步码: 56 开始, 501 进度 (Integer %), 330 锻炼同步完成, 999 同步完成。
 * 同步按顺序向手环请求: 电量 03, 固件版本 (2A26), 硬件版本 (2A27), 每日总数 07, 每小时步数 43,
 * 睡眠 44, 心率 15, 腕温 17 与体温 18 (支持测温时), 锻炼列表 BC42 和每条锻炼的详情 BC44。
 * 每一步等到 DataProcessing 报告该类型的结果码再进行下一步。
 */
public class HardSdk implements DeviceScanInterfacer, IDataCallback, IStepListener, IHeartRateListener,
        IFirmProgressCallback {
    private static final String TAG = HardSdk.class.getSimpleName();
    /**
     * Created lazily by getInstance; there is no public constructor.
     */
    private static HardSdk instance;

    /** 本层只说 ODM 协议, 扫描到的手表都以此厂商名报告 */
    private static final String FACTORY_ODM = "ODM";
    private static final int DEVICE_TYPE_ODM = 1;

    /**
     * All-zero payload for the query frames built with getODMCommand.
     */
    private static final String ZERO14 = "0000000000000000000000000000";

    // 同步步骤, 以及各步骤完成时 DataProcessing 报告的码
    private static final int STEP_BATTERY = 403;
    private static final int STEP_VERSION = 351;
    private static final int STEP_HARD_VERSION = 352;
    private static final int STEP_DAILY = 3;
    private static final int STEP_HOURLY = 2;
    private static final int STEP_SLEEP = 4;
    private static final int STEP_HEART = 14;
    private static final int STEP_WRIST_TEMP = 205;
    private static final int STEP_BODY_TEMP = 206;
    private static final int STEP_EXERCISE = 330;
    /** UI files the watch lacks (BC30), after a firmware upgrade; ends with 111. */
    private static final int STEP_UI = 111;

    private Context context;
    private String account;
    /**
     * Public and also written by the link callbacks; reconnect refuses to start while it is true.
     */
    public boolean isConnecting;
    /**
     * Set by disconnect and removeDevice so reconnect stays quiet; cleared only by connectDevice.
     */
    public boolean reconnectPaused;
    private boolean manualConnect;

    private final List<IHardSdkCallback> callbacks = new CopyOnWriteArrayList<>();
    private IHardScanCallback hardScanCallback;

    private BluetoothLeService bluetoothLeService;
    private WriteCommand writeCommand;

    private String factoryName;
    private String deviceName;
    private String deviceAddr;

    /**
     * The head is the step in progress; onSyncResult advances only when a result code equals it.
     */
    private final LinkedList<Integer> syncSteps = new LinkedList<>();
    /**
     * Size at sync start, used as the denominator for the 501 progress percentage.
     */
    private int syncTotal;
    /**
     * Exercise index entries from the BC42 list still waiting for their BC44 detail request.
     */
    private final LinkedList<OdmIndexInfo> exerciseQueue = new LinkedList<>();
    /** 锻炼列表的条数, 同步进度 (332) 据此报告第几条 */
    private int exerciseTotal;
    /** queryAlarmClock 发出后等手环回复闹钟数 */
    private boolean alarmQueryPending;
    /** sendAlarmClock 发出的帧中还未收到回复 (闹钟数) 的个数, 全部回复后报告 74 */
    private int alarmWritesPending;

    private HardSdk() {
    }

    public static HardSdk getInstance() {
        if (instance == null) {
            synchronized (HardSdk.class) {
                if (instance == null) {
                    instance = new HardSdk();
                }
            }
        }
        return instance;
    }

    /**
     * 由 MyApplication.onCreate 调用, 在第一帧数据到达之前
     */
    public void init(Context context) {
        // bluetoothLeService and writeCommand are created here, so connectDevice and every command
        // method need init to have run.
        this.context = context.getApplicationContext();
        bluetoothLeService = new BluetoothLeService(this.context);
        writeCommand = new WriteCommand(bluetoothLeService);
        DataProcessing.getInstance().setDataCallback(this);
        DataProcessing.getInstance().setStepListener(this);
        DataProcessing.getInstance().setHeartRateListener(this);
    }

    public Context getContext() {
        return context;
    }

    public String getAccount() {
        // Falls back to MyApplication.account when no account was set here, or when it was set to
        // an empty string.
        return TextUtils.isEmpty(account) ? MyApplication.account : account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /******************************* 回调 ********************************/

    public void registerHardSdkCallback(IHardSdkCallback callback) {
        // Duplicate registrations are ignored, so a screen registering twice gets each result
        // once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeHardSdkCallback(IHardSdkCallback callback) {
        callbacks.remove(callback);
    }

    public void setHardScanCallback(IHardScanCallback callback) {
        hardScanCallback = callback;
    }

    public void removeHardScanCallback(IHardScanCallback callback) {
        // Clears only when the same callback is passed, so an older screen cannot remove a newer
        // screen's callback.
        if (hardScanCallback == callback) {
            hardScanCallback = null;
        }
    }

    private void report(int code, boolean success, Object object) {
        // The list is copy-on-write, so a callback may unregister itself while a result is being
        // delivered.
        for (IHardSdkCallback callback : callbacks) {
            callback.onCallbackResult(code, success, object);
        }
    }

    /******************************* 状态 ********************************/

    public boolean isDeviceConnected() {
        return bluetoothLeService != null && bluetoothLeService.isReady();
    }

    public boolean isSdkReady() {
        return context != null && isDeviceConnected();
    }

    public boolean isDfuUpgrading() {
        return context != null && SyncUtil.getInstance(context).isDfuBusy();
    }

    public boolean isSupportGoalSetting() {
        return isDeviceConnected();
    }

    /**
     * 绑定了手环时为 ODM 类型 (1), 没有绑定时为 0
     */
    public int getDeviceType() {
        // Bound means a stored MAC address exists; the connection state does not matter.
        return context != null && !TextUtils.isEmpty(AppArgs.getInstance(context).getDeviceMacAddress()) ? DEVICE_TYPE_ODM : 0;
    }

    public Map<Integer, Integer> getStepDetailByDate(String date) {
        StepInfos stepInfos = SqlHelper.getInstance().getStepInfos(getAccount(), date);
        return stepInfos == null ? null : stepInfos.getStepOneHourInfo();
    }

    /******************************* 扫描与连接 ********************************/

    public void startScan() {
        BLECommonScan.getInstance(context).addDeviceScanInterfacer(this);
        BLECommonScan.getInstance(context).startScan2();
    }

    public void stopScan() {
        BLECommonScan.getInstance(context).stopScan2();
    }

    @Override
    public void LeScanCallback(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (hardScanCallback != null) {
            // Every scanned device is reported under the ODM factory name, whatever it advertises.
            hardScanCallback.onFindDevice(device, rssi, FACTORY_ODM, scanRecord);
        }
    }

    public void setConnecting(boolean connecting) {
        isConnecting = connecting;
    }

    public void setManualConnect(boolean manual) {
        manualConnect = manual;
    }

    public boolean isManualConnect() {
        return manualConnect;
    }

    public void connectDevice(String factoryName, String deviceName, String deviceAddr) {
        this.factoryName = factoryName;
        this.deviceName = deviceName;
        this.deviceAddr = deviceAddr;
        reconnectPaused = false;
        if (!TextUtils.isEmpty(deviceName)) {
            // Only the text before the first underscore is kept, so "ABC_123" stores "ABC"; the
            // temperature and metronome checks later read this value.
            AppArgs.getInstance(context).setString("real_device_type", deviceName.split("_")[0]);
        }
        // The scan is stopped before connecting.
        stopScan();
        isConnecting = true;
        // Callbacks hear 23 before the attempt. If connect refuses at once they get 19 with
        // success false, and no timeout follows.
        report(23, true, null);
        if (!bluetoothLeService.connect(deviceAddr)) {
            isConnecting = false;
            report(19, false, null);
        }
    }

    public void connectDevice(String factoryName, String deviceName, String deviceAddr, Context context, boolean manual) {
        setManualConnect(manual);
        connectDevice(factoryName, deviceName, deviceAddr);
    }

    /**
     * 重新连接已绑定的手环
     */
    public void reconnect() {
        AppArgs appArgs = AppArgs.getInstance(context);
        String address = appArgs.getDeviceMacAddress();
        // Reconnect is skipped when paused, already linked or connecting, when no device is bound,
        // or when Bluetooth is off or missing.
        if (reconnectPaused || isDeviceConnected() || isConnecting || TextUtils.isEmpty(address)
                || BluetoothAdapter.getDefaultAdapter() == null || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return;
        }
        setManualConnect(false);
        connectDevice(appArgs.getDeviceFactory(), appArgs.getDeviceName(), address);
    }

    /**
     * 主动断开; 之后不自动重连, 直到 reconnect 或 connectDevice
     */
    public void disconnect() {
        reconnectPaused = true;
        // Read before close, which resets connectionState to 19; 20 also covers a connect still in
        // progress, so callbacks then get 19 as well.
        boolean wasLinked = BluetoothLeService.connectionState == 20;
        bluetoothLeService.close();
        isConnecting = false;
        onDisconnected();
        if (wasLinked) {
            report(19, true, null);
        }
    }

    /**
     * 解绑: 忘记当前手环
     */
    public void removeDevice() {
        reconnectPaused = true;
        factoryName = null;
        deviceName = null;
        deviceAddr = null;
        isConnecting = false;
        // The link itself is left as it is; only the remembered device and its per-device values
        // are cleared.
        if (context != null) {
            // 型号与版本属于这块手环: 换绑的手环重新读取
            AppArgs.getInstance(context).setString("real_device_type", null);
            AppArgs.getInstance(context).setOdmBraceletVersion(null);
        }
    }

    /**
     * 恢复出厂: 清除手环数据
     */
    public void restoreFactory() {
        writeCommand.deleteDevicesAllData();
    }

    void onLinkReady() {
        isConnecting = false;
        manualConnect = false;
        MyApplication.deviceConnected = true;
        // Both global flags are set before the 20 report, so callbacks reacting to it see the
        // watch as connected.
        MyApplication.gConnect = true;
        report(20, true, null);
        if (AppArgs.getInstance(context).isNeedSyncSetting()) {
            // The settings go out before startSync, so they are issued ahead of the first sync
            // request.
            pushStoredSettings();
            // The flag is cleared right after sending; a setting lost on this link is not resent
            // on the next one.
            AppArgs.getInstance(context).setNeedSyncSetting(false);
        }
        startSync();
    }

    /**
     * need_sync_setting: 各设置界面保存而手环可能还没收到的设置, 连接后全部重发
     */
    private void pushStoredSettings() {
        AppArgs args = AppArgs.getInstance(context);
        String type = args.getRealDeviceType();
        DeviceOtherInfoManager info = DeviceOtherInfoManager.getInstance(context);
        // The stored settings are loaded into the manager before the getters below read them.
        info.getLocalDeviceOtherSettingInfo(args.getDeviceFactory());
        set12HourFormat(info.is12HourFormat());
        setMetricUnit(info.isMetric());
        setAutoHeartTest(info.isAutoHeartTest());
        if (FunctionUiUtils.isTempSupported(context, type)) {
            // A fixed 300 second interval is sent, whatever was stored.
            setAutoTiwenMeasure(info.isTiwenMeasure(), 300);
        }
        if (FunctionUiUtils.isMetronomeVisible(context, type)) {
            setJiePaiqi(args.getJiepaiqi());
        }
        sendLightScreenTime(info.getLightScreenTime());
        setWristConfig(info.isEnableOdmWrist(), info.getWristStartTime(), info.getWristEndTime(), info.isOdmLeftWrist());
        // The first three switches are always sent as on.
        setDoNotDisturb(true, true, true, info.isDisturbRemind(), info.getOdmWuraoStartTime(), info.getOdmWuraoEndTime());
        setWeatherUnit(true, args.getWeatherCUnit() ? 1 : 0);
        setSensitivity(1, info.getSleepSensityValue());
        setSensitivity(2, info.getWristSensityValue());
        sendSetting("64", "02" + DigitalTrans.toHexByte(info.getLightValue()));
        syncStepGoal(args.getStepGoal(), args.getCaloriesGoal());
    }

    void onLinkLost(boolean wasReady) {
        isConnecting = false;
        // onDisconnected runs before the report, so a sync in progress is ended when callbacks
        // hear 19.
        onDisconnected();
        report(19, wasReady, null);
    }

    void onLinkTimeout() {
        isConnecting = false;
        onDisconnected();
        report(21, false, null);
    }

    private void onDisconnected() {
        // 断开时传输也断了: 传输状态回到空闲
        if (context != null) {
            // A transfer cannot continue without the link, so the DFU state goes back to idle
            // here.
            SyncUtil.getInstance(context).setDfuToIdle();
        }
        MyApplication.deviceConnected = false;
        MyApplication.gConnect = false;
        // endSync runs only when a sync was actually running.
        if (MyApplication.autoSyncEnabled) {
            endSync();
        }
    }

    /******************************* 同步 ********************************/

    /**
     * 按顺序向手环请求各类数据, 已在同步时不重复开始
     */
    public void startSync() {
        // autoSyncEnabled doubles as the running flag, so a second call during a sync returns
        // here; no sync starts while a DFU transfer is busy.
        if (!isDeviceConnected() || MyApplication.autoSyncEnabled || isDfuUpgrading()) {
            return;
        }
        syncSteps.clear();
        exerciseQueue.clear();
        syncSteps.add(STEP_BATTERY);
        syncSteps.add(STEP_VERSION);
        syncSteps.add(STEP_HARD_VERSION);
        if (AppArgs.getInstance(context).getBoolean("need_transf_pic", false)) {
            syncSteps.add(STEP_UI);
        }
        syncSteps.add(STEP_DAILY);
        syncSteps.add(STEP_HOURLY);
        syncSteps.add(STEP_SLEEP);
        syncSteps.add(STEP_HEART);
        // 是否测温要等读到版本、取到功能表后才知道 (requestStep 中判断)
        syncSteps.add(STEP_WRIST_TEMP);
        syncSteps.add(STEP_BODY_TEMP);
        syncSteps.add(STEP_EXERCISE);
        // With the UI step this is 11, otherwise 10; the temperature steps count even when they
        // are later skipped.
        syncTotal = syncSteps.size();
        MyApplication.autoSyncEnabled = true;
        EventBus.getDefault().post(new SyncStatus(true));
        report(56, true, null);
        // DataProcessing reports 357 if the sync stalls, and onResult then ends it.
        DataProcessing.getInstance().startTimeOut();
        requestStep(syncSteps.peek());
    }

    private void requestStep(int step) {
        if ((step == STEP_WRIST_TEMP || step == STEP_BODY_TEMP)
                && !FunctionUiUtils.isTempSupported(context, AppArgs.getInstance(context).getRealDeviceType())) {
            onSyncResult(step);
            return;
        }
        switch (step) {
            case STEP_BATTERY:
                readBatteryLevel();
                break;
            case STEP_VERSION:
                writeCommand.readVersion();
                break;
            case STEP_HARD_VERSION:
                writeCommand.readHardVersion();
                break;
            case STEP_DAILY:
                sendOdmCommand(com.evvoza.sport.utils.DigitalTrans.getODMCommand("07", ZERO14));
                break;
            case STEP_HOURLY:
                sendOdmCommand(com.evvoza.sport.utils.DigitalTrans.getODMCommand("43", ZERO14));
                break;
            case STEP_SLEEP:
                sendOdmCommand(com.evvoza.sport.utils.DigitalTrans.getODMCommand("44", ZERO14));
                break;
            case STEP_HEART:
                sendOdmCommand(com.evvoza.sport.utils.DigitalTrans.getODMCommand("15", ZERO14));
                break;
            case STEP_WRIST_TEMP:
                sendOdmCommand(com.evvoza.sport.utils.DigitalTrans.getODMCommand("17", ZERO14));
                break;
            case STEP_BODY_TEMP:
                sendOdmCommand(com.evvoza.sport.utils.DigitalTrans.getODMCommand("18", ZERO14));
                break;
            case STEP_UI:
                // 手环缺少的 UI 文件: BC30, 负载 00
                AppArgs.getInstance(context).setNeedTransfPic(false);
                // The flag is cleared before the BC30 frame goes out, so the next sync does not
                // ask for the UI files again even if this transfer fails.
                writeDfuCommand("bc300100" + DigitalTrans.crc16Hex("00") + "00");
                break;
            case STEP_EXERCISE:
                // 锻炼列表: BC42, 负载 00
                writeDfuCommand("bc420100" + DigitalTrans.crc16Hex("00") + "00");
                break;
        }
    }

    /**
     * 请求下一条锻炼的详情 (BC44, 负载为开始时间 LE32), 没有了就结束锻炼同步
     */
    private void requestNextExercise() {
        OdmIndexInfo info = exerciseQueue.poll();
        if (info == null) {
            // 330 is reported here, and it is also the step's own code, so the following
            // onSyncResult retires the exercise step.
            report(330, true, null);
            onSyncResult(STEP_EXERCISE);
            return;
        }
        // The entry's time is stored before its detail request is sent.
        MySharedPf.getInstance(context).setCurrentExerciseIndexTime(info.timeHex);
        writeDfuCommand("bc440400" + DigitalTrans.crc16Hex(info.timeHex) + info.timeHex);
    }

    /**
     * 当前步骤有了结果: 报告进度并请求下一步, 全部完成后报告 999
     */
    private void onSyncResult(int step) {
        // Codes that are not the current step, and codes arriving after endSync or a timeout,
        // change nothing.
        if (!MyApplication.autoSyncEnabled || syncSteps.isEmpty() || syncSteps.peek() != step) {
            return;
        }
        syncSteps.poll();
        // Integer percentage: with 10 steps, the first completed step reports (10 - 9) * 100 / 10
        // = 10, and the last reports 100.
        report(501, true, (syncTotal - syncSteps.size()) * 100 / syncTotal);
        if (syncSteps.isEmpty()) {
            endSync();
            // endSync runs first, so 999 reaches callbacks with autoSyncEnabled already false.
            report(999, true, null);
        } else {
            requestStep(syncSteps.peek());
        }
    }

    private void endSync() {
        syncSteps.clear();
        exerciseQueue.clear();
        // The stall timer is cancelled so a late 357 does not fire after the sync has ended.
        DataProcessing.getInstance().cancelTimeOut();
        MyApplication.autoSyncEnabled = false;
        EventBus.getDefault().post(new SyncStatus(false));
    }

    /**
     * For 332 the detail gets the list size and the position of the entry just requested. With 3
     * exercises, after the first poll the queue holds 2, so the index is 3 - 2 - 1 = 0.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Object object, boolean isSuccess, int what) {
        // DataProcessing 的码原样转给界面, 然后推进同步; 详情进度 (332) 带上总条数和正在同步的一条
        if (what == 332) {
            ((SyncExerciseDetail) object).totleExerciseNum = exerciseTotal;
            ((SyncExerciseDetail) object).currentExerciseIndex = exerciseTotal - exerciseQueue.size() - 1;
        }
        // Every code reaches all callbacks before the sync logic below runs, including codes it
        // then acts on.
        report(what, isSuccess, object);
        // The exercise codes 502, 503 and 199 are acted on only while the exercise step is at the
        // head, so the same codes outside a sync just pass through.
        boolean exerciseStep = MyApplication.autoSyncEnabled && !syncSteps.isEmpty() && syncSteps.peek() == STEP_EXERCISE;
        switch (what) {
            case 502:
                // 锻炼列表: 逐条请求详情
                if (exerciseStep) {
                    exerciseQueue.clear();
                    exerciseQueue.addAll((List<OdmIndexInfo>) object);
                    exerciseTotal = exerciseQueue.size();
                    requestNextExercise();
                }
                break;
            case 503:
                if (exerciseStep) {
                    // Each finished detail triggers the next request, until requestNextExercise
                    // finds the queue empty.
                    requestNextExercise();
                }
                break;
            case 199:
                // 没有锻炼
                if (exerciseStep) {
                    exerciseQueue.clear();
                    requestNextExercise();
                }
                break;
            case 357:
                // 同步超时
                if (MyApplication.autoSyncEnabled) {
                    endSync();
                }
                break;
            case 111:
                // 文件传完: 传输状态回到空闲
                SyncUtil.getInstance(context).setDfuToIdle();
                // 111 is also STEP_UI, so finishing the file transfer advances the sync when that
                // step is current.
                onSyncResult(what);
                break;
            case 120:
                // Write acknowledgements take priority, so a reply that comes while alarm writes
                // are outstanding is never counted as the query answer.
                if (alarmWritesPending > 0) {
                    if (--alarmWritesPending == 0) {
                        // 74 is reported only on the reply that brings the count to zero, and it
                        // carries that reply's object.
                        report(74, true, object);
                    }
                } else if (alarmQueryPending) {
                    alarmQueryPending = false;
                    report(311, true, object);
                }
                break;
            case 122:
            case 124:
                // 手表音乐键与音量 (0202/0203): 把 cmd 交给 MusicCommandReceiver
                if (object instanceof Integer) {
                    // Only Integer payloads are forwarded; anything else for these codes is
                    // dropped after the report.
                    context.sendBroadcast(new Intent(context, MusicCommandReceiver.class).putExtra("cmd", (int) object));
                }
                break;
            case STEP_VERSION:
                // The version step is not completed here; fetchDeviceConfig completes it after the
                // network calls.
                fetchDeviceConfig();
                break;
            default:
                onSyncResult(what);
                break;
        }
    }

    /**
     * 读到版本后: 向服务器取该型号的功能表 (config/function/型号.json) 和语言文件
     * (config/language/型号.json) 存到本地, FunctionUiUtils 与 DataProcessing 从那里读; 然后同步继续
     */
    private void fetchDeviceConfig() {
        AppArgs args = AppArgs.getInstance(context);
        // The device type is read once, so both saved files are stored under the same type even if
        // the value changes meanwhile.
        String type = args.getRealDeviceType();
        LanguageFileUtils files = LanguageFileUtils.getInstance(context);
        LanguageFile stored = files.getFileLanguage(type);
        HttpImpl.getInstance().getFunctionList(args.getOdmBraceletVersion(), 0)
                .doOnNext(result -> {
                    if (result.isSuccess() && result.getData() != null) {
                        files.saveFunction(type, result.getData());
                    }
                })
                .flatMap(result -> HttpImpl.getInstance().getLanguageFile(type, stored == null ? 0 : stored.getVar()))
                .doOnNext(result -> {
                    if (result.isSuccess() && result.getData() != null && result.getData().getLanglist() != null) {
                        files.saveFileLanguage(type, result.getData());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSyncResult(STEP_VERSION), error -> {
                    LogUtil.d(TAG, "device config: " + error);
                    onSyncResult(STEP_VERSION);
                });
    }

    @Override
    public void onSynchronizingResult(String type, boolean isSuccess, int what) {
        report(what, isSuccess, type);
    }

    @Override
    public void onStepChange(int step, float distance, int calories) {
        for (IHardSdkCallback callback : callbacks) {
            // The last argument is always false for these live step updates.
            callback.onStepChanged(step, distance, calories, false);
        }
    }

    @Override
    public void onHeartRateChange(int heartRate, int minHeartRate) {
        for (IHardSdkCallback callback : callbacks) {
            callback.onHeartRateChanged(heartRate, minHeartRate);
        }
    }

    /******************************* 命令 ********************************/

    /**
     * 日常命令 (已带校验的 hex)
     */
    public void sendOdmCommand(String command) {
        writeCommand.sendHexString(command);
    }

    /**
     * 文件/DFU 通道命令
     */
    public void writeDfuCommand(String command) {
        writeCommand.sendOdm2HexString(command);
    }

    /**
     * 目标命令: 调用方给出命令字和负载, 这里补上校验
     */
    public void sendGoalCommand(String command) {
        // The first two characters are the command byte and the rest is the payload; a string
        // shorter than two characters throws.
        sendOdmCommand(DigitalTrans.appendChecksum(command.substring(0, 2), command.substring(2)));
    }

    /**
     * 运动目标: 21 02 步数 LE24, 卡路里×1000 LE24, 距离 LE24 (0), 00×4
     */
    public void syncStepGoal(int step, int calories) {
        // Calories are sent as the given value times 1000, so 250 becomes 250000. Distance is
        // always zero.
        String payload = "02" + le24(step) + le24(calories * 1000) + le24(0) + "00000000";
        sendOdmCommand(DigitalTrans.appendChecksum("21", payload));
    }

    public void findBracelet(int index) {
        writeCommand.findBand(index);
    }

    public void readBatteryLevel() {
        sendOdmCommand(com.evvoza.sport.utils.DigitalTrans.getODMCommand("03", ZERO14));
    }

    /**
     * 久坐提醒: 参数依次对应 WriteCommand.setLongSitRemind 的参数
     */
    public void setLongSitRemind(int open, int interval, int startMinutes, int endMinutes, int repeat) {
        writeCommand.setLongSitRemind(open, interval, startMinutes, endMinutes, repeat);
    }

    public void set12HourFormat(boolean is12Hour) {
        sendSetting("1f", "02" + flag(is12Hour));
    }

    public void setMetricUnit(boolean metric) {
        // The flag is inverted, so metric sends 00 and imperial sends 01.
        sendSetting("1e", "02" + flag(!metric));
    }

    public void setAutoHeartTest(boolean open) {
        sendSetting("16", "02" + flag(open));
    }

    public void setAutoTiwenMeasure(boolean open, int intervalSeconds) {
        // The interval is taken as two bytes and their order reversed by reverseHexBytes before
        // sending.
        sendSetting("1b", "02" + flag(open) + DigitalTrans.reverseHexBytes(DigitalTrans.toFixedHex(intervalSeconds, 2)));
    }

    public void setJiePaiqi(int beats) {
        sendSetting("5b", "02" + DigitalTrans.toHexByte(beats));
    }

    public void sendLightScreenTime(int seconds) {
        sendSetting("05", "02" + DigitalTrans.toHexByte(seconds));
    }

    public void setWeatherUnit(boolean open, int unit) {
        sendSetting("19", "02" + flag(open) + DigitalTrans.toHexByte(unit));
    }

    /**
     * 天气: 每天一帧 12 序号 类型 最高 最低 (°C, 有符号) 湿度 紫外线
     */
    public void sendWeather(List<Weather> weathers) {
        // A null list sends nothing; otherwise each day goes out as its own frame.
        if (weathers == null) {
            return;
        }
        for (Weather weather : weathers) {
            sendSetting("12", DigitalTrans.toHexByte(weather.serial) + DigitalTrans.toHexByte(weather.type)
                    + DigitalTrans.toHexByte(Math.round(weather.high)) + DigitalTrans.toHexByte(Math.round(weather.low))
                    + DigitalTrans.toHexByte(weather.shidu) + DigitalTrans.toHexByte(weather.uv));
        }
    }

    /**
     * 抬腕亮屏: 26 02 开关 开始时 分 结束时 分 左手
     */
    public void setWristConfig(boolean open, int startMinutes, int endMinutes, boolean leftWrist) {
        sendSetting("26", "02" + flag(open) + hourMinute(startMinutes) + hourMinute(endMinutes) + flag(leftWrist));
    }

    /**
     * 勿扰: 24 02 开关 开始时 分 结束时 分, 然后前三个开关
     */
    public void setDoNotDisturb(boolean a, boolean b, boolean c, boolean open, int startMinutes, int endMinutes) {
        sendSetting("24", "02" + flag(open) + hourMinute(startMinutes) + hourMinute(endMinutes) + flag(a) + flag(b) + flag(c));
    }

    /**
     * 灵敏度 (0-100): 65 02 类型 (1 睡眠, 2 抬腕) 值
     */
    public void setSensitivity(int type, int value) {
        sendSetting("65", "02" + DigitalTrans.toHexByte(type) + DigitalTrans.toHexByte(value));
    }

    /**
     * 查询闹钟: 1D 01; 手环回复闹钟数 (120) 后报告 311
     */
    public void queryAlarmClock(int index) {
        alarmQueryPending = true;
        sendSetting("1d", "01" + DigitalTrans.toHexByte(index));
    }

    /**
     * 写闹钟: 先 1D 03 清空手环上的闹钟 (删掉的不再留下), 再每个一帧 1D 02 序号 时 分 重复 开关;
     * 手环每帧回复闹钟数, 全部回复后报告 74。重复日与 WriteCommand.setLongSitRemind 一样换成周日为 bit 0
     */
    public void sendAlarmClock(List<Clock> clocks) {
        // Alarm writes take priority over a pending query in the 120 handling. The extra one is
        // for the clear frame, which also replies: two clocks give three expected replies, and the
        // third triggers 74. An empty list still waits for that single clear reply.
        alarmWritesPending = clocks.size() + 1;
        sendSetting("1d", "03");
        for (Clock clock : clocks) {
            // The time must be "H:m" with both parts numeric after trimming, or parseInt throws
            // before the frame is sent.
            String[] time = clock.getTime().split(":");
            sendSetting("1d", "02" + DigitalTrans.toHexByte(clock.serial)
                    + DigitalTrans.toHexByte(Integer.parseInt(time[0].trim()))
                    + DigitalTrans.toHexByte(Integer.parseInt(time[1].trim()))
                    + DigitalTrans.toHexByte(sundayFirst(clock.repeat)) + flag(clock.isEnable));
        }
    }

    /**
     * 事件提醒 (本项目自己的帧, 树中没有): 先 1C 03 清空, 再每个一帧
     * 1C 02 序号 年 月 日 时 分 (各两位十进制数字, 同 WriteCommand.setLongSitRemind) 重复方式 开关
     */
    public void sendEventReminds(List<EventItem> events) {
        // Unlike alarms, no replies are counted for these frames, and no result code is reported.
        sendSetting("1c", "03");
        for (EventItem event : events) {
            // Splitting on dash, space and colon yields year, month, day, hour and minute in that
            // order; any further field is ignored.
            String[] dateTime = event.time.split("[- :]");
            StringBuilder payload = new StringBuilder("02").append(DigitalTrans.toHexByte(event.getItemId()));
            // Only the last two digits of the year are sent, because of the remainder by 100.
            payload.append(com.evvoza.sport.utils.DigitalTrans.formatData(Integer.parseInt(dateTime[0]) % 100));
            for (int i = 1; i < 5; i++) {
                payload.append(com.evvoza.sport.utils.DigitalTrans.formatData(Integer.parseInt(dateTime[i])));
            }
            sendSetting("1c", payload + DigitalTrans.toHexByte(event.repeatMode) + flag(event.isEnable));
        }
    }

    /** 周一为 bit 0 的重复日换成周日为 bit 0, 同 WriteCommand.setLongSitRemind */
    static int sundayFirst(int repeat) {
        // A left shift moves each day up one bit, and the remainder by 127 wraps bit 6 back to bit
        // 0. For example, 1 becomes 2 and 64 becomes 128 % 127 = 1. 127, meaning every day, is
        // kept as it is, because the same formula would turn it into 0.
        return repeat == 127 ? 127 : (repeat << 1) % 127;
    }

    private void sendSetting(String cmd, String payload) {
        // Right-pads with zero digits to 28 hex characters, so "0201" gets 24 zeros; a longer
        // payload is sent unchanged.
        while (payload.length() < 28) {
            payload += "0";
        }
        sendOdmCommand(DigitalTrans.appendChecksum(cmd, payload));
    }

    private static String flag(boolean b) {
        return b ? "01" : "00";
    }

    /** 时、分各两位十进制数字, 同 WriteCommand.setLongSitRemind (DigitalTrans.formatData) */
    private static String hourMinute(int minutes) {
        // For example, 450 minutes gives 450 / 60 = 7 and 450 % 60 = 30, written as the two digit
        // pairs 07 and 30.
        return com.evvoza.sport.utils.DigitalTrans.formatData(minutes / 60) + com.evvoza.sport.utils.DigitalTrans.formatData(minutes % 60);
    }

    private static String le24(int value) {
        // Three bytes in reversed order give the LE24 fields of the step goal frame.
        return DigitalTrans.reverseHexBytes(DigitalTrans.toFixedHex(value, 3));
    }

    /******************************* 消息与测量 ********************************/

    public void sendAppMessage(int type, String content) {
        writeCommand.notifyMessage(type, content);
    }

    /**
     * 来电 (type 2) 或短信 (type 3)
     */
    public void sendCallOrSmsInfo(String name, int type, String display, String body) {
        // An SMS with a body sends "display:body". Anything else sends display, or name when
        // display is empty.
        if (type == 3 && !TextUtils.isEmpty(body)) {
            writeCommand.notifyMessage(type, display + ":" + body);
        } else {
            writeCommand.notifyMessage(type, TextUtils.isEmpty(display) ? name : display);
        }
    }

    /**
     * 实时心率测量 69 01 (血压、血氧由心率推算的手表也用它)
     */
    public void startHeartRateMeasure() {
        // Replacing the first two zeros with "01" keeps the payload the same length as ZERO14.
        sendOdmCommand(com.evvoza.sport.utils.DigitalTrans.getODMCommand("69", "01" + ZERO14.substring(2)));
    }

    public void stopHeartRateMeasure() {
        sendOdmCommand(com.evvoza.sport.utils.DigitalTrans.getODMCommand("6a", "01" + ZERO14.substring(2)));
    }

    /******************************* 文件与升级 ********************************/

    /**
     * 固件升级: 读取已下载的 readversion.bin 发给手环, 进度报告 110
     */
    public void startFirmwareUpgrade() {
        startFirmwareUpgrade(context.getExternalFilesDir("").getPath() + "/readversion.bin");
    }

    /**
     * 把文件 (固件或字库) 按固件升级的方式写进手环, 进度报告 110
     */
    public void startFirmwareUpgrade(String path) {
        byte[] firmware = null;
        try {
            firmware = DigitalTrans.readFileBytes(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An unreadable or empty file reports 112 with success false, and nothing is written to
        // the watch.
        if (firmware == null || firmware.length == 0) {
            report(112, false, null);
            return;
        }
        // Registering this object first routes progress to onResult(int) as 110 and state changes
        // to onPicTransState.
        writeCommand.setIFrimProgressCallback(this);
        SyncUtil.setDfuToFirmUpgradeState();
        // Utils.isSYdFactory picks which of the two WriteCommand sending routines gets the bytes.
        if (Utils.isSYdFactory(context)) {
            writeCommand.sendSYDFimeWarmByte(firmware);
        } else {
            writeCommand.sendFimeWarmByte(firmware);
        }
    }

    public void transferWatchFiles(List<File> files) {
        writeCommand.setIFrimProgressCallback(this);
        // A copy is passed, so later changes to the caller's list do not affect the transfer.
        DataProcessing.getInstance().startTransWatch(new ArrayList<>(files));
    }

    public void stopWatchTransfer() {
        DataProcessing.getInstance().cancelTeansWathch();
    }

    public void retryPicTransfer(int state) {
        DataProcessing.getInstance().retryUiFile(state);
    }

    public void skipPicTransfer(int state) {
        DataProcessing.getInstance().jumpUiFile(state);
    }

    /**
     * UI 文件传完: 传输状态回到空闲
     */
    public void finishUiFileTransfer() {
        SyncUtil.getInstance(context).setDfuToIdle();
    }

    @Override
    public void onResult(int progress) {
        report(110, true, progress);
    }

    @Override
    public void onPicTransState(int state) {
        // State 0 is reported as failure 112; any other state is passed on as the result code
        // itself.
        if (state == 0) {
            report(112, false, null);
        } else {
            report(state, true, null);
        }
    }
}
