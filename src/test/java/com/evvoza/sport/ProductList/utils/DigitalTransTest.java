/*
 * Builds device frames with the DigitalTrans helpers and reads them back with the same helpers, so
 * a change in byte order, padding, case or checksum shows up here as a mismatch. The private goal
 * helper turns a number into a three-byte little-endian hex field; the checksum and goal tests
 * build their frames from it, and the BC test builds its length field the same way and slices
 * fields out at fixed character positions.
 */
package com.evvoza.sport.ProductList.utils;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Frames built with the helpers, checked the way DataProcessing reads them: upper-case hex,
 * cmd in the first byte, little-endian fields read with hexToInt(reverseHexBytes(...)), BC
 * payload length at characters 4..8 and payload from character 12.
 */
public class DigitalTransTest {

    @Test
    public void dailyFrameEndsWithSum8() {
        // WriteCommand.deleteDevicesAllData sends this frame as a literal.
        assertEquals("FF6666000000000000000000000000CB", DigitalTrans.appendChecksum("ff", "6666000000000000000000000000"));
        // Fifteen data bytes (cmd 21, sub-command 02, three 3-byte goals, four zero bytes) plus
        // one checksum byte give 32 hex characters.
        String frame = DigitalTrans.appendChecksum("21", "02" + goal(8000) + goal(300000) + goal(5000) + "00000000");
        assertEquals(32, frame.length());
        // Recomputes the checksum on its own: the first 15 bytes are summed as unsigned values,
        // since b & 0xFF keeps bytes above 7F from counting as negative, and only the low byte of
        // the sum is compared.
        int sum = 0;
        for (byte b : DigitalTrans.hexToBytes(frame.substring(0, 30))) {
            sum += b & 0xFF;
        }
        assertEquals(sum & 0xFF, DigitalTrans.hexToInt(frame.substring(30)));
    }

    @Test
    public void goalReplyParsesBackAsDataProcessingReadsIt() {
        // A "2101" reply carries the goals as three-byte little-endian fields from character 4.
        String cmd = DigitalTrans.bytesToHexString(DigitalTrans.hexToBytes(
                DigitalTrans.appendChecksum("21", "01" + goal(12345) + goal(500000) + goal(7000) + "00000000")));
        assertTrue(cmd.startsWith("2101"));
        assertEquals(12345, DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(cmd.substring(4, 10))));
        assertEquals(500000, DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(cmd.substring(10, 16))));
        assertEquals(7, DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(cmd.substring(16, 22))) / 1000);
    }

    /**
     * Pads to six hex digits, then swaps the byte order: 8000 becomes 001F40, then 401F00.
     */
    private static String goal(int value) {
        return DigitalTrans.reverseHexBytes(DigitalTrans.intToHexPadded(value, 6));
    }

    @Test
    public void bcFrameMatchesTheAcknowledgementsTheParserExpects() {
        assertEquals("BF40", DigitalTrans.crc16Hex("00"));
        assertEquals("FFFF", DigitalTrans.crc16Hex(""));
        assertEquals("374B", DigitalTrans.crc16Hex("313233343536373839")); // CRC-16/MODBUS of "123456789" is 0x4B37
        String ack = "BC" + "31" + DigitalTrans.reverseHexBytes(DigitalTrans.intToHexPadded(1, 4)) + DigitalTrans.crc16Hex("00") + "00";
        assertEquals("BC310100BF4000", ack);
        String payload = "0102030405";
        // The length field counts bytes, not characters: the ten payload characters give 5, stored
        // as 0500. After the four-character CRC, the payload starts at character 4 + 4 + 4 = 12.
        String frame = "BC51" + DigitalTrans.reverseHexBytes(DigitalTrans.intToHexPadded(payload.length() / 2, 4))
                + DigitalTrans.crc16Hex(payload) + payload;
        assertEquals(5, DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(frame.substring(4, 8))));
        assertEquals(payload, frame.substring(12));
    }

    @Test
    public void hexConversions() {
        // 7F, 80 and FF sit on the signed-byte boundary, so each conversion must treat bytes as
        // unsigned; hexToBytes also has to accept lower case.
        byte[] bytes = {0x00, 0x7F, (byte) 0x80, (byte) 0xFF};
        assertEquals("007F80FF", DigitalTrans.bytesToHexString(bytes));
        assertArrayEquals(bytes, DigitalTrans.hexToBytes("007f80ff"));
        assertEquals(0xFFFFFFFF, DigitalTrans.hexToInt("FFFFFFFF"));
        assertEquals(37.48f, DigitalTrans.hexToFloat("4215EB85"), 0.001f);
        assertEquals("0C0B0A", DigitalTrans.reverseBytes("0A0B0C"));
        // Padding 240 to four bytes gives 000000F0, which reverses to F0000000.
        assertEquals("F0000000", DigitalTrans.reverseBytes(DigitalTrans.toFixedHex(240, 4)));
        assertEquals("17", DigitalTrans.toHexByte(23));
        // intToHexString does not pad, so 5 gives one digit. padToEvenLength adds the leading zero
        // that a whole byte needs.
        assertEquals("5", DigitalTrans.intToHexString(5));
        assertEquals("05", DigitalTrans.padToEvenLength(DigitalTrans.intToHexString(5)));
        assertEquals("001F40", DigitalTrans.intToHexPadded(8000, 6));
        assertEquals("65E0A6E1", DigitalTrans.longToHexString(1709221601L));
        assertEquals("7A682D48616E73", DigitalTrans.stringToHex("zh-Hans"));
        assertEquals("zh-Hans", DigitalTrans.hexToChars("7A682D48616E7300", 2));
        assertArrayEquals(new byte[]{1, 2, 3}, DigitalTrans.concatBytes(new byte[]{1}, new byte[]{2, 3}));
    }
}
