/*
 * Pins down the form maps that ParamsHelper builds for cloud calls. Each assert compares a whole
 * expected map with the helper's result, so a renamed, missing or extra key fails as surely as a
 * wrong value.
 */
package com.bradavan.lib.rotrofit;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ParamsHelperTest {

    /**
     * Reads kv as key, value, key, value. An odd count throws on kv[i + 1], and a repeated key
     * keeps its last value. HashMap equality ignores order, so only the keys and values are
     * compared.
     */
    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void eachCallSendsTheContractKeys() {
        assertEquals(map("uid", "12", "token", "t", "mac", "m", "name", "Lamp", "type", "2495"),
                ParamsHelper.getBindParams("12", "t", "m", "Lamp", "2495"));
        assertEquals(map("uid", "12", "token", "t", "device_id", "123", "share_uid", "7"),
                ParamsHelper.deleteShareParams("12", "t", "123", "7"));
        assertEquals(map("uid", "12", "token", "t", "device_id", "123", "id", "9", "status", "1"),
                ParamsHelper.changeBindStatus("12", "t", "123", "9", "1"));
        // Arguments map to keys by position, not by the key order written here: the third argument
        // becomes id and the fourth becomes device_id.
        assertEquals(map("uid", "12", "token", "t", "id", "9", "device_id", "123", "days", "30"),
                ParamsHelper.getSetExpireParams("12", "t", "9", "123", "30"));
        assertEquals(map("uid", "12", "token", "t", "id", "462", "mac", "m", "message_type", "101C", "data", "01"),
                ParamsHelper.getOperationDeviceParams("12", "t", "462", "m", "101C", "01"));
        assertEquals(map("phone", "138", "password", "p", "code", "1234", "appkey", "k", "zone", "+86"),
                ParamsHelper.getResetPswParams("138", "p", "1234", "k", "+86"));
        assertEquals(map("uid", "12", "token", "t", "mac", "m", "page", "2"),
                ParamsHelper.getDeviceSwitchList("12", "t", "m", "2"));
    }

    @Test
    public void nullArgumentsAreLeftOut() {
        // Only a real null is dropped. getShareParams gives four keys here, while below the string
        // "null" stays as the days value and the two null times leave no keys at all.
        assertEquals(map("uid", "12", "token", "t", "id", "462", "mobile", "138"),
                ParamsHelper.getShareParams("12", "t", "462", "138", null));
        assertEquals(map("uid", "12", "token", "t", "id", "9", "days", "null", "start_time_one", "0830",
                "end_time_one", "1700", "state", "1"),
                ParamsHelper.getSetDeviceTimeParams("12", "t", "9", "null", "0830", "1700", null, null, "1"));
    }
}
