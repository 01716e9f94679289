/*
 * Builds watch frames with utils.DigitalTrans and checks them against
 * ProductList.utils.DigitalTrans and Utils.isDfuStart. It covers a summed command frame, a file
 * header carrying a length and a CRC, the firmware sum and byte helpers, and the long-sit and ID
 * fields.
 */
package com.evvoza.sport.utils;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The command writer's frames, checked against what DataProcessing reads and against the
 * ProductList helpers the parser uses.
 */
public class DigitalTransTest {

    /**
     * 28 hex characters are 14 bytes; with the command byte and one sum byte, a frame is 16 bytes.
     */
    private static final String PAYLOAD = "0200000000000000000000000000";

    @Test
    public void dailyFrameIsCmdPayloadAndSum8() {
        String frame = DigitalTrans.getODMCommand("69", PAYLOAD);
        // 0x69 + 0x02 = 0x6B, and every other payload byte is zero, so the one-byte sum is 6B.
        assertEquals("69" + PAYLOAD + "6B", frame);
        assertEquals(com.evvoza.sport.ProductList.utils.DigitalTrans.appendChecksum("69", PAYLOAD), frame);
        assertEquals(16, DigitalTrans.hex2byte(frame).length);
    }

    @Test
    public void fileHeaderCarriesLengthAndModbusCrc() {
        // As WriteCommand.sendFileToDeveice builds "bc31": length LE16, CRC of the payload, payload.
        String payload = "01" + DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(4096, 8)) + "ABCD0000"
                + DigitalTrans.algorismToHEXString(5) + DigitalTrans.byteArrHexToString("a.bin".getBytes());
        String frame = "bc31" + DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(payload.length() / 2, 4))
                + DigitalTrans.getAfterCrcData(payload) + payload;
        // Going through bytes gives the frame as the parser sees it, in upper-case hex.
        String cmd = com.evvoza.sport.ProductList.utils.DigitalTrans.bytesToHexString(DigitalTrans.hex2byte(frame));
        assertTrue(cmd.startsWith("BC31") && Utils.isDfuStart(cmd));
        // The header's second and third bytes hold the payload length, low byte first. The value
        // they give must equal the bytes after the 6-byte header (bc31, length, CRC).
        int len = com.evvoza.sport.ProductList.utils.DigitalTrans.hexToInt(
                com.evvoza.sport.ProductList.utils.DigitalTrans.reverseHexBytes(cmd.substring(4, 8)));
        assertEquals(len, cmd.substring(12).length() / 2);
        assertEquals(com.evvoza.sport.ProductList.utils.DigitalTrans.crc16Hex(payload), cmd.substring(8, 12));
        // "01", then 4096 as 8 hex digits, 00001000, with its bytes reversed to 00100000.
        assertEquals("0100100000", payload.substring(0, 10)); // 4096 = 0x00001000, LE
        // A one-byte input pins the byte order of the CRC text.
        assertEquals("BF40", DigitalTrans.getAfterCrcData(new byte[]{0}));
    }

    @Test
    public void firmwareChecksumAndChunkHelpers() {
        byte[] fw = {(byte) 0xFF, (byte) 0xFF, 0x02};
        assertEquals("0002", DigitalTrans.odmCheckSum(fw)); // 0x0200, low byte first
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x02}, DigitalTrans.subBytes(fw, 1, 2));
        // unitByteArray joins the two arrays in order: 01 00, then FF.
        assertArrayEquals(new byte[]{1, 0, (byte) 0xFF}, DigitalTrans.unitByteArray(DigitalTrans.hex2byte("0100"), new byte[]{-1}));
        // 1 written as 4 hex digits is 0001; reversing its two bytes gives 0100.
        assertEquals("0100", DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(1, 4)));
        // With no width given, the hex is padded to whole bytes: 300 gives 012C and 5 gives 05.
        assertEquals("012C", DigitalTrans.algorismToHEXString(300));
        assertEquals("05", DigitalTrans.algorismToHEXString(5));
    }

    @Test
    public void longSitFieldsAndFaceIds() {
        // Week byte: the app's mask has bit 0 = Monday; the command's has bit 0 = Sunday.
        assertEquals("02", DigitalTrans.binaryString2hexString("0" + DigitalTrans.decimal2binary((1 << 1) % 127, 7)));
        // Sunday is 64, bit 6; shifted left it is 128, and 128 % 127 = 1 wraps it to bit 0.
        assertEquals("01", DigitalTrans.binaryString2hexString("0" + DigitalTrans.decimal2binary((64 << 1) % 127, 7)));
        assertEquals("09", DigitalTrans.formatData(9));
        assertEquals("45", DigitalTrans.formatData(45));
        // A decimal string past int's range still gives 8 hex digits: 2147483649 = 0x80000001.
        assertEquals("80000001", DigitalTrans.formatData("2147483649"));
        assertEquals("01000080", DigitalTrans.reverseHexHighTwoLow(DigitalTrans.formatData("2147483649")));
        // Command 68 with a 14-byte payload and its sum byte makes 16 bytes, which is 32 hex
        // characters.
        assertEquals(32, DigitalTrans.getODMCommand("68", "01000080" + "00000000000000000000").length());
    }
}
