/*
 * Builds a profile update request for new/user/set_user_info. uid and token are always put, while
 * each profile field is put only when it is non-null, so a caller can pass null to leave a field
 * out. The sign is computed over exactly the entries that end up in the map.
 */
package com.bradavan.dtcloud.net.request;

import java.util.Map;

/**
 * 修改用户信息
 */
public class SetUserInfoRequest extends BaseRequest {
    private String uid;      //用户ID
    private String token;    //登录返回
    private String nickName; //名称
    private String sex;      //性别 0女 1男
    private String birthday; //生日 格式:yyyy
    private String height;   //身高 整数型
    private String weight;   //体重 整数型 单位kg

    public SetUserInfoRequest(String uid, String token, String nickName, String sex, String birthday, String height, String weight) {
        try {
            this.uid = uid;
            this.token = token;
            this.nickName = nickName;
            this.sex = sex;
            this.birthday = birthday;
            this.height = height;
            this.weight = weight;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getUrl() {
        return getBaseUrl() + "new/user/set_user_info";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String,String> paramsMap = getBaseParams();
        paramsMap.put("uid",this.uid);
        paramsMap.put("token",this.token);
        // The keys differ from the field names here: nickName goes out as nickname and birthday as
        // birth.
        if(nickName != null){
            paramsMap.put("nickname",this.nickName);
        }
        if(sex != null){
            paramsMap.put("sex",this.sex);
        }
        if(birthday != null){
            paramsMap.put("birth",this.birthday);
        }
        if(height != null){
            paramsMap.put("height",this.height);
        }
        if(weight != null){
            paramsMap.put("weight",this.weight);
        }
        // Signing comes after the optional puts, so the sign covers whichever subset of fields was
        // sent.
        paramsMap.put("sign",getSign(paramsMap));
        return paramsMap;
    }

}
