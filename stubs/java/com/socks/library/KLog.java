// Stand-in for KLog (com.socks.library): only the calls this app makes, logged through android.util.Log.
package com.socks.library;

import android.util.Log;

import java.util.Arrays;

public final class KLog {
    private static final String TAG = "KLog";

    /**
     * Unlike KLog, this adds no caller location and does not split long messages.
     */
    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object... objects) {
        Log.e(tag, text(objects));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void d(String tag, Object... objects) {
        Log.d(tag, text(objects));
    }

    private static String text(Object[] objects) {
        return objects.length == 1 ? String.valueOf(objects[0]) : Arrays.toString(objects);
    }
}
