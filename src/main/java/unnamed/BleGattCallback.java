/*
 * Receives GATT events for a BLEService and passes them to the static data listener held by
 * BLEService. Each characteristic change hands its value to onRawData. On connection, the device
 * and its address are stored on the service and service discovery starts. Once services are
 * discovered, notifications are enabled, so data flows only after that chain completes. The
 * remaining callbacks either do nothing or defer to the base class.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Bundle;

import com.jalbetec.scale.service.BLEService;

public final class BleGattCallback extends BluetoothGattCallback {
    final BLEService service;

    public BleGattCallback(BLEService service) {
        this.service = service;
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] rawData = characteristic.getValue();
        // When no listener is registered, the value is dropped.
        if (BLEService.getDataListener() != null) {
            BLEService.getDataListener().onRawData(rawData);
        }
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // newState 2 is BluetoothProfile.STATE_CONNECTED. Events are ignored while service.gatt is
        // null.
        if (newState == 2 && this.service.gatt != null) {
            this.service.connectionState = this.service.STATE_CONNECTED;
            Bundle bundle = new Bundle();
            bundle.putParcelable("android.bluetooth.device.extra.DEVICE", gatt.getDevice());
            if (BLEService.getDataListener() != null) {
                BLEService.getDataListener().onDeviceFound(gatt.getDevice());
            }

            // The device must be stored first, because the next line reads the address back from
            // the stored device.
            BLEService.setDevice(this.service, gatt.getDevice());
            BLEService.setDeviceAddress(this.service, BLEService.getDevice(this.service).getAddress());
            this.service.gatt.discoverServices();
        } else if (newState == 0 && this.service.gatt != null) {
            this.service.connectionState = this.service.STATE_DISCONNECTED;
            if (BLEService.getDataListener() != null) {
                BLEService.getDataListener().onDeviceConnected(gatt.getDevice());
            }
        }
    }

    @Override
    public final void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    @Override
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
    }

    @Override
    public final void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        super.onReadRemoteRssi(gatt, rssi, status);
    }

    @Override
    public final void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        super.onReliableWriteCompleted(gatt, status);
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BLEService bleService = this.service;
        gatt.getDevice();
        // Enabling notifications is what makes later value changes reach onCharacteristicChanged.
        BLEService.enableNotifications(bleService);
    }
}
