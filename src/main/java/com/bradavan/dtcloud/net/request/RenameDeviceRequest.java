/*
 * Renames a device through device/set_device_name, sending the device id and new name together
 * with uid and token as a signed form POST.
 */
package com.bradavan.dtcloud.net.request;

import java.util.Map;

/**
 * 设备重命名
 */
public class RenameDeviceRequest extends BaseRequest {
    private String uid;
    private String token;
    private String id;
    private String name;

    public RenameDeviceRequest(String uid, String token, String id, String name) {
        this.uid = uid;
        this.token = token;
        this.id = id;
        this.name = name;
    }

    @Override
    protected String getUrl() {
        return getBaseUrl() + "device/set_device_name";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> paramsMap = getBaseParams();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("id", id);
        paramsMap.put("name", name);
        // Put last, so the sign covers every field above and the timestamp; a null field is left
        // out of both the sign and the form.
        paramsMap.put("sign", getSign(paramsMap));
        return paramsMap;
    }
}
