/*
 * Builds the request that turns a device timer on or off at new/timer/set_switch. It puts uid,
 * token, device id and the switch state, then signs the map.
 */
package com.bradavan.dtcloud.net.request;

import java.util.Map;

/**
 * 设置计时器开关
 */
public class TimerSetSwitchRequest extends BaseRequest {

    private String uid;//用户ID
    private String token;//登录返回
    private String id;//设备ID
    private String switchState;//开关开 1 关闭 0
    private String timestamp;

    public TimerSetSwitchRequest(String uid, String token, String id, String switchState) {
        try {
            this.uid = uid;
            this.token = token;
            this.id = id;
            this.switchState = switchState;
            this.timestamp = System.currentTimeMillis() + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getUrl() {
        return getBaseUrl() + "new/timer/set_switch";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String,String> paramsMap = getBaseParams();
        paramsMap.put("uid",uid);
        paramsMap.put("token",token);
        paramsMap.put("id",id);
        // The state goes out under the key switch, which is a Java keyword and so cannot be the
        // field name.
        paramsMap.put("switch",switchState);
        paramsMap.put("sign",getSign(paramsMap));
        return paramsMap;
    }
}
