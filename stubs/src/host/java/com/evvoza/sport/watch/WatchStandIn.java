// Plain stand-in for the watch (the Bluetooth peripheral) under Robolectric: it advertises through the Bluetooth
// shadows, serves the GATT services of ModelConfig and answers each command the app writes with frames computed
// from the values it is given.
package com.evvoza.sport.watch;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.evvoza.sport.ProductList.ModelConfig;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static com.evvoza.sport.watch.WatchFrames.bcd;
import static com.evvoza.sport.watch.WatchFrames.daily;
import static com.evvoza.sport.watch.WatchFrames.le;

/**
 * The watch. Give it values, call {@link #advertise()}, and the app's scan finds it; the app's connectGatt gets a
 * connected link exposing ModelConfig's services. Every write the app makes lands in {@link #written()} (hex) and is
 * answered on the main looper with notifications; idle the main looper to deliver them.
 */
public class WatchStandIn {
    private static final DateTimeFormatter MOMENT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    public final String name;
    public final String address;
    public int battery = 80;
    /** Read from 2A26: "TYPE_version"; the part before "_" is the device type. */
    public String firmware;
    public String hardware = "HW1.0";
    /** The value the watch measures while the app runs a heart, blood pressure or oxygen test (69 01/02/03). */
    public int measuredHeartRate = 72;

    private final Map<LocalDate, int[]> days = new TreeMap<>();             // steps, kcal, metres, sport min, sleep min
    private final Map<LocalDate, int[]> hours = new TreeMap<>();            // 24 hourly step counts
    private final Map<LocalDate, List<int[]>> nights = new TreeMap<>();     // each day's slot records {date idx, quarter, quality}
    private final List<Series> heart = new ArrayList<>();
    private final List<Series> wristTemps = new ArrayList<>();
    private final List<Series> bodyTemps = new ArrayList<>();
    private final List<Exercise> exercises = new ArrayList<>();
    private final List<int[]> alarms = new ArrayList<>();
    private final List<Long> faces = new ArrayList<>();
    private final List<String> written = new ArrayList<>();
    /** What each settings command last set: its bytes after the command byte (checksum dropped), in hex. */
    private final Map<Integer, String> settings = new TreeMap<>();
    /** The forecast the app sent (12 serial ...): serial to the frame's bytes after 12, in hex. */
    private final Map<Integer, String> weather = new TreeMap<>();
    /** Event reminders (1C 02 id ...): id to the frame's bytes after "1C 02 id", in hex. */
    private final Map<Integer, String> reminders = new TreeMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream odmIn = new ByteArrayOutputStream();
    private final List<String> uiFilesLacking = new ArrayList<>();
    private final Map<String, byte[]> files = new java.util.LinkedHashMap<>();
    private Incoming file;      // the file arriving on BC31-33
    private Incoming image;     // the flash image (firmware, font) arriving on BC01-05
    private byte[] flashed;
    private long currentFace = -1;
    private boolean garbleNext;
    private List<byte[]> held;

    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private Exercise detail;
    private int detailPackage;
    private boolean wiped;

    public WatchStandIn(String name, String address) {
        this.name = name;
        this.address = address;
        this.firmware = name.split("_")[0] + "_1.07";
    }

    // ---------------------------------------------------------------- values

    /** Daily totals of a day ("yyyy-MM-dd"). */
    public WatchStandIn daySteps(String date, int steps, int kcal, int metres, int sportMinutes, int sleepMinutes) {
        days.put(LocalDate.parse(date), new int[]{steps, kcal, metres, sportMinutes, sleepMinutes});
        return this;
    }

    /** Steps walked in one hour (0-23) of a day. */
    public WatchStandIn hourSteps(String date, int hour, int steps) {
        hours.computeIfAbsent(LocalDate.parse(date), d -> new int[24])[hour] = steps;
        return this;
    }

