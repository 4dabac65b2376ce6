/*
 * Holds an operation code and a list of remote devices, as a plain carrier for one controller
 * message.
 */
package com.evnedex.villagesound.service.bean;

import com.evnedex.villagesound.bean.RemoteDevice;

import java.util.ArrayList;
import java.util.List;

public class ControllerTerminal{

    private Operate operate;
    private List<RemoteDevice> info;

    public Operate getOperate() {
        return operate;
    }

    public void setOperate(Operate operate) {
        this.operate = operate;
    }

    public List<RemoteDevice> getInfo() {
        // When no list is set, a new empty list is returned each time, so adding to that result
        // stores nothing in this object.
        return info==null? new ArrayList<>() :info;
    }

    public void setInfo(List<RemoteDevice> info) {
        this.info = info;
    }

}
