/*
 * Asks user/get_user_info for the profile of the user named by uid, with the token, as a signed
 * form POST.
 */
package com.bradavan.dtcloud.net.request;

import java.util.Map;

/**
 * 获取用户信息
 */
public class GetUserInfoRequest extends BaseRequest {
    private String uid;
    private String token;

    public GetUserInfoRequest(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    @Override
    protected String getUrl() {
        return getBaseUrl() + "user/get_user_info";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> paramsMap = getBaseParams();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        // Put last, so the sign covers uid, token and the timestamp.
        paramsMap.put("sign", getSign(paramsMap));
        return paramsMap;
    }
}
