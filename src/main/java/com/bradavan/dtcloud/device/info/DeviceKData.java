package com.bradavan.dtcloud.device.info;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * K-type device data: a JSON object of string values under keys k1 (mac), k5 (online "1"/"0"),
 * k7, k11 and others.
 */
public class DeviceKData {
    protected Map<String, String> values = new HashMap<String, String>();

    /**
     * Text that is not a JSON object throws the unchecked JsonSyntaxException; empty text gives no
     * values.
     */
    public static DeviceKData parse(String text) {
        DeviceKData data = new DeviceKData();
        Map<String, String> map = new Gson().fromJson(text, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (map != null) {
            data.values = map;
        }
        return data;
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public String getMac() {
        return getValue("k1");
    }
}
