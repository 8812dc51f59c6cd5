/*
 * Reply carrying a domain string beside errcode and errmsg.
 */
package com.bradavan.lib.result;

public class ApiResult extends BaseResult {
    private String domain;

    public String getDomain() {
        return domain;
    }
}
