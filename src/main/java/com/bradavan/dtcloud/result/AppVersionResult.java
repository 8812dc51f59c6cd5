/*
 * Holds the parsed reply of the app update check: the BaseResult fields plus a data object with an
 * update flag, a reason text and the two URL strings url_direct and url_market.
 */
package com.bradavan.dtcloud.result;

/**
 * 检测 App 更新结果
 *
 */
public class AppVersionResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * If update is never set it stays 0, which is not the value 1 that marks an upgrade as needed.
     * Unset string fields stay null.
     */
    public static class DataBean {
        /**
         * reason : 修复BUG,优化升级功能
         * update : 1
         */

        private String reason;
        private int update;//版本标识 为1需要升级
        private String url_direct;
        private String url_market;

        public String getReason() {
            return reason;
        }

        public int getUpdate() {
            return update;
        }

        public String getUrl_direct() {
            return url_direct;
        }

        public String getUrl_market() {
            return url_market;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setUpdate(int update) {
            this.update = update;
        }

        public void setUrl_direct(String url_direct) {
            this.url_direct = url_direct;
        }

        public void setUrl_market(String url_market) {
            this.url_market = url_market;
        }
    }
}
