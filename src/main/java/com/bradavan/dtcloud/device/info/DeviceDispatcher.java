/*
 * The three entry points differ only in transport, and all go through walk. walk parses frames one
 * after another, hands each frame to both handlers, then checks K-data and broadcast command 9 for
 * firmware results. Firmware waiters live in upgrades, one per mac: waitForUpgradeResult adds one,
 * notifyUpgradeResult posts each result to it and removes it on a final result, and cancelUpgrade
 * drops it. A failure in a handler or in device data is traced to the LogTracker and does not stop
 * the walk.
 */
package com.bradavan.dtcloud.device.info;

import com.bradavan.dtcloud.util.LogTracker;
import com.bradavan.dtcloud.util.Logger;
import com.bradavan.dtcloud.util.MainThread;
import com.bradavan.dtcloud.device.DeviceEventDispatcher;
import com.bradavan.dtcloud.device.info.handler.DeviceInfoPacketHandler;
import com.bradavan.dtcloud.device.info.handler.PacketHandler;
import com.bradavan.dtcloud.device.info.handler.UartPacketHandler;
import com.bradavan.dtcloud.device.info.packet.BroadcastPacket;
import com.bradavan.dtcloud.device.info.packet.MqttPacket;
import com.bradavan.dtcloud.device.info.packet.Packet;
import com.bradavan.dtcloud.device.info.packet.TcpPacket;
import com.bradavan.dtcloud.push.DTFirmwareUpgradeResult;
import com.bradavan.dtcloud.push.DTIOperateCallback;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Splits what arrives from devices (UDP scan answers, TCP replies, MQTT messages) into frames and
 * gives each frame to every packet handler. It also keeps the firmware calls that wait for a result
 * and feeds them from uart replies (7801/7802), K-data (k7/k11) and basic info (fw).
 */
public class DeviceDispatcher {
    private static final String tag = "DeviceDispatcher";
    private static final DeviceDispatcher instance = new DeviceDispatcher();

    /**
     * Each frame goes to DeviceInfoPacketHandler first, then to UartPacketHandler.
     */
    private final PacketHandler[] handlers = {new DeviceInfoPacketHandler(), new UartPacketHandler()};
    /**
     * Keyed by mac; a second waiter for the same mac replaces the first.
     */
    private final ConcurrentHashMap<String, Upgrade> upgrades = new ConcurrentHashMap<String, Upgrade>();

    private static class Upgrade {
        int type;
        DTIOperateCallback<DTFirmwareUpgradeResult> callback;
    }

    public static DeviceDispatcher getInstance() {
        return instance;
    }

    public void handleScanResponse(byte[] data, LogTracker log) {
        walk(data, log, null, 0);
    }

    public void dispatch(byte[] data, LogTracker log) {
        walk(data, log, null, 1);
    }

    public void dispatchMqtt(String topic, byte[] data) {
        // MQTT data gets its own LogTracker, finished here; the other two entry points use the
        // caller's.
        LogTracker log = new LogTracker("MqttReceive");
        walk(data, log, topic, 2);
        log.finish();
    }

    /**
     * A device answered the search; null when the answer named no device.
     */
    public void onDeviceSearched(DeviceBasicInfo info) {
        // The module ip is passed along, so a searched device gets a fresh LAN time and ip and
        // counts as near-online.
        if (info != null) {
            DeviceEventDispatcher.getInstance().dispatchEvent(info.getMac(), info.getModuleIp());
            onFirmwareResult(info);
        }
    }

