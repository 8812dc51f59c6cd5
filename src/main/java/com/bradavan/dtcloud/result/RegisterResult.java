package com.bradavan.dtcloud.result;

/**
 * Reply of new/user/register: only errcode and errmsg are read.
 */
public class RegisterResult extends BaseResult {
}
