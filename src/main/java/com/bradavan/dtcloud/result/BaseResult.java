package com.bradavan.dtcloud.result;

/**
 * The {errcode, errmsg} every cloud reply carries; errcode 0 is success.
 */
public class BaseResult {
    public int errcode;
    public String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
