/*
 * Stores the signed-in user's profile, credentials, login flag and several page URLs in the
 * private "user" SharedPreferences file, one key per value. Every setter writes through its own
 * editor with apply(), so each change is committed on its own; every getter returns an empty
 * string, false or 0 when its key has never been written. Values for one device or one question
 * share the file by adding the MAC or id to a fixed key prefix.
 */
package com.bradavan.lib.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息存储
 */

public class UserInformation {
    /**
     * Opened once in the constructor; every instance opens the same "user" file by name, so they
     * all see the same values.
     */
    SharedPreferences spf;

    public UserInformation(Context context) {
        spf = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * Each value is stored under one of these strings, so renaming a key stops previously saved
     * data from being read.
     */
    private final String USER_NAME = "username";
    private final String USER_ICON = "usericon";
    private final String USER_SEX = "user_sex";
    private final String USER_BIRTH = "user_birth";
    private final String USER_HEIGHT = "user_height";
    private final String USER_WEIGHT = "user_weight";
    private final String USER_IDCARD = "user_idcard";
    private final String USER_REALNAME = "user_realname";
    private final String USER_PHONE = "user_phone";
    private final String PASSWORD = "password";
    private final String LOGINSTATUS = "loginstatus";
    private final String ABOUT_HTML = "about_html";
    private final String CHANGE_FILTER_STEP = "change_filter_step";
    private final String TOKEN = "token";
    private final String UID = "uid";
    private final String LIKE_PROGRESS = "like_progress";

    /**
     * Resets only login status, the saved password and these profile fields. Phone, ID card, real
     * name and stored page URLs keep their values.
     */
    public void clean() {
        setUserLoginStatus(false);
        setUserPsw("");
        setUserName("");
        setUserIcon("");
        setUserToken("");
        setUserUid("");
        setUserSex("");
        setUserWeight("");
        setUserBirth("");
        setUserHeight("");
    }
    public void setUserSex(String sex){
        spf.edit().putString(USER_SEX, sex).apply();
    }

    public void setUserPsw(String psw) {
        spf.edit().putString(PASSWORD, psw).apply();
    }

    public String getUserPsw() {
        return spf.getString(PASSWORD, "");
    }

    public String getUserSex(){
        return spf.getString(USER_SEX,"");
    }
    public void setUserPhone(String phone) {
        spf.edit().putString(USER_PHONE, phone).apply();
    }

    public String getUserPhone() {
        return spf.getString(USER_PHONE, "");
    }

    public void setUserHeight(String height) {
        spf.edit().putString(USER_HEIGHT, height).apply();
    }

    public String getUserHeight() {
        return spf.getString(USER_HEIGHT, "");
    }

    public void setUserBirth(String birth) {
        spf.edit().putString(USER_BIRTH, birth).apply();
    }
    public String getUserBirth() {
        return spf.getString(USER_BIRTH, "");
    }

    public void setUserWeight(String weight) {
        spf.edit().putString(USER_WEIGHT, weight).apply();
    }

    public String getUserWeight() {
        return spf.getString(USER_WEIGHT, "");
    }
    public void setUserName(String name) {
        spf.edit().putString(USER_NAME, name).apply();
    }
    public void setUserToken(String token) {
        spf.edit().putString(TOKEN, token).apply();
    }

    /**
     * The key is the prefix with the MAC appended, e.g. mac "A1B2" gives "like_progressA1B2"; a
     * null mac becomes "like_progressnull" by string concatenation.
     */
    public void setLikeProgress(int progress,String mac) {
        spf.edit().putInt(LIKE_PROGRESS+mac, progress).apply();
    }
    /**
     * Returns 0 for a MAC with no stored progress.
     */
    public int getLikeProgress(String mac) {
        return spf.getInt(LIKE_PROGRESS+mac, 0);
    }
    public String getUserToken() {
        return spf.getString(TOKEN, "");
    }
    public void setUserUid(String uid) {
        spf.edit().putString(UID, uid).apply();
    }
    public String getUserUid() {
        return spf.getString(UID, "");
    }
    public void setUserIcon(String icon) {
        spf.edit().putString(USER_ICON, icon).apply();
    }
    public String getUserIcon() {
        return spf.getString(USER_ICON, "");
    }

    public void setUserLoginStatus(boolean status) {
        spf.edit().putBoolean(LOGINSTATUS, status).apply();
    }

    /**
     * Reads the same "about_html" key that setAboutHtml writes through ABOUT_HTML.
     */
    public String getAboutHtml() {
        return spf.getString("about_html", "");
    }

    public void setAboutHtml(String url) {
        spf.edit().putString(ABOUT_HTML, url).apply();
    }

    /**
     * The key is "about_html_" plus the id, e.g. id "7" reads "about_html_7", which matches what
     * setProblemHtml writes.
     */
    public String getProblemHtml(String id) {
        return spf.getString("about_html_" + id, "");
    }
    public void setChangeFilterHtml(String url) {
        spf.edit().putString(CHANGE_FILTER_STEP, url).apply();
    }

    public String getChangeFilterHtml() {
        return spf.getString(CHANGE_FILTER_STEP, "");
    }
    public void setProblemHtml(String id, String url) {
        spf.edit().putString("about_html_" + id, url).apply();
    }

    /**
     * Defaults to false, so the user reads as logged out until setUserLoginStatus(true) has been
     * called.
     */
    public boolean getUserLoginStatus() {
        return spf.getBoolean(LOGINSTATUS, false);
    }

    public String getUserName() {
        return spf.getString(USER_NAME, "");
    }
}