    /**
     * transport: 0 broadcast, 1 TCP, 2 MQTT. Walks the frames by their length and drops a bad
     * tail.
     */
    private void walk(byte[] data, LogTracker log, String topic, int transport) {
        int offset = 0;
        // Null data walks nothing; the loop ends once offset reaches the data length.
        while (data != null && offset < data.length) {
            Packet packet = transport == 0 ? new BroadcastPacket(data, offset, log)
                    : transport == 1 ? new TcpPacket(data, offset, log) : new MqttPacket(data, offset, log);
            // A frame that fails to parse ends the walk; the frames before it have already been
            // handled.
            if (!packet.parse()) {
                Logger.log(tag, "dropped " + (data.length - offset) + " bytes");
                return;
            }
            for (PacketHandler handler : handlers) {
                // Each handler has its own try, so a failure in one does not skip the other.
                try {
                    if (transport == 0) {
                        handler.handleBroadcastPacket(log, (BroadcastPacket) packet);
                    } else if (transport == 1) {
                        handler.handleTcpPacket(log, (TcpPacket) packet);
                    } else {
                        handler.handleMqttPacket(topic, log, (MqttPacket) packet);
                    }
                } catch (Throwable e) {
                    log.trace(handler.getClass().getSimpleName() + " failed: " + e);
                }
            }
            try {
                // Kind 1 content is UTF-8 K-data JSON; text that does not parse lands in the catch
                // below.
                if (packet.kind == 1) {
                    onKData(new String(packet.content, "utf-8"));
                } else if (transport == 0 && packet.command == 9) {
                    BroadcastPacket broadcast = (BroadcastPacket) packet;
                    onFirmwareResult(broadcast.toDeviceInfo(broadcast.body));
                }
            } catch (Throwable e) {
                log.trace("bad device data: " + e);
            }
            // The next frame starts where this one ends.
            offset = packet.end();
        }
    }

    private void onKData(String text) {
        DeviceKData data = DeviceKData.parse(text);
        // State is updated before the firmware check, including for K-data without k7 or k11.
        DeviceEventDispatcher.getInstance().dispatch(data);
        Upgrade upgrade = data.getMac() == null ? null : upgrades.get(data.getMac());
        // Only K-data carrying k7 or k11 counts as a firmware result.
        if (upgrade != null && (data.getValue("k7") != null || data.getValue("k11") != null)) {
            notifyUpgradeResult(DTFirmwareUpgradeResult.instance(text, upgrade.type));
        }
    }

    private void onFirmwareResult(DeviceBasicInfo info) {
        Upgrade upgrade = info == null || info.getMac() == null ? null : upgrades.get(info.getMac());
        // Basic info counts only for an upgrade waiter, and a firmware result of 0 is ignored.
        if (upgrade != null && upgrade.type == DTFirmwareUpgradeResult.TYPE_UPGRADE && info.getFirmwareResult() != 0) {
            notifyUpgradeResult(DTFirmwareUpgradeResult.instance(info));
        }
    }

    /**
     * The callback waits for results of that device until a final one: for a check, a version
     * answer; for an upgrade, the download result; for both, an error (result 0 or below).
     */
    public void waitForUpgradeResult(String mac, int type, DTIOperateCallback<DTFirmwareUpgradeResult> callback) {
        Upgrade upgrade = new Upgrade();
        upgrade.type = type;
        upgrade.callback = callback;
        upgrades.put(mac, upgrade);
    }

    public void cancelUpgrade(String mac) {
        upgrades.remove(mac);
    }

    public void notifyUpgradeResult(final DTFirmwareUpgradeResult result) {
        // A result without a mac, or with no waiter for it, is logged and dropped.
        final Upgrade upgrade = result.getMac() == null ? null : upgrades.get(result.getMac());
        if (upgrade == null) {
            Logger.log(tag, "no firmware call waits for " + result.getMac());
            return;
        }
        int r = result.getResult();
        // Any result of 0 or below, for example -1, ends both kinds of waiter; otherwise only the
        // two results that fit the waiter's type end it.
        boolean last = r <= 0 || (upgrade.type == DTFirmwareUpgradeResult.TYPE_CHECK_VERSION
                ? r == DTFirmwareUpgradeResult.RESULT_HAS_NEW_VERSION || r == DTFirmwareUpgradeResult.RESULT_NO_NEW_VERSION
                : r == DTFirmwareUpgradeResult.RESULT_DOWNLOAD_OK || r == DTFirmwareUpgradeResult.RESULT_DOWNLOAD_FAILED);
        if (last) {
            // The two-argument remove deletes the entry only if this waiter is still the
            // registered one, so a newer waiter for the same mac is kept.
            upgrades.remove(result.getMac(), upgrade);
        }
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // Every result, errors included, arrives through onSuccess with code 0; onFail is
                // not used here.
                upgrade.callback.onSuccess(result, 0);
            }
        });
    }
}
