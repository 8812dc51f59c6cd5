package com.bradavan.dtcloud.device;

import com.bradavan.dtcloud.util.TextUtils2;
import com.bradavan.dtcloud.device.info.DeviceKData;
import com.bradavan.dtcloud.push.DTDeviceState;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The table of device states. A device is near-online while it was heard on the LAN, with its ip,
 * in the last 15 s (three scan periods); it is online when near-online, heard at all in that time,
 * or connected to the cloud (MQTT traffic, or K-data k5 "1" until a k5 "0", which also ends the time
 * that its cloud traffic counts).
 */
public class DeviceEventDispatcher {
    static final long SEEN_MS = 15000;

    private static final DeviceEventDispatcher instance = new DeviceEventDispatcher();

    private final ConcurrentHashMap<String, Entry> table = new ConcurrentHashMap<String, Entry>();

    private static class Entry {
        String ip;
        long lanSeen;
        long seen;
        boolean cloudOnline;
    }

    public static DeviceEventDispatcher getInstance() {
        return instance;
    }

    private Entry entry(String mac) {
        Entry e = table.get(mac);
        if (e == null) {
            e = new Entry();
            Entry old = table.putIfAbsent(mac, e);
            if (old != null) {
                e = old;
            }
        }
        return e;
    }

    /**
     * Heard on the LAN; a null ip keeps the ip already known.
     */
    public void dispatchEvent(String mac, String ip) {
        if (TextUtils2.isEmpty(mac)) {
            return;
        }
        Entry e = entry(mac);
        synchronized (e) {
            e.seen = System.currentTimeMillis();
            if (ip != null) {
                e.ip = ip;
                e.lanSeen = e.seen;
            }
        }
    }

    /**
     * Heard through the cloud.
     */
    public void dispatchEvent(String mac) {
        if (TextUtils2.isEmpty(mac)) {
            return;
        }
        Entry e = entry(mac);
        synchronized (e) {
            e.seen = System.currentTimeMillis();
            e.cloudOnline = true;
        }
    }

    /**
     * K-data: k5 "1" marks the device connected to the cloud, any other k5 disconnected.
     */
    public void dispatch(DeviceKData data) {
        String online = data.getValue("k5");
        if (TextUtils2.isEmpty(data.getMac()) || online == null) {
            return;
        }
        Entry e = entry(data.getMac());
        synchronized (e) {
            e.cloudOnline = online.equals("1");
            if (!e.cloudOnline) {
                e.seen = e.lanSeen; // gone from the cloud: earlier cloud traffic no longer counts
            }
        }
    }

    public DTDeviceState getState(String mac) {
        Entry e = mac == null ? null : table.get(mac);
        if (e == null) {
            return new DTDeviceState(null, false, false);
        }
        synchronized (e) {
            long now = System.currentTimeMillis();
            boolean near = e.ip != null && now - e.lanSeen < SEEN_MS;
            return new DTDeviceState(e.ip, near || e.cloudOnline || now - e.seen < SEEN_MS, near);
        }
    }
}
