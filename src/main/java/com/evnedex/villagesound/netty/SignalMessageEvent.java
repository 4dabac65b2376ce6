/*
 * Carries one signalling message as an Operate value plus the raw JSON string; both start null and
 * are set only through the setters.
 */
package com.evnedex.villagesound.netty;

import com.evnedex.villagesound.service.bean.Operate;

/**
 * 信令消息：操作类型和原始JSON
 */
public class SignalMessageEvent {
    private Operate operate;
    private String data;

    public Operate getOperate() {
        return operate;
    }

    public void setOperate(Operate operate) {
        this.operate = operate;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
