/*
 * Encrypts text with DesEcbUtil.encode and decrypts its hex output with a standard
 * DES/ECB/PKCS5Padding cipher keyed by the first 8 bytes of the key string.
 */
package com.evvoza.sport.utils;

import org.junit.Test;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;

public class DesEcbUtilTest {

    @Test
    public void encryptsWithDesEcbAndDecryptsBack() throws Exception {
        String text = "1-42-user@example.com";
        String out = DesEcbUtil.encode("YOUR_DES_KEY", text);
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_DES".getBytes("UTF-8"), "DES"));
        // The output is hex, two characters per byte, parsed back here into the raw cipher bytes.
        byte[] raw = new byte[out.length() / 2];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = (byte) Integer.parseInt(out.substring(i * 2, i * 2 + 2), 16);
        }
        assertEquals(text, new String(c.doFinal(raw), "UTF-8"));
        // ECB: equal 8-byte blocks give equal cipher blocks.
        String twice = DesEcbUtil.encode("YOUR_DES_KEY", "ABCDEFGHABCDEFGH");
        // Sixteen hex characters make one 8-byte block.
        assertEquals(twice.substring(0, 16), twice.substring(16, 32));
    }
}
