/*
 * Fetches the user's device list from device/get_user_device_list, sending uid and token as a
 * signed form POST.
 */
package com.bradavan.dtcloud.net.request;

import java.util.Map;

/**
 * 获取用户设备列表
 */
public class UserDevicesRequest extends BaseRequest {
    private String uid;
    private String token;

    public UserDevicesRequest(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    @Override
    protected String getUrl() {
        return getBaseUrl() + "device/get_user_device_list";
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
