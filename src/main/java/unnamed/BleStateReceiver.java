/*
 * Watches Bluetooth broadcasts for a BLEService. When the adapter turns on, the listener is told
 * to start scanning. When it turns off, the listener is told to stop and the service's GATT
 * connection is closed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalbetec.scale.service.BLEService;

public final class BleStateReceiver extends BroadcastReceiver {
    final BLEService service;

    public BleStateReceiver(BLEService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only adapter STATE_CHANGED broadcasts get through, because the last test requires that
        // action; ACL connect and disconnect actions fail it.
        if (!"android.bluetooth.device.action.ACL_CONNECTED".equals(action)
                && !"android.bluetooth.device.action.ACL_DISCONNECTED".equals(action)
                && "android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
            // 12 is STATE_ON and 10 is STATE_OFF. Off notifies onStopScan before closeGatt,
            // and 11, turning on, is ignored.
            if (BLEService.getBluetoothAdapter(this.service).getState() == 12) {
                if (BLEService.getDataListener() != null) {
                    BLEService.getDataListener().onStartScan();
                }
            } else if (BLEService.getBluetoothAdapter(this.service).getState() == 10) {
                if (BLEService.getDataListener() != null) {
                    BLEService.getDataListener().onStopScan();
                }

                // The stop notice goes out first, and the GATT connection is closed even if no
                // listener is registered.
                BLEService.closeGatt(this.service);
            } else if (BLEService.getBluetoothAdapter(this.service).getState() != 11) {
                BLEService.getBluetoothAdapter(this.service).getState();
            }
        }
    }
}
