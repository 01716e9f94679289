/*
 * Receives Bluetooth profile proxy connect and disconnect callbacks for a BLEService. Both
 * callbacks are empty, so neither event has any effect.
 */
package unnamed;

import android.bluetooth.BluetoothProfile;

import com.jalbetec.scale.service.BLEService;

public final class ProfileServiceListener implements BluetoothProfile.ServiceListener {
    final BLEService service;

    public ProfileServiceListener(BLEService bleService) {
        this.service = bleService;
    }

    @Override
    public final void onServiceConnected(int profile, BluetoothProfile bluetoothProfile) {
    }

    @Override
    public final void onServiceDisconnected(int profile) {
    }
}
