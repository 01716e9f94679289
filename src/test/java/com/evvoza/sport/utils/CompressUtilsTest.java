/*
 * Feeds five inputs through CompressUtils.compress: repeated text, seeded random bytes, half noise
 * and half text, a short run, and all zeros. Each packed result must unpack to the same bytes at
 * its known length.
 */
package com.evvoza.sport.utils;

import com.evvoza.sport.watch.Lzo1x;

import org.junit.Test;

import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/** LZO1X output of MiniLZO, unpacked again by the watch stand-in's LZO1X decoder. */
public class CompressUtilsTest {

    @Test
    public void roundTripsThroughLzo1x() {
        byte[] text = new byte[3000];
        byte[] word = "watch face pixels ".getBytes();
        for (int i = 0; i < text.length; i++) {
            text[i] = word[i % word.length];
        }
        byte[] noise = new byte[1024];
        // Seed 7 fixes the noise, so any failure repeats.
        new Random(7).nextBytes(noise);
        byte[] mixed = Arrays.copyOf(noise, 2048);
        System.arraycopy(text, 0, mixed, 1024, 1024);
        for (byte[] in : new byte[][]{text, noise, mixed, {1, 2, 3, 4, 5}, new byte[1024]}) {
            byte[] packed = CompressUtils.compress(in);
            assertArrayEquals(in, Lzo1x.unpack(packed, in.length));
        }
        // 3000 bytes of one 18-byte phrase must pack below 200 bytes.
        assertTrue(CompressUtils.compress(text).length < 200);
    }
}
