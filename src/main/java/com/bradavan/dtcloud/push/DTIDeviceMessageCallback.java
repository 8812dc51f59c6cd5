package com.bradavan.dtcloud.push;

/**
 * A message from a device, on the main thread. msgType is 4 lower-case hex digits; for a cellular
 * device mac is its IMEI.
 */
public interface DTIDeviceMessageCallback {
    void onMessageReceive(String mac, String msgType, byte[] msgBody);
}
