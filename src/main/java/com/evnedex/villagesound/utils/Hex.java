/*
 * Writes each byte as two lowercase hex digits, last byte first; & 0xff makes a negative byte such
 * as -1 print as ff.
 */
package com.evnedex.villagesound.utils;

public class Hex {

    /**
     * 小端字节转十六进制字符串（高位在前），如 {0x12, 0x00} -> "0012"
     */
    public static String byte2HexStrLowBit(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = bytes.length - 1; i >= 0; i--) {
            sb.append(String.format("%02x", bytes[i] & 0xff));
        }
        return sb.toString();
    }
}
