// Plain stand-in for the body scale (a Bluetooth peripheral) under Robolectric: when stepped on it answers the app's
// LE scan through the Bluetooth shadows, serves the scale's GATT service (FFF0: notify FFF1, write FFF2) when the app
// connects, and sends the 20-byte measurement frames the app's parser (ScaleManager.parseWeight) reads, computed from
// the weight and impedance the run gives it and the user data (height, age, sex) the app writes to it.
package com.evvoza.sport.scale;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The scale. {@link #stepOn} wakes it: the app's running scan finds it, the app connects, and the scale sends a
 * weight frame, then resistance frames; once the app has written the user's data (16 bytes, 09 10 12 11 0D 01
 * height age sex unit 00 goal-weight goal-fat sum) it works out the body composition and sends the fat frames.
 * Frames are type A: [0] 0x10, [2] 1, [3-4] weight in tenths of kg, [5] stage (0 weight, 1 resistance, 2 fat),
 * [6-7] resistance or fat in tenths, [8-9] subcutaneous fat, [10] visceral level (x10, less 1), [11-12] water,
 * [13-14] BMR, [15] body age, [16-17] muscle, [18] bone (tenths). Formulas: fat-free mass and body water from
 * height²/resistance (Sun et al. 2003, NHANES III), skeletal muscle (Janssen et al. 2000), BMR (Katch-McArdle:
 * 370 + 21.6 FFM), bone mineral about 5.6 % of fat-free mass (Wang et al. 1992), subcutaneous fat about 85 % of body
 * fat (Wajchenberg 2000), visceral level one per 5 % of fat above 10 %.
 */
public class ScaleStandIn {
    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String name;
    public final String address;
    private final Handler main = new Handler(Looper.getMainLooper());
    private float kg;
    private float ohms;
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private byte[] user;

    public ScaleStandIn(String name, String address) {
        this.name = name;
        this.address = address;
    }

    /** The user the app last wrote to the scale (the 16-byte packet), or null. */
    public byte[] user() {
        return user;
    }

    /** Someone steps on the scale: it wakes and every LE scan the app is running finds it. */
    public void stepOn(float kg, float ohms) {
        this.kg = kg;
        this.ohms = ohms;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
        shadowAdapter.setEnabled(true);
        device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(this::onConnect);
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[n.length + 6];
        record[0] = (byte) (n.length + 1);
        record[1] = 0x09;
        System.arraycopy(n, 0, record, 2, n.length);
        record[n.length + 2] = 3;
        record[n.length + 3] = 0x03;
        record[n.length + 4] = (byte) 0xF0;
        record[n.length + 5] = (byte) 0xFF;
        for (BluetoothAdapter.LeScanCallback scan : shadowAdapter.getLeScanCallbacks()) {
            main.post(() -> scan.onLeScan(device, -50, record));
        }
    }

    private void onConnect(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(service);
        shadow.setGattCallback(new Link());
        main.post(() -> shadow.notifyConnection(address));
    }

    /** The app enabled the notifications: the weight settles, then the scale measures the resistance. */
    private void weigh() {
        send(frame(0, 0, new float[7]));
        for (int i = 0; i < 3; i++) {
            send(frame(1, ohms, new float[7]));
        }
    }

    /** The app wrote the user's data: the scale works out the body composition and sends it. */
    private void received(byte[] value) {
        if (value.length != 16 || value[0] != 9 || value[3] != 0x11) {
            return;
        }
        user = value;
        int height = value[6] & 0xFF;
        int age = value[7] & 0xFF;
        boolean male = value[8] == 0;
        float ht2r = height * height / ohms;
        float ffm = male ? -10.68f + 0.65f * ht2r + 0.26f * kg + 0.02f * ohms
                : -9.53f + 0.69f * ht2r + 0.17f * kg + 0.02f * ohms;
        float water = male ? 1.20f + 0.45f * ht2r + 0.18f * kg : 3.75f + 0.45f * ht2r + 0.11f * kg;
        float muscle = 0.401f * ht2r + (male ? 3.825f : 0) - 0.071f * age + 5.102f;
        float fat = (kg - ffm) / kg * 100;
        float visceral = Math.max(1, (fat - 10) / 5 + 1);
        float[] body = {fat * 0.85f, visceral, water / kg * 100, 370 + 21.6f * ffm, age, muscle / kg * 100, 0.056f * ffm};
        for (int i = 0; i < 3; i++) {
            send(frame(2, fat, body));
        }
    }

    /** body: subcutaneous fat %, visceral level, water %, BMR, body age, muscle %, bone kg. */
    private byte[] frame(int stage, float value, float[] body) {
        byte[] f = new byte[20];
        f[0] = 0x10;
        f[2] = 1;
        put(f, 3, Math.round(kg * 10));
        f[5] = (byte) stage;
        put(f, 6, Math.round(value * 10));
        put(f, 8, Math.round(body[0] * 10));
        f[10] = (byte) Math.max(0, Math.round((body[1] - 1) * 10));
        put(f, 11, Math.round(body[2] * 10));
        put(f, 13, Math.round(body[3]));
        f[15] = (byte) Math.round(body[4]);
        put(f, 16, Math.round(body[5] * 10));
        f[18] = (byte) Math.round(body[6] * 10);
        for (int i = 2; i < 19; i++) {
            f[19] += f[i];
        }
        return f;
    }

    private static void put(byte[] f, int at, int value) {
        f[at] = (byte) (value >> 8);
        f[at + 1] = (byte) value;
    }

    private void send(byte[] frame) {
        main.post(() -> {
            BluetoothGattCharacteristic c = gatt.getService(SERVICE).getCharacteristic(NOTIFY);
            c.setValue(frame);
            app.onCharacteristicChanged(gatt, c, frame);
            app.onCharacteristicChanged(gatt, c);
        });
    }

    /** Passes every callback on to the app's, and reads what the app writes. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
            weigh();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue() == null ? new byte[0] : c.getValue().clone();
            app.onCharacteristicWrite(g, c, status);
            main.post(() -> received(value));
        }
    }
}
