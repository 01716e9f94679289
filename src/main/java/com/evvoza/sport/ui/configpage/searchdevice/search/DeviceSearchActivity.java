/*
 * Lets the user scan for nearby Bluetooth devices, pick one and bind it, then moves on to the main
 * screen. onCreate asks for location permission, registers a Bluetooth state receiver and prompts
 * to turn Bluetooth on; onResume asks the DeviceSearchPresenter to start a search and empties the
 * list. The presenter reports back through the SearchView callbacks: startSearch arms a
 * three-second timer, onFindDevice appends to the devices list the adapter shows, and
 * onBindSuccess stores the chosen device. The SearchDialog shows bind progress; its
 * waitThenNavigate callback opens MainActivity and posts to navHandler, which may open a guide
 * page and then finishes this activity.
 */
package com.evvoza.sport.ui.configpage.searchdevice.search;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.arms.utils.LogUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.entity.Device;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.TBaseActivity;
import com.evvoza.sport.eventbus.DeviceBound;
import com.evvoza.sport.ui.adapter.DeviceSearchListAdapter;
import com.evvoza.sport.ui.configpage.searchdevice.view.SearchDialog;
import com.evvoza.sport.ui.configpage.searchdevice.viewinterface.SearchView;
import com.evvoza.sport.ui.guide.UserGuideActivity;
import com.evvoza.sport.ui.mainentry.view.MainActivity;
import com.evvoza.sport.ui.mypage.JieshiShouhuanActivity;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.DiffuseView;
import com.evvoza.sport.ui.widget.view.UIActivityIndicatorView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.BluetoothUtil;
import com.evvoza.sport.utils.DigitalTrans;
import com.evvoza.sport.utils.LocationServiceUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.Logy;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import presenter.BasePresenter;
import presenter.DeviceSearchPresenter;

