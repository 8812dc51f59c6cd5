/*
 * Device calls for the app. Each cloud call first passes UserManager.checkSession, then sends a
 * request whose callback may change MQTT subscriptions before passing the result on. sendMessage
 * builds one frame and routes it by the state that DeviceEventDispatcher keeps: TCP to the
 * device's LAN ip when near-online, otherwise an MQTT publish, otherwise a failure with
 * NOT_REACHABLE. firmwareUpgrade registers a waiter with DeviceDispatcher before it sends, so a
 * reply that comes back at once still finds it. AP-mode matching drives the shared
 * ApModeLinkManipulator singleton, which stopDeviceMatchingNetwork also stops.
 */
package com.bradavan.dtcloud;

import android.content.Context;

import com.bradavan.dtcloud.util.ByteUtils;
import com.bradavan.dtcloud.util.Logger;
import com.bradavan.dtcloud.util.MainThread;
import com.bradavan.dtcloud.util.MessageUtils;
import com.bradavan.dtcloud.device.DeviceEventDispatcher;
import com.bradavan.dtcloud.device.DeviceReporter;
import com.bradavan.dtcloud.device.info.DeviceBasicInfo;
import com.bradavan.dtcloud.device.info.DeviceDispatcher;
import com.bradavan.dtcloud.device.info.packet.Packet;
import com.bradavan.dtcloud.device.link.ApModeLinkManipulator;
import com.bradavan.dtcloud.device.link.LinkManipulator;
import com.bradavan.dtcloud.device.tcp.TcpManager;
import com.bradavan.dtcloud.net.request.ApplyBindRequest;
import com.bradavan.dtcloud.net.request.BaseRequest;
import com.bradavan.dtcloud.net.request.DeleteDeviceUserRequest;
import com.bradavan.dtcloud.net.request.RenameDeviceRequest;
import com.bradavan.dtcloud.net.request.UnbindDeviceRequest;
import com.bradavan.dtcloud.net.request.UserDevicesRequest;
import com.bradavan.dtcloud.push.DTConnectedDevice;
import com.bradavan.dtcloud.push.DTDeviceState;
import com.bradavan.dtcloud.push.DTFirmwareUpgradeResult;
import com.bradavan.dtcloud.push.DTIDeviceConnectCallback;
import com.bradavan.dtcloud.push.DTIDeviceMessageCallback;
import com.bradavan.dtcloud.push.DTIMqttConnectCallback;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.dtcloud.push.MqttManager;
import com.bradavan.dtcloud.result.BaseResult;
import com.bradavan.dtcloud.result.UserDevicesResult;

import java.util.ArrayList;

/**
 * The device calls: the user's device list and its changes over HTTP, messages to a device (LAN TCP
 * when the device is near, else MQTT), device states, firmware, and adding a device.
 */
public class DeviceManager {
    /**
     * linkMode of startDeviceMatchingLan for AP mode, the only one there is.
     */
    public static final int LINK_MODE_AP = 3;
    /**
     * The onFail code sendMessage gives when the device is not near-online and the MQTT publish
     * returns false.
     */
    static final int NOT_REACHABLE = 404;
    /**
     * The onFail code startDeviceMatchingLan gives when the link manipulator reports a timeout.
     */
    static final int LINK_TIMEOUT = 408;

    /**
     * DeviceReporter ignores a null callback and uses addIfAbsent, so registering the same
     * callback twice delivers each message to it once.
     */
    public static void registerDeviceMessageCallback(DTIDeviceMessageCallback callback) {
        DeviceReporter.register(callback);
    }

    public static void unregisterDeviceMessageCallback(DTIDeviceMessageCallback callback) {
        DeviceReporter.unregister(callback);
    }

    public static void registerMqttConnectCallback(DTIMqttConnectCallback callback) {
        MqttManager.getInstance().setConnectCallback(callback);
    }

    public static void unRegisterMqttConnectCallback() {
        MqttManager.getInstance().setConnectCallback(null);
    }

    /**
     * Never null: a device the SDK has not heard of is offline.
     */
    public static DTDeviceState getDevicesState(String mac) {
        // For a null or unknown mac, DeviceEventDispatcher builds a state with no ip and both
        // flags false.
        return DeviceEventDispatcher.getInstance().getState(mac);
    }

    public static void subscribeDevice(String mac) {
        MqttManager.getInstance().subscribe(mac);
    }

