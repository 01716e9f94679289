/*
 * Callback for each BLE scan hit, giving the device, its signal strength and the raw advertisement
 * bytes.
 */
package com.evvoza.sport.ProductNeed.Jinterface;

import android.bluetooth.BluetoothDevice;

public interface DeviceScanInterfacer
{
    public void LeScanCallback(final BluetoothDevice device, final int rssi, final byte[] scanRecord);
}
