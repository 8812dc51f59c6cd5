/*
 * Sends user feedback to user/add_user_feedback: content, type and contact, together with uid and
 * token, as a signed form POST.
 */
package com.bradavan.dtcloud.net.request;

import java.util.Map;

/**
 * 用户反馈
 */
public class FeedbackRequest extends BaseRequest {
    private String uid;
    private String token;
    private String content;
    private String type;
    private String contact;

    public FeedbackRequest(String uid, String token, String content, String type, String contact) {
        this.uid = uid;
        this.token = token;
        this.content = content;
        this.type = type;
        this.contact = contact;
    }

    @Override
    protected String getUrl() {
        return getBaseUrl() + "user/add_user_feedback";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> paramsMap = getBaseParams();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("content", content);
        paramsMap.put("type", type);
        paramsMap.put("contact", contact);
        // Put last so the sign covers every field above and the timestamp; a null contact or type
        // is simply left out of both the sign and the form.
        paramsMap.put("sign", getSign(paramsMap));
        return paramsMap;
    }
}
