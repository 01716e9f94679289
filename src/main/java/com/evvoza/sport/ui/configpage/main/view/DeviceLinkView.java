/*
 * Callbacks a device-linking screen implements to show scanned devices, bonded devices, a result
 * and one device's address, name and remembered text.
 */
package com.evvoza.sport.ui.configpage.main.view;

import java.util.List;

public interface DeviceLinkView {

    void showScannedDevices(List devices);

    void showBondedDevices(List devices);

    void showResult(Object result);

    void showDeviceInfo(String address, String name, String rememberStr);
}
