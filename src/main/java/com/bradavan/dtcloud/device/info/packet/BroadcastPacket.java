package com.bradavan.dtcloud.device.info.packet;

import com.bradavan.dtcloud.util.LogTracker;
import com.bradavan.dtcloud.util.TextUtils2;
import com.bradavan.dtcloud.device.info.DeviceBasicInfo;

import java.io.UnsupportedEncodingException;

/**
 * A frame received on the LAN broadcast port. Basic info (command 9) is text of key$value pairs
 * joined by '&amp;': mac, ip, type, state, user (the searching user echoed), fw (firmware result).
 */
public class BroadcastPacket extends Packet {
    public String body;

    public BroadcastPacket(byte[] data, LogTracker log) {
        this(data, 0, log);
    }

    public BroadcastPacket(byte[] data, int offset, LogTracker log) {
        super(data, offset, log);
    }

    @Override
    public boolean parse() {
        if (!super.parse()) {
            return false;
        }
        try {
            body = new String(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    public DeviceBasicInfo parseBasicInfo(byte[] content) throws UnsupportedEncodingException {
        return toDeviceInfo(new String(content, "utf-8"));
    }

    /**
     * Null when the text names no mac. A non-numeric state or fw throws NumberFormatException.
     */
    public DeviceBasicInfo toDeviceInfo(String body) {
        if (body == null) {
            return null;
        }
        DeviceBasicInfo info = new DeviceBasicInfo();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('$');
            if (i < 0) {
                continue;
            }
            String key = pair.substring(0, i);
            String value = pair.substring(i + 1);
            if (key.equals("mac")) {
                info.setMac(value);
            } else if (key.equals("ip")) {
                info.setModuleIp(value);
            } else if (key.equals("type")) {
                info.setType(value);
            } else if (key.equals("state")) {
                info.setState(Integer.parseInt(value));
            } else if (key.equals("user")) {
                info.setCmdUser(value);
            } else if (key.equals("fw")) {
                info.setFirmwareResult(Integer.parseInt(value));
            }
        }
        return TextUtils2.isEmpty(info.getMac()) ? null : info;
    }
}
