/*
 * Carries the user's profile from the reply: getData() gives a DataBean with nickname and image,
 * both read-only here because no setters exist.
 */
package com.bradavan.dtcloud.result;

/**
 * Reply of user/get_user_info.
 */
public class UserInfoResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String image;

        public String getNickname() {
            return nickname;
        }

        public String getImage() {
            return image;
        }
    }
}
