/*
 * Update-check reply: data holds an integer update flag and a url_direct string, both read through
 * getters.
 */
package com.bradavan.lib.result;

public class CheckResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int update;
        private String url_direct;

        public int getUpdate() {
            return update;
        }

        public String getUrl_direct() {
            return url_direct;
        }
    }
}
