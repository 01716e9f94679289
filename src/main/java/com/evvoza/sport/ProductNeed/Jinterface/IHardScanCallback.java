/*
 * Reports a scanned device with its RSSI, an address string and the raw scan record.
 */
package com.evvoza.sport.ProductNeed.Jinterface;

import android.bluetooth.BluetoothDevice;

public interface IHardScanCallback {
    void onFindDevice(BluetoothDevice device, int rssi, String deviceAddress, byte[] scanRecord);

}
