/*
 * Reply with a server time string and a list of DataBean entries. Each entry gives an id, an admin
 * uid and an expire value, and all of them are kept as text.
 */
package com.bradavan.lib.result;

import java.util.List;

public class DeviceNameResult extends BaseResult {
    private String now_time;
    private List<DataBean> data;

    public String getNow_time() {
        return now_time;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String admin_uid;
        private String expire;

        public String getId() {
            return id;
        }

        public String getAdmin_uid() {
            return admin_uid;
        }

        public String getExpire() {
            return expire;
        }
    }
}
