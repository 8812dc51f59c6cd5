/*
 * Carries the session from the login reply: getData() gives a DataBean holding uid and token, both
 * read-only here because no setters exist.
 */
package com.bradavan.dtcloud.result;

/**
 * Reply of new/user/login: the session of the user.
 */
public class LoginResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String token;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }
    }
}
