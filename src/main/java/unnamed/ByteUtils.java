package unnamed;

public final class ByteUtils {

    /**
     * 将两个字节数据转换为整型
     * 使用大端字节序（big-endian）来进行转换
     *
     * 例如：[0x01, 0x02] 将被转换为 258，因为这两个字节代表二进制数 0000 0001 0000 0010
     *
     * @param byteArray 字节型数组
     * @return 转换后的int型数值
     */
    public static int bytesToInt(byte[] byteArray) {
        int result = 0;
        // Reads only the first two bytes, so shorter arrays throw. The result is 0 to 65535.
        for (int i = 0; i < 2; i++) {
            result += (byteArray[i] & 0xFF) << ((1 - i) * 8);
        }

        return result;
    }

    /**
     * 将整型数值转换为两个字节的字节数组
     * 使用大端字节号（big-endian）来进行转换
     *
     * 例如：258 将被转换为 [0x01, 0x02]，因为它们两个字节表达二进制 0000 0001 0000 0010
     *
     * @param value 整型数值
     * @return 转换后的字节数组
     */
    public static byte[] intToBytes(int value) {
        byte[] result = new byte[2];
        // Keeps only the low 16 bits, so 65538 gives [0x00, 0x02], the same as 2.
        for (int i = 0; i < 2; i++) {
            int offset = (1 - i) * 8;
            result[i] = (byte) ((value >> offset) & 0xFF);
        }

        return result;
    }
}
