package com.bradavan.dtcloud.push;

/**
 * Outcome of adding a device, on the main thread; message is never null.
 */
public interface DTIDeviceConnectCallback {
    void onSuccess(DTConnectedDevice device);

    void onFail(int errorCode, String message);
}
