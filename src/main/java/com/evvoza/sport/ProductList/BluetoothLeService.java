/*
 * Keeps one GATT link to the band and moves every byte over it, with all state changed on the main
 * thread. connect arms a timeout and opens the GATT. The callback posts each event to the main
 * handler, which runs service discovery, then enableNextNotification for each notify
 * characteristic found, and only then marks the link ready and tells HardSdk. Commands from
 * writeData wait in writeQueue and go out one at a time through nextWrite, each started by the
 * result of the write or read before it. close is the single teardown path used by connect, the
 * timeout and onLinkLost.
 */
package com.evvoza.sport.ProductList;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evvoza.sport.ProductList.odm.DataProcessing;
import com.evvoza.sport.utils.LogUtil;

import java.util.LinkedList;
import java.util.UUID;

/**
 * 描述: 与手环的 GATT 连接
 * 连接 -> 发现服务 -> 打开两个通知特征 (日常命令, 文件/DFU) -> 就绪, 然后按队列逐条写入。
 * 每个通知、读取结果和写入结果都交给 DataProcessing.processingData (写入结果的数据为 null)。
 * 所有回调都转到主线程处理。
 */
public class BluetoothLeService {
    private static final String TAG = BluetoothLeService.class.getSimpleName();

    /** 19 未连接, 20 已连接或正在连接 */
    public static int connectionState = 19;

    /** 连接超时 (毫秒): 超过仍未就绪则断开并报告 21 */
    private static final long CONNECT_TIMEOUT = 30 * 1000;

    private final Context context;
    /**
     * Every GATT callback is reposted to this main-looper handler, so the fields below are only
     * changed on the main thread and need no locks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The current connection; callbacks compare their gatt against it so events from a replaced or
     * released connection are ignored, and null means no link.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * True only after every notify characteristic has been handled; nextWrite checks it, so
     * commands queued earlier wait until notifications are on.
     */
    private boolean ready;

    /** 待写入: {service, characteristic, data} */
    private final LinkedList<Object[]> writeQueue = new LinkedList<>();
    /**
     * True while a queued write awaits onCharacteristicWrite; cleared there and by close.
     */
    private boolean writing;
    /** 还需打开通知的特征 */
    private final LinkedList<BluetoothGattCharacteristic> notifyQueue = new LinkedList<>();

