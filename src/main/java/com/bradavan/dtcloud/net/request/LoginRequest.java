/*
 * Logs in through new/user/login with the username as returned by CodecUtils.encode and the
 * password as given; it carries no uid or token.
 */
package com.bradavan.dtcloud.net.request;

import com.bradavan.dtcloud.utils.CodecUtils;

import java.util.Map;

/**
 * 登录
 */
public class LoginRequest extends BaseRequest {
    private String username;
    private String password;

    public LoginRequest(String username, String password) {
        // If encode throws, the stack trace is printed and both fields stay null, so the request
        // goes out with neither.
        try {
            this.username = CodecUtils.encode(username);
            this.password = password;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getUrl() {
        return getBaseUrl() + "new/user/login";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> paramsMap = getBaseParams();
        paramsMap.put("username", username);
        paramsMap.put("password", password);
        paramsMap.put("sign", getSign(paramsMap));
        return paramsMap;
    }
}
