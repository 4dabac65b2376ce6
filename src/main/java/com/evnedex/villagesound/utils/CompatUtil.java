/*
 * Turns an intent into an explicit broadcast for a receiver class in this app's package, setting
 * the component on the given Intent and returning that same object.
 */
package com.evnedex.villagesound.utils;

import android.content.ComponentName;
import android.content.Intent;

import com.evnedex.villagesound.App;

public class CompatUtil {

    /**
     * Android 8.0起静态注册的接收者只收显式广播
     */
    public static Intent createBroadcastIntentCompat(Intent intent, String receiverClassName) {
        intent.setComponent(new ComponentName(App.getInstance().getPackageName(), receiverClassName));
        return intent;
    }
}
