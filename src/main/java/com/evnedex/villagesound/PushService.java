/*
 * Registers a network callback for the service's lifetime and turns each network gained or lost
 * into an EventMessage with NET_CONNECT or NET_DISCONNECT. The message is posted on RxBus from the
 * main thread. The callback is registered in onCreate and removed in onDestroy using the same
 * final callback object, so the two calls always match.
 */
package com.evnedex.villagesound;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.evnedex.villagesound.event.EventMessage;
import com.evnedex.villagesound.rxjava.RxBus;

/**
 * 监听网络变化，在主线程通过RxBus发出EventMessage
 */
public class PushService extends Service {
    /**
     * Network callbacks arrive off the main thread, so the RxBus post is handed to the main looper
     * through this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConnectivityManager connectivityManager;

    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            postNetEvent(EventMessage.NET_CONNECT);
        }

        @Override
        public void onLost(Network network) {
            postNetEvent(EventMessage.NET_DISCONNECT);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default request fires the callback once per matching network, so two networks coming
        // up give two NET_CONNECT events.
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
    }

    private void postNetEvent(int code) {
        handler.post(() -> {
            EventMessage message = new EventMessage();
            message.setEventCode(code);
            RxBus.getDefault().post(message);
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to the service; it runs only when started.
        return null;
    }

    @Override
    public void onDestroy() {
        connectivityManager.unregisterNetworkCallback(networkCallback);
        super.onDestroy();
    }
}
