/*
 * Hashes text or a file's contents with MD5 and writes the 16-byte digest as hex; a file is
 * streamed through the digest in 8 KB chunks.
 */
package com.evvoza.sport.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as 32 lower-case hex digits. */
public class MD5Util {

    /** MD5 of the UTF-8 bytes of the text. */
    public static String MD5(String text) {
        MessageDigest md = digest();
        return toHex(md.digest(text.getBytes(Charset.forName("UTF-8"))));
    }

    /** MD5 of the file's bytes, or "" when it cannot be read. */
    public static String getMD5(File file) {
        MessageDigest md = digest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
        } catch (IOException e) {
            // Any read failure, a missing file included, gives the empty string instead of a
            // digest.
            return "";
        }
        return toHex(md.digest());
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // MD5 is one of the digests every Java platform must provide, so this is not expected
            // to happen.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xFF keeps negative bytes from sign-extending, so byte -1 prints as ff.
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
