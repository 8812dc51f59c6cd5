/*
 * Applies to bind a device to the user: a POST to device/apply_bind carrying uid, token, mac, type
 * and name, signed with BaseRequest's sign.
 */
package com.bradavan.dtcloud.net.request;

import java.util.Map;

/**
 * 申请绑定设备
 */
public class ApplyBindRequest extends BaseRequest {
    private String uid;
    private String token;
    private String mac;
    private String type;
    private String name;

    public ApplyBindRequest(String uid, String token, String mac, String type, String name) {
        this.uid = uid;
        this.token = token;
        this.mac = mac;
        this.type = type;
        this.name = name;
    }

    @Override
    protected String getUrl() {
        return getBaseUrl() + "device/apply_bind";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> paramsMap = getBaseParams();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("mac", mac);
        paramsMap.put("type", type);
        paramsMap.put("name", name);
        // The sign is worked out over the map as it stands, plus the timestamp, so it must be the
        // last entry put; a null field is left out of both the sign and the form.
        paramsMap.put("sign", getSign(paramsMap));
        return paramsMap;
    }
}
