/*
 * Read-only wrapper over the private share preferences file, made anew on each getInstance call;
 * callers pass the default for a missing key, and getInt throws ClassCastException if the key
 * holds a string.
 */
package com.evnedex.villagesound.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置项（信令服务器"ip"、"port"），存于"share"文件
 */
public class ShareUtil {
    private final SharedPreferences sp;

    private ShareUtil(Context context) {
        sp = context.getSharedPreferences("share", Context.MODE_PRIVATE);
    }

    public static ShareUtil getInstance(Context context) {
        return new ShareUtil(context);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
}
