// Plain stand-in for the watch (the Bluetooth peripheral): the frame rules it answers with, written for this project.
package com.evvoza.sport.watch;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The two frame kinds of the link. A daily frame is {@code cmd | 14 bytes | sum8}, 16 bytes, sum8 being the low
 * byte of the sum of the 15 bytes before it. A BC frame is {@code BC | cmd | length LE16 | CRC-16/MODBUS LE |
 * payload}; it travels in 20-byte notifications (the first carries the header and 14 payload bytes).
 */
public final class WatchFrames {
    private WatchFrames() {
    }

    /** A 16-byte daily frame: cmd, the given bytes padded with 00 to 14, and the checksum. */
    public static byte[] daily(int cmd, int... payload) {
        return sized(16, cmd, payload);
    }

    /** A frame of {@code size} bytes: cmd, the given bytes padded with 00, and the checksum last. */
    public static byte[] sized(int size, int cmd, int... payload) {
        byte[] f = new byte[size];
        f[0] = (byte) cmd;
        for (int i = 0; i < payload.length && i + 1 < size - 1; i++) {
            f[i + 1] = (byte) payload[i];
        }
        f[size - 1] = (byte) sum8(f, 0, size - 1);
        return f;
    }

    /** Low byte of the sum of bytes [from, to). */
    public static int sum8(byte[] b, int from, int to) {
        int s = 0;
        for (int i = from; i < to; i++) {
            s += b[i] & 0xFF;
        }
        return s & 0xFF;
    }

    /** Low 16 bits of the sum of all the bytes. */
    public static int sum16(byte[] b) {
        int s = 0;
        for (byte x : b) {
            s += x & 0xFF;
        }
        return s & 0xFFFF;
    }

    /** CRC-16/MODBUS (init FFFF, reflected polynomial A001). */
    public static int crc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    /** A whole BC frame for the payload. */
    public static byte[] bc(int cmd, byte[] payload) {
        int crc = crc16(payload);
        byte[] f = new byte[6 + payload.length];
        f[0] = (byte) 0xBC;
        f[1] = (byte) cmd;
        f[2] = (byte) payload.length;
        f[3] = (byte) (payload.length >> 8);
        f[4] = (byte) crc;
        f[5] = (byte) (crc >> 8);
        System.arraycopy(payload, 0, f, 6, payload.length);
        return f;
    }

    /** The payload length a BC header announces, or -1 when the bytes are no BC header. */
    public static int bcLength(byte[] head) {
        if (head == null || head.length < 6 || (head[0] & 0xFF) != 0xBC) {
            return -1;
        }
        return (head[2] & 0xFF) | (head[3] & 0xFF) << 8;
    }

    /** Cuts bytes into notifications of at most 20 bytes. */
    public static List<byte[]> split20(byte[] frame) {
        List<byte[]> parts = new ArrayList<>();
        for (int i = 0; i < frame.length; i += 20) {
            byte[] p = new byte[Math.min(20, frame.length - i)];
            System.arraycopy(frame, i, p, 0, p.length);
            parts.add(p);
        }
        return parts;
    }

    /** Two decimal digits as one byte, as the watch writes dates ("25" is 0x25). */
    public static int bcd(int value) {
        return (value / 10 % 10) << 4 | value % 10;
    }

    /** Little-endian bytes of a value. */
    public static byte[] le(long value, int bytes) {
        byte[] b = new byte[bytes];
        for (int i = 0; i < bytes; i++) {
            b[i] = (byte) (value >> (8 * i));
        }
        return b;
    }

    /** Joins byte arrays. */
    public static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    /** Upper-case hex of bytes. */
    public static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02X", x & 0xFF));
        }
        return s.toString();
    }
}
