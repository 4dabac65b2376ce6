/*
 * Immutable pair that Protocol.handleStreamMsg builds from a stream packet: its type byte, widened
 * to int, and the payload array, stored without copying.
 */
package com.evnedex.villagesound.service.bean;

/**
 * 流服务器消息：类型和负载
 */
public class MediaResponse {
    private final int streamType;
    private final byte[] data;

    public MediaResponse(int streamType, byte[] data) {
        this.streamType = streamType;
        this.data = data;
    }

    public int getStreamType() {
        return streamType;
    }

    public byte[] getData() {
        return data;
    }
}
