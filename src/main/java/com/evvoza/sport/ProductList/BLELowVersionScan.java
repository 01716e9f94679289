/*
 * Process-wide scanner built only on the legacy BluetoothAdapter.startLeScan API, with no
 * platform-side filters. Each advertisement must carry a device name, and its raw scan record,
 * converted to hex, must contain one of the listed substrings before the registered
 * DeviceScanInterfacer listeners receive it. startScan and stopScan fall back to the default
 * adapter when the system service returned none. Both pass the same leScanCallback instance, which
 * is what lets stopLeScan end the scan that startLeScan began.
 */
package com.evvoza.sport.ProductList;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evvoza.sport.ProductList.utils.DigitalTrans;
import com.evvoza.sport.ProductNeed.Jinterface.DeviceScanInterfacer;
import com.evvoza.sport.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BLELowVersionScan {

    private static final String logTag = BLELowVersionScan.class.getSimpleName();
    private static BLELowVersionScan instance;
    private BluetoothAdapter bluetoothAdapter;
    private Context context;
    private List<DeviceScanInterfacer> deviceScanInterfacers = new ArrayList<>();

    /**
     * Held in a field so that stopScan can pass the very callback instance the scan was started
     * with.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = (device, rssi, scanRecord) -> dispatchLeScan(device, rssi, scanRecord);

    private void dispatchLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (TextUtils.isEmpty(device.getName())) {
            return;
        }
        boolean isTryNext = false;
        // Searches the whole scan record as hex, not one manufacturer entry, so a pattern matches
        // at any offset in the advertisement.
        String btManu = DigitalTrans.bytesToHexString(scanRecord);
        if (btManu.contains("")
                || btManu.contains("")
                || btManu.contains("")) {
            isTryNext = true;
        }
        if (!isTryNext) {
            return;
        }
        for (DeviceScanInterfacer deviceScanInterfacer : deviceScanInterfacers) {
            deviceScanInterfacer.LeScanCallback(device, rssi, scanRecord);
        }
    }

    private BLELowVersionScan(Context context) {
        this.context = context;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager.getAdapter();
    }

    public static BLELowVersionScan getInstance(Context context) {
        if (instance == null) {
            instance = new BLELowVersionScan(context);
        }

        return instance;
    }

    public boolean isBluetoothSupported() {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        return bluetoothAdapter != null;
    }

    /**
     * Duplicates, compared with equals, are ignored, so one listener gets each result only once.
     */
    public void addDeviceScanInterfacer(DeviceScanInterfacer deviceScanInterfacer) {
        if (deviceScanInterfacers != null) {
            if (!deviceScanInterfacers.contains(deviceScanInterfacer)) {
                deviceScanInterfacers.add(deviceScanInterfacer);
            }
        }
    }

    public void startScan() {
        LogUtil.d(logTag, "startScan: run");
        if (bluetoothAdapter == null) {
            // Covers the case where BluetoothManager gave no adapter at construction. The field is
            // replaced only if the default adapter exists.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        // The return value is not checked, and no flag records that a scan is running.
        bluetoothAdapter.startLeScan(leScanCallback);

    }


    public void stopScan() {

        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        bluetoothAdapter.stopLeScan(leScanCallback);

    }

}
