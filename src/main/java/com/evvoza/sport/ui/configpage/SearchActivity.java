/*
 * Lets the user pick a Bluetooth device from a scan and connect to it. LinkPresenter runs the scan
 * and hands each found device to showResult, which posts it to scanTimeoutHandler so the list
 * adapter is updated on that handler's thread. Tapping a row stops the scan and asks HardSdk to
 * connect, and HardSdk reports back through onCallbackResult. On success the device is stored in
 * AppArgs, the presenter and MyApplication's static fields, and the activity closes after a short
 * delay; on failure scanning restarts. A 60-second timer and a Bluetooth state receiver stop or
 * restart the scan around these steps, and onDestroy undoes what onCreate set up.
 */
package com.evvoza.sport.ui.configpage;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.Jinterface.IHardSdkCallback;
import com.evvoza.sport.ProductNeed.entity.Device;
import com.evvoza.sport.ProductNeed.entity.MyBleDevice;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.eventbus.DeviceBound;
import com.evvoza.sport.ui.adapter.DeviceListAdapter;
import com.evvoza.sport.ui.configpage.main.presenter.LinkPresenter;
import com.evvoza.sport.ui.configpage.main.view.DeviceLinkView;
import com.evvoza.sport.ui.guide.UserGuideActivity;
import com.evvoza.sport.ui.widget.view.LoadDataDialog;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;
import com.evvoza.sport.ui.widget.view.UIActivityIndicatorView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.LocationServiceUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseActivity implements IHardSdkCallback, DeviceLinkView {
    private static final String TAG = SearchActivity.class.getSimpleName();

    @BindView(R.id.listview)
    ListView listview;

    LinkPresenter presenter;

    @BindView(R.id.uiIndicator)
    UIActivityIndicatorView uiIndicator;

    DeviceListAdapter deviceAdapter;
    @BindView(R.id.topTitle)
    TopTitleLableView topTitle;

    /**
     * Backing list handed to deviceAdapter; the empty-result check for message 10 reads its size.
     */
    List<MyBleDevice> devices;
    HardSdk hardSdk;
    /**
     * Filled from the tapped device and read later by onCallbackResult and finishHandler, so they
     * stay null until a row is tapped.
     */
    String deviceAddress, deviceName, deviceFactory;
    private AppArgs appArgs;
    @BindView(R.id.open_addr)
    TextView openAddr;
    @BindView(R.id.rlGps)
    RelativeLayout rlGps;
    RxPermissions rxPermissions;
    LoadDataDialog loadingDialog;
    /**
     * 60 * 1000 = 60000 ms, so a scan is stopped one minute after the latest startScan.
     */
    private final long scanTimeoutMillis = 60 * 1000;
    int requestCode = 1;
    /**
     * Held in a field so removeCallbacks can find the same instance and cancel a pending timeout.
     */
    private final Runnable scanTimeoutRunnable = () -> onScanTimeout();
    /**
     * Stays false when onCreate exits early for unsupported Bluetooth, so onDestroy only
     * unregisters a receiver that was registered.
     */
    private boolean stateReceiverRegistered;
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that created the activity; list and visibility changes requested from scan callbacks happen
     * there, and it also runs the timeout runnable.
     */
    Handler scanTimeoutHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                // Message 5 carries one found device: the location hints are hidden because a
                // result exists, and the device goes to the adapter.
                case 5:
                    openAddr.setVisibility(View.GONE);
                    rlGps.setVisibility(View.GONE);
                    deviceAdapter.addDevice((MyBleDevice) msg.obj);
                    break;
                // Message 10 follows a stopped scan; the hints are shown only if the list is
                // empty, so with three listed devices they stay hidden.
                case 10:
                    if (devices.size() == 0) {
                        openAddr.setVisibility(View.VISIBLE);
                        rlGps.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }
    };

    /**
     * Runs once a connection succeeds, 100 ms after onCallbackResult posts message 1.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                // The guide flag is kept per factory under deviceFactory + "_guide" and defaults
                // to true, so for a factory named F the guide opens on the first successful link
                // and F_guide is then set false; the activity finishes either way.
                if (appArgs.getBoolean(deviceFactory + "_guide", true)) {
                    Intent intent = new Intent(getApplicationContext(), UserGuideActivity.class);
                    intent.putExtra("type", appArgs.getDeviceFactory());
                    startActivity(intent);
                    appArgs.setBoolean(deviceFactory + "_guide", false);
                }
                finish();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must come before any use of topTitle, listview, uiIndicator, openAddr or rlGps
        // below.
        ButterKnife.bind(this);
        hardSdk = HardSdk.getInstance();
        topTitle.setOnBackListener(() -> {
            stopLinkAndFinish();
        });
        // A null adapter skips the enable prompt rather than failing here.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {//弹出打开蓝牙界面
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, requestCode);
        }
        // Runtime permissions are requested only on API 23 and later, and each permission's
        // outcome reaches onPermissionResult separately.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
            rxPermissions
                    .requestEach(
                            Manifest.permission.BLUETOOTH,
                            Manifest.permission.BLUETOOTH_ADMIN,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    .subscribe((permission) -> {
                        onPermissionResult(permission);
                    });
        }
        presenter = new LinkPresenter(this, getApplicationContext());
        presenter.init();
        // Returning right after finish skips HardSdk registration, the scan and receiver
        // registration, so stateReceiverRegistered stays false.
        if (!presenter.isBluetoothSupported()) {
            Utils.showToast(getApplicationContext(), getString(R.string.isBluetoothSupport));
            finish();
            return;
        }
        // From here on HardSdk events reach onCallbackResult; onDestroy removes this registration.
        hardSdk.registerHardSdkCallback((IHardSdkCallback) this);
        // The adapter must exist before startScan, since scan results are added to it through
        // message 5.
        setupDeviceList();
        appArgs = AppArgs.getInstance(getApplicationContext());
        startScan();
        openAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With location service already on the user only sees a toast; otherwise the
                // system location settings are opened.
                if (LocationServiceUtils.isOpenLocService(getApplicationContext()))
                    Utils.showToast(getApplicationContext(), getString(R.string.locationhaveopend));
                else
                    LocationServiceUtils.gotoLocServiceSettings(getApplicationContext());
            }
        });

        registerReceiver(stateReceiver, createStateFilter());
        stateReceiverRegistered = true;

        // On API 23 and later the GPS hint's initial visibility follows whether location service
        // is on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (LocationServiceUtils.isOpenLocService(getApplicationContext())) {
                rlGps.setVisibility(View.GONE);
            } else {
                rlGps.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Used by the title's back action; stops the scan and cancels any connection attempt before
     * closing.
     */
    private void stopLinkAndFinish() {
        presenter.stopScan();
        presenter.cancelLink();
        finish();
    }

    private void onPermissionResult(Permission permission) throws Exception {
        // Only a denial for which a rationale may still be shown closes the activity; a grant, or
        // a denial with shouldShowRequestPermissionRationale false, leaves it open.
        if (!permission.granted) {
            // Denied permission without ask never again
            if (permission.shouldShowRequestPermissionRationale) {
                finish();
            }
        }

    }

    /**
     * Each call restarts the spinner and resets the timeout: removing the pending runnable first
     * means repeated starts, such as after a failed link or Bluetooth turning on, leave one
     * timeout due 60 s after the latest start.
     */
    private void startScan() {
        presenter.prepareScan();
        presenter.startScan();
        uiIndicator.start();
        uiIndicator.setVisibility(View.VISIBLE);
        scanTimeoutHandler.removeCallbacks(scanTimeoutRunnable);
        scanTimeoutHandler.postDelayed(scanTimeoutRunnable, scanTimeoutMillis);
    }

    /**
     * Stops scanning and the spinner, then posts message 10 so the location hints appear if the
     * list is still empty.
     */
    private void onScanTimeout() {
        presenter.stopScan();
        uiIndicator.stop();
        uiIndicator.setVisibility(View.GONE);
        scanTimeoutHandler.sendEmptyMessage(10);
    }

    private void setupDeviceList() {
        devices = new ArrayList<>();
        deviceAdapter = new DeviceListAdapter(getApplicationContext(), devices);
        listview.setAdapter(deviceAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While Bluetooth is off a tap only shows a toast and no connection is attempted.
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    Utils.showToast(getApplicationContext(), getString(R.string.bt_not_open));
                    return;
                }
                // The tapped device's name, address and factory name are copied into
                // MyApplication's deviceId, sessionId and bluetoothAddress, and into this
                // activity's fields for use when the connect result arrives.
                MyBleDevice myBleDevice = devices.get(position);
                MyApplication.deviceId = myBleDevice.getDevice().getName();
                MyApplication.sessionId = myBleDevice.getDevice().getAddress();
                MyApplication.bluetoothAddress = myBleDevice.getFactoryName();
                deviceAddress = myBleDevice.getDevice().getAddress();
                deviceName = myBleDevice.getDevice().getName();
                deviceFactory = myBleDevice.getFactoryName();
                // Connecting is flagged before connectDevice, then scanning stops and a
                // non-cancelable dialog blocks further taps until onCallbackResult hides it.
                HardSdk.getInstance().setConnecting(true);
                HardSdk.getInstance().connectDevice(deviceFactory, myBleDevice.getDevice().getName(), deviceAddress,getApplicationContext(), true);
                LogUtil.d(TAG,"连接问题查找2-3： SearchActivity");
                presenter.stopScan();
                showLoadingDialog();
            }

        });
    }

    void showLoadingDialog() {
        // A new dialog is made only when none is showing, so repeated calls never stack dialogs.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadDataDialog(SearchActivity.this, "link");
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }

    void hideLoadingDialog() {
        // Does nothing when no dialog exists or it is already dismissed, so every result branch
        // can call it unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    /**
     * Teardown mirrors onCreate: stop and release the presenter, drop pending handler work,
     * unregister from HardSdk and, if registered, the Bluetooth receiver, then detach and drop the
     * presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stopScan();
        presenter.release();
        // Passing null removes every pending callback and message, including the timeout runnable
        // and queued messages 5 and 10.
        scanTimeoutHandler.removeCallbacksAndMessages(null);
        hardSdk.removeHardSdkCallback((IHardSdkCallback) this);
        uiIndicator.stop();
        if (stateReceiverRegistered) {
            unregisterReceiver(stateReceiver);
        }
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void showResult(Object val) {
        // The cast throws ClassCastException unless val is a MyBleDevice; the device itself is
        // forwarded as the message object.
        MyBleDevice myBleDevice = (MyBleDevice) val;
        Message msg = scanTimeoutHandler.obtainMessage(5);
        msg.obj = val;
        scanTimeoutHandler.sendMessage(msg);
    }

    @Override
    public void onCallbackResult(int event, boolean isSupport, Object value) {
        // This screen handles event 20 as a successful link and 19 and 21 as failures, and ignores
        // any other event.
        switch (event) {
            case 20:
                hideLoadingDialog();
                // The tapped row's name, address and factory are persisted under device_name,
                // device_address and device_factory.
                appArgs.setString("device_name", deviceName);
                appArgs.setString("device_address", deviceAddress);
                appArgs.setString("device_factory", deviceFactory);
                MyApplication.linkStatus = deviceName;
                MyApplication.wearLinkState = deviceAddress;
                // autoSyncEnabled is held false while DeviceBound is posted and the device is
                // saved, and only set true after deviceConnected is set.
                MyApplication.autoSyncEnabled = false;
                EventBus.getDefault().post(new DeviceBound());
                presenter.saveDevice(new Device(deviceFactory, deviceName, deviceAddress));
                Utils.showToast(getApplicationContext(), getString(R.string.linkConnect));
                MyApplication.deviceConnected = true;
                MyApplication.autoSyncEnabled = true;
                // Closing is deferred 100 ms through finishHandler, which also decides whether to
                // open the user guide.
                finishHandler.sendEmptyMessageDelayed(1, 100);
                System.out.println("Search finish");
                break;
            // Both failure events differ only in their toast: they clear deviceConnected, hide the
            // dialog and start a fresh scan with a new 60-second timeout.
            case 19:
                Utils.showToast(getApplicationContext(), getString(R.string.linkFailed));
                MyApplication.deviceConnected = false;
                hideLoadingDialog();
                startScan();
                break;
            case 21:
                Utils.showToast(getApplicationContext(), getString(R.string.braceletTimeOutnoreconnect));
                MyApplication.deviceConnected = false;
                hideLoadingDialog();
                startScan();
                break;
        }
    }

    /**
     * These remaining callback methods are empty; this screen acts only on showResult and
     * onCallbackResult.
     */
    @Override
    public void onStepChanged(int s, float calories, int distance, boolean detected) {

    }

    @Override
    public void onHeartRateChanged(int ui_bpm, int nRandom) {

    }

    @Override
    public void onBloodPressureChanged(int ui_dp, int maxPressure, int pressure) {

    }

    @Override
    public void onSleepChanged(int ui_dp, int nTotalMinutes, int deepSleepCount, int[] deepSleep, int[] lightSleep, int[] realSleep) {

    }

    @Override
    public void showDeviceInfo(String name, String address, String serialText) {

    }

    @Override
    public void showScannedDevices(List list) {

    }

    @Override
    public void showBondedDevices(List list) {

    }

    @Override
    public void onBloodPressure(int lowP, int highP) {

    }

    /**
     * Only Bluetooth on/off state changes are listened for.
     */
    private IntentFilter createStateFilter() {
        final IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        return stateFilter;
    }

    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // The default 0 matches none of the BluetoothAdapter state constants, so an
                    // intent without the extra is ignored.
                    int blueState = intent.getIntExtra(
                            BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            System.out.println("STATE_TURNING_ON");
                            break;
                        // When Bluetooth comes on, scanning restarts with a fresh timeout.
                        case BluetoothAdapter.STATE_ON:
                            System.out.println("STATE_ON");
                            startScan();
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            System.out.println("STATE_TURNING_OFF");
                            break;
                        // Bluetooth turning off does what a timeout does and also hides any
                        // connect dialog.
                        case BluetoothAdapter.STATE_OFF:
                            System.out.println("STATE_OFF");
                            Utils.showToast(getApplicationContext(), getString(R.string.bt_not_open));
                            hideLoadingDialog();
                            presenter.stopScan();
                            uiIndicator.stop();
                            uiIndicator.setVisibility(View.GONE);
                            scanTimeoutHandler.sendEmptyMessage(10);
                            break;
                    }
                    break;
            }

        }
    };
}
