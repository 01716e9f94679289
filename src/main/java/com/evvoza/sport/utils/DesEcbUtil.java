package com.evvoza.sport.utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES in ECB mode with PKCS5 padding. The key is the first 8 UTF-8 bytes of the key text; the
 * result is upper-case hex, so it can sit in a share text as it is.
 */
public class DesEcbUtil {

    public static String encode(String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(Charset.forName("UTF-8")))));
        byte[] out = cipher.doFinal(text.getBytes(Charset.forName("UTF-8")));
        StringBuilder sb = new StringBuilder(out.length * 2);
        for (byte b : out) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
