/*
 * Callback taking the DeviceBasicInfo of a device that was found.
 */
package com.bradavan.dtcloud.device.broadcast;

import com.bradavan.dtcloud.device.info.DeviceBasicInfo;

public interface DeviceFoundCallback {
    void onDeviceFound(DeviceBasicInfo info);
}
