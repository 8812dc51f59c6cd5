/*
 * Changes the user's password through user/change_password, sending uid, token, the old password
 * and the new one as a signed form POST.
 */
package com.bradavan.dtcloud.net.request;

import java.util.Map;

/**
 * 修改密码
 */
public class ChangePasswordRequest extends BaseRequest {
    private String uid;
    private String token;
    private String oldPassword;
    private String password;

    public ChangePasswordRequest(String uid, String token, String oldPassword, String password) {
        this.uid = uid;
        this.token = token;
        this.oldPassword = oldPassword;
        this.password = password;
    }

    @Override
    protected String getUrl() {
        return getBaseUrl() + "user/change_password";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> paramsMap = getBaseParams();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("old_password", oldPassword);
        paramsMap.put("password", password);
        // Put last, so the sign covers every field above together with the timestamp; a field that
        // is null is left out of both the sign and the form.
        paramsMap.put("sign", getSign(paramsMap));
        return paramsMap;
    }
}
