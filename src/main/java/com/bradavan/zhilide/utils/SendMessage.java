/*
 * Sends a JSON payload to a device through DeviceManager, with results only logged.
 */
package com.bradavan.zhilide.utils;

import android.text.TextUtils;
import android.util.Log;

import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.lib.application.App;

public class SendMessage {
    private static final String TAG = "SendMessage";

    public static void sendData(String deviceType, String dataJson) {
        // Passing a null mac makes the three-argument version fall back to the current device.
        sendData(null, deviceType, dataJson);
    }

    public static void sendData(String mac, String deviceType, String dataJson) {
        // With no mac given, the current device's mac is used; if there is no current device or
        // its mac is empty, the call returns quietly and nothing is sent.
        if (TextUtils.isEmpty(mac)) {
            if (App.getInstance().getCurrentDevice() == null) return;
            mac = App.getInstance().getCurrentDevice().getMac();
            if (TextUtils.isEmpty(mac)) return;
        }
        DeviceManager.sendMessage(mac, deviceType, dataJson, 2, new DTIOperateCallback() {
            // Success and failure are only logged, so callers get no result back.
            @Override
            public void onSuccess(Object obj, int reqCode) {
                Log.d(TAG, "onSuccess() called with: o = [" + obj + "], i = [" + reqCode + "]");
            }

            @Override
            public void onFail(Object obj, int reqCode, String msg) {
                Log.d(TAG, "onFail() called with: o = [" + obj + "], i = [" + reqCode + "], s = [" + msg +
                        "]");
            }
        });
    }

}
