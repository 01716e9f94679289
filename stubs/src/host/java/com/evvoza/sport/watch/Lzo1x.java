// Plain stand-in for the watch (the Bluetooth peripheral): the LZO1X decoding the watch applies to each file
// chunk the app sends compressed, written for this project.
package com.evvoza.sport.watch;

import java.util.Arrays;

/** LZO1X-1 decoding. */
public final class Lzo1x {
    private Lzo1x() {
    }

    private static int u(byte b) {
        return b & 0xFF;
    }

    /**
     * The bytes that {@code in} packs, at most {@code max} of them; throws IndexOutOfBoundsException when the input
     * is no valid LZO1X stream. State 0: a literal run may follow, 1: after a run, 2: after 1-3 literals.
     */
    public static byte[] unpack(byte[] in, int max) {
        byte[] out = new byte[max];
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
                        return Arrays.copyOf(out, op); // end marker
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