    public BluetoothLeService(Context context) {
        // The application context is kept rather than the caller's, since this object outlives any
        // one screen.
        this.context = context.getApplicationContext();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * 连接手环
     */
    public boolean connect(String address) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        // On a missing or disabled adapter or a malformed address, nothing changes and the
        // existing link, if any, stays up.
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        // Releases any previous GATT and empties both queues, so nothing from the old link leaks
        // into the new one.
        close();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        connectionState = 20;
        // The timeout is armed before connectGatt and cancelled only when enableNextNotification
        // reaches ready or close runs.
        handler.postDelayed(timeoutRunnable, CONNECT_TIMEOUT);
        bluetoothGatt = device.connectGatt(context, false, gattCallback);
        LogUtil.d(TAG, "connect: " + address);
        // Only reports whether a GATT object was obtained; connection progress arrives later
        // through gattCallback.
        return bluetoothGatt != null;
    }

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // If the link already became ready, this run does nothing.
            if (!ready) {
                LogUtil.d(TAG, "connect timeout");
                close();
                HardSdk.getInstance().onLinkTimeout();
            }
        }
    };

    /**
     * 断开并释放连接
     */
    public void close() {
        // Cancelling the timeout first keeps a pending timeout from closing the next connection.
        handler.removeCallbacks(timeoutRunnable);
        ready = false;
        writing = false;
        writeQueue.clear();
        notifyQueue.clear();
        connectionState = 19;
        // The field is nulled after release, so later callbacks from this GATT fail the identity
        // checks in the callback.
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    /**
     * 日常命令: 写到命令通道 (排队)
     */
    public void writeData(byte[] data) {
        // Uses the command service and write characteristic from ModelConfig, and always goes
        // through the queue.
        writeCharacteristic(data, ModelConfig.getInstance().serviceUuid,
                ModelConfig.getInstance().writeCharacteristicUuid, true);
    }

    /**
     * 写特征值; queued 为 false 时不等前一次写入的结果
     */
    public void writeCharacteristic(byte[] data, UUID service, UUID characteristic, boolean queued) {
        // A null payload is dropped without logging or queueing.
        if (data == null) {
            return;
        }
        if (queued) {
            writeQueue.add(new Object[]{service, characteristic, data});
            nextWrite();
        } else {
            // Sent at once, ignoring writing; its onCharacteristicWrite still clears writing and
            // runs nextWrite.
            write(service, characteristic, data);
        }
    }

    public void readCharacteristic(UUID service, UUID characteristic) {
        // With no GATT or no such characteristic, findCharacteristic returns null and no read is
        // issued; a completed read runs nextWrite again.
        BluetoothGattCharacteristic chr = findCharacteristic(service, characteristic);
        if (chr != null) {
            bluetoothGatt.readCharacteristic(chr);
        }
    }

    private void nextWrite() {
        // Example with queue [A, B]: A is sent, writing becomes true, A is removed and the loop
        // stops; A's write result clears writing and B goes out. If a write fails because the
        // characteristic is absent, the item is dropped and the next one is tried.
        while (!writing && ready && !writeQueue.isEmpty()) {
            Object[] item = writeQueue.peek();
            writing = write((UUID) item[0], (UUID) item[1], (byte[]) item[2]);
            // 直接读写进行中时被拒绝的命令留在队列里, 那次读写的结果会再调用这里
            if (!writing && findCharacteristic((UUID) item[0], (UUID) item[1]) != null) {
                return;
            }
            // An item leaves the queue after it was sent or after it proved unsendable, never
            // before the attempt.
            writeQueue.poll();
        }
    }

    private boolean write(UUID service, UUID characteristic, byte[] data) {
        BluetoothGattCharacteristic chr = findCharacteristic(service, characteristic);
        if (chr == null) {
            LogUtil.d(TAG, "no characteristic " + characteristic);
            return false;
        }
        chr.setValue(data);
        // False here means the stack refused to start the write, for example while another
        // operation is pending.
        return bluetoothGatt.writeCharacteristic(chr);
    }

    private BluetoothGattCharacteristic findCharacteristic(UUID service, UUID characteristic) {
        if (bluetoothGatt == null) {
            return null;
        }
        // Returns null when the link is gone, the service is absent or the characteristic is
        // absent.
        BluetoothGattService gattService = bluetoothGatt.getService(service);
        return gattService == null ? null : gattService.getCharacteristic(characteristic);
    }

    /**
     * 依次打开通知; 全部完成后连接就绪
     */
    private void enableNextNotification() {
        // Writes the client configuration descriptor of one characteristic at a time and returns
        // while that write is pending; a characteristic without the descriptor, or whose write is
        // refused, is skipped.
        while (!notifyQueue.isEmpty()) {
            BluetoothGattCharacteristic chr = notifyQueue.poll();
            bluetoothGatt.setCharacteristicNotification(chr, true);
            BluetoothGattDescriptor descriptor = chr.getDescriptor(ModelConfig.clientCharacteristicConfig);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (bluetoothGatt.writeDescriptor(descriptor)) {
                    return; // 等 onDescriptorWrite
                }
            }
        }
        // Reached once the queue is empty, including at once when discovery found neither
        // characteristic.
        handler.removeCallbacks(timeoutRunnable);
        ready = true;
        LogUtil.d(TAG, "link ready");
        HardSdk.getInstance().onLinkReady();
        // Sends any commands queued while the link was coming up.
        nextWrite();
    }

    private void onDiscovered() {
        if (bluetoothGatt == null) {
            return;
        }
        // Collects at most two characteristics, the command notify characteristic and the DFU
        // characteristic of the odm service, skipping any that are absent.
        notifyQueue.clear();
        BluetoothGattCharacteristic chr = findCharacteristic(ModelConfig.getInstance().serviceUuid,
                ModelConfig.getInstance().notifyCharacteristicUuid);
        if (chr != null) notifyQueue.add(chr);
        chr = findCharacteristic(ModelConfig.getInstance().odmService, ModelConfig.getInstance().dfuCharacteristicUuid);
        if (chr != null) notifyQueue.add(chr);
        enableNextNotification();
    }

    private void onLinkLost(BluetoothGatt gatt) {
        // A disconnect from a connection that is no longer current is only closed; state and
        // HardSdk are left alone.
        if (gatt != bluetoothGatt) {
            gatt.close();
            return;
        }
        // Read before close, which resets ready, so HardSdk can tell a drop of a working link from
        // a failed attempt.
        boolean wasReady = ready;
        close();
        HardSdk.getInstance().onLinkLost(wasReady);
    }

    private void dispatch(final byte[] value, final UUID uuid) {
        // processingData runs on the main thread, in the order the events arrived.
        handler.post(() -> DataProcessing.getInstance().processingData(value, uuid));
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogUtil.d(TAG, "onConnectionStateChange status: " + status + " newState: " + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Discovery starts only if this GATT is still the current one when the posted task
                // runs.
                handler.post(() -> {
                    if (gatt == bluetoothGatt) gatt.discoverServices();
                });
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Other states, such as connecting or disconnecting, are only logged.
                handler.post(() -> onLinkLost(gatt));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                LogUtil.d(TAG, "onServicesDiscovered failed status: " + status);
                handler.post(() -> {
                    // Teardown then goes through the disconnect callback and onLinkLost instead of
                    // closing here.
                    if (gatt == bluetoothGatt) gatt.disconnect();
                });
                return;
            }
            handler.post(() -> onDiscovered());
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                // Each descriptor write result, whatever its status, moves on to the next notify
                // characteristic.
                if (gatt == bluetoothGatt) enableNextNotification();
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Both forms of the callback are overridden, and each hands its bytes on in the same
            // way.
            dispatch(copy(characteristic.getValue()), characteristic.getUuid());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            dispatch(copy(value), characteristic.getUuid());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                dispatch(copy(characteristic.getValue()), characteristic.getUuid());
            }
            // A read, successful or not, may free the link for a command that was refused while it
            // ran.
            handler.post(BluetoothLeService.this::nextWrite);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                dispatch(copy(value), characteristic.getUuid());
            }
            handler.post(BluetoothLeService.this::nextWrite);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A null payload marks a write acknowledgement for that UUID, as opposed to received
            // data.
            dispatch(null, characteristic.getUuid());
            handler.post(() -> {
                writing = false;
                nextWrite();
            });
        }
    };

    private static byte[] copy(byte[] value) {
        // Gives each posted task its own array; a null value becomes an empty array, so only write
        // results reach DataProcessing as null.
        return value == null ? new byte[0] : value.clone();
    }
}
