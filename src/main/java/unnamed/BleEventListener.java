/*
 * Callbacks for Bluetooth LE events: scan start and stop, devices found or connected, and incoming
 * data with or without its source device.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

public interface BleEventListener {
    void onStartScan();

    void onDeviceFound(BluetoothDevice bluetoothDevice);

    void onDataReceived(BluetoothDevice bluetoothDevice, byte[] data);

    void onRawData(byte[] data);

    void onStopScan();

    void onDeviceConnected(BluetoothDevice bluetoothDevice);
}
