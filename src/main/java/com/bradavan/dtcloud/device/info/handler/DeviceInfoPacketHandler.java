/*
 * Handles device-info packets from three transports and ignores any packet that does not carry the
 * kind or command it looks for. For TCP and MQTT packets of kind 1, the content is decoded as
 * text, parsed into K-type data and reported under "k_type" with the device MAC and the transport
 * name. For broadcast packets with command 9, the content is parsed into basic info and two events
 * are dispatched for the device's MAC. Parse errors are printed and swallowed, so a bad packet
 * produces no report or event.
 */
package com.bradavan.dtcloud.device.info.handler;

import com.bradavan.dtcloud.util.LogTracker;
import com.bradavan.dtcloud.util.TextUtils2;
import com.bradavan.dtcloud.device.DeviceEventDispatcher;
import com.bradavan.dtcloud.device.DeviceReporter;
import com.bradavan.dtcloud.device.info.packet.BroadcastPacket;
import com.bradavan.dtcloud.device.info.packet.MqttPacket;
import com.bradavan.dtcloud.device.info.packet.TcpPacket;
import com.bradavan.dtcloud.device.info.DeviceBasicInfo;
import com.bradavan.dtcloud.device.info.DeviceKData;

/**
 * 设备信息包(局域网广播中模块上报的基本信息及K类型数据)
 * 
 */
public class DeviceInfoPacketHandler extends PacketHandler {

	private String tag = DeviceInfoPacketHandler.class.getSimpleName();

	@Override
	public void handleTcpPacket(LogTracker logObject, TcpPacket receivePacket) {
		if (receivePacket.kind == 1) {
			DeviceKData deviceInfo = null;
			try {
				// The bytes are decoded with the platform default charset, and any parse error
				// leaves deviceInfo null.
				deviceInfo = DeviceKData.parse(new String(receivePacket.content));
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// The MAC is the report key, so data parsed without one is dropped.
			if (deviceInfo != null && !TextUtils2.isEmpty(deviceInfo.getMac())) {
                // The raw content bytes are reported, not the parsed object.
                DeviceReporter.report(deviceInfo.getMac(), "k_type", receivePacket.content, "tcp");
            }
		}
	}

	@Override
	public void handleBroadcastPacket(LogTracker logObject, BroadcastPacket receivePacket) {
		if (receivePacket.command == 9) {
			DeviceBasicInfo deviceInfo = null;
			try {
				deviceInfo = receivePacket.parseBasicInfo(receivePacket.content);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			if (deviceInfo != null) {
				// Two events go out for the same MAC, first with the module IP and then with null.
				DeviceEventDispatcher.getInstance().dispatchEvent(deviceInfo.getMac(), deviceInfo.getModuleIp());
                DeviceEventDispatcher.getInstance().dispatchEvent(deviceInfo.getMac(), null);
			}
		}
	}

	@Override
	public void handleMqttPacket(String topic, LogTracker logObject, MqttPacket receivePacket) {
		if (receivePacket.kind == 1) {
			DeviceKData deviceInfo = null;
			try {
				deviceInfo = DeviceKData.parse(new String(receivePacket.content));
			} catch (Throwable e) {
				e.printStackTrace();
			}
			if (deviceInfo != null && !TextUtils2.isEmpty(deviceInfo.getMac())) {
                DeviceReporter.report(deviceInfo.getMac(), "k_type", receivePacket.content, "mqtt");
            }
		}
	}
}
