/*
 * Reply whose only content is errcode and errmsg from BaseResult.
 */
package com.bradavan.lib.result;

public class BindResult extends BaseResult {
}
