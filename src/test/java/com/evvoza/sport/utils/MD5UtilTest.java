/*
 * Checks MD5Util's lowercase hex digests of two strings, then checks that a file holding the same
 * bytes as "abc" hashes to the same digest.
 */
package com.evvoza.sport.utils;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

public class MD5UtilTest {

    @Test
    public void knownDigestsOfTextAndFile() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.MD5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.MD5(""));
        File f = File.createTempFile("md5", ".bin");
        f.deleteOnExit();
        // The temp file holds exactly the three bytes of "abc", and deleteOnExit removes it when
        // the JVM stops.
        Files.write(f.toPath(), "abc".getBytes("UTF-8"));
        assertEquals(MD5Util.MD5("abc"), MD5Util.getMD5(f));
    }
}
