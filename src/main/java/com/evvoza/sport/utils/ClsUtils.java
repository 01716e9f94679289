package com.evvoza.sport.utils;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Calls hidden BluetoothDevice methods by reflection.
 */
public class ClsUtils {

    private ClsUtils() {
    }

    /**
     * Cancels a bonding that is in progress with the device. Returns what the platform returns;
     * throws when the method is missing.
     */
    public static boolean cancelBondProcess(Class<?> btClass, BluetoothDevice device) throws Exception {
        Method method = btClass.getMethod("cancelBondProcess");
        Boolean result = (Boolean) method.invoke(device);
        return result != null && result;
    }
}
