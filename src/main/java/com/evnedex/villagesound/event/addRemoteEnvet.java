package com.evnedex.villagesound.event;

import com.evnedex.villagesound.bean.RemoteDevice;

/**
 * Holds one RemoteDevice exactly as passed to the constructor, null included.
 */
public class addRemoteEnvet {
    RemoteDevice remoteDevice;

    public addRemoteEnvet(RemoteDevice remoteDevice) {
        this.remoteDevice = remoteDevice;
    }

    public RemoteDevice getRemoteDevice() {
        return remoteDevice;
    }
}
