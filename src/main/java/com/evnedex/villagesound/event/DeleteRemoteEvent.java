/*
 * Event object carrying the RemoteDevice that was deleted, read back through getRemoteDevice.
 */
package com.evnedex.villagesound.event;

import com.evnedex.villagesound.bean.RemoteDevice;

public class DeleteRemoteEvent {
    RemoteDevice remoteDevice;

    public DeleteRemoteEvent(RemoteDevice remoteDevice) {
        this.remoteDevice = remoteDevice;
    }

    public RemoteDevice getRemoteDevice() {
        return remoteDevice;
    }
}
