/*
 * Builds the request that creates or updates a device timer at new/timer/save. The user, token,
 * device and days entries are always put. The open and close times and switch values are put only
 * when non-null, so either side can be left out. The sign is added last over the final map.
 */
package com.bradavan.dtcloud.net.request;

import java.util.Map;

/**
 * 添加/修改定时器
 */
public class TimerSaveRequest extends BaseRequest {

    private String uid;//用户ID
    private String token;//登录返回
    private String id;//设备ID
    private String deviceType;//设备type
    private String deviceMac;//设备mac
    private String openTime;//开始时间
    private String openSwitch;//开开关数据
    private String closeTime;//结束时间
    private String closeSwitch;//结束开关数据
    private String days;//启动的天星期数(1~7)或固定(每天为固定"8")
    private String timestamp;

    public TimerSaveRequest(String uid, String token, String id,String deviceType,String deviceMac,
                            String openTime, String openSwitch, String closeTime, String closeSwitch, String days) {
        try {
            this.uid = uid;
            this.token = token;
            this.id = id;
            this.deviceType = deviceType;
            this.deviceMac = deviceMac;
            this.openTime = openTime;
            this.openSwitch = openSwitch;
            this.closeTime = closeTime;
            this.closeSwitch = closeSwitch;
            this.days = days;
            this.timestamp = System.currentTimeMillis() + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getUrl() {
        return getBaseUrl() + "new/timer/save";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String,String> paramsMap = getBaseParams();
        paramsMap.put("uid",uid);
        paramsMap.put("token",token);
        paramsMap.put("id",id);
        // The device type goes out under the key type and the mac under device_mac, not under the
        // field names.
        paramsMap.put("type",deviceType);
        paramsMap.put("device_mac",deviceMac);
        if(openTime != null){
            paramsMap.put("openTime",openTime);
        }
        if(openSwitch != null){
            paramsMap.put("openSwitch",openSwitch);
        }
        if(closeTime != null){
            paramsMap.put("closeTime",closeTime);
        }
        if(closeSwitch != null){
            paramsMap.put("closeSwitch",closeSwitch);
        }
        // Unlike the time and switch fields, days has no null check, so a null value is put as is.
        paramsMap.put("days",days);
        // Signing last makes the sign cover the optional entries actually present.
        paramsMap.put("sign",getSign(paramsMap));
        return paramsMap;
    }
}
