/*
 * Runs on its own thread and records 16-bit mono microphone PCM at 32000 Hz. Each filled buffer
 * goes through FDKCodec.encodePath, and the result goes to a MediaBuild, which frames it and calls
 * the listener. Call setListener before run, because every encoded frame reaches the listener.
 * stopThread ends the loop from another thread, after which the recorder, codec and MediaBuild are
 * released in turn.
 */
package com.evnedex.villagesound.Audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.evnedex.villagesound.FDKCodec;

/**
 * 录音 -> AAC编码 -> MediaBuild组包，直到stopThread
 */
public class AudioRecordThread implements Runnable {
    private static final int SAMPLE_RATE = 32000;
    private final MediaBuild mediaBuild = new MediaBuild();
    private volatile boolean quit;

    public void setListener(OnAudioFrameListener listener) {
        mediaBuild.setListener(listener);
    }

    public void stopThread() {
        quit = true;
    }

    @Override
    public void run() {
        // Clearing quit here lets the same object run again after an earlier stopThread.
        quit = false;
        mediaBuild.prepare();
        FDKCodec fdkCodec = new FDKCodec();
        fdkCodec.init(SAMPLE_RATE, 1, 64 * 1000);
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 1024));
        audioRecord.startRecording();
        // 1024 bytes is 512 samples of 2 bytes, about 16 ms of audio at 32000 Hz per read.
        byte[] buffer = new byte[1024];
        while (!quit) {
            // A read returning zero or a negative error code is skipped, so no packet is built for
            // it.
            if (audioRecord.read(buffer, 0, buffer.length) > 0) {
                mediaBuild.buildDspAacMediaData(fdkCodec.encodePath(buffer));
            }
        }
        audioRecord.stop();
        audioRecord.release();
        fdkCodec.release();
        mediaBuild.reset();
    }
}
