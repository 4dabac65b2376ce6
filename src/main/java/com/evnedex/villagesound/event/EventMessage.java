/*
 * Generic event with an integer code, such as NET_CONNECT or NET_DISCONNECT, and an untyped
 * payload that the receiver must cast to the type it expects.
 */
package com.evnedex.villagesound.event;

public class EventMessage {

    public static final int NET_CONNECT = 0;//网络连接
    public static final int NET_DISCONNECT = 1;//网络断开
    private int mEventCode;//事件ID
    private Object data;

    public int getEventCode() {
        return mEventCode;
    }

    public void setEventCode(int aEventCode) {
        this.mEventCode = aEventCode;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
