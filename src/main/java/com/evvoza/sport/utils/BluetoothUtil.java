package com.evvoza.sport.utils;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtil {

    private BluetoothUtil() {
    }

    /**
     * True when the phone has Bluetooth and it is switched on.
     */
    public static boolean isEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
