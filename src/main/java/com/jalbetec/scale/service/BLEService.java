/*
 * Runs one Bluetooth LE GATT connection and drives it through start intents. onStartCommand reads
 * a "cmd" byte array, which it writes to the FFF2 characteristic of the FFF0 service, and a "ble"
 * int that starts or stops scanning, connects to a given device or disconnects. Scan results, GATT
 * events and adapter state changes go to helper objects built with this service, and static
 * methods that take the service as an argument expose its device, address, adapter and gatt to
 * other classes. Received data leaves through notifyData to one static listener.
 */
package com.jalbetec.scale.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;

import java.util.UUID;

import unnamed.BleBinder;
import unnamed.BleEventListener;
import unnamed.BleGattCallback;
import unnamed.BleScanCallback;
import unnamed.BleStateReceiver;
import unnamed.ProfileServiceListener;

/**
 * This Service maintains BLE connection and transmits commands to BLE device.
 */
public class BLEService extends Service {
	private String tag = BLEService.class.getSimpleName();
	private Context context;
	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter = null;
	/**
	 * Public, and null whenever no connection object exists: connect assigns it and closeGatt
	 * closes and clears it.
	 */
	public BluetoothGatt gatt;

	// ble command
	public int startScanCmd = 0x01;
	public int stopScanCmd = 0x02;
	public int connectCmd = 0x03;
	public int disconnectCmd = 0x04;

	// ble device attributes
	private String serviceUuidStr = "0000FFF0-0000-1000-8000-00805F9B34FB";
	/**
	 * Notifications from FFF1 are turned on by enableNotifications; FFF2 is the characteristic
	 * that command bytes are written to.
	 */
	private String notifyCharUuidStr = "0000FFF1-0000-1000-8000-00805F9B34FB";
	private String writeCharUuidStr = "0000FFF2-0000-1000-8000-00805F9B34FB";
	/**
	 * 0x2902 is the standard Client Characteristic Configuration descriptor, which a client writes
	 * to make the device send notifications.
	 */
	private String descriptorUuidStr = "00002902-0000-1000-8000-00805f9b34fb";
	private UUID serviceUuid = UUID.fromString(serviceUuidStr);
	private UUID notifyCharUuid = UUID.fromString(notifyCharUuidStr);
	private UUID descriptorUuid = UUID.fromString(descriptorUuidStr);
	private UUID writeCharUuid = UUID.fromString(writeCharUuidStr);


	private static BleEventListener dataListener;

	private String deviceAddress;


	private BluetoothDevice device;	

	public static BluetoothDevice setDevice(BLEService paramBLEService, BluetoothDevice paramBluetoothDevice) {		
		paramBLEService.device = paramBluetoothDevice;
		return paramBluetoothDevice;
	}
	
	public static String setDeviceAddress(BLEService paramBLEService, String paramString) {
		paramBLEService.deviceAddress = paramString;
		return paramString;
	}

	public static BleEventListener getDataListener() {
		return dataListener;
	}

	public static void setDataListener(BleEventListener l) {
		dataListener = l;
	}

	/**
	 * Readings with a null device, or that arrive while no listener is set, are dropped without
	 * error; the byte array is passed on as received.
	 */
	public static void notifyData(BluetoothDevice d, byte[] data) {
		if (d == null) {
			return;
		}
		
		Bundle b = new Bundle();
		b.putParcelable(BluetoothDevice.EXTRA_DEVICE, d);

		if (dataListener != null) {
			dataListener.onDataReceived(d, data);
		}
	}

	public int STATE_DISCONNECTED = 0;
	public int STATE_CONNECTING = 1;
	public int STATE_CONNECTED = 2;
	/**
	 * Within this class only connect writes connectionState, setting STATE_CONNECTING; connect
	 * treats STATE_CONNECTED as a live link.
	 */
	public int connectionState = STATE_DISCONNECTED;


	/**
	 * Created at construction, before onCreate; scanCallback must stay the same object so that
	 * stopLeScan matches the startLeScan registration.
	 */
	private BluetoothAdapter.LeScanCallback scanCallback = new BleScanCallback(this);
	private BluetoothGattCallback gattCallback = new BleGattCallback(this);
	private BroadcastReceiver stateReceiver = new BleStateReceiver(this);
	private BluetoothProfile.ServiceListener profileListener = new ProfileServiceListener(this);

	private void scanLeDevice(boolean enable) {
		if (bluetoothAdapter != null) {
			if (enable) {
				bluetoothAdapter.startLeScan(scanCallback);
			} else {
				bluetoothAdapter.stopLeScan(scanCallback);
			}
		}
	}

	public static BluetoothDevice getDevice(BLEService paramBLEService) {
		return paramBLEService.device;
	}
	
