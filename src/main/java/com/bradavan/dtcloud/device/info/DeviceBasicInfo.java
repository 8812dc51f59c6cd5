/*
 * Holds the basic information a device module reports in a broadcast, filled in through setters.
 * Type is the only field whose value is rewritten on the way in, while state and firmwareResult
 * start at 0 until they are set.
 */
package com.bradavan.dtcloud.device.info;

import com.bradavan.dtcloud.util.TextUtils2;

/**
 * 设备(广播时，设备端上报)的基本信息
 * 
 */
public class DeviceBasicInfo {

	private String type;
	private String moduleIp;
	private int state = 0;
	private String mac;
	private String cmdUser;
	private int firmwareResult = 0;

	public String getType() {
		return type;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setType(String type) {
		// Only the exact, case-sensitive value "plug1" is stored as "1"; "Plug1" or any other
		// value is stored unchanged.
		if (!TextUtils2.isEmpty(type) && type.equals("plug1")) {
			type = "1";
		}
		this.type = type;
	}

	public String getModuleIp() {
		return moduleIp;
	}

	public void setFirmwareResult(int firmwareResult) {
		this.firmwareResult = firmwareResult;
	}

	public void setModuleIp(String moduleIp) {
		this.moduleIp = moduleIp;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public int getFirmwareResult() {
		return firmwareResult;
	}

	public void setCmdUser(String cmdUser) {
		this.cmdUser = cmdUser;
	}

}
