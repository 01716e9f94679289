package com.evvoza.sport.ProductNeed.entity;

import android.bluetooth.BluetoothDevice;

/**
 * A watch found by the legacy scan, with the factory name it was found under.
 */
public class MyBleDevice {
    private BluetoothDevice device;
    private String factoryName;

    public MyBleDevice(BluetoothDevice device, String factoryName) {
        this.device = device;
        this.factoryName = factoryName;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getFactoryName() {
        return factoryName;
    }
}
