/*
 * Unbinds a device through new/device/unbind; it sends both the device id and its mac, as
 * device_mac, together with type, uid and token as a signed form POST.
 */
package com.bradavan.dtcloud.net.request;

import java.util.Map;

/**
 * 解绑设备
 */
public class UnbindDeviceRequest extends BaseRequest {
    private String uid;
    private String token;
    private String id;
    private String deviceMac;
    private String type;

    public UnbindDeviceRequest(String uid, String token, String id, String deviceMac, String type) {
        this.uid = uid;
        this.token = token;
        this.id = id;
        this.deviceMac = deviceMac;
        this.type = type;
    }

    @Override
    protected String getUrl() {
        return getBaseUrl() + "new/device/unbind";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> paramsMap = getBaseParams();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("id", id);
        paramsMap.put("device_mac", deviceMac);
        paramsMap.put("type", type);
        // Put last, because the sign is worked out over the map as it stands at this point, plus
        // the timestamp; null fields are left out.
        paramsMap.put("sign", getSign(paramsMap));
        return paramsMap;
    }
}
