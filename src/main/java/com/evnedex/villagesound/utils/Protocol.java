/*
 * Builds and reads two packet formats with ByteBuffer, big-endian by default; only the push-link
 * payload switches to little-endian. Parsing works on a receive buffer plus the count of bytes
 * actually read.
 */
package com.evnedex.villagesound.utils;

import com.evnedex.villagesound.service.bean.MediaResponse;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class Protocol {
    private static final byte STREAM_HEAD = 0x7E;

    /**
     * 信令包：4字节大端长度 + JSON
     */
    public static byte[] linkData(byte[] json) {
        return ByteBuffer.allocate(4 + json.length).putInt(json.length).put(json).array();
    }

    public static String handleMsg(byte[] data, int length) {
        // Decodes the smaller of the header's length and the bytes read after it; e.g. header 100
        // with 50 bytes read gives 46.
        int size = Math.min(ByteBuffer.wrap(data).getInt(), length - 4);
        return new String(data, 4, size, StandardCharsets.UTF_8);
    }

    /**
     * 流包：0x7E + 类型 + 2字节大端负载长度 + 负载
     */
    public static byte[] pushStreamDataBuild(int type, byte[] data) {
        return ByteBuffer.allocate(4 + data.length).put(STREAM_HEAD).put((byte) type)
                .putShort((short) data.length).put(data).array();
    }

    /**
     * 推流连接负载：id和status，各4字节小端
     */
    public static byte[] linkPushStreamDataBuild(int id, int status) {
        return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(id).putInt(status).array();
    }

    /**
     * 不是流包时返回null
     */
    public static MediaResponse handleStreamMsg(byte[] data, int length) {
        if (length < 4 || data[0] != STREAM_HEAD) {
            return null;
        }
        // Reads the length as unsigned big-endian, 0 to 65535; bytes 0x01 0x02 give 258.
        int size = ((data[2] & 0xff) << 8) | (data[3] & 0xff);
        if (4 + size > length) {
            return null;
        }
        byte[] payload = new byte[size];
        System.arraycopy(data, 4, payload, 0, size);
        // data[1] widens with sign, so a type byte of 0x80 or above arrives as a negative int.
        return new MediaResponse(data[1], payload);
    }
}
