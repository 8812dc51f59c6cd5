package com.bradavan.dtcloud.device.info;

/**
 * K-type data that the SDK fills itself.
 */
public class DeviceMessage extends DeviceKData {

    public void put(String key, String value) {
        values.put(key, value);
    }
}
