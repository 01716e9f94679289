package unnamed;

import android.bluetooth.BluetoothAdapter;

/**
 * Tells whether the phone's Bluetooth adapter exists and is switched on.
 */
final class BleStateChecker {

    static boolean isBluetoothReady() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
