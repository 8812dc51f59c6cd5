package com.bradavan.lib.result;

/**
 * The {errcode, errmsg} reply of the lib service; the same shape as the SDK's.
 */
public class BaseResult extends com.bradavan.dtcloud.result.BaseResult {
}
