/*
 * A short Toast helper and a click debounce whose single static timestamp is shared by all
 * callers.
 */
package com.evnedex.villagesound.utils;

import android.content.Context;
import android.widget.Toast;

public class Utils {
    private static long lastClickTime;

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 距上次有效点击不足500ms
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        // Blocked clicks leave the time as is, so with taps every 300ms every other one passes.
        lastClickTime = time;
        return false;
    }
}
