package com.evnedex.villagesound.Audio;

public interface OnAudioFrameListener {
    /**
     * @param sequence 包序
     * @param data     MediaBuild组好的包
     */
    void onAudioReceive(int sequence, byte[] data);
}
