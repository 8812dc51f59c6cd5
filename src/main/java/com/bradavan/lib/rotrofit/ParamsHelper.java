/*
 * Every public builder passes alternating key and value strings to params, which returns a new
 * HashMap on each call, so callers may change the map freely. The keys are the server's field
 * names, such as device_id or message_type, and they differ from the Java argument names.
 */
package com.bradavan.lib.rotrofit;

import java.util.HashMap;
import java.util.Map;

/**
 * Form fields of each RollerSkatesService call. A null argument is left out, because Retrofit
 * rejects a field map with a null value.
 */
public class ParamsHelper {

    /**
     * Expects an even count: keysAndValues[i] is a key and keysAndValues[i + 1] is its value. An
     * odd count makes the last key read past the end and throw ArrayIndexOutOfBoundsException.
     * Example: params("uid", "7", "token", null) gives {uid=7}.
     */
    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Only the value is checked. A repeated key keeps its last non-null value, so ("a",
            // "1", "a", "2") gives {a=2}.
            if (keysAndValues[i + 1] != null) {
                map.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return map;
    }

    /**
     * The one builder with a fixed value: platform is always android.
     */
    public static Map<String, String> buildCheckParams() {
        return params("platform", "android");
    }

    /**
     * A null countryNum gives an empty map, so no zone field is sent.
     */
    public static Map<String, String> getApiConfig(String countryNum) {
        return params("zone", countryNum);
    }

    public static Map<String, String> getBindParams(String uid, String token, String mac, String name, String type) {
        return params("uid", uid, "token", token, "mac", mac, "name", name, "type", type);
    }

    public static Map<String, String> getBindUserList(String uid, String token, String deviceId) {
        return params("uid", uid, "token", token, "device_id", deviceId);
    }

    public static Map<String, String> deleteShareParams(String uid, String token, String deviceId, String shareUid) {
        return params("uid", uid, "token", token, "device_id", deviceId, "share_uid", shareUid);
    }

    /**
     * The record id is sent as id, next to device_id, so both ids travel in one request.
     */
    public static Map<String, String> changeBindStatus(String uid, String token, String deviceId, String id, String status) {
        return params("uid", uid, "token", token, "device_id", deviceId, "id", id, "status", status);
    }

    /**
     * This builder has no device_id field; the id argument goes out alone as id.
     */
    public static Map<String, String> getShareParams(String uid, String token, String id, String mobile, String days) {
        return params("uid", uid, "token", token, "id", id, "mobile", mobile, "days", days);
    }

    /**
     * dataId goes out as id and deviceId goes out as device_id.
     */
    public static Map<String, String> getSetExpireParams(String uid, String token, String dataId, String deviceId, String days) {
        return params("uid", uid, "token", token, "id", dataId, "device_id", deviceId, "days", days);
    }

    public static Map<String, String> getDeviceTimeParams(String uid, String token, String dataId) {
        return params("uid", uid, "token", token, "id", dataId);
    }

    /**
     * Nine fields; a null start or end time is left out rather than sent empty.
     */
    public static Map<String, String> getSetDeviceTimeParams(String uid, String token, String dataId, String days,
                                                             String startTimeOne, String endTimeOne,
                                                             String startTimeTwo, String endTimeTwo, String state) {
        return params("uid", uid, "token", token, "id", dataId, "days", days,
                "start_time_one", startTimeOne, "end_time_one", endTimeOne,
                "start_time_two", startTimeTwo, "end_time_two", endTimeTwo, "state", state);
    }

    public static Map<String, String> getDeviceSwitchList(String uid, String token, String mac, String page) {
        return params("uid", uid, "token", token, "mac", mac, "page", page);
    }

    public static Map<String, String> getDeviceInfo(String uid, String token, String id) {
        return params("uid", uid, "token", token, "id", id);
    }

    /**
     * messageType is sent under message_type, and data is sent exactly as given.
     */
    public static Map<String, String> getOperationDeviceParams(String uid, String token, String id, String mac,
                                                               String messageType, String data) {
        return params("uid", uid, "token", token, "id", id, "mac", mac, "message_type", messageType, "data", data);
    }

    /**
     * The only builder without uid and token; appKey is sent under the lower-case key appkey.
     */
    public static Map<String, String> getResetPswParams(String phone, String password, String code, String appKey, String zone) {
        return params("phone", phone, "password", password, "code", code, "appkey", appKey, "zone", zone);
    }
}