    /**
     * Sleep from {@code from} ("yyyy-MM-dd HH:mm", on a quarter hour) until {@code to}, deep or light. Each quarter
     * hour is filed under its own day, so a night that crosses midnight is in both days; call again for each part.
     */
    public WatchStandIn sleep(String from, String to, boolean deep) {
        LocalDateTime t = LocalDateTime.parse(from, MOMENT);
        LocalDateTime end = LocalDateTime.parse(to, MOMENT);
        for (; t.isBefore(end); t = t.plusMinutes(15)) {
            nights.computeIfAbsent(t.toLocalDate(), d -> new ArrayList<>())
                    .add(new int[]{(int) t.toLocalDate().toEpochDay(), t.getHour() * 4 + t.getMinute() / 15, deep ? 30 : 80});
        }
        return this;
    }

    /** Heart rates 5 minutes apart from {@code start} ("yyyy-MM-dd HH:mm"). */
    public WatchStandIn heartRates(String start, int... bpm) {
        heart.add(new Series(start, bpm));
        return this;
    }

    /** Wrist temperatures (°C) 5 minutes apart from {@code start}. */
    public WatchStandIn wristTemps(String start, float... celsius) {
        wristTemps.add(new Series(start, hundredths(celsius)));
        return this;
    }

    /** Body temperatures (°C) 5 minutes apart from {@code start}. */
    public WatchStandIn bodyTemps(String start, float... celsius) {
        bodyTemps.add(new Series(start, hundredths(celsius)));
        return this;
    }

    /** An exercise the watch recorded; add its samples with {@link Exercise#sample}. */
    public Exercise exercise(String start, int deviceType, int seconds, int metres, int kcal, int avgHeart, int cadence) {
        Exercise e = new Exercise(LocalDateTime.parse(start, MOMENT), deviceType, seconds, metres, kcal, avgHeart, cadence);
        exercises.add(e);
        return e;
    }

    /** An alarm: its number, hour, minute, repeat days (bit 0 = Sunday) and whether it is on. */
    public WatchStandIn alarm(int serial, int hour, int minute, int repeat, boolean on) {
        alarms.add(new int[]{serial, hour, minute, repeat, on ? 1 : 0});
        return this;
    }

    /** The alarms the watch holds: {number, hour, minute, repeat, on}. */
    public List<int[]> alarms() {
        return alarms;
    }

    /** Ids of the watch faces the watch holds. */
    public WatchStandIn faces(long... ids) {
        for (long id : ids) {
            faces.add(id);
        }
        return this;
    }

    /** UI files the watch lacks: it lists them when the app asks (BC30) until each has arrived whole. */
    public WatchStandIn lacksUiFiles(String... names) {
        uiFilesLacking.addAll(Arrays.asList(names));
        return this;
    }

    /** The watch keeps its answers to file frames (BC31-33) back, busy writing flash, until {@link #release()}. */
    public void hold() {
        held = new ArrayList<>();
    }

    /** Sends the answers held back, and answers at once again. */
    public void release() {
        List<byte[]> parts = held;
        held = null;
        for (byte[] part : parts) {
            notifyApp(ModelConfig.getInstance().dfuCharacteristicUuid, part);
        }
    }

    /** The next file chunk (BC32 or BC03) arrives with one byte changed, as a radio error leaves it. */
    public void garbleNextChunk() {
        garbleNext = true;
    }

    // ---------------------------------------------------------------- what tests read

    /** The files that arrived whole on BC31-33 (length and CRC as the header said), by name. */
    public Map<String, byte[]> files() {
        return files;
    }

    /** The last image written to flash on BC01-05 whose length, CRC and sum matched, or null. */
    public byte[] flashed() {
        return flashed;
    }

    /** Ids of the faces the watch holds now. */
    public List<Long> faceIds() {
        return faces;
    }

    /** The face shown now (set by 68), or -1. */
    public long currentFace() {
        return currentFace;
    }

    /** Every frame the app wrote, in hex, in order (BC frames joined whole). */
    public List<String> written() {
        return written;
    }

    /** Whether the app holds a connected link to the watch. */
    public boolean connected() {
        return gatt != null && ((ShadowBluetoothGatt) Shadow.extract(gatt)).isConnected();
    }