public class DeviceSearchActivity extends TBaseActivity implements SearchView {
    private static final String TAG = DeviceSearchActivity.class.getSimpleName();
    /**
     * Explanation dialog shown before the system location permission request; it is reused while
     * it is still showing, so repeated checks do not stack dialogs.
     */
    AlertDialog locationDialog;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.uiIndicator)
    UIActivityIndicatorView uiIndicator;
    @BindView(R.id.toolbar)
    AppToolBar toolbar;

    @BindView(R.id.rlNormalSearch)
    LinearLayout rlNormalSearch;

    @BindView(R.id.rlScanSearch)
    LinearLayout rlScanSearch;

    @BindView(R.id.rlGps)
    RelativeLayout rlGps;

    /**
     * The same list object is handed to listAdapter, so every change here needs
     * notifyDataSetChanged; list positions from item clicks index straight into it.
     */
    List<Device> devices = new ArrayList<>();
    DeviceSearchListAdapter listAdapter;

    /**
     * Set on item click and written to AppArgs in onBindSuccess; deviceName also gives navHandler
     * a fallback device type.
     */
    String deviceAddress;
    String deviceName;

    HardSdk hardSdk;
    SearchDialog searchDialog;
    DiffuseView diffuseView;

    String factoryName;
    /**
     * False from startSearch until the three-second timeout fires; it decides whether onFindDevice
     * switches to the result layout at once.
     */
    boolean searchTimeUp;
    /**
     * Matched in onActivityResult to tell the Bluetooth enable prompt's result from any other
     * result.
     */
    int enableBtRequestCode = 1;

    Dialog gpsDialog;

    /**
     * Overwritten in onCreate with the "deviceName" extra, which is null when the launching intent
     * has none, and passed to the presenter's startSearch on every resume.
     */
    String intentDeviceName = "";
    private AppArgs appArgs;

    @Override
    public BasePresenter createPresenter() {
        return createPresenter2();
    }

    /**
     * Every presenter call in this class casts to DeviceSearchPresenter, so createPresenter must
     * keep returning this type.
     */
    public DeviceSearchPresenter createPresenter2() {
        return new DeviceSearchPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_searchdevice);
        diffuseView = (DiffuseView) findViewById(R.id.diffuseView);
        // Must run before setupListView because it fills listview and the other bound fields;
        // diffuseView has no binding and is looked up by hand just above.
        ButterKnife.bind(this);
        setupListView();
        intentDeviceName = getIntent().getStringExtra("deviceName");
        hardSdk = HardSdk.getInstance();
        toolbar.setOnLeftIconClickEvent(v -> onBackClick(v));
        ((DeviceSearchPresenter) presenter).setView(this);

        // Fine location is a runtime permission from API 23; when it is missing, the
        // non-cancelable dialog leads either to the system request or to finishing the activity.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Utils.lacksPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (locationDialog == null || !locationDialog.isShowing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setTitle(getString(R.string.wxtip));
                    builder.setMessage(getString(R.string.gpsLinkAuthorTip));
                    builder.setPositiveButton(getString(R.string.sure), (dialog, which) -> onLocationPermissionConfirm(dialog, which));
                    builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> onLocationPermissionCancel(dialog, which));
                    locationDialog = builder.create();
                    locationDialog.show();
                }
            }
        }
        appArgs = AppArgs.getInstance(getApplicationContext());
        appArgs.setNeedGpsLinked(true);
        // Paired with unregisterReceiver in onDestroy; the filter carries only
        // ACTION_STATE_CHANGED.
        registerReceiver(bluetoothReceiver, createBtStateFilter());

        // The dialog starts in "bind" status; the callbacks set below run the two-second delays
        // after it signals the end of a bind attempt.
        searchDialog = new SearchDialog(this, "bind");
        searchDialog.setAnimalStatus(new SearchDialog.AnimalStatus() {
            @Override
            public void waitThenNavigate() {
                ((DeviceSearchPresenter) presenter).addDisposable(Flowable.timer(2, TimeUnit.SECONDS).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(l -> {
                            navigateToMain(l);
                        }));
            }

            // Runs on the main thread two seconds after waitThenNavigate, with the timer held by
            // the presenter's disposables; MainActivity is started first and NAV_GUIDE_PAGE is
            // posted afterwards, so any guide page opens on top and this activity finishes last.
            private void navigateToMain(Long l) throws Exception {
                dismissSearchDialog();
                Intent intent = new Intent(DeviceSearchActivity.this, MainActivity.class);
                startActivity(intent);
                navHandler.sendEmptyMessage(NAV_GUIDE_PAGE);
            }

            @Override
            public void waitThenDismiss() {
                ((DeviceSearchPresenter) presenter).addDisposable(Flowable.timer(2, TimeUnit.SECONDS).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(l -> {
                            dismissOnTimeout(l);
                        }));

            }

            private void dismissOnTimeout(Long l) throws Exception {
                dismissSearchDialog();
            }
        });
        // With Bluetooth off, the system enable prompt opens; if the user declines,
        // onActivityResult finishes the activity.
        if (!BluetoothUtil.isEnable()) {
            requestEnableBluetooth();
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onLocationPermissionConfirm(DialogInterface dialog, int which) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission result per name, so handlePermission runs once for fine
        // and once for coarse location.
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(permission -> {
                    handlePermission(permission);
                });
    }

    private void handlePermission(Permission permission) throws Exception {
        // Only a denied coarse-location result opens the dialog that points to app settings; the
        // fine-location result is only logged.
        if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission.name) && !permission.granted) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setCancelable(false);
            builder1.setMessage(getString(R.string.openCrossLoationTips));
            builder1.setPositiveButton(getString(R.string.goto_open), (dialog1, which1) -> openPermissionSettings(dialog1, which1));
            builder1.setNegativeButton(getString(R.string.cancel), DeviceSearchActivity::doNothing);
            AlertDialog dialog = builder1.create();
            dialog.show();

        }
        LogUtil.d(TAG, " permisson: " + permission.toString());
    }

    /**
     * Negative-button listener with no action; the AlertDialog still closes itself when the button
     * is pressed.
     */
    private static void doNothing(DialogInterface dialog, int which) {

    }

    private void openPermissionSettings(DialogInterface dialog, int which) {
        Utils.toJumpDetailSetting(getContext());

    }

    private void onLocationPermissionCancel(DialogInterface dialog, int which) {
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debugInfo(" onResume.......");
        ((DeviceSearchPresenter) presenter).startSearch(intentDeviceName);
        // Clears results from any earlier search on each resume; the adapter shares this list, so
        // it must be told of the change.
        devices.clear();
        listAdapter.notifyDataSetChanged();
        if (Build.VERSION.SDK_INT >= 23) {
            // With location service off on API 23+, the hint row is shown and the method returns
            // before the diffuse animation starts; the presenter search above has already been
            // requested.
            if (!LocationServiceUtils.isOpenGPSLocService(getApplicationContext())) {
                rlGps.setVisibility(View.VISIBLE);
                return;
            } else {
                rlGps.setVisibility(View.GONE);
            }
        }

        // Stopping first makes start always restart the animation from the beginning.
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            diffuseView.stop();
            diffuseView.start();
        }

    }

    private void setupListView() {
        listAdapter = new DeviceSearchListAdapter(getApplicationContext(), devices);
        listview.setAdapter(listAdapter);
        listview.setOnItemClickListener((parent, view, position, id) -> {
            onDeviceItemClick(parent, view, position, id);
        });
    }

    /**
     * Ignores taps while Bluetooth is off. Otherwise it shows the bind dialog, records the tapped
     * device in MyApplication statics and in this activity's fields, marks the connection as
     * manual on HardSdk and asks the presenter to connect. The fields saved here are what
     * onBindSuccess later persists.
     */
    private void onDeviceItemClick(AdapterView parent, View view, int position, long id) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Utils.showToast(getApplicationContext(), getString(R.string.bt_not_open));
            return;
        }
        showSearchDialog();
        Device device = devices.get(position);
        MyApplication.deviceId = device.getDeviceName();
        MyApplication.sessionId = device.getDeviceAddr();
        MyApplication.bluetoothAddress = device.getFactoryName();
        deviceAddress = device.getDeviceAddr();
        deviceName = device.getDeviceName();
        factoryName = device.getFactoryName();
        HardSdk.getInstance().setManualConnect(true);
        ((DeviceSearchPresenter) presenter).connect(device);
        LogUtil.d(TAG, "连接问题查找2-3： SearchActivity");
    }

    /**
     * Only acts when the dialog is hidden; it resets the status to "bind" and blocks outside
     * touches during the attempt, which onConnectError allows again.
     */
    void showSearchDialog() {
        if (!searchDialog.isShowing()) {
            searchDialog.show();
            searchDialog.setStatus("bind");
            searchDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Null-checked because the receiver and timers can call it at any time the activity is alive.
     */
    void dismissSearchDialog() {
        if (searchDialog != null && searchDialog.isShowing()) {
            searchDialog.dismiss();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debugInfo(" onPause.......");
        uiIndicator.stop();
        diffuseView.stop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued uiHandler messages so none reach views after the activity is gone.
        uiHandler.removeCallbacksAndMessages(null);
        uiIndicator.stop();
        diffuseView.stop();
        dismissGpsDialog();
        unregisterReceiver(bluetoothReceiver);
    }

    /**
     * STATE_OFF shows a toast, closes the bind dialog, stops and hides the indicators and empties
     * the list; STATE_ON restarts the indicator and animation but does not start a new search.
     */
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra yields 0, which matches none of the handled states, so
                    // nothing happens.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            System.out.println("STATE_OFF");
                            Utils.showToast(getApplicationContext(), getString(R.string.bt_not_open));
                            dismissSearchDialog();
                            uiIndicator.stop();
                            uiIndicator.setVisibility(View.GONE);
                            diffuseView.stop();
                            uiHandler.sendEmptyMessage(UI_MSG_HIDE_LOCATION_HINT_RL);
                            devices.clear();
                            listAdapter.setDevices(devices);
                            break;
                        case BluetoothAdapter.STATE_ON:
                            uiIndicator.start();
                            uiIndicator.setVisibility(View.VISIBLE);
                            diffuseView.start();
                            break;
                    }
            }
        }
    };
    /**
     * Message codes for uiHandler; only the hide code is sent in this class, from the
     * Bluetooth-off branch.
     */
    private static final int UI_MSG_SHOW_LOCATION_HINT_RL = 5;
    private static final int UI_MSG_HIDE_LOCATION_HINT_RL = 10;

    Handler uiHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case UI_MSG_SHOW_LOCATION_HINT_RL:
                    rlGps.setVisibility(View.GONE);
                    listAdapter.notifyDataSetChanged();
                    break;
                case UI_MSG_HIDE_LOCATION_HINT_RL:
                    // The hint row is hidden only when no device is listed.
                    if (devices.size() == 0)
                        rlGps.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * NAV_GUIDE_PAGE comes from navigateToMain; NAV_FINISH_SELF is posted once the guide choice is
     * made, so finish runs on a later pass of the message loop after the startActivity calls.
     */
    private static final int NAV_GUIDE_PAGE = 1;
    private static final int NAV_FINISH_SELF = 2;
    Handler navHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == NAV_GUIDE_PAGE) {
                // Show the guide page once per device type, falling back to the prefix of the device name
                String deviceTye = appArgs.getRealDeviceType();
                if (TextUtils.isEmpty(deviceTye) && !TextUtils.isEmpty(deviceName)) {
                    // Takes the text before the first underscore; for example "W1_ab12" gives
                    // "W1". A name with no underscore is used whole.
                    deviceTye = deviceName.split("_")[0];
                }
                // The flag key is the device type plus "_guide" and defaults to true. The local
                // guide clears the flag, so it shows once per type; the network introduction
                // leaves the flag set, so it can show on every bind. A null type gives the key
                // "null_guide".
                if (appArgs.getBoolean(deviceTye + "_guide", true) &&
                        Utils.isHaveIntroduce(deviceTye)) {
                    Intent intentGuide = new Intent(getApplicationContext(), UserGuideActivity.class);
                    intentGuide.putExtra("type", "ODM");
                    startActivity(intentGuide);
                    appArgs.setBoolean(deviceTye + "_guide", false);
                } else if (appArgs.getBoolean(deviceTye + "_guide", true) &&
                        Utils.isHaveNetIntroduce(deviceTye)) {
                    Intent intentNetInfo = new Intent(getApplicationContext(), JieshiShouhuanActivity.class);
                    intentNetInfo.putExtra("type", appArgs.getDeviceFactory());
                    startActivity(intentNetInfo);
                }
                sendEmptyMessage(NAV_FINISH_SELF);
            } else if (msg.what == NAV_FINISH_SELF)
                finish();
        }
    };

    private IntentFilter createBtStateFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    /**
     * True means the search is over: the diffuse animation stops and the normal layout replaces
     * the scanning layout; false shows the scanning layout.
     */
    void setSearchMode(boolean searchEnd) {
        if (searchEnd) {
            diffuseView.stop();
            rlNormalSearch.setVisibility(View.VISIBLE);
            rlScanSearch.setVisibility(View.GONE);
        } else {
            rlScanSearch.setVisibility(View.VISIBLE);
            rlNormalSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the presenter when a search begins. It starts the diffuse animation after 300 ms,
     * restarts the indicator, clears searchTimeUp, shows the scanning layout and arms the
     * three-second timeout. Both timers go into the presenter's disposables.
     */
    @Override
    public void startSearch() {
        Logy.d("onStartAction.....");
        ((DeviceSearchPresenter) presenter).addDisposable(Flowable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).
                subscribe(l -> {
                    startDiffuseAnim(l);
                }));
        uiIndicator.stop();
        uiIndicator.start();
        searchTimeUp = false;
        setSearchMode(false);
        ((DeviceSearchPresenter) presenter).addDisposable(Flowable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).
                subscribe(l -> {
                    onSearchTimeout(l);
                }));
    }

    /**
     * With no devices found, the scanning layout stays and, on API 23+ with location off, the GPS
     * dialog asks the user to turn it on; with at least one device, the result layout is shown.
     * Devices found later switch the layout through onFindDevice.
     */
    private void onSearchTimeout(Long l) throws Exception {
        Logy.d("onStartAction....3秒结束.");
        searchTimeUp = true;

        if (devices.size() == 0) {
            setSearchMode(false);
            if (Build.VERSION.SDK_INT >= 23) {
                if (!LocationServiceUtils.isOpenGPSLocService(getApplicationContext())) {
                    showGpsDialog();
                }
            }
        } else {
            setSearchMode(true);
        }
    }

    private void startDiffuseAnim(Long l) throws Exception {
        diffuseView.start();
    }

    /**
     * Clearing the reference makes showGpsDialog build a fresh dialog next time.
     */
    void dismissGpsDialog() {
        if (gpsDialog != null) {
            gpsDialog.dismiss();
            gpsDialog = null;
        }
    }

    public void showGpsDialog() {
        // Building only when no dialog is showing keeps repeated timeouts from stacking dialogs.
        if (gpsDialog == null || !gpsDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.wxtip));
            builder.setMessage(getString(R.string.locationOpenTip));
            builder.setPositiveButton(getString(R.string.goSetting), (dialog, which) -> openLocationSettings(dialog, which));
            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> onGpsDialogCancel(dialog, which));
            gpsDialog = builder.create();
            gpsDialog.show();
        }
    }

    private void openLocationSettings(DialogInterface dialog, int which) {
        LocationServiceUtils.gotoLocServiceSettings(getApplicationContext());

    }

    private void onGpsDialogCancel(DialogInterface dialog, int which) {
        finish();

    }

    @Override
    public void onStatusChanged(int statusAction) {

    }

    @Override
    public void onFindDevice(Device device) {
        Logy.d("onFindDevice....." + searchTimeUp);
        devices.add(device);
        rlGps.setVisibility(View.GONE);
        dismissGpsDialog();
        listAdapter.notifyDataSetChanged();
        // Before the timeout the scanning layout stays, and onSearchTimeout switches it once the
        // three seconds pass.
        if (searchTimeUp) {
            setSearchMode(true);
        }
    }

    @Override
    public void onConnecting() {
        searchDialog.setStatus("bind");
        showSearchDialog();
    }

    @Override
    public void onConnectError() {
        Logy.d("连接失败onConnectError.....");
        searchDialog.setStatus("bindError");
        searchDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onSearchError() {
        Logy.d(" 搜索失败onSearchError.....");
        startActivity(new Intent(this, SearchNoneActivity.class));
    }

    @Override
    public void onBindSuccess() {
        searchDialog.setStatus("bindSuccess");
        appArgs.setString("device_name", deviceName);
        appArgs.setString("device_address", deviceAddress);
        appArgs.setString("device_factory", factoryName);
        MyApplication.linkStatus = deviceName;
        MyApplication.wearLinkState = deviceAddress;
        EventBus.getDefault().post(new DeviceBound());
        MyApplication.deviceConnected = true;
        HardSdk.getInstance().sendOdmCommand(DigitalTrans.getODMCommand("10", "0000000000000000000000000000"));

    }

    public void requestEnableBluetooth() {
        // Opens the system prompt only while the adapter is disabled.
        boolean isStopping = !BluetoothAdapter.getDefaultAdapter().isEnabled();
        if (isStopping) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, enableBtRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; the adapter state is read again and the activity finishes if
        // Bluetooth is still off.
        if (requestCode == enableBtRequestCode) {
            boolean bl = BluetoothUtil.isEnable();
            if (!bl) {
                this.finish();
            }
        }
    }

    /**
     * Returns the application context, which the permission checks and settings jumps in this
     * class use.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }


    /**
     * Resets the configuration to defaults (such as font scale) before returning the resources.
     *
     * @return the resources with the default configuration applied
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
