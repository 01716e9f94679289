/*
 * Process-wide Bluetooth LE scanner that passes accepted advertisements to every registered
 * DeviceScanInterfacer. startScan2 refuses to scan while HardSdk reports a connection, while
 * BluetoothLeService.connectionState is 20, or while the adapter is off. Otherwise it schedules
 * startLeScanning on an RxJava io thread, keeping at least six seconds between the last stop of an
 * active scan and the next start. On API 21 and above, results arrive in scanCallback, which
 * filters by name and manufacturer data before dispatching. Older releases use leScanCallback,
 * which dispatches everything it receives. stopScan2 cancels the pending start, stops the scanner
 * and records the stop time.
 */
package com.evvoza.sport.ProductList;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evvoza.sport.ProductNeed.Jinterface.DeviceScanInterfacer;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.utils.DigitalTrans;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class BLECommonScan {

    private static final String logTag = BLECommonScan.class.getSimpleName();
    /**
     * Created lazily without locking. The first caller's context is kept, and later getInstance
     * arguments are ignored.
     */
    private static BLECommonScan instance;
    private BluetoothAdapter bluetoothAdapter;
    private Context context;
    /**
     * Every listener is called in insertion order for each dispatched result.
     * addDeviceScanInterfacer rejects entries already present according to equals.
     */
    private List<DeviceScanInterfacer> deviceScanInterfacers = new ArrayList<>();
    /**
     * Rebuilt by buildScanSettings on every scan start. Like the two filter fields below, it holds
     * only the most recent build.
     */
    ScanSettings.Builder scanSettingsBuilder;
    private List<ScanFilter> scanFilters;
    private ScanFilter.Builder filterBuilder;

    /**
     * Used only below API 21. It forwards each result unfiltered, unlike scanCallback.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = (device, rssi, scanRecord) -> dispatchLeScan(device, rssi, scanRecord);

    private void dispatchLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        for (DeviceScanInterfacer deviceScanInterfacer : deviceScanInterfacers) {
            LogUtil.d(logTag, "连接问题87 onLeScan: deviceScanInterfacer：" + (deviceScanInterfacer instanceof HardSdk)+"  size :"+deviceScanInterfacers.size());
            deviceScanInterfacer.LeScanCallback(device, rssi, scanRecord);
        }
    }

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Unnamed devices are dropped before any manufacturer data is read.
            if (TextUtils.isEmpty(result.getDevice().getName())) {
                return;
            }
            boolean isTryNext2 = false;
            try {
                String btManu;
                // Key 4660 is 0x1234, the same manufacturer id the first three manufacturer
                // filters in buildScanFilters use.
                if (result.getScanRecord().getManufacturerSpecificData() != null
                        && result.getScanRecord().getManufacturerSpecificData().indexOfKey(4660) >= 0) {
                    SparseArray<byte[]> stringSparseArray = result.getScanRecord().getManufacturerSpecificData();
                    btManu = DigitalTrans.byteArrHexToString(stringSparseArray.get(4660));

                    if (TextUtils.isEmpty(btManu)) {
                        return;
                    }

                    if (btManu.startsWith("")
                            || btManu.startsWith("")
                            || btManu.startsWith("")) {
                        // The hex string has two characters per byte, so a length of 16 means 8
                        // bytes and substring(14, 16) is the last byte. An 8-byte payload ending
                        // in 0x01 is discarded.
                        if (btManu.length() == 16 && "01".equals(btManu.substring(14, 16))) {//判断是否为ota模式的手表
                            return;
                        }
                        isTryNext2 = true;
                    }


                } else if (!TextUtils.isEmpty(result.getDevice().getName())
                        && (result.getDevice().getName().startsWith("") || result.getDevice().getName().startsWith(""))) {
                    isTryNext2 = true;
                }


                // Results accepted by neither branch end here without reaching any listener.
                if (!isTryNext2) {
                    return;
                }
            } catch (Exception e) {
                // An exception in the checks above is only printed, and the result still goes on
                // to the listeners below.
                e.printStackTrace();
            }

            WriteStreamAppend.method1(logTag,"ble2 扫描到设备 onScanResult。。。"+ result.getDevice().getName() + " defaceList: "+deviceScanInterfacers.size());
            for (DeviceScanInterfacer deviceScanInterfacer : deviceScanInterfacers) {
                LogUtil.d(logTag, "连接问题87 leScanCallback2: deviceScanInterfacer：" + (deviceScanInterfacer instanceof HardSdk)+"  size :"+deviceScanInterfacers.size());
                deviceScanInterfacer.LeScanCallback(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            LogUtil.d(logTag, " 扫描失败 onScanFailed errorCode: " + errorCode);
            WriteStreamAppend.method1(logTag,errorCode+"");
            // A registration failure calls startScan2 again, which repeats the connection checks
            // and the six-second spacing rather than restarting at once.
            if (errorCode == ScanCallback.SCAN_FAILED_ALREADY_STARTED) {
                // already scanning, nothing to do
            } else if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {//app not return, try again
                startScan2();
            }
        }
    };

    private BLECommonScan(Context context) {
        this.context = context;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter may give null on hardware without Bluetooth, and isBluetoothSupported reports
        // that case.
        bluetoothAdapter = manager.getAdapter();
    }

    public static BLECommonScan getInstance(Context context) {
        if (instance == null) {
            instance = new BLECommonScan(context);
        }

        return instance;
    }

    public boolean isBluetoothSupported() {
        // Support needs both the LE system feature and an adapter.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        return bluetoothAdapter != null;
    }

    public void addDeviceScanInterfacer(DeviceScanInterfacer deviceScanInterfacer) {
        if (deviceScanInterfacers != null) {
            if (!deviceScanInterfacers.contains(deviceScanInterfacer)) {
                LogUtil.d("BleCommonScan 连接问题85", " set deviceScanInterfacer: " + deviceScanInterfacer.getClass().getSimpleName());
                deviceScanInterfacers.add(deviceScanInterfacer);
            }
        }
    }

    /**
     * Read once when the class loads. It serves as the only UUID filter on the legacy path and as
     * the first ScanFilter on API 21 and above.
     */
    private static final String SCAN_SERVICE_UUID = ModelConfig.getInstance().serviceUuid.toString();

    /**
     * Set by startLeScanning and cleared by stopScan2. startScan2 uses it to decide whether a
     * running scan must be stopped and restarted.
     */
    boolean scanning = false;
    // the scan startScan2 has scheduled and not yet run; stopScan2 disposes it
    private Disposable pendingScan;



    public void startScan2() {
        LogUtil.d(logTag, "BleCommonScna 调用startScan： run:" + scanning + ""+HardSdk.getInstance().isDeviceConnected());
        if (HardSdk.getInstance().isDeviceConnected()|| BluetoothLeService.connectionState == 20 || !bluetoothAdapter.isEnabled()) {//如果连接上设备或者正在连接设备，就不扫描设备，防止干扰连接
            WriteStreamAppend.method1(logTag,"设备连接上了， 停止扫描");
            stopScan2();
            return;
        }

        // Seconds, to match lastScanTime. Example: a stop at t=100 followed by a call at t=103
        // gives delayT=3, so a 3-second timer starts the scan at 106. With lastScanTime still 0,
        // delayT is huge and the last branch runs.
        long nowTimeScan = System.currentTimeMillis() / 1000L;

        long delayT = (nowTimeScan - lastScanTime);
        LogUtil.d(logTag, "" + scanning + " 间隔扫描时长：" + delayT);
        if (scanning) {
            // stopScan2 sets lastScanTime to now, so the restart waits the full six seconds.
            stopScan2();
            // The earlier pending subscription was disposed by stopScan2 just above, so
            // overwriting the reference leaves nothing running.
            pendingScan = Flowable.timer(6, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(i -> {
                        scheduledScan2(i);
                    });
        } else if (delayT < 6) {
            stopScan2();
            pendingScan = Flowable.timer(6 - delayT, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(i -> {
                        scheduledScan(i);
                    });
        } else {
            // Flowable.just(0) emits an Integer, so this selects the Integer overload of
            // scheduledScan, while the timers emit Long.
            pendingScan = Flowable.just(0)
                    .subscribeOn(Schedulers.io())
                    .subscribe(i -> {
                        scheduledScan(i);
                    });
        }

    }

    /**
     * All three scheduled entry points just call startLeScanning. They differ only in the element
     * type they accept.
     */
    private void scheduledScan2(Long i) throws Exception {
        startLeScanning();
    }

    private void scheduledScan(Long i) throws Exception {
        startLeScanning();
    }

    private void scheduledScan(Integer i) throws Exception {
        startLeScanning();
    }

    private void startLeScanning() {
        WriteStreamAppend.method1(logTag,HardSdk.getInstance().isDeviceConnected()+" BleConnState: "+BluetoothLeService.connectionState);
        LogUtil.d(logTag, " 真正开始扫描..." + Thread.currentThread().getName());

        // getBluetoothLeScanner can return null, for example while Bluetooth is off. In that case
        // no scan is started, but scanning is still set below.
        if (Build.VERSION.SDK_INT >= 21) {
            if (bluetoothAdapter.getBluetoothLeScanner() != null) {
                bluetoothAdapter.getBluetoothLeScanner().startScan(buildScanFilters(), buildScanSettings(), scanCallback);
            }
        } else {
            // The legacy API filters only by the single service UUID.
            UUID[] uuids = new UUID[1];
            uuids[0] = UUID.fromString(SCAN_SERVICE_UUID);
            boolean run = bluetoothAdapter.startLeScan(uuids, leScanCallback);
            LogUtil.d(logTag, "startScan: run state: " + run);
        }
        scanning = true;
    }


    // time (seconds) when scanning was last stopped
    long lastScanTime = 0;

    /**
     * Android delivers a result that matches any one of these filters: the service UUID, several
     * manufacturer-data entries under id 0x1234, and one under id 0x0059.
     */
    private List<ScanFilter> buildScanFilters() {
        scanFilters = new ArrayList<>();
        filterBuilder = new ScanFilter.Builder();
        ParcelUuid parcelUuid = ParcelUuid.fromString(SCAN_SERVICE_UUID);
        filterBuilder.setServiceUuid(parcelUuid);
        scanFilters.add(filterBuilder.build());

        ScanFilter.Builder filterBuilderName1 = new ScanFilter.Builder();
        byte[] data = {};
        filterBuilderName1.setManufacturerData(0x1234, data);
        scanFilters.add(filterBuilderName1.build());

        ScanFilter.Builder filterBuilderName2 = new ScanFilter.Builder();
        byte[] data2 = {};
        filterBuilderName2.setManufacturerData(0x1234, data2);
        scanFilters.add(filterBuilderName2.build());


        ScanFilter.Builder filterBuilderName3 = new ScanFilter.Builder();
        filterBuilderName3.setManufacturerData(0x1234, DigitalTrans.hex2byte(""));
        scanFilters.add(filterBuilderName3.build());

        ScanFilter.Builder filterBuilderName5 = new ScanFilter.Builder();
        filterBuilderName5.setManufacturerData(0x0059, DigitalTrans.hex2byte("3000"));
        scanFilters.add(filterBuilderName5.build());

        return scanFilters;
    }

    private ScanSettings buildScanSettings() {
        // 指定扫描模式,5.0 有效
        scanSettingsBuilder = new ScanSettings.Builder();

        // MyApplication.inBackground is read at each scan start, so a foreground or background
        // change takes effect only on the next startScan2.
        if(MyApplication.inBackground){
            scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
        }else {
            scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        }

        // Match mode and callback type need API 23. Below that, scans use the platform defaults.
        if (Build.VERSION.SDK_INT >= 23) {
            // 设置蓝牙LE扫描滤波器硬件匹配的匹配模式
            scanSettingsBuilder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
            // Asks for a callback on every matching advertisement rather than only the first one
            // from each device.
            scanSettingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        }
        return scanSettingsBuilder.build();
    }


    public void stopScan2() {
        // Cancels a scheduled start that has not fired yet. Disposing one that already ran has no
        // effect.
        if (pendingScan != null) {
            pendingScan.dispose();
        }
        try {
            LogUtil.d(logTag, " 真正停止扫描...是否正在扫描： isScaning:" + scanning);
            // Returning here skips the updates at the end. The six-second window is restarted only
            // when an active scan is stopped.
            if (!scanning) {
                return;
            }

            LogUtil.d(logTag, " 真正停止扫描 执行停止扫描方法..");


            if (Build.VERSION.SDK_INT >= 21) {
                if (bluetoothAdapter.getBluetoothLeScanner() != null) {
                    bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                }
                LogUtil.d(logTag, "stopScan::leScanCallback2 ");
            } else {
                if (bluetoothAdapter != null)
                    bluetoothAdapter.stopLeScan(leScanCallback);
                LogUtil.d(logTag, "stopScan:: ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if stopping threw, so the state is reset to "not scanning" after any attempt.
        lastScanTime = System.currentTimeMillis() / 1000L;
        scanning = false;
    }

}