    /**
     * What the watch holds for a settings command (e.g. 0x1F 12-hour clock, 0x24 do-not-disturb, 0x25 long-sit):
     * the hex of the last frame's bytes after the command byte, without the checksum ("0201000000..." for
     * "1F 02 01 ..."); null if the app never set it.
     */
    public String setting(int cmd) {
        return settings.get(cmd);
    }

    /** The forecast day ({@code serial} 0-4) the app sent: hex of "type high low humidity uv ...", or null. */
    public String weather(int serial) {
        String w = weather.get(serial);
        return w == null ? null : w.substring(2);
    }

    /** The event reminders the watch holds, by id: hex of "YY MM DD hh mm (decimal digits) repeat on ...". */
    public Map<Integer, String> eventReminders() {
        return reminders;
    }

    /**
     * Makes the watch send a frame on its own, as when the user acts on the watch: the hex of the command and
     * its data (e.g. "0201" camera shutter, "0202"/"0203" music, "7401..." exercise); it is padded to 15 bytes
     * and given its checksum unless it is a whole 16-byte frame.
     */
    public void sendEvent(String odmCommandHex) {
        byte[] b = unhex(odmCommandHex);
        if (b.length != 16) {
            int[] v = new int[b.length - 1];
            for (int i = 0; i < v.length; i++) {
                v[i] = b[i + 1] & 0xFF;
            }
            b = daily(b[0] & 0xFF, v);
        }
        send(b);
    }

    /** Whether the app has wiped the watch's data (factory reset). */
    public boolean wiped() {
        return wiped;
    }

    // ---------------------------------------------------------------- radio

