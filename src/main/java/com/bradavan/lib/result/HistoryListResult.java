/*
 * Reply holding a list of switch events. Each DataBean gives a time, an on/off type and a switch
 * number, plus a nickname and a username. Every value is a string, so ctime and the codes must be
 * parsed before use.
 */
package com.bradavan.lib.result;

import java.util.List;

public class HistoryListResult extends BaseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String ctime;// 时间（秒）
        private String type;// 1 开 | 0 关
        private String number;// 开关 1 | 2
        private String nickname;
        private String username;

        public String getCtime() {
            return ctime;
        }

        public String getType() {
            return type;
        }

        public String getNumber() {
            return number;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }
    }
}
