/*
 * Keeps a copy-on-write list of message callbacks. report drops a message that lacks a mac or a
 * type, logs it with its body in hex, and posts one task that walks the list as it stands when the
 * task runs. Register and unregister can run from any thread while a walk is in progress.
 */
package com.bradavan.dtcloud.device;

import com.bradavan.dtcloud.util.ByteUtils;
import com.bradavan.dtcloud.util.Logger;
import com.bradavan.dtcloud.util.MainThread;
import com.bradavan.dtcloud.util.TextUtils2;
import com.bradavan.dtcloud.push.DTIDeviceMessageCallback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands every device message to all registered callbacks on the main thread. A callback that
 * throws does not keep the message from the others.
 */
public class DeviceReporter {
    private static final String tag = "DeviceReporter";
    /**
     * Iteration works on a snapshot, so changes during a walk take effect only for later messages.
     */
    private static final CopyOnWriteArrayList<DTIDeviceMessageCallback> callbacks = new CopyOnWriteArrayList<DTIDeviceMessageCallback>();

    public static void register(DTIDeviceMessageCallback callback) {
        if (callback != null) {
            callbacks.addIfAbsent(callback);
        }
    }

    public static void unregister(DTIDeviceMessageCallback callback) {
        // Removing a callback that is not registered changes nothing.
        callbacks.remove(callback);
    }

    /**
     * source appears only in the log line.
     */
    public static void report(final String mac, final String msgType, final byte[] body, String source) {
        if (TextUtils2.isEmpty(mac) || TextUtils2.isEmpty(msgType)) {
            return;
        }
        Logger.log(tag, source + " " + mac + " " + msgType + " " + ByteUtils.toHexString(body));
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                for (DTIDeviceMessageCallback callback : callbacks) {
                    try {
                        callback.onMessageReceive(mac, msgType, body);
                    } catch (Throwable e) {
                        Logger.log(tag, "callback failed: " + e);
                    }
                }
            }
        });
    }
}
