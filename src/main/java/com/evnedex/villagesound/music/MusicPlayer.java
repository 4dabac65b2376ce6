/*
 * Plays one track at a time: FFmpeg transcodes it into a raw 16-bit mono 32000 Hz PCM file, then a
 * pooled thread reads that file into a streaming AudioTrack. While isPush is set, each chunk is
 * also encoded with FDKCodec and handed to MediaBuild, whose frames come back through
 * onAudioReceive and go out via SignalManager. The reader and the control methods share isPause,
 * mPlayRunnableQuit and lock: pausing makes the reader wait on lock, while reset and release set
 * the quit flag and wake it so it returns. Every playMusic overwrites the same output.pcm path.
 */
package com.evnedex.villagesound.music;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Environment;

import com.coder.ffmpeg.call.CommonCallBack;
import com.coder.ffmpeg.jni.FFmpegCommand;
import com.evnedex.villagesound.Audio.MediaBuild;
import com.evnedex.villagesound.Audio.OnAudioFrameListener;
import com.evnedex.villagesound.FDKCodec;
import com.evnedex.villagesound.bean.MusicBean;
import com.evnedex.villagesound.netty.SignalManager;
import com.socks.library.KLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description: 播放外部音频类
 */
public class MusicPlayer implements OnAudioFrameListener {

    private static final String TAG = MusicPlayer.class.getName();

