/*
 * Event object carrying the RemoteDevice that was added, read back through getRemoteDevice.
 */
package com.evnedex.villagesound.event;

import com.evnedex.villagesound.bean.RemoteDevice;

public class AddRemoteEvent {
    RemoteDevice remoteDevice;

    public AddRemoteEvent(RemoteDevice remoteDevice) {
        this.remoteDevice = remoteDevice;
    }

    public RemoteDevice getRemoteDevice() {
        return remoteDevice;
    }
}
