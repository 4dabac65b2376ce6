/*
 * Opens LoginActivity for any broadcast it receives and ignores the intent's contents. NEW_TASK is
 * required because a receiver's context is not an Activity. CLEAR_TOP removes the activities above
 * an existing login screen.
 */
package com.evnedex.villagesound.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evnedex.villagesound.ui.login.LoginActivity;

/**
 * 收到重新登录广播后回到登录页
 */
public class ReLoginBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent login = new Intent(context, LoginActivity.class);
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(login);
    }
}
