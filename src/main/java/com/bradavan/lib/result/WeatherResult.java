/*
 * Reply read only for its errcode and errmsg; it adds no fields.
 */
package com.bradavan.lib.result;

public class WeatherResult extends BaseResult {
}
