/*
 * Frames encoded audio into packets and hands each one to the listener. prepare() must run before
 * the first frame, because it zeroes the counter and fixes the clock origin. The methods are
 * synchronized, so the counter and clock stay consistent between threads.
 */
package com.evnedex.villagesound.Audio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 组音频包：2字节小端包序 + 4字节小端时间戳(ms) + AAC数据
 */
public class MediaBuild {
    private OnAudioFrameListener listener;
    private int sequence;
    private long startTime;

    public void setListener(OnAudioFrameListener listener) {
        this.listener = listener;
    }

    public synchronized void prepare() {
        sequence = 0;
        startTime = System.currentTimeMillis();
    }

    /** A push numbers on across track changes: only prepare() starts the count and clock again. */
    public synchronized void reset() {
    }

    public synchronized void buildDspAacMediaData(byte[] aac) {
        // Example: a 200-byte frame with sequence 5, built 40 ms after prepare(), gives a 206-byte
        // packet that starts 05 00 28 00 00 00.
        byte[] packet = ByteBuffer.allocate(6 + aac.length).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) sequence)
                .putInt((int) (System.currentTimeMillis() - startTime))
                .put(aac).array();
        listener.onAudioReceive(sequence, packet);
        // The counter wraps at 16 bits, so 65535 is followed by 0.
        sequence = (sequence + 1) & 0xFFFF;
    }
}
