/*
 * Feeds hand-built device frames straight into DeviceDispatcher, with no sockets, and checks what
 * reaches DeviceManager's callbacks and device state. uart wraps a UART message for a mac in the
 * frame a LAN device sends. frame wraps plain text or JSON as scan-answer or MQTT content. idle
 * runs the main looper so that posted deliveries happen. All tests share the DeviceDispatcher
 * singleton and DeviceManager's static registrations and states.
 */
package com.bradavan.dtcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradavan.dtcloud.device.info.DeviceDispatcher;
import com.bradavan.dtcloud.device.info.packet.Packet;
import com.bradavan.dtcloud.push.DTFirmwareUpgradeResult;
import com.bradavan.dtcloud.push.DTIDeviceMessageCallback;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.dtcloud.util.ByteUtils;
import com.bradavan.dtcloud.util.LogTracker;
import com.bradavan.dtcloud.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DispatchTest {
    private static final String MAC = "eacddfe00001";
    private final LogTracker log = new LogTracker("test");

    /**
     * The message hex is a fixed header, then the mac length as one byte, the mac's bytes,
     * msgType, the body length in bytes as two bytes, and the body. It is then encoded and framed
     * with command 2, version 102 and kind 2, the same framing LanTest expects on the wire.
     */
    static byte[] uart(String mac, String msgType, String bodyHex) {
        String id = ByteUtils.toHex(mac.getBytes());
        // For MAC with body 01, the mac length 12 gives 0c and the body length 1 gives 0001. An
        // empty mac gives 00 and no id bytes.
        String m = "55aa01" + String.format("%02x", mac.length()) + id + msgType + String.format("%04x", bodyHex.length() / 2) + bodyHex;
        return Packet.build(2, 102, 2, MessageUtils.encode(ByteUtils.hexToBytes(m)));
    }

    /**
     * Version is 1 here. In these tests the callers use command 9 and kind 0 for scan answers, and
     * command 1 and kind 1 for MQTT content.
     */
    static byte[] frame(int command, int kind, String text) {
        return Packet.build(command, 1, kind, text.getBytes());
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messagesReachEveryRegisteredCallbackOnTheMainThread() {
        final List<String> got = new ArrayList<String>();
        // This callback throws, and delivery to the other callbacks must go on regardless, as the
        // later assert shows.
        DTIDeviceMessageCallback failing = new DTIDeviceMessageCallback() {
            @Override
            public void onMessageReceive(String mac, String msgType, byte[] msgBody) {
                throw new IllegalStateException("screen bug");
            }
        };
        DTIDeviceMessageCallback screen = new DTIDeviceMessageCallback() {
            @Override
            public void onMessageReceive(String mac, String msgType, byte[] msgBody) {
                // Delivery must happen on the main thread even though dispatch was called directly
                // from the test.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                got.add(mac + " " + msgType + " " + ByteUtils.toHex(msgBody));
            }
        };
        DeviceManager.registerDeviceMessageCallback(failing);
        DeviceManager.registerDeviceMessageCallback(screen);
        // The same callback is registered twice, yet got ends up with one entry for the message.
        DeviceManager.registerDeviceMessageCallback(screen);
        DeviceDispatcher.getInstance().dispatch(uart(MAC, "1802", "01"), log);
        // A message with an empty mac reaches no callback.
        DeviceDispatcher.getInstance().dispatch(uart("", "1802", "01"), log);
        idle();
        assertEquals("[eacddfe00001 1802 01]", got.toString());

        DeviceManager.unregisterDeviceMessageCallback(screen);
        DeviceManager.unregisterDeviceMessageCallback(failing);
        // Once both are unregistered, a new message reaches no one, so got stays at one entry.
        DeviceDispatcher.getInstance().dispatch(uart(MAC, "1802", "00"), log);
        idle();
        assertEquals(1, got.size());
    }

    @Test
    public void deviceStateFollowsLanAndCloudReports() {
        String lan = "eacddfe00002";
        String cloud = "860000000000002";
        // An unknown mac still gets a state object, offline, not null.
        assertNotNull(DeviceManager.getDevicesState("unknown"));
        assertFalse(DeviceManager.getDevicesState("unknown").isOnline());

        // A LAN scan answer marks the device both near-online and online, and keeps the ip it
        // reported.
        DeviceDispatcher.getInstance().handleScanResponse(frame(9, 0, "cmd$9&mac$" + lan + "&ip$127.0.0.1&type$2488&state$1"), log);
        assertTrue(DeviceManager.getDevicesState(lan).isNearOnline());
        assertTrue(DeviceManager.getDevicesState(lan).isOnline());
        assertEquals("127.0.0.1", DeviceManager.getDevicesState(lan).getIp());

        String topic = "dtcloud/" + cloud + "/state";
        // A cloud state report with k5 set to 1 makes the device online but not near-online; k5
        // set to 0 below takes it offline again.
        DeviceDispatcher.getInstance().dispatchMqtt(topic, frame(1, 1, "{\"k1\":\"" + cloud + "\",\"k5\":\"1\"}"));
        assertTrue(DeviceManager.getDevicesState(cloud).isOnline());
        assertFalse(DeviceManager.getDevicesState(cloud).isNearOnline());
        DeviceDispatcher.getInstance().dispatchMqtt(topic, frame(1, 1, "{\"k1\":\"" + cloud + "\",\"k5\":\"0\"}"));
        assertFalse(DeviceManager.getDevicesState(cloud).isOnline());
    }

    @Test
    public void firmwareResultsGoToTheWaitingCallUntilAFinalOne() {
        final List<String> got = new ArrayList<String>();
        DTIOperateCallback<DTFirmwareUpgradeResult> callback = new DTIOperateCallback<DTFirmwareUpgradeResult>() {
            @Override
            public void onSuccess(DTFirmwareUpgradeResult r, int code) {
                got.add(r.getType() + ":" + r.getResult());
            }

            @Override
            public void onFail(Object error, int code, String msg) {
                got.add("fail " + code);
            }
        };
        DeviceDispatcher dispatcher = DeviceDispatcher.getInstance();
        // Upgrade reports for MAC arrive as UART 7802 replies, MQTT k11 values and the fw field of
        // a scan answer. Each entry in the expected list reads type:result.
        dispatcher.waitForUpgradeResult(MAC, DTFirmwareUpgradeResult.TYPE_UPGRADE, callback);
        dispatcher.dispatch(uart(MAC, "7802", "01"), log);
        dispatcher.dispatchMqtt("dtcloud/" + MAC + "/up", frame(1, 1, "{\"k1\":\"" + MAC + "\",\"k11\":\"3\"}"));
        dispatcher.handleScanResponse(frame(9, 0, "cmd$9&mac$" + MAC + "&ip$127.0.0.1&fw$1"), log);
        dispatcher.dispatch(uart(MAC, "7802", "00"), log);

        // A second wait, of the check-version type, is registered after the upgrade reports. It
        // receives the last entry, 1:1.
        dispatcher.waitForUpgradeResult(MAC, DTFirmwareUpgradeResult.TYPE_CHECK_VERSION, callback);
        dispatcher.dispatchMqtt("dtcloud/" + MAC + "/up", frame(1, 1, "{\"k1\":\"" + MAC + "\",\"k11\":\"5\"}"));
        // Results are delivered through the main looper, so idle must run before got is checked.
        idle();
        assertEquals("[2:3, 2:4, 2:5, 1:1]", got.toString());
    }
}
