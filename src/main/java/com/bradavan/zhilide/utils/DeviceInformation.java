/*
 * Keeps device settings as JSON text in the private "device" SharedPreferences file. The three
 * lock-time setters each build a small object of switch values, plus a delay for the delayed mode,
 * and store it under a fixed key; the matching getters hand back that raw JSON, or an empty string
 * if nothing was saved. A second store keys one JSON object per IMEI: setDeviceInfo reads it
 * through getDeviceInfo, adds or replaces one property and writes it back, and the switch-name
 * getters read names from it, falling back to string resources.
 */
package com.bradavan.zhilide.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bradavan.zhilide.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class  DeviceInformation {

    public static final String SWITCH_ONE = "switch_one";
    public static final String SWITCH_TWO = "switch_two";
    public static final String SWITCH_DELAY = "switch_delay";
    public static final String SWITCH_ONE_NAME = "switch_one_name";
    public static final String SWITCH_TWO_NAME = "switch_two_name";

    private final String KEY_DEVICE_NON_LOCK_TIME_SET = "device_non_lock_time_set";
    private final String KEY_DEVICE_INTER_LOCK_TIME_SET = "device_inter_lock_time_set";
    private final String KEY_DEVICE_DELAY_LOCK_TIME_SET = "device_delay_lock_time_set";

    SharedPreferences spf;

    public DeviceInformation(Context c) {
        spf = c.getSharedPreferences("device", Context.MODE_PRIVATE);
    }

    public void setDeviceNonLockTime(String imei, int one, int two) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(SWITCH_ONE, one);
        jsonObject.addProperty(SWITCH_TWO, two);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called right after already sees the new JSON, e.g.
        // {"switch_one":1,"switch_two":0}.
        spf.edit().putString(KEY_DEVICE_NON_LOCK_TIME_SET, jsonObject.toString()).apply();
    }

    public String getDeviceNonLockTime(String imei) {
        return spf.getString(KEY_DEVICE_NON_LOCK_TIME_SET, "");
    }


    public void setDeviceInterLockTime(String imei, int one, int two) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(SWITCH_ONE, one);
        jsonObject.addProperty(SWITCH_TWO, two);
        spf.edit().putString(KEY_DEVICE_INTER_LOCK_TIME_SET, jsonObject.toString()).apply();
    }

    public String getDeviceInterLockTime(String imei) {
        return spf.getString(KEY_DEVICE_INTER_LOCK_TIME_SET, "");
    }

    /**
     * Same format as the other lock times, plus a third "switch_delay" property.
     */
    public void setDeviceDelayLockTime(String imei, int one, int two, int delay) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(SWITCH_ONE, one);
        jsonObject.addProperty(SWITCH_TWO, two);
        jsonObject.addProperty(SWITCH_DELAY, delay);
        spf.edit().putString(KEY_DEVICE_DELAY_LOCK_TIME_SET, jsonObject.toString()).apply();
    }

    public String getDeviceDelayLockTime(String imei) {
        return spf.getString(KEY_DEVICE_DELAY_LOCK_TIME_SET, "");
    }

    /**
     * Read-modify-write: earlier keys for this IMEI survive, and a repeated key is overwritten;
     * all values are stored as JSON strings.
     */
    public void setDeviceInfo(String imei, String key, String value) {
        JsonObject jsonObject = getDeviceInfo(imei);
        jsonObject.addProperty(key, value);
        spf.edit().putString(imei, jsonObject.toString()).apply();
    }

    /**
     * Never returns null: a missing entry, or text that fails to parse (the error is only
     * printed), gives an empty object, which setDeviceInfo then fills from scratch.
     */
    public JsonObject getDeviceInfo(String imei) {
        JsonObject jsonObject = new JsonObject();
        String json = spf.getString(imei, "");
        if (!TextUtils.isEmpty(json))
            try {
                jsonObject = new JsonParser().parse(json).getAsJsonObject();
            } catch (Throwable t) {
                System.out.println(t.toString());
            }
        return jsonObject;
    }

    public String getSwitchOneName(String imei, Context context) {
        JsonObject jsonObject = getDeviceInfo(imei);
        // A saved name is read with getAsString; without one the default resource text is
        // returned, so callers always get a label.
        return jsonObject.has(SWITCH_ONE_NAME) ? jsonObject.get(SWITCH_ONE_NAME).getAsString() : context.getResources().getString(R.string.switch_one);
    }

    public String getSwitchTwoName(String imei, Context context) {
        JsonObject jsonObject = getDeviceInfo(imei);
        return jsonObject.has(SWITCH_TWO_NAME) ? jsonObject.get(SWITCH_TWO_NAME).getAsString() : context.getResources().getString(R.string.switch_two);
    }

}
