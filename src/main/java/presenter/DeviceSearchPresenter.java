/*
 * Drives a Bluetooth device search and connection for a SearchView. startSearch scans at once if
 * Bluetooth is enabled; otherwise the adapter-state receiver registered in start calls startScan
 * when Bluetooth turns on. Each scan collects devices reported to onFindDevice, one per address,
 * and a 30-second timer then stops it and reports either an error or the count. connect cancels
 * that timer, stops scanning and hands the chosen device to HardSdk, whose results arrive in
 * sdkCallback; destroy unregisters the receiver and detaches the callbacks.
 */
package presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.Jinterface.IHardScanCallback;
import com.evvoza.sport.ProductNeed.Jinterface.IHardSdkCallback;
import com.evvoza.sport.ProductNeed.entity.Device;
import com.evvoza.sport.device.SimpleDeviceCallback;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.ui.configpage.searchdevice.viewinterface.SearchView;
import com.evvoza.sport.utils.BluetoothUtil;
import com.evvoza.sport.utils.Logy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceSearchPresenter extends BasePresenter implements IHardScanCallback {

    private static final String TAG = DeviceSearchPresenter.class.getSimpleName();

    /*手表搜索超时时间30秒*/
    private static final long DEVICE_SEARCH_TIMEOUT = 30L;

    private Context context;

    private SearchView view;

    /**
     * Devices seen in the current scan, keyed by Bluetooth address so repeated advertisements are
     * reported once; cleared at each scan start.
     */
    private Map<String, Device> foundDevices = new HashMap<>();

    /**
     * Pending timeout of the current scan; replaced on each scan and cancelled by connect.
     */
    private Disposable scanTimer;

    String searchKeyword = "";

    private Device selectedDevice;

    /*手表是否已连接*/
    private boolean connected;

    public DeviceSearchPresenter(Context context) {
        this.context = context;
    }

    public void setView(SearchView view) {
        this.view = view;
    }

    /**
     * 用户主动开始搜索设备
     * @param searchKeyword 搜索关键字
     */
    public void startSearch(String searchKeyword) {
        // setView must have been called first, since view is used here without a null check.
        this.searchKeyword = searchKeyword;
        //进入正在搜索页面（进页面就开始搜索）
        view.startSearch();
        //检查当前蓝牙是否打开
        if (BluetoothUtil.isEnable()) {
            //已打开：直接开始搜索
            startScan();
        }
        //未打开：待蓝牙打开后，由广播重新触发搜索
    }

    /**
     * 真正执行扫描蓝牙设备
     */
    private void startScan() {
        Logy.d("开始搜索设备");
        // Each scan starts from an empty result list and drops any current connection first.
        foundDevices.clear();
        if (HardSdk.getInstance().isDeviceConnected()) {
            HardSdk.getInstance().disconnect();
        }
        // The presenter itself receives scan hits through onFindDevice.
        HardSdk.getInstance().setHardScanCallback(this);
        /*
         *开始搜索手表
         */
        HardSdk.getInstance().startScan();
        /*
         *设定30秒超时，超时后，停止搜索
         */
        if (scanTimer != null) {
            // Removing the old timer through the composite disposes it, so only the newest timer
            // can fire onScanTimeout.
            removeDisposable(scanTimer);
        }
        scanTimer = Observable.timer(DEVICE_SEARCH_TIMEOUT, TimeUnit.SECONDS)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(this::onScanTimeout);
        addDisposable(scanTimer);
    }

    /**
     * 蓝牙扫描超时
     */
    private void onScanTimeout(Long l) throws Exception {
        /*
        *停止搜索手表
        */
        HardSdk.getInstance().stopScan();
        //扫描到0台设备
        if (foundDevices.size() == 0) {
            view.onSearchError();
        } else {
            view.onStatusChanged(foundDevices.size());
        }
    }

    @Override
    public void start() {
        super.start();
        // The receiver registered here must be paired with destroy, whose unregisterReceiver
        // throws IllegalArgumentException if start was never called.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        /*
         *注册 系统蓝牙状态监听 广播
         */
        context.registerReceiver(bluetoothReceiver, filter);
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void destroy() {
        super.destroy();

        context.unregisterReceiver(bluetoothReceiver);

        // Stops any running scan and detaches both SDK callbacks so HardSdk no longer calls back
        // into this presenter.
        HardSdk.getInstance().stopScan();
        HardSdk.getInstance().removeHardScanCallback(this);
        HardSdk.getInstance().removeHardSdkCallback(sdkCallback);
    }

    /*******************************find********************************/

    /**
     * 原生的Android BLE查询到了一个蓝牙设备，但不一定是手表设备
     *
     * @param device    返回的设备数据
     * @param rssi      信号强度
     * @param scanHex   信号量hex
     * @param scanBytes 信号量字节
     */
    @Override
    public void onFindDevice(BluetoothDevice device, int rssi, String scanHex, byte[] scanBytes) {
        // The empty Observable completes at once and its completion, observed on the main thread,
        // runs addDevice there, so the map and view updates happen on the main thread.
        Observable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> addDevice(device, scanHex))
                .subscribe();
    }

    /**
     * 添加设备
     */
    private void addDevice(BluetoothDevice device, String scanHex) throws Exception {
        Logy.wtf("onFindDevice: %s, ThreadName: %s", device.getName(), Thread.currentThread().getName());
        Device newDevice = new Device(scanHex, device.getName(), device.getAddress());
        // The first sighting of an address wins; later reports with another scanHex or name are
        // ignored.
        if (!foundDevices.containsKey(device.getAddress())) {
            foundDevices.put(device.getAddress(), newDevice);
            view.onFindDevice(newDevice);
        }
    }

    /***************************connect*******************************/

    /**
     * 连接用户选择的设备
     *
     * @param device 用户选择的手表数据
     */
    public void connect(Device device) {
        // Cancelling the timeout keeps onScanTimeout from reporting a search error after the user
        // has chosen a device.
        if (scanTimer != null) {
            removeDisposable(scanTimer);
        }
        this.selectedDevice = device;
        view.onConnecting();
        /*停止蓝牙搜索*/
        HardSdk.getInstance().stopScan();
        //注册一个回调，给厂商sdk
        HardSdk.getInstance().registerHardSdkCallback(sdkCallback);

        Logy.d("开始连接设备，设备信息: %s", device.toString());
        // sdkCallback is registered before connecting so the connection states reach it.
        HardSdk.getInstance().connectDevice(device.getFactoryName(), device.deviceName, device.deviceAddr);
    }

    private IHardSdkCallback sdkCallback = new SimpleDeviceCallback() {

        @Override
        public void onCallbackResult(int state, boolean result, Object object) {
            // States 20, 19 and 21 change the view: 20 reports bind success, 19 clears connected
            // and reports an error, 21 reports an error; 403 only logs and other states are
            // ignored.
            if (state == 20) {
                Logy.d("连接成功");
                view.onBindSuccess();
            } else if (state == 19) {
                Logy.d("连接断开");
                connected = false;
                view.onConnectError();
            } else if (state == 21) {
                Logy.d("连接超时");
                view.onConnectError();
            } else if (state == 403) {
                Logy.d("获取电量成功: %d", object);
            }

        }
    };

    /**
     * 系统蓝牙状态监听广播
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (action != null && action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing state defaults to BluetoothAdapter.ERROR, which matches neither
                // branch.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                if (state == BluetoothAdapter.STATE_TURNING_ON) {
                    Logy.i("STATE_TURNING_ON");
                } else if (state == BluetoothAdapter.STATE_ON) {
                    // Any switch to STATE_ON while registered starts a new scan, which is how a
                    // search requested with Bluetooth off resumes.
                    startScan();
                }
            }
        }
    };
}
