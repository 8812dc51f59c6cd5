package com.bradavan.dtcloud.device.info.packet;

import com.bradavan.dtcloud.util.LogTracker;

/**
 * A frame read from a device's LAN TCP connection.
 */
public class TcpPacket extends Packet {

    public TcpPacket(byte[] data, int offset, LogTracker log) {
        super(data, offset, log);
    }
}
