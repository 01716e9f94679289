package com.evvoza.sport.utils;

import org.syrebex.lzo.MiniLZO;
import org.syrebex.util.MInt;

import java.util.Arrays;

/** LZO1X compression (MiniLZO) of the file chunks sent to the watch. */
public class CompressUtils {

    public static byte[] compress(byte[] data) {
        // Worst case of LZO1X: the input plus a sixteenth, plus the run headers and end marker.
        byte[] out = new byte[data.length + data.length / 16 + 64 + 3];
        MInt outLen = new MInt();
        MiniLZO.compress(data, data.length, out, outLen, new int[16384]);
        return Arrays.copyOf(out, outLen.value);
    }
}
