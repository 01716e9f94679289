package com.evvoza.sport.ProductNeed.entity;

/**
 * A watch found by a scan: the factory name (the scan record's marker), the Bluetooth name and
 * the address.
 */
public class Device {
    private String factoryName;
    public String deviceName;
    public String deviceAddr;

    public Device(String factoryName, String deviceName, String deviceAddr) {
        this.factoryName = factoryName;
        this.deviceName = deviceName;
        this.deviceAddr = deviceAddr;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceAddr() {
        return deviceAddr;
    }
}
