package com.bradavan.dtcloud.push;

/**
 * What the SDK knows of a device now. Near-online: heard on the LAN lately, at ip. Online: near-online,
 * or connected to the cloud.
 */
public class DTDeviceState {
    private String ip;
    private boolean online;
    private boolean nearOnline;

    public DTDeviceState(String ip, boolean online, boolean nearOnline) {
        this.ip = ip;
        this.online = online;
        this.nearOnline = nearOnline;
    }

    public String getIp() {
        return ip;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isNearOnline() {
        return nearOnline;
    }
}
