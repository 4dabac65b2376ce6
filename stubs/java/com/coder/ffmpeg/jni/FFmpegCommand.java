// Stand-in for FFmpegCommand (com.coder.ffmpeg): runs the command with the machine's ffmpeg program.
package com.coder.ffmpeg.jni;

import android.util.Log;

import com.coder.ffmpeg.call.CommonCallBack;

import java.io.IOException;

public class FFmpegCommand {
    private static volatile Process process;

    /** cmd[0] is "ffmpeg". Runs on a background thread; onComplete follows a 0 exit. */
    public static void runAsync(String[] cmd, CommonCallBack callBack) {
        new Thread(() -> {
            try {
                Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                process = p;
                p.getOutputStream().close();
                if (p.waitFor() == 0) callBack.onComplete();
            } catch (IOException | InterruptedException e) {
                Log.e("FFmpegCommand", "ffmpeg failed", e);
            }
        }).start();
    }

    /** Stops the running command, if any. */
    public static void exit() {
        Process p = process;
        if (p != null) p.destroy();
    }
}
