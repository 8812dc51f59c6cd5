/*
 * Reply that holds nothing beyond errcode and errmsg from BaseResult.
 */
package com.bradavan.lib.result;

public class UserInfoResult extends BaseResult {
}
