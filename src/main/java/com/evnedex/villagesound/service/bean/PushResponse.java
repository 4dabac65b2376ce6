/*
 * Carries a stream-server reply: the operation name, the server address and port, and the ids of
 * destinations that failed.
 */
package com.evnedex.villagesound.service.bean;

import android.text.TextUtils;

import com.evnedex.villagesound.utils.SPUtils;

import java.util.List;

public class PushResponse {

    private String operate;
    private String server_ip;
    private Integer server_port;
    private List<Integer> fail_dests;

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getServer_ip() {
        // A null or empty address falls back to the stored "address" preference, with an empty
        // string when none is stored. A non-empty fallback is written into the field, so later
        // calls return it without reading preferences again.
        if (TextUtils.isEmpty(server_ip)) {
            server_ip = SPUtils.getInstance().getString("address","");
        }
        return server_ip;
    }

    public void setServer_ip(String server_ip) {
        this.server_ip = server_ip;
    }


    public Integer getServer_port() {
        // The port is boxed, so it is null when the reply has no port.
        return server_port;
    }

    public void setServer_port(Integer server_port) {
        this.server_port = server_port;
    }

    public List<Integer> getFail_dests() {
        return fail_dests;
    }

    public void setFail_dests(List<Integer> fail_dests) {
        this.fail_dests = fail_dests;
    }
}
