/*
 * Builds the parameters for sharing a device with another user, identified by mobile number, and
 * names the device/share endpoint; the base URL, base parameters and sign come from the parent
 * request class.
 */
package com.bradavan.dtcloud.net.request;

import java.util.Map;

/**
 * 设备分享
 */
public class DeviceShareRequest extends BaseRequest {
    private String uid;
    private String token;
    private String id;//设备ID
    private String mobile;//接受分享的用户手机号

    public DeviceShareRequest(String uid, String token, String id, String acceptUserMobile) {
        this.uid = uid;
        this.token = token;
        this.id = id;
        this.mobile = acceptUserMobile;
    }

    @Override
    protected String getUrl() {
        return getBaseUrl() + "device/share";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String,String> paramsMap = getBaseParams();
        try {
            paramsMap.put("uid",this.uid);
            paramsMap.put("token",this.token);
            paramsMap.put("id",this.id);
            paramsMap.put("mobile",this.mobile);
            // The sign is added last, so getSign receives the map with every other parameter in
            // it. Any exception in these puts is printed, and the partly filled map is still
            // returned.
            paramsMap.put("sign",getSign(paramsMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramsMap;
    }



}
