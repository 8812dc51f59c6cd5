/*
 * The session fields are static and shared by every call. loginUser fills them, saves them in the
 * PREFS preferences and starts push, while restoreSession loads them at init only when no session
 * is in memory. Calls that need a session pass checkSession first and then send the current uid
 * and token with their request; the code-sending, password-reset and login calls send without one.
 */
package com.bradavan.dtcloud;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradavan.dtcloud.net.request.BaseRequest;
import com.bradavan.dtcloud.net.request.ChangePasswordRequest;
import com.bradavan.dtcloud.net.request.FeedbackRequest;
import com.bradavan.dtcloud.net.request.GetUserInfoRequest;
import com.bradavan.dtcloud.net.request.LoginRequest;
import com.bradavan.dtcloud.net.request.ResetPasswordRequest;
import com.bradavan.dtcloud.net.request.SendVcodeRequest;
import com.bradavan.dtcloud.net.request.SetUserInfoRequest;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.dtcloud.result.BaseResult;
import com.bradavan.dtcloud.result.LoginResult;
import com.bradavan.dtcloud.result.UserInfoResult;

/**
 * The account calls, and the session (user name, uid, token) that a login gives. The session is kept
 * in the SDK's preferences and restored by DtCloudManager.init. A call that needs a session fails
 * with 400006 (token invalid) when there is none.
 */
public class UserManager {
    /**
     * The code checkSession passes to the callback when uid or token is missing.
     */
    static final int NOT_LOGGED_IN = 400006;
    /**
     * Preferences file holding the keys "username", "uid" and "token".
     */
    private static final String PREFS = "dtcloud_session";

    private static String username;
    private static String uid;
    private static String token;

    public static String getUsername() {
        return username;
    }

    public static String getUid() {
        return uid;
    }

    public static String getToken() {
        return token;
    }

    /**
     * Keeps a session already in memory.
     */
    static void restoreSession(Context context) {
        // A session already set by a login in this process is not replaced by the stored one when
        // init runs again.
        if (uid != null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Missing keys leave the fields null, so checkSession fails until a login.
        username = prefs.getString("username", null);
        uid = prefs.getString("uid", null);
        token = prefs.getString("token", null);
    }

    /**
     * False, after telling the callback, when nobody is logged in.
     */
    static boolean checkSession(DTIOperateCallback<?> callback) {
        // Both uid and token must be present; a uid alone is not a session.
        if (uid == null || token == null) {
            BaseRequest.fail(callback, "not logged in", NOT_LOGGED_IN, "not logged in");
            return false;
        }
        return true;
    }

    public static void loginUser(final String name, String password, final DTIOperateCallback<LoginResult> callback) {
        new LoginRequest(name, password).send(LoginResult.class, new DTIOperateCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result, int code) {
                // A success without data leaves the old session untouched but is still passed on
                // as a success.
                if (result.getData() != null) {
                    username = name;
                    uid = result.getData().getUid();
                    token = result.getData().getToken();
                    Context context = DtCloudManager.getApplicationContex();
                    // Before init there is no context, so the session is kept in memory only and
                    // is not saved.
                    if (context != null) {
                        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                                .putString("username", username).putString("uid", uid).putString("token", token).apply();
                    }
                    // startPush starts or restarts the MQTT service now that uid and token are
                    // set.
                    DtCloudManager.startPush();
                }
                callback.onSuccess(result, code);
            }

            @Override
            public void onFail(Object error, int code, String msg) {
                callback.onFail(error, code, msg);
            }
        });
    }

    public static void getRegisterVcode(String name, DTIOperateCallback<BaseResult> callback) {
        // The second argument is 0 here and 2 for the reset-password code.
        new SendVcodeRequest(name, 0).send(BaseResult.class, callback);
    }

    public static void getResetPasswordVcode(String name, DTIOperateCallback<BaseResult> callback) {
        new SendVcodeRequest(name, 2).send(BaseResult.class, callback);
    }

    public static void resetPassword(String name, String newPassword, String vcode, DTIOperateCallback<BaseResult> callback) {
        new ResetPasswordRequest(name, newPassword, vcode).send(BaseResult.class, callback);
    }

    public static void changePassword(String oldPassword, String newPassword, DTIOperateCallback<BaseResult> callback) {
        if (checkSession(callback)) {
            // uid and token are read only after checkSession has confirmed that both are set.
            new ChangePasswordRequest(uid, token, oldPassword, newPassword).send(BaseResult.class, callback);
        }
    }

    public static void getUserInfo(DTIOperateCallback<UserInfoResult> callback) {
        if (checkSession(callback)) {
            new GetUserInfoRequest(uid, token).send(UserInfoResult.class, callback);
        }
    }

    public static void setUserInfo(String nickName, String sex, String birthday, String height, String weight,
                                   DTIOperateCallback<BaseResult> callback) {
        if (checkSession(callback)) {
            new SetUserInfoRequest(uid, token, nickName, sex, birthday, height, weight).send(BaseResult.class, callback);
        }
    }

    public static void userFeedback(String content, String type, String contact, DTIOperateCallback<BaseResult> callback) {
        if (checkSession(callback)) {
            new FeedbackRequest(uid, token, content, type, contact).send(BaseResult.class, callback);
        }
    }
}
