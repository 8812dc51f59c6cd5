/*
 * Reply listing shared users, with the server time and an admin uid beside the list. Each DataBean
 * gives a record id, a uid, a username, an expire value and a state. All are strings, so codes
 * such as "0" and "2" must be compared as text.
 */
package com.bradavan.lib.result;

import java.util.List;

public class ShareUserListResult extends BaseResult {
    private String now_time;
    private String admin_uid;
    private List<DataBean> data;

    public String getNow_time() {
        return now_time;
    }

    public String getAdmin_uid() {
        return admin_uid;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String uid;
        private String username;
        private String expire;// 0 不限
        private String state;// 2 待同意

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getExpire() {
            return expire;
        }

        public String getState() {
            return state;
        }
    }
}
