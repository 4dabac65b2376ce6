/*
 * Keeps the running Application in a static field during onCreate, so getContext, getInstance and
 * getAndroidId work only after the Application has been created. It also holds the logged-in
 * user's id in a static int set through setId.
 */
package com.evnedex.villagesound;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

public class App extends Application {
    private static App instance;
    /**
     * 登录用户的id
     */
    private static int id;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static App getInstance() {
        return instance;
    }

    public static int getId() {
        return id;
    }

    public static void setId(int aId) {
        id = aId;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
