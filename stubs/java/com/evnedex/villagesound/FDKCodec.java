// Stand-in for the native FDK AAC encoder, which can't be had here: encodePath returns a copy of the PCM frame, not AAC.
package com.evnedex.villagesound;

public class FDKCodec {

    public void init(int sampleRate, int channels, int bitRate) {
    }

    public byte[] encodePath(byte[] pcm) {
        return pcm.clone();
    }

    public void release() {
    }
}
