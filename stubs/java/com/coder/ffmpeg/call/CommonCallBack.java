// Stand-in for FFmpegCommand's CommonCallBack (com.coder.ffmpeg): only the callback this app overrides.
package com.coder.ffmpeg.call;

public class CommonCallBack {
    /** Called on a background thread when the command exits with 0. */
    public void onComplete() {
    }
}
