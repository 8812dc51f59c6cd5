/*
 * Resets a forgotten password through new/user/reset_pwd with the encoded username, the new
 * password and the verification code vcode.
 */
package com.bradavan.dtcloud.net.request;

import com.bradavan.dtcloud.utils.CodecUtils;

import java.util.Map;

/**
 * 重置密码(忘记密码)
 */
public class ResetPasswordRequest extends BaseRequest {
    private String username;
    private String password;
    private String vcode;

    public ResetPasswordRequest(String username, String password, String vcode) {
        // If encode throws, the stack trace is printed and username, password and vcode all stay
        // null, since they are set after it in this block; null fields are left out of the form
        // and the sign.
        try {
            this.username = CodecUtils.encode(username);
            this.password = password;
            this.vcode = vcode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getUrl() {
        return getBaseUrl() + "new/user/reset_pwd";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> paramsMap = getBaseParams();
        paramsMap.put("username", username);
        paramsMap.put("password", password);
        paramsMap.put("vcode", vcode);
        paramsMap.put("sign", getSign(paramsMap));
        return paramsMap;
    }
}
