/*
 * Byte-array helpers that copy with System.arraycopy into a fresh array, leaving the inputs
 * unchanged.
 */
package com.evnedex.villagesound.utils;

public class ByteUtil {

    /**
     * a后接b
     */
    public static byte[] byteMerger(byte[] a, byte[] b) {
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /**
     * 从src的srcPos起取length个字节，放在新数组的destPos处
     */
    public static byte[] subBytes(byte[] src, int srcPos, int destPos, int length) {
        // The result is destPos + length long with the first destPos bytes left 0; e.g. src
        // {1,2,3,4}, srcPos 1, destPos 2, length 2 gives {0,0,2,3}.
        byte[] result = new byte[destPos + length];
        System.arraycopy(src, srcPos, result, destPos, length);
        return result;
    }
}
