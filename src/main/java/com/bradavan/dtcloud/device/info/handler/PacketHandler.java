/*
 * Receives frames of one kind of content, with one method for each of LAN TCP, broadcast and MQTT;
 * the MQTT method also gets the topic the frame came on.
 */
package com.bradavan.dtcloud.device.info.handler;

import com.bradavan.dtcloud.util.LogTracker;
import com.bradavan.dtcloud.device.info.packet.BroadcastPacket;
import com.bradavan.dtcloud.device.info.packet.MqttPacket;
import com.bradavan.dtcloud.device.info.packet.TcpPacket;

/**
 * Takes the frames of one kind of content from each transport.
 */
public abstract class PacketHandler {

    public abstract void handleTcpPacket(LogTracker logObject, TcpPacket receivePacket);

    public abstract void handleBroadcastPacket(LogTracker logObject, BroadcastPacket receivePacket);

    /**
     * The topic names the device's MQTT channel, which a frame without its own id can take its mac
     * from.
     */
    public abstract void handleMqttPacket(String topic, LogTracker logObject, MqttPacket receivePacket);
}
