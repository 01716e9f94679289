package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.jalbetec.scale.service.BLEService;

/**
 * Forwards each scan result to the static BLEService.notifyData; rssi and the held service
 * go unused.
 */
public final class BleScanCallback implements BluetoothAdapter.LeScanCallback {
    final BLEService service;

    public BleScanCallback(BLEService bleService) {
        this.service = bleService;
    }

    @Override
    public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        BLEService.notifyData(device, scanRecord);
    }
}
