/*
 * Bundles three device strings: the factory name, the device name and the address.
 */
package com.evvoza.sport.eventbus;

public class RefreshSDKNotify {
    public String mDeviceName;
    public String mDeviceAddr;
    public String mFactoryName;

    /**
     * The argument order differs from the field order, because the factory name comes first.
     */
    public RefreshSDKNotify(String factoryName, String deviceName, String addr) {
        mDeviceName = deviceName;
        mDeviceAddr = addr;
        mFactoryName = factoryName;
    }
}
