package com.evvoza.sport.ui.configpage.main.presenter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.evvoza.sport.ProductList.BLECommonScan;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.Jinterface.IHardScanCallback;
import com.evvoza.sport.ProductNeed.entity.Device;
import com.evvoza.sport.ProductNeed.entity.MyBleDevice;
import com.evvoza.sport.ui.configpage.main.view.DeviceLinkView;
import com.evvoza.sport.utils.AppArgs;

import java.util.HashSet;
import java.util.Set;

/**
 * Scanning and binding for the legacy search screen: each watch found is handed to the view once
 * (as a MyBleDevice), and the bound one is saved.
 */
public class LinkPresenter implements IHardScanCallback {

    private DeviceLinkView view;
    private final Context context;
    /** Addresses already shown during this scan. */
    private final Set<String> foundAddresses = new HashSet<>();

    public LinkPresenter(DeviceLinkView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void init() {
        HardSdk.getInstance().setHardScanCallback(this);
    }

    public boolean isBluetoothSupported() {
        return BLECommonScan.getInstance(context).isBluetoothSupported();
    }

    /** Forgets the devices of the previous scan, so they are shown again. */
    public void prepareScan() {
        foundAddresses.clear();
    }

    public void startScan() {
        HardSdk.getInstance().setHardScanCallback(this);
        HardSdk.getInstance().startScan();
    }

    public void stopScan() {
        HardSdk.getInstance().stopScan();
    }

    /** Drops a connection that is still being made. */
    public void cancelLink() {
        if (HardSdk.getInstance().isConnecting && !HardSdk.getInstance().isDeviceConnected()) {
            HardSdk.getInstance().disconnect();
        }
    }

    /** The scan keeps running while the screen is paused; its timeout stops it. */
    public void pause() {
    }

    public void release() {
        HardSdk.getInstance().stopScan();
        HardSdk.getInstance().removeHardScanCallback(this);
    }

    public void detachView() {
        view = null;
    }

    /** Stores the bound watch where the other screens read it. */
    public void saveDevice(Device device) {
        AppArgs appArgs = AppArgs.getInstance(context);
        appArgs.setString("device_name", device.getDeviceName());
        appArgs.setString("device_address", device.getDeviceAddr());
        appArgs.setString("device_factory", device.getFactoryName());
    }

    @Override
    public void onFindDevice(BluetoothDevice device, int rssi, String factoryName, byte[] scanRecord) {
        if (view != null && foundAddresses.add(device.getAddress())) {
            view.showResult(new MyBleDevice(device, factoryName));
        }
    }
}
