package com.bradavan.dtcloud.device.info.packet;

import com.bradavan.dtcloud.util.LogTracker;

/**
 * A frame received from the cloud on a device's MQTT topic.
 */
public class MqttPacket extends Packet {

    public MqttPacket(byte[] data, int offset, LogTracker log) {
        super(data, offset, log);
    }
}
