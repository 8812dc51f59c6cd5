/*
 * Removes a shared user from a device through device/del_device_bind_user; the uid and token
 * identify the caller and share_uid names the user being removed.
 */
package com.bradavan.dtcloud.net.request;

import java.util.Map;

/**
 * 删除设备的分享用户
 */
public class DeleteDeviceUserRequest extends BaseRequest {
    private String uid;
    private String token;
    private String deviceId;
    private String shareUid;

    public DeleteDeviceUserRequest(String uid, String token, String deviceId, String shareUid) {
        this.uid = uid;
        this.token = token;
        this.deviceId = deviceId;
        this.shareUid = shareUid;
    }

    @Override
    protected String getUrl() {
        return getBaseUrl() + "device/del_device_bind_user";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> paramsMap = getBaseParams();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("device_id", deviceId);
        paramsMap.put("share_uid", shareUid);
        // Put last, because getSign reads the map at the moment it is called; a null field is left
        // out of both the sign and the form.
        paramsMap.put("sign", getSign(paramsMap));
        return paramsMap;
    }
}
