package com.bradavan.dtcloud.push;

/**
 * A device that was just added: its mac (or IMEI) and the type it reported.
 */
public class DTConnectedDevice {
    private String mac;
    private String type;

    public DTConnectedDevice(String mac, String type) {
        this.mac = mac;
        this.type = type;
    }

    public String getMac() {
        return mac;
    }

    public String getType() {
        return type;
    }
}
