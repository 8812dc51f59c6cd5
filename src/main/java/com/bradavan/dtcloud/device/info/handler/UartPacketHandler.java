/*
 * Handles pass-through (UART) data packets of kind 2 arriving by TCP, broadcast or MQTT. Each
 * entry point turns the packet content into bytes according to the packet version, wraps them in
 * DeviceUartData and parses them, then passes the result to handleUartData with a transport label.
 * Broadcast and MQTT also dispatch a device event for the MAC first. handleUartData logs the data,
 * forwards firmware upgrade results, reports the message and records it. It is synchronized, so
 * messages from all three transports are processed one at a time per handler instance.
 */
package com.bradavan.dtcloud.device.info.handler;

import com.bradavan.dtcloud.util.ByteUtils;
import com.bradavan.dtcloud.util.DataRecorder;
import com.bradavan.dtcloud.util.LogTracker;
import com.bradavan.dtcloud.util.Logger;
import com.bradavan.dtcloud.device.DeviceEventDispatcher;
import com.bradavan.dtcloud.device.DeviceReporter;
import com.bradavan.dtcloud.device.info.packet.BroadcastPacket;
import com.bradavan.dtcloud.device.info.packet.MqttPacket;
import com.bradavan.dtcloud.device.info.packet.TcpPacket;
import com.bradavan.dtcloud.device.info.DeviceDispatcher;
import com.bradavan.dtcloud.device.info.DeviceUartData;
import com.bradavan.dtcloud.push.DTFirmwareUpgradeResult;

/**
 * 数据透传包
 * 
 */
public class UartPacketHandler extends PacketHandler {

	private synchronized void handleUartData(LogTracker logObject, DeviceUartData deviceInfoAndUartData, String dataSource) {
		Logger.log("DTDevice", "receive data: " + ByteUtils.toHexString(deviceInfoAndUartData.rawData));
		Logger.log("DTDevice", "msgType:" + deviceInfoAndUartData.msgType + " msgBody:" + ByteUtils.toHexString(deviceInfoAndUartData.msgBody));

		// Upgrade results are notified before the general report, and these two message types are
		// still reported and recorded like any other.
		if (deviceInfoAndUartData.msgType.equals("7801") || deviceInfoAndUartData.msgType.equals("7802")) {
			DTFirmwareUpgradeResult upgradeResult = DTFirmwareUpgradeResult.instance(deviceInfoAndUartData.mac, deviceInfoAndUartData.msgType, deviceInfoAndUartData.msgBody);
			DeviceDispatcher.getInstance().notifyUpgradeResult(upgradeResult);
		}

		// dataSource is the transport label: "tcp", "广播" (broadcast) or "mqtt".
		DeviceReporter.report(deviceInfoAndUartData.mac, deviceInfoAndUartData.msgType, deviceInfoAndUartData.msgBody, dataSource);

		// extra goes only to the recorder, not to the reporter.
		DataRecorder.record(deviceInfoAndUartData.mac, deviceInfoAndUartData.msgType, deviceInfoAndUartData.msgBody, deviceInfoAndUartData.extra);
	}

	@Override
	public void handleTcpPacket(LogTracker logObject, TcpPacket receivePacket) {
		if (receivePacket.kind == 2) {
			byte[] contentData = null;
			int deviceInfoVersion = 0;
			// Version 101 carries the bytes as hex text, so the content is decoded to a string and
			// then to bytes; for example, the text "7801" becomes 0x78 0x01. Version 102 content
			// is already raw bytes.
			if (receivePacket.version == 101) {
				deviceInfoVersion = 101;
                String hexData = new String(receivePacket.content);
                contentData = ByteUtils.fromHexString(hexData);
			} else if (receivePacket.version == 102) {
				deviceInfoVersion = 102;
                contentData = receivePacket.content;
			}
            // Any other version leaves contentData null and the version 0, and the object is still
            // built and parsed.
            DeviceUartData deviceInfoAndUartData = new DeviceUartData(contentData, deviceInfoVersion);
            deviceInfoAndUartData.parse();

            handleUartData(logObject, deviceInfoAndUartData, "tcp");

		}
	}

	@Override
	public void handleBroadcastPacket(LogTracker logObject, BroadcastPacket receivePacket) {
		if (receivePacket.kind == 2) {
			byte[] contentData = null;
			int deviceInfoVersion = 0;
			if (receivePacket.version == 101) {
				deviceInfoVersion = 101;
                String hexData = new String(receivePacket.content);
                contentData = ByteUtils.fromHexString(hexData);
			} else if (receivePacket.version == 102) {
				deviceInfoVersion = 102;
                contentData = receivePacket.content;
			}
            DeviceUartData deviceInfoAndUartData = new DeviceUartData(contentData, deviceInfoVersion);
            deviceInfoAndUartData.parse();

            // The event is dispatched before the data is handled, with null as the second
            // argument.
            DeviceEventDispatcher.getInstance().dispatchEvent(deviceInfoAndUartData.mac, null);
            handleUartData(logObject, deviceInfoAndUartData, "广播");
		}
	}
	
	@Override
	public void handleMqttPacket(String topic, LogTracker logObject, MqttPacket receivePacket) {
		if (receivePacket.kind == 2) {
			byte[] contentData = null;
			int deviceInfoVersion = 0;
			if (receivePacket.version == 101) {
				deviceInfoVersion = 101;
                String hexData = new String(receivePacket.content);
                contentData = ByteUtils.fromHexString(hexData);
			} else if (receivePacket.version == 102) {
				deviceInfoVersion = 102;
                contentData = receivePacket.content;
			} else if (receivePacket.version == 103) {
				deviceInfoVersion = 103;
                contentData = receivePacket.content;

                // the byte after the 2-byte header holds the model type
                if (contentData == null || contentData.length < 3) {
                    return;
                }
                // Masking reads the byte as unsigned, so 0xFF gives 255, not -1.
                int modelType = contentData[2] & 0xFF;
                if (modelType != 1 && modelType != 2) {
                    return;
                }
			} else if (receivePacket.version == 104) {
				deviceInfoVersion = 104;
				contentData = receivePacket.content;
			}

			// Only the MQTT path passes the topic into DeviceUartData.
			DeviceUartData deviceInfoAndUartData = new DeviceUartData(topic, contentData, deviceInfoVersion);
            deviceInfoAndUartData.parse();

            // Unlike broadcast, this uses the single-argument dispatchEvent with only the MAC.
            DeviceEventDispatcher.getInstance().dispatchEvent(deviceInfoAndUartData.mac);
            handleUartData(logObject, deviceInfoAndUartData, "mqtt");
		}	
	}
}