	public static BluetoothAdapter getBluetoothAdapter(
			BLEService paramBLEService) {
		return paramBLEService.bluetoothAdapter;
	}

	/**
	 * Returns true once a connection has been requested, not when it is established. If already
	 * connected to the same address it returns at once. If connected to another device it requests
	 * a disconnect, waits 2000 ms, then closes the old gatt and opens a new one. A null device,
	 * missing adapter or null address gives false.
	 */
	private boolean connect(BluetoothDevice device) {
		if (device == null) {
			return false;
		}

		if (bluetoothAdapter == null || device.getAddress() == null) {
			return false;
		}

		if ((gatt != null) && (connectionState == STATE_CONNECTED)) {
			if ((deviceAddress != null)
					&& (device.getAddress().equals(this.device.getAddress()))) {
				return true;
			}

			disconnectGatt();

			try {
				Thread.currentThread();
				// Blocks the calling thread for the full delay; an interruption is only printed,
				// and the switch to the new device continues.
				Thread.sleep(2000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// The gatt being replaced is closed, so its client slot is freed.
		closeGatt();
		// autoConnect false asks for a direct connection attempt; its events are delivered to
		// gattCallback.
		gatt = device.connectGatt(this, false, gattCallback);
		deviceAddress = device.getAddress();
		connectionState = STATE_CONNECTING;
		return true;
	}

	/**
	 * Only requests a disconnect; the gatt object stays open and assigned until closeGatt runs.
	 */
	private void disconnectGatt() {
		if ((bluetoothAdapter != null) && (gatt != null)) {
			gatt.disconnect();
		}
	}

	/**
	 * Turns notifications on in two steps: locally with setCharacteristicNotification, then on the
	 * device by writing the enable value to descriptor 0x2902. Services must already be
	 * discovered, and a missing service, characteristic or descriptor ends the call silently.
	 */
	public static void enableNotifications(BLEService paramBLEService) {
		BluetoothGattService localGattService = paramBLEService.gatt
				.getService(paramBLEService.serviceUuid);
		if (localGattService != null) {
			BluetoothGattCharacteristic localGattCharacteristic = localGattService
					.getCharacteristic(paramBLEService.notifyCharUuid);
			if (localGattCharacteristic != null) {
				paramBLEService.gatt.setCharacteristicNotification(
						localGattCharacteristic, true);
				BluetoothGattDescriptor localGattDescriptor = localGattCharacteristic
						.getDescriptor(paramBLEService.descriptorUuid);
				if (localGattDescriptor != null) {
					localGattDescriptor
							.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
					paramBLEService.gatt.writeDescriptor(localGattDescriptor);
				}
			}
		}
	}

	/**
	 * Setting gatt to null makes repeated calls do nothing and lets connect open a fresh one.
	 */
	private void closeGatt() {
		if (gatt != null) {
			gatt.close();
			gatt = null;
		}
	}

	public static void closeGatt(BLEService paramBLEService) {
		paramBLEService.closeGatt();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Without a BluetoothManager or adapter it returns before registering the state receiver,
	 * leaving bluetoothAdapter null so scanning and connecting do nothing.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		this.context = this;
		// Initializes BluetoothAdapter
		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				return;
			}
		}
		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			return;
		}

		// To get notification if the Bluetooth state is changed
		IntentFilter bluetoothIntent = new IntentFilter(
				BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(stateReceiver, bluetoothIntent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stop receiving bluetooth state
		unregisterReceiver(stateReceiver);

		closeGatt();
	}  
	
	private final IBinder binder = new BleBinder(this);

	/**
	 * Both extras are handled in one call, the cmd write first. The write is skipped silently
	 * without a gatt, FFF0 service or FFF2 characteristic.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			byte cmd[] = intent.getByteArrayExtra("cmd");
			if (cmd != null) {
				if (gatt != null) {
					BluetoothGattService localGattService = gatt
							.getService(serviceUuid);
					if (localGattService != null) {
						BluetoothGattCharacteristic localGattCharacteristic = localGattService
								.getCharacteristic(writeCharUuid);
						if (localGattCharacteristic != null) {
							localGattCharacteristic.setValue(cmd);
							gatt.writeCharacteristic(localGattCharacteristic);
						}
					}
				}
			}

			int ble = intent.getIntExtra("ble", -1);
			if (-1 != ble) {
				if (ble == startScanCmd) {
					// Stopping first means a scan that is already running is restarted rather than
					// started twice.
					scanLeDevice(false);
					scanLeDevice(true);
				} else if (ble == stopScanCmd) {
					scanLeDevice(false);
				} else if (ble == connectCmd) {
					BluetoothDevice d = (BluetoothDevice) intent
							.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					connect(d);
				} else if (ble == disconnectCmd) {
					intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					disconnectGatt();
				}
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		closeGatt();
		return super.onUnbind(intent);
	}
}