    /** Turns the phone's Bluetooth on and makes the next LE scan return the watch. */
    public BluetoothDevice advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(this::onConnect);
        byte[] record = WatchFrames.join(
                new byte[]{2, 0x01, 0x06},
                ad(0x09, name.getBytes(StandardCharsets.US_ASCII)),
                ad(0x07, uuidLe(ModelConfig.getInstance().serviceUuid)),
                ad(0xFF, WatchFrames.join(le(0x1234, 2), mac())));
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(record), -50, System.nanoTime()));
        return device;
    }

    /** Drops the link from the watch's side, as when it restarts or leaves range. */
    public void drop() {
        if (gatt != null) {
            main.post(() -> ((ShadowBluetoothGatt) Shadow.extract(gatt)).notifyDisconnection(address));
        }
    }

    private void onConnect(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        app = shadow.getGattCallback();
        ModelConfig mc = ModelConfig.getInstance();
        BluetoothGattService daily = service(mc.serviceUuid);
        daily.addCharacteristic(writable(mc.writeCharacteristicUuid));
        daily.addCharacteristic(notifying(mc.notifyCharacteristicUuid, shadow));
        BluetoothGattService odm = service(mc.odmService);
        odm.addCharacteristic(writable(mc.odmWriteCharacteristic));
        odm.addCharacteristic(notifying(mc.dfuCharacteristicUuid, shadow));
        BluetoothGattService info = service(mc.deviceInfoService);
        info.addCharacteristic(readable(mc.firmwareRevisionUuid, firmware));
        info.addCharacteristic(readable(mc.hardwareRevisionUuid, hardware));
        BluetoothGattService ota = service(ModelConfig.sydOtaService);
        BluetoothGattCharacteristic otaChr = writable(ModelConfig.sydOtaCharacteristic);
        ota.addCharacteristic(otaChr);
        for (BluetoothGattService s : Arrays.asList(daily, odm, info, ota)) {
            shadow.addDiscoverableService(s);
        }
        shadow.setGattCallback(new Link());
        main.post(() -> shadow.notifyConnection(address));
    }

    /** Sends bytes to the app as a notification of a characteristic. */
    private void notifyApp(UUID characteristic, byte[] value) {
        main.post(() -> {
            for (BluetoothGattService s : gatt.getServices()) {
                BluetoothGattCharacteristic c = s.getCharacteristic(characteristic);
                if (c != null) {
                    c.setValue(value);
                    app.onCharacteristicChanged(gatt, c, value);
                    return;
                }
            }
        });
    }

    private void send(byte[] frame) {
        notifyApp(ModelConfig.getInstance().notifyCharacteristicUuid, frame);
    }

    private void bcOut(int cmd, byte[] payload) {
        for (byte[] part : WatchFrames.split20(WatchFrames.bc(cmd, payload))) {
            if (held != null && cmd >= 0x31 && cmd <= 0x33) {
                held.add(part);
            } else {
                notifyApp(ModelConfig.getInstance().dfuCharacteristicUuid, part);
            }
        }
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
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            app.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            app.onCharacteristicChanged(g, c, value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            app.onCharacteristicChanged(g, c);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue() == null ? new byte[0] : c.getValue().clone();
            UUID id = c.getUuid();
            app.onCharacteristicWrite(g, c, status);
            main.post(() -> received(id, value));
        }
    }

    // ---------------------------------------------------------------- answers

    private void received(UUID characteristic, byte[] value) {
        ModelConfig mc = ModelConfig.getInstance();
        if (characteristic.equals(mc.odmWriteCharacteristic)) {
            odmIn.write(value, 0, value.length);
            byte[] frame = odmIn.toByteArray();
            int len = WatchFrames.bcLength(frame);
            if (len < 0) {
                odmIn.reset();
                written.add(WatchFrames.hex(frame));
            } else if (frame.length >= 6 + len) {
                odmIn.reset();
                written.add(WatchFrames.hex(frame));
                answerBc(frame[1] & 0xFF, Arrays.copyOfRange(frame, 6, frame.length));
            }
            return;
        }
        written.add(WatchFrames.hex(value));
        if (characteristic.equals(mc.writeCharacteristicUuid) && value.length > 0) {
            answerDaily(value);
        }
    }

    private void answerDaily(byte[] cmd) {
        int arg = cmd.length > 1 ? cmd[1] & 0xFF : 0;
        switch (cmd[0] & 0xFF) {
            case 0x03:
                send(daily(0x03, battery));
                break;
            case 0x57:
                send(WatchFrames.join(new byte[]{0x57}, Arrays.copyOf(name.getBytes(StandardCharsets.US_ASCII), 14), new byte[1]));
                break;
            case 0x07:
                if (days.isEmpty()) {
                    stepDay(0);
                }
                for (LocalDate d : days.keySet()) {
                    stepDay((int) (LocalDate.now().toEpochDay() - d.toEpochDay()));
                }
                break;
            case 0x43:
                if (hours.isEmpty()) {
                    sendRecords(0x43, new ArrayList<>());
                }
                for (LocalDate d : hours.keySet()) {
                    stepHours(d);
                }
                break;
            case 0x44:
                if (nights.isEmpty()) {
                    sendRecords(0x44, new ArrayList<>());
                }
                for (LocalDate d : nights.keySet()) {
                    sleepNight(d);
                }
                break;
            case 0x15:
                sendSeries(0x15, heart, 1, 13, 16);
                break;
            case 0x17:
                sendSeries(0x17, wristTemps, 2, 17, 20);
                break;
            case 0x18:
                sendSeries(0x18, bodyTemps, 2, 17, 20);
                break;
            case 0x50:
                send(daily(0x50, 0x55, 0xAA));
                break;
            case 0x69:
                if (arg >= 1 && arg <= 3) {
                    send(daily(0x69, arg, 0, measuredHeartRate));
                }
                break;
            case 0x1D:
                // 01 asks, 02 sets one alarm, 03 deletes them all; each is answered with the number held
                if (arg == 0x02) {
                    alarms.removeIf(a -> a[0] == (cmd[2] & 0xFF));
                    alarms.add(new int[]{cmd[2] & 0xFF, cmd[3] & 0xFF, cmd[4] & 0xFF, cmd[5] & 0xFF, cmd[6] & 0xFF});
                } else if (arg == 0x03) {
                    alarms.clear();
                }
                send(daily(0x1D, alarms.size()));
                break;
            case 0x1E: case 0x1F: case 0x16: case 0x1B: case 0x5B: case 0x05: case 0x19: case 0x21: case 0x24:
            case 0x26: case 0x64: case 0x65:
                // settings: "cmd 02 values" sets and is echoed as the ack; "cmd 01" asks for what is held
                if (arg == 0x01 && settings.containsKey(cmd[0] & 0xFF)) {
                    byte[] held = unhex(settings.get(cmd[0] & 0xFF));
                    held[0] = 0x01;
                    send(WatchFrames.join(new byte[]{cmd[0]}, held, new byte[]{sum(cmd[0], held)}));
                } else if (arg == 0x02) {
                    settings.put(cmd[0] & 0xFF, payload(cmd));
                    send(cmd);
                }
                break;
            case 0x12:
                weather.put(arg, payload(cmd));
                break;
            case 0x1C:
                // event reminders: 02 sets one, 03 deletes them all
                if (arg == 0x03) {
                    reminders.clear();
                } else if (arg == 0x02) {
                    reminders.put(cmd[2] & 0xFF, payload(cmd).substring(4));
                }
                break;
            case 0x25: case 0x58: case 0x62: case 0x72: case 0x10:
                settings.put(cmd[0] & 0xFF, payload(cmd));
                break;
            case 0x67:
                sendFaces();
                break;
            case 0x68:
                // Select a face (id LE32): the watch shows it and keeps it.
                currentFace = le32(cmd, 1);
                if (!faces.contains(currentFace)) {
                    faces.add(currentFace);
                }
                break;
            case 0x6B:
                faces.remove(le32(cmd, 1));
                break;
            case 0x2A:
                send(daily(0x2A, arg, cmd.length > 2 ? cmd[2] & 0xFF : 0));
                break;
            case 0x08:
                drop();
                break;
            case 0xFF:
                wipe();
                break;
            default:
                break;
        }
    }

    private void answerBc(int cmd, byte[] payload) {
        switch (cmd) {
            case 0x42:
                exerciseList();
                break;
            case 0x44:
                detail = exerciseAt(payload);
                detailPackage = 1;
                if (detail == null || detail.samples.isEmpty()) {
                    bcOut(0x44, new byte[]{0, 0, 0, 0});
                } else {
                    bcOut(0x44, detail.header());
                    bcOut(0x45, detail.pack(detailPackage));
                }
                break;
            case 0x46:
                if (detail != null && detailPackage < detail.packages()) {
                    bcOut(0x45, detail.pack(++detailPackage));
                }
                break;
            case 0x30:
                bcOut(0x30, uiFileList());
                break;
            case 0x31:
                // type, length LE32, CRC LE16, 00 00, name length, name
                file = new Incoming(le32(payload, 1), le16(payload, 5), -1);
                file.name = new String(payload, 10, payload.length - 10, StandardCharsets.UTF_8);
                bcOut(0x31, new byte[]{0});
                break;
            case 0x32:
                // serial LE16, then the chunk LZO1X-packed
                if (file != null) {
                    file.add(Arrays.copyOfRange(garble(payload), 2, payload.length), true);
                }
                bcOut(0x32, new byte[]{0});
                break;
            case 0x33: {
                boolean whole = file != null && file.whole();
                if (whole) {
                    files.put(file.name, file.data.toByteArray());
                    uiFilesLacking.remove(file.name);
                }
                file = null;
                bcOut(0x33, new byte[]{(byte) (whole ? 0 : 1)});
                break;
            }
            case 0x01:
                image = null;
                bcOut(0x01, new byte[]{0});
                break;
            case 0x02:
                // 01, length LE32, CRC LE16, byte sum LE16
                image = new Incoming(le32(payload, 1), le16(payload, 5), le16(payload, 7));
                bcOut(0x02, new byte[]{0});
                break;
            case 0x03:
                // serial LE16, then the chunk as it is
                if (image != null) {
                    image.add(Arrays.copyOfRange(garble(payload), 2, payload.length), false);
                }
                bcOut(0x03, new byte[]{0});
                break;
            case 0x04: {
                boolean whole = image != null && image.whole();
                if (whole) {
                    flashed = image.data.toByteArray();
                }
                bcOut(0x04, new byte[]{(byte) (whole ? 0 : 1)});
                break;
            }
            default:
                break;
        }
    }

    /** BC30: count, then per lacking UI file its name's length and its name. */
    private byte[] uiFileList() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(uiFilesLacking.size());
        for (String name : uiFilesLacking) {
            byte[] b = name.getBytes(StandardCharsets.US_ASCII);
            out.write(b.length);
            out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }

    private byte[] garble(byte[] payload) {
        if (garbleNext && payload.length > 2) {
            garbleNext = false;
            payload[2 + (payload.length - 2) / 2] ^= 0x5A;
        }
        return payload;
    }

    /** A file or image as it arrives, with the length and checks its header announced. */
    private static class Incoming {
        final long length;
        final int crc;
        final int sum;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        String name;
        boolean broken;

        Incoming(long length, int crc, int sum) {
            this.length = length;
            this.crc = crc;
            this.sum = sum;
        }

        void add(byte[] chunk, boolean packed) {
            try {
                byte[] b = packed ? Lzo1x.unpack(chunk, 1024) : chunk;
                data.write(b, 0, b.length);
            } catch (RuntimeException e) {
                broken = true;
            }
        }

        /** Whether the length, CRC-16/MODBUS and (when announced) the byte sum match. */
        boolean whole() {
            byte[] b = data.toByteArray();
            return !broken && b.length == length && WatchFrames.crc16(b) == crc
                    && (sum < 0 || WatchFrames.sum16(b) == sum);
        }
    }

    private static long le32(byte[] b, int at) {
        return (b[at] & 0xFFL) | (b[at + 1] & 0xFFL) << 8 | (b[at + 2] & 0xFFL) << 16 | (b[at + 3] & 0xFFL) << 24;
    }

    private static int le16(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8;
    }

    private void wipe() {
        wiped = true;
        days.clear();
        hours.clear();
        nights.clear();
        heart.clear();
        wristTemps.clear();
        bodyTemps.clear();
        exercises.clear();
    }

    /** Daily totals of the day {@code offset} days back: frame 00 (steps, kcal) and frame 01 (metres, minutes). */
    private void stepDay(int offset) {
        LocalDate d = LocalDate.now().minusDays(offset);
        int[] v = days.getOrDefault(d, new int[5]);
        int kcal = v[1] * 1000;
        send(daily(0x07, 0x00, bcd(offset), bcd(d.getYear() % 100), bcd(d.getMonthValue()), bcd(d.getDayOfMonth()),
                v[0] >> 16 & 0xFF, v[0] >> 8 & 0xFF, v[0] & 0xFF, 0, 0, 0, kcal >> 16 & 0xFF, kcal >> 8 & 0xFF, kcal & 0xFF));
        send(daily(0x07, 0x01, 0x00, 0, 0, 0, v[2] >> 16 & 0xFF, v[2] >> 8 & 0xFF, v[2] & 0xFF,
                v[3] >> 8 & 0xFF, v[3] & 0xFF, v[4] >> 8 & 0xFF, v[4] & 0xFF));
    }

    /** Hourly steps of a day: 43 F0 count, then one record per hour that has steps, or 43 FF 00. */
    private void stepHours(LocalDate d) {
        int[] h = hours.get(d);
        List<byte[]> records = new ArrayList<>();
        for (int hour = 0; h != null && hour < 24; hour++) {
            if (h[hour] > 0) {
                records.add(daily(0x43, bcd(d.getYear() % 100), bcd(d.getMonthValue()), bcd(d.getDayOfMonth()),
                        hour * 4, hour * 4 + 3, 0, 0, 0, h[hour] & 0xFF, h[hour] >> 8 & 0xFF));
            }
        }
        sendRecords(0x43, records);
    }

    /** A day's sleep: 44 F0 count, then one record per quarter hour of that day (the app joins the day before). */
    private void sleepNight(LocalDate d) {
        List<int[]> slots = new ArrayList<>(nights.getOrDefault(d, new ArrayList<>()));
        slots.sort((a, b) -> a[1] - b[1]);
        List<byte[]> records = new ArrayList<>();
        for (int[] s : slots) {
            LocalDate day = LocalDate.ofEpochDay(s[0]);
            records.add(daily(0x44, bcd(day.getYear() % 100), bcd(day.getMonthValue()), bcd(day.getDayOfMonth()),
                    s[1], s[1], 0, 3, 15, s[2]));
        }
        sendRecords(0x44, records);
    }

    private void sendRecords(int cmd, List<byte[]> records) {
        if (records.isEmpty()) {
            send(daily(cmd, 0xFF, 0x00));
            return;
        }
        send(daily(cmd, 0xF0, records.size()));
        for (byte[] r : records) {
            send(r);
        }
    }

    /**
     * A series stream: start "cmd 00 n" (n counts the start frame too), then frames "cmd idx data", each carrying
     * {@code per} bytes of: local time LE32, then one value of {@code width} bytes every 5 minutes.
     */
    private void sendSeries(int cmd, List<Series> all, int width, int per, int size) {
        if (all.isEmpty()) {
            send(daily(cmd, 0xFF, 0x00));
            return;
        }
        for (Series s : all) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(le(s.start.toEpochSecond(ZoneOffset.UTC), 4), 0, 4);
            for (int v : s.values) {
                stream.write(le(v, width), 0, width);
            }
            byte[] data = stream.toByteArray();
            int frames = (data.length + per - 1) / per;
            send(daily(cmd, 0x00, frames + 1));
            for (int i = 0; i < frames; i++) {
                int[] p = new int[per + 1];
                p[0] = i + 1;
                for (int k = 0; k < per; k++) {
                    int at = i * per + k;
                    p[k + 1] = at < data.length ? data[at] & 0xFF : (width == 2 ? 0xFF : 0);
                }
                send(WatchFrames.sized(size, cmd, p));
            }
        }
    }

    /** Watch-face ids: "67 total n" frames; the first carries the count and 15 id bytes, later ones 15 bytes. */
    private void sendFaces() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(faces.size());
        for (long id : faces) {
            stream.write(le(id, 4), 0, 4);
        }
        byte[] data = stream.toByteArray();
        int total = data.length <= 16 ? 1 : 1 + (data.length - 16 + 14) / 15;
        for (int n = 1, at = 0; n <= total; n++) {
            int[] p = new int[18];
            p[0] = total;
            p[1] = n;
            int from = n == 1 ? 2 : 3;
            for (int k = from; k < 18 && at < data.length; k++) {
                p[k] = data[at++] & 0xFF;
            }
            send(WatchFrames.sized(20, 0x67, p));
        }
    }

    /** BC42: count, then per exercise "len type 06 01 startLE32 (len id valueLE)...". */
    private void exerciseList() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(exercises.size());
        for (Exercise e : exercises) {
            byte[] items = WatchFrames.join(new byte[]{6, 1}, le(e.epoch(), 4),
                    item(2, e.seconds), item(3, e.metres), item(4, e.kcal * 1000L), item(7, e.avgHeart), item(13, e.cadence));
            out.write(items.length + 2);
            out.write(e.deviceType);
            out.write(items, 0, items.length);
        }
        bcOut(0x42, out.toByteArray());
    }

    private Exercise exerciseAt(byte[] payload) {
        for (Exercise e : exercises) {
            byte[] start = le(e.epoch(), 4);
            for (int i = 0; i + 4 <= payload.length; i++) {
                if (Arrays.equals(start, Arrays.copyOfRange(payload, i, i + 4))) {
                    return e;
                }
            }
        }
        return exercises.isEmpty() ? null : exercises.get(0);
    }

    /** An exercise and its samples (seconds from start, heart rate, steps so far). */
    public static class Exercise {
        static final int PER_PACKAGE = 8;
        final LocalDateTime start;
        final int deviceType, seconds, metres, kcal, avgHeart, cadence;
        final List<int[]> samples = new ArrayList<>();

        Exercise(LocalDateTime start, int deviceType, int seconds, int metres, int kcal, int avgHeart, int cadence) {
            this.start = start;
            this.deviceType = deviceType;
            this.seconds = seconds;
            this.metres = metres;
            this.kcal = kcal;
            this.avgHeart = avgHeart;
            this.cadence = cadence;
        }

        public Exercise sample(int second, int heartRate, int stepsSoFar) {
            samples.add(new int[]{second, heartRate, stepsSoFar});
            return this;
        }

        long epoch() {
            return start.atZone(ZoneId.systemDefault()).toEpochSecond();
        }

        int packages() {
            return (samples.size() + PER_PACKAGE - 1) / PER_PACKAGE;
        }

        /** BC44: 00, package count LE16, sample step (s), then the fields: heart (17), seconds (34), steps (37). */
        byte[] header() {
            return WatchFrames.join(new byte[]{0}, le(packages(), 2), new byte[]{60, 1, 17, 2, 34, 4, 37});
        }

        /** BC45: package number LE16, then its samples. */
        byte[] pack(int n) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(le(n, 2), 0, 2);
            for (int i = (n - 1) * PER_PACKAGE; i < Math.min(samples.size(), n * PER_PACKAGE); i++) {
                int[] s = samples.get(i);
                out.write(s[1]);
                out.write(le(s[0], 2), 0, 2);
                out.write(le(s[2], 4), 0, 4);
            }
            return out.toByteArray();
        }
    }

    private static class Series {
        final LocalDateTime start;
        final int[] values;

        Series(String start, int[] values) {
            this.start = LocalDateTime.parse(start, MOMENT);
            this.values = values;
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Hex of a daily frame's bytes after the command byte, without the checksum. */
    private static String payload(byte[] frame) {
        return WatchFrames.hex(Arrays.copyOfRange(frame, 1, Math.max(1, frame.length - 1)));
    }

    private static byte[] unhex(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static byte sum(byte cmd, byte[] data) {
        int s = cmd;
        for (byte b : data) {
            s += b;
        }
        return (byte) s;
    }

    private static int[] hundredths(float[] celsius) {
        int[] v = new int[celsius.length];
        for (int i = 0; i < v.length; i++) {
            v[i] = Math.round(celsius[i] * 100);
        }
        return v;
    }

    private static byte[] item(int id, long value) {
        return WatchFrames.join(new byte[]{6, (byte) id}, le(value, 4));
    }

    private static byte[] ad(int type, byte[] data) {
        return WatchFrames.join(new byte[]{(byte) (data.length + 1), (byte) type}, data);
    }

    private static byte[] uuidLe(UUID u) {
        return WatchFrames.join(le(u.getLeastSignificantBits(), 8), le(u.getMostSignificantBits(), 8));
    }

    private byte[] mac() {
        String[] parts = address.split(":");
        byte[] b = new byte[parts.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return b;
    }

    private static BluetoothGattService service(UUID id) {
        return new BluetoothGattService(id, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    }

    private static BluetoothGattCharacteristic writable(UUID id) {
        return new BluetoothGattCharacteristic(id, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
    }

    private static BluetoothGattCharacteristic notifying(UUID id, ShadowBluetoothGatt shadow) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(id, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        c.addDescriptor(new BluetoothGattDescriptor(ModelConfig.clientCharacteristicConfig,
                BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
        shadow.allowCharacteristicNotification(c);
        return c;
    }

    private static BluetoothGattCharacteristic readable(UUID id, String text) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(id, BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        c.setValue(text.getBytes(StandardCharsets.US_ASCII));
        return c;
    }
}
