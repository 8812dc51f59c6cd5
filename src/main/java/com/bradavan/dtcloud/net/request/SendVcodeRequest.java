/*
 * Builds the request that asks the server to send a verification code. The phone number is encoded
 * by CodecUtils in the constructor, and the int type code is sent as text.
 */
package com.bradavan.dtcloud.net.request;

import com.bradavan.dtcloud.utils.CodecUtils;

import java.util.Map;

/**
 * 发送验证码
 */
public class SendVcodeRequest extends BaseRequest {
    private String username;//手机号
    private String type;//验证码类型 0-.注册 1-.修改信息 2-.忘记密码

    public SendVcodeRequest(String username, int type) {
        try {
            // If encoding throws, the exception is printed and both fields stay null, so getParams
            // then puts null values.
            this.username = CodecUtils.encode(username);
            this.type = type + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getUrl() {
        return getBaseUrl() + "new/user/send_vcode";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String,String> paramsMap = getBaseParams();
        paramsMap.put("username",this.username);
        paramsMap.put("type",this.type);
        paramsMap.put("sign",getSign(paramsMap));
        return paramsMap;
    }

}