    private String path = Environment.getExternalStorageDirectory().getPath() + "/output.pcm";
    /**
     * Minimum buffer for the same format the decoder writes; at 2 bytes per sample, one second of
     * the file is 64000 bytes.
     */
    private int bufferSize = AudioTrack.getMinBufferSize(32000,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT);
    private AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
            32000, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize,
            AudioTrack.MODE_STREAM);

    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Read by the reader loop on every chunk and reported to the listener as !isPause.
     */
    private boolean isPause = false;
    private boolean isPush = false;

    public boolean isPause() {
        return isPause;
    }

    //播放线程判断标记
    private boolean mPlayRunnableQuit = false;

    /**
     * Guards the pause wait and each chunk's write and encode; reader start-up also runs under it.
     */
    private final Object lock = new Object();

    private final MediaBuild mediaBuild = new MediaBuild();

    private final FDKCodec fdkCodec;
    private SignalManager signalManager;

    public MusicPlayer() {
        mediaBuild.setListener(this);
        fdkCodec = new FDKCodec();
        signalManager = SignalManager.getInstance();
    }


    public void setOnPlayMusicInfoListener(OnPlayMusicInfoListener aOnPlayMusicInfoListener) {
        onPlayMusicInfoListener = aOnPlayMusicInfoListener;
    }

    private OnPlayMusicInfoListener onPlayMusicInfoListener = null;

    public void playMusic(MusicBean tempMusicBean) {

        FFmpegCommand.exit();
        // The decode arguments fix 32000 Hz mono, matching the AudioTrack and the encoder set up
        // in audioTrackPlay.
        FFmpegCommand.runAsync(decodeAudio(tempMusicBean.getUrl(), path, 32000, 1), new CommonCallBack() {
            @Override
            public void onComplete() {
                KLog.e("转码成功");
                synchronized (lock) {

                    // Cleared before the new reader starts; otherwise its first chunk would see
                    // the quit flag left by reset and return at once.
                    mPlayRunnableQuit = false;

                    audioTrackPlay();
                    if (onPlayMusicInfoListener != null) {
                        onPlayMusicInfoListener.onPlayMusicInfoChanged(tempMusicBean);
                    }
                }
            }
        });

    }

    public void pauseOrPlay() {
        if (isPause) {

            setPause(false);
        } else {
            setPause(true);
        }

    }


    /**
     * True after a reader ends or after reset or release; false from construction until then.
     */
    boolean isPlayComplete(){
        return mPlayRunnableQuit;
    }


    public void reset() {
        // Set before notifying, so the woken reader sees it; a reader that is not waiting sees it
        // on its next chunk.
        mPlayRunnableQuit = true;
        synchronized (lock) {
            lock.notify();
        }
    }

    public void setPush(boolean aPush) {
        // prepare runs only on a false-to-true change, so repeated setPush(true) calls do not
        // prepare again.
        if(isPush!=aPush&&aPush){
            mediaBuild.prepare();
        }
        isPush = aPush;
    }

    public boolean isPush(){
        return isPush;
    }

    void setPause(boolean aPause) {
        isPause = aPause;
        synchronized (lock) {
            // notifyAll wakes a reader blocked in lock.wait so that it rechecks the flags.
            lock.notifyAll();
        }
        if (onPlayMusicInfoListener != null) {
            onPlayMusicInfoListener.onPlayStateChanged(!isPause);
        }
    }

    private void audioTrackPlay() {

        // Sample rate and channel count match the decoded file.
        fdkCodec.init(32000, 1, 64 * 1000);

        executor.execute(new Runnable() {

            @Override
            public void run() {
                FileInputStream inputStream = null;
                try {
                    setPause(false);
                    audioTrack.play();
                    KLog.e(TAG, "AudioTrack播放线程开始:");
                    inputStream = new FileInputStream(path);
                    int len;
                    // 1024 bytes is 512 16-bit mono samples, 16 ms of audio at 32000 Hz.
                    int bufferSize = 1024;
                    byte[] buffer = new byte[bufferSize];

                    while ((len = inputStream.read(buffer)) != -1) {
                        synchronized (lock) {
                            if (isPause) {
                                // Blocks until setPause, reset or release notify the lock.
                                lock.wait();
                            }
                            // 被中断时不回调播放完成
                            if (mPlayRunnableQuit) {
                                // The finally block still runs, so the track, stream, MediaBuild
                                // and codec are released on this path too.
                                return;
                            }

                            audioTrack.write(buffer, 0, len);
                            if(isPush){
                                // copyOf trims the chunk to the bytes read: a 2500-byte file reads
                                // 1024, 1024, then 452, and only those 452 are encoded last.
                                byte[] bytes = fdkCodec.encodePath(Arrays.copyOf(buffer, len));
                                mediaBuild.buildDspAacMediaData(bytes);
                            }

                        }
                    }
                    if (onPlayMusicInfoListener != null) {
                        onPlayMusicInfoListener.onPlayComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.e(TAG, "AudioTrack播放线程错误:", e);
                } finally {
                    // Marks the player paused and finished, so MusicPlayManager.pauseOrPlay
                    // restarts the track instead of toggling pause.
                    setPause(true);
                    mPlayRunnableQuit = true;
                    KLog.e(TAG, "AudioTrack播放线程结束:");
                    if (audioTrack != null) {
                        audioTrack.flush();
                        audioTrack.stop();
                    }

                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Encoder state is torn down here and set up again by init on the next
                    // audioTrackPlay.
                    mediaBuild.reset();
                    fdkCodec.release();
                }

            }
        });
    }

    /**
     * Builds FFmpeg arguments that decode inputPath to headerless signed 16-bit little-endian PCM
     * at the given rate and channel count, with -y overwriting outPath; for 32000 and 1 this is
     * ffmpeg -y -i url -acodec pcm_s16le -ar 32000 -ac 1 -f s16le outPath.
     */
    private String[] decodeAudio(String inputPath, String outPath,
                                 int aSampleRate, int aChannel) {

        List<String> cmd = new LinkedList<>();
        cmd.add("ffmpeg");
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(inputPath);
        cmd.add("-acodec");
        cmd.add("pcm_s16le");

        cmd.add("-ar");
        cmd.add(aSampleRate + "");
        cmd.add("-ac");
        cmd.add(aChannel + "");

        cmd.add("-f");
        cmd.add("s16le");
        cmd.add(outPath);
        String[] cmdResult = new String[cmd.size()];
        for (int i = 0; i < cmd.size(); i++) {
            cmdResult[i] = cmd.get(i);
        }
        return cmdResult;
    }


    @Override
    public void onAudioReceive(int sequence, byte[] data) {
        // Sends each frame from the MediaBuild this player registered with, together with its
        // sequence number, through the SignalManager singleton.
        signalManager.streamServerSend(sequence, data);
    }

    /**
     * onPlayMusicInfoChanged fires after a transcode finishes, onPlayComplete only when the reader
     * reaches end of file, and onPlayStateChanged on every setPause, including the reader's own
     * start and end.
     */
    public interface OnPlayMusicInfoListener {

        void onPlayMusicInfoChanged(MusicBean musicInfo);

        void onPlayComplete();

        void onPlayStateChanged(boolean isPlaying);
    }

    public void release() {
        mPlayRunnableQuit = true;

        // Clearing isPush means a later setPush(true) prepares MediaBuild again.
        isPause = false;
        isPush =false;
        // Wakes a paused reader, so it sees the quit flag and releases the track and encoder.
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
