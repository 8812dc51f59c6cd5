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

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