    /**
     * On success every listed device is subscribed on MQTT, and data is never null.
     */
    public static void getBindDevices(final DTIOperateCallback<UserDevicesResult> callback) {
        if (!UserManager.checkSession(callback)) {
            return;
        }
        // The uid and token are read when the request is built, so a later login does not change
        // this request.
        new UserDevicesRequest(UserManager.getUid(), UserManager.getToken()).send(UserDevicesResult.class, new DTIOperateCallback<UserDevicesResult>() {
            @Override
            public void onSuccess(UserDevicesResult result, int code) {
                // An empty list replaces a missing one, so neither the loop below nor the caller
                // meets null.
                if (result.getData() == null) {
                    result.setData(new ArrayList<UserDevicesResult.DataBean>());
                }
                // Subscriptions are requested before the caller hears of success.
                for (UserDevicesResult.DataBean device : result.getData()) {
                    subscribeDevice(device.getMac());
                }
                callback.onSuccess(result, code);
            }

            @Override
            public void onFail(Object error, int code, String msg) {
                callback.onFail(error, code, msg);
            }
        });
    }

    /**
     * Only mac is used locally, to drop the MQTT subscription once the server confirms; on failure
     * the subscription stays.
     */
    public static void newUnbindDevice(final String mac, String id, String type, final DTIOperateCallback<BaseResult> callback) {
        if (!UserManager.checkSession(callback)) {
            return;
        }
        new UnbindDeviceRequest(UserManager.getUid(), UserManager.getToken(), id, mac, type).send(BaseResult.class, new DTIOperateCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result, int code) {
                MqttManager.getInstance().unsubscribe(mac);
                callback.onSuccess(result, code);
            }

            @Override
            public void onFail(Object error, int code, String msg) {
                callback.onFail(error, code, msg);
            }
        });
    }

    public static void renameDevice(String id, String name, DTIOperateCallback<BaseResult> callback) {
        if (UserManager.checkSession(callback)) {
            new RenameDeviceRequest(UserManager.getUid(), UserManager.getToken(), id, name).send(BaseResult.class, callback);
        }
    }

    /**
     * Takes the share of the device (deviceId) away from the user uid.
     */
    public static void deleteDeviceUsers(String deviceId, String uid, DTIOperateCallback<BaseResult> callback) {
        if (UserManager.checkSession(callback)) {
            new DeleteDeviceUserRequest(UserManager.getUid(), UserManager.getToken(), deviceId, uid).send(BaseResult.class, callback);
        }
    }

    /**
     * Applies to bind a cellular device by its IMEI; the failure message is never null.
     */
    public static void bindDeviceByApply(final String imei, final int deviceType, String name, final DTIDeviceConnectCallback callback) {
        // Adapts the caller's connect callback to a DTIOperateCallback, so that checkSession and
        // the request can report through it; for example, deviceType 5 gives a DTConnectedDevice
        // of the imei and "5".
        DTIOperateCallback<BaseResult> applied = new DTIOperateCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result, int code) {
                callback.onSuccess(new DTConnectedDevice(imei, String.valueOf(deviceType)));
            }

            @Override
            public void onFail(Object error, int code, String msg) {
                // When msg is null, the error's text stands in for it.
                callback.onFail(code, msg != null ? msg : error.toString());
            }
        };
        // Without a session, checkSession reports 400006 through applied, so the connect callback
        // gets onFail.
        if (UserManager.checkSession(applied)) {
            new ApplyBindRequest(UserManager.getUid(), UserManager.getToken(), imei, String.valueOf(deviceType), name).send(BaseResult.class, applied);
        }
    }

    /**
     * Sends uart message msgType with the hex body. A near device gets it over LAN TCP and onSuccess
     * follows its reply (which also goes to the message callbacks); else it is published on MQTT and
     * onSuccess follows at once; with neither, onFail. mode is not used.
     */
    public static void sendMessage(String mac, String msgType, String bodyHex, int mode, final DTIOperateCallback callback) {
        // The message is built from the type and the hex body, turned into bytes and encoded; the
        // resulting frame below is the same for both transports.
        byte[] message = MessageUtils.encode(ByteUtils.hexToBytes(MessageUtils.buildMessage(msgType, bodyHex)));
        byte[] frame = Packet.build(2, 102, 2, message);
        // getDevicesState never returns null, so no check is needed here.
        DTDeviceState state = getDevicesState(mac);
        // Near-online requires a known ip, so state.getIp() is not null on this branch.
        if (state.isNearOnline()) {
            TcpManager.send(mac, state.getIp(), TcpManager.PORT, frame, new TcpManager.ResponseListener() {
                @Override
                public void onResponse(String mac, final byte[] data) {
                    // The reply reaches the caller through MainThread.post as raw bytes with code
                    // 0.
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data, 0);
                        }
                    });
                }

                @Override
                public void onFailed(int errorCode) {
                    // The TCP error code is both the onFail code and part of the text; for
                    // example, errorCode 3 gives "tcp error 3".
                    BaseRequest.fail(callback, "tcp error " + errorCode, errorCode, "tcp error " + errorCode);
                }
            });
        } else if (MqttManager.getInstance().publish(mac, frame)) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(null, 0);
                }
            });
        } else {
            BaseRequest.fail(callback, "device " + mac + " is not reachable", NOT_REACHABLE, "device " + mac + " is not reachable");
        }
    }

    /**
     * type 1 checks for a new version (7001), type 2 upgrades (7002). onSuccess comes with every
     * result until a final one (see DeviceDispatcher.waitForUpgradeResult).
     */
    public static void firmwareUpgrade(final String mac, int type, int mode, final DTIOperateCallback<DTFirmwareUpgradeResult> callback) {
        // The waiter is registered before the message goes out so that an early reply finds it; a
        // later call for the same mac replaces this waiter.
        DeviceDispatcher.getInstance().waitForUpgradeResult(mac, type, callback);
        // Every type other than TYPE_CHECK_VERSION sends "7002"; the body is always "00".
        sendMessage(mac, type == DTFirmwareUpgradeResult.TYPE_CHECK_VERSION ? "7001" : "7002", "00", mode, new DTIOperateCallback() {
            @Override
            public void onSuccess(Object result, int code) {
                // Delivery is only logged; results reach the caller through
                // DeviceDispatcher.notifyUpgradeResult.
                Logger.log("DeviceManager", "firmware request taken by " + mac);
            }

            @Override
            public void onFail(Object error, int code, String msg) {
                // The waiter is removed when sending fails, before the caller gets onFail.
                DeviceDispatcher.getInstance().cancelUpgrade(mac);
                callback.onFail(error, code, msg);
            }
        });
    }

    /**
     * Puts a device in AP mode onto the Wi-Fi ssid and tells it the user and the service host.
     */
    public static void startDeviceMatchingLan(Context ctx, final int linkMode, int deviceType, String name, String ssid, String password,
                                              final DTIDeviceConnectCallback callback) {
        // Any mode other than 3 fails through a callback posted with MainThread.post, without
        // touching the link.
        if (linkMode != LINK_MODE_AP) {
            final String msg = "link mode " + linkMode + " is not supported";
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(linkMode, msg);
                }
            });
            return;
        }
        ApModeLinkManipulator link = ApModeLinkManipulator.getInstance();
        // Any earlier link is stopped first, because the manipulator is a shared singleton.
        link.stopLink();
        // Both domains get the service host with any ":port" removed.
        link.setDomains(DtCloudManager.getServiceHost(), DtCloudManager.getServiceHost());
        // With no user name, the empty string is sent.
        String user = UserManager.getUsername() != null ? UserManager.getUsername() : "";
        link.init(ctx, ssid, password, user, String.valueOf(deviceType));
        // Both listener events reach the caller through MainThread.post.
        link.setListener(new LinkManipulator.LinkListener() {
            @Override
            public boolean onDeviceFound(final DeviceBasicInfo info) {
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(new DTConnectedDevice(info.getMac(), info.getType()));
                    }
                });
                return true;
            }

            @Override
            public void onTimeout() {
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // A timeout reaches the caller as LINK_TIMEOUT (408) with the text
                        // "timeout".
                        callback.onFail(LINK_TIMEOUT, "timeout");
                    }
                });
            }
        });
        link.startLink();
    }

    /**
     * Stops the same singleton link that startDeviceMatchingLan starts; the shown code sends the
     * connect callback no notice of this stop.
     */
    public static void stopDeviceMatchingNetwork() {
        ApModeLinkManipulator.getInstance().stopLink();
    }
}
