/*
 * Sends a heartbeat JSON message for one device id to a fixed address every ten seconds until exit
 * is called. init must run before the thread starts, because it sets the handler, the address and
 * the message body that run reuses on each pass.
 */
package com.evnedex.villagesound.service.thread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evnedex.villagesound.netty.handler.SignalHandler;
import com.evnedex.villagesound.service.bean.Operate;
import com.evnedex.villagesound.utils.Protocol;

import java.net.InetSocketAddress;

public class HeartThread implements Runnable {
    /**
     * The flag is volatile so that exit called from another thread is seen by the loop. It starts
     * true until init clears it.
     */
    private volatile boolean mQuit = true;
    private SignalHandler mSignalHandler;
    private JSONObject jsonObject;
    private InetSocketAddress address;

    public HeartThread() {
        jsonObject = new JSONObject();
    }

    public void init(int id, SignalHandler signalHandler, InetSocketAddress socketAddress) {
        mSignalHandler = signalHandler;
        jsonObject.put("operate", Operate.heartbeat);
        jsonObject.put("id", id);
        this.address = socketAddress;
        mQuit = false;
    }

    @Override
    public void run() {
        // run clears the flag itself, so an exit called before the thread starts has no effect.
        mQuit = false;
        while (!mQuit) {
            try {
                mSignalHandler.write(Protocol.linkData(JSON.toJSONString(jsonObject).getBytes()), address);
                Thread.sleep(10000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isQuit() {
        return mQuit;
    }

    public void exit() {
        mQuit = true;
    }
}
