package com.evnedex.villagesound.ui.text;

import java.util.List;

/**
 * The play-count choices of the wheel; ret 0 means the list is usable.
 */
public class GetConfigReq {
    private final int ret;
    private final List<DatasBean> datas;

    public GetConfigReq(int ret, String msg, List<DatasBean> datas) {
        this.ret = ret;
        this.datas = datas;
    }

    public int getRet() {
        return ret;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private final int voicenumber;

        public DatasBean(int voicenumber) {
            this.voicenumber = voicenumber;
        }

        public int getVoicenumber() {
            return voicenumber;
        }

        /**
         * The text the wheel draws.
         */
        @Override
        public String toString() {
            return String.valueOf(voicenumber);
        }
    }
}
