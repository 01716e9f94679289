package com.evvoza.sport.utils;

import org.junit.Test;

import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/** LZO1X output of MiniLZO, unpacked again by a small LZO1X decoder written for this test. */
public class CompressUtilsTest {

    @Test
    public void roundTripsThroughLzo1x() {
        byte[] text = new byte[3000];
        byte[] word = "watch face pixels ".getBytes();
        for (int i = 0; i < text.length; i++) {
            text[i] = word[i % word.length];
        }
        byte[] noise = new byte[1024];
        new Random(7).nextBytes(noise);
        byte[] mixed = Arrays.copyOf(noise, 2048);
        System.arraycopy(text, 0, mixed, 1024, 1024);
        for (byte[] in : new byte[][]{text, noise, mixed, {1, 2, 3, 4, 5}, new byte[1024]}) {
            byte[] packed = CompressUtils.compress(in);
            assertArrayEquals(in, unpack(packed, in.length));
        }
        assertTrue(CompressUtils.compress(text).length < 200);
    }

    private static int u(byte b) {
        return b & 0xFF;
    }

    /** LZO1X-1 decoding; state 0: a literal run may follow, 1: after a run, 2: after 1-3 literals. */
    static byte[] unpack(byte[] in, int size) {
        byte[] out = new byte[size];
        int ip = 0;
        int op = 0;
        int state = 0;
        if (u(in[0]) > 17) {
            int t = u(in[ip++]) - 17;
            System.arraycopy(in, ip, out, op, t);
            ip += t;
            op += t;
            state = t < 4 ? 2 : 1;
        }
        while (true) {
            int t = u(in[ip++]);
            int dist;
            int len;
            if (t < 16) {
                if (state == 0) {
                    if (t == 0) {
                        while (in[ip] == 0) {
                            t += 255;
                            ip++;
                        }
                        t += 15 + u(in[ip++]);
                    }
                    System.arraycopy(in, ip, out, op, t + 3);
                    ip += t + 3;
                    op += t + 3;
                    state = 1;
                    continue;
                }
                dist = 1 + (t >> 2) + (u(in[ip++]) << 2) + (state == 1 ? 0x800 : 0);
                len = state == 1 ? 3 : 2;
            } else if (t >= 64) {
                dist = 1 + ((t >> 2) & 7) + (u(in[ip++]) << 3);
                len = (t >> 5) + 1;
            } else {
                len = t & (t >= 32 ? 31 : 7);
                if (len == 0) {
                    while (in[ip] == 0) {
                        len += 255;
                        ip++;
                    }
                    len += (t >= 32 ? 31 : 7) + u(in[ip++]);
                }
                dist = (u(in[ip]) >> 2) + (u(in[ip + 1]) << 6);
                ip += 2;
                if (t >= 32) {
                    dist += 1;
                } else {
                    dist += (t & 8) << 11;
                    if (dist == 0) {
                        return out; // end marker
                    }
                    dist += 0x4000;
                }
                len += 2;
            }
            for (int i = 0; i < len; i++, op++) {
                out[op] = out[op - dist];
            }
            int lits = u(in[ip - 2]) & 3;
            System.arraycopy(in, ip, out, op, lits);
            ip += lits;
            op += lits;
            state = lits == 0 ? 0 : 2;
        }
    }
}
