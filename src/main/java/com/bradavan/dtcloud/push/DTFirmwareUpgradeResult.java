/*
 * Turns firmware check and upgrade replies from a device into one object. The object holds the
 * device mac, whether the reply answers a version check or an upgrade, and a result code from the
 * constants below. Three static instance factories read three reply forms: a key-value string
 * parsed by DeviceKData, a DeviceBasicInfo, and an action code with a raw byte payload. Each
 * factory builds a new object through the setters, and no state is shared between instances.
 */
package com.bradavan.dtcloud.push;

import com.bradavan.dtcloud.utils.TextUtils2;
import com.bradavan.dtcloud.device.info.DeviceBasicInfo;
import com.bradavan.dtcloud.device.info.DeviceKData;

public class DTFirmwareUpgradeResult {
    /**
     * 检查版本
     */
    public static final int TYPE_CHECK_VERSION = 1;
    /**
     * 升级
     */
    public static final int TYPE_UPGRADE = 2;

    /**
     * 错误-其他
     */
    public static final int RESULT_ERROR_OTHER = 0;

    /**
     * 错误-模块没有联网
     */
    public static final int RESULT_ERROR_NO_NETWORK = -1;

    /**
     * 错误-没有权限
     */
    public static final int RESULT_NO_ACCESS = -2;

    /**
     * 有新固件
     */
    public static final int RESULT_HAS_NEW_VERSION = 1;

    /**
     * 没有新固件
     */
    public static final int RESULT_NO_NEW_VERSION = 2;


    /**
     * 开始下载
     */
    public static final int RESULT_DOWNLOAD_START = 3;

    /**
     * 下载中
     */
    public static final int RESULT_DOWNLOADING = 4;

    /**
     * 下载成功
     */
    public static final int RESULT_DOWNLOAD_OK = 5;

    /**
     * 下载失败
     */
    public static final int RESULT_DOWNLOAD_FAILED = 6;


    private String mac;
    /**
     * TYPE_CHECK_VERSION or TYPE_UPGRADE, except that it stays 0 when the byte-payload factory
     * sees an action it does not handle.
     */
    private int type;
    /**
     * Usually one of the RESULT_ constants. In the byte-payload factory it keeps the raw first
     * byte when no branch replaces it.
     */
    private int result;

    public String getMac() {
        return mac;
    }

    public int getResult() {
        return result;
    }

    public int getType() {
        return type;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The type is passed through from the caller. An empty k1 gives RESULT_ERROR_OTHER at once,
     * and the mac is still set to that empty value. k7 equal to "2" gives RESULT_NO_ACCESS.
     * Otherwise the k11 status bits decide the result.
     */
    public static DTFirmwareUpgradeResult instance(String data, int type){
        DeviceKData kData = DeviceKData.parse(data);
        DTFirmwareUpgradeResult upgradeResult = new DTFirmwareUpgradeResult();
        upgradeResult.setType(type);
        String s = kData.getValue("k1");
        upgradeResult.setMac(s);
        if (TextUtils2.isEmpty(s)) {
            upgradeResult.setResult(RESULT_ERROR_OTHER);
            return upgradeResult;
        }
        s = kData.getValue("k7");
        // k7 is checked before k11, so a no-access reply wins even when k11 holds a valid status.
        if(s != null && s.equals("2")){
            upgradeResult.setResult(RESULT_NO_ACCESS);
        }else {
            s = kData.getValue("k11");
            // A missing or empty k11 cannot be read as bits and is reported as RESULT_ERROR_OTHER.
            if (TextUtils2.isEmpty(s)) {
                upgradeResult.setResult(RESULT_ERROR_OTHER);
            } else {
                try {
                    // A non-numeric k11 throws here and ends as RESULT_ERROR_OTHER. Bits are
                    // tested in order 0x01 (clear: no network), 0x02 (set: downloading), 0x04
                    // (clear: no new version). For example 0 gives RESULT_ERROR_NO_NETWORK, 1 no
                    // new version, 3 downloading and 5 a new version.
                    int status = Integer.valueOf(s);
                    boolean connected = (status & 0x01) != 0;
                    boolean downloading = (status & 0x02) != 0;
                    boolean needUpgrade = (status & 0x04) != 0;
                    if (!connected) {
                        upgradeResult.setResult(RESULT_ERROR_NO_NETWORK);
                    } else if (downloading) {
                        upgradeResult.setResult(RESULT_DOWNLOADING);
                    } else if (!needUpgrade) {
                        upgradeResult.setResult(RESULT_NO_NEW_VERSION);
                    } else {
                        // Connected, not downloading and a new version: a check-version call
                        // reports a new version and any other type reports download start.
                        if (TYPE_CHECK_VERSION == type) {
                            upgradeResult.setResult(RESULT_HAS_NEW_VERSION);
                        } else {
                            upgradeResult.setResult(RESULT_DOWNLOAD_START);
                        }
                    }
                } catch (Throwable t) {
                    upgradeResult.setResult(RESULT_ERROR_OTHER);
                }
            }
        }
        return upgradeResult;
    }

    /**
     * Reports the end of an upgrade, always with type TYPE_UPGRADE. A firmware result of 1 becomes
     * RESULT_DOWNLOAD_OK, and any other value becomes RESULT_DOWNLOAD_FAILED.
     */
    public static DTFirmwareUpgradeResult instance(DeviceBasicInfo data){
        DTFirmwareUpgradeResult upgradeResult = new DTFirmwareUpgradeResult();
        upgradeResult.setType(TYPE_UPGRADE);
        upgradeResult.setMac(data.getMac());
        int result = data.getFirmwareResult();
        upgradeResult.setResult(result);
        if (result == 1) {
            upgradeResult.setResult(RESULT_DOWNLOAD_OK);
        } else {
            upgradeResult.setResult(RESULT_DOWNLOAD_FAILED);
        }
        return upgradeResult;
    }

    /**
     * Only the first payload byte is read. Java bytes are signed, so 0x80 to 0xFF arrive as -128
     * to -1. An empty array throws ArrayIndexOutOfBoundsException, and a null action throws
     * NullPointerException.
     */
    public static DTFirmwareUpgradeResult instance(String mac,String action,byte[] returnData){
        DTFirmwareUpgradeResult upgradeResult = new DTFirmwareUpgradeResult();
        upgradeResult.setMac(mac);
        int result = returnData[0];
        upgradeResult.setResult(result);
        // For 7801, any byte other than 1 counts as no new version.
        if(action.equals("7801")){//如果是用户主动检查设备是否又新版本,值
            upgradeResult.setType(TYPE_CHECK_VERSION);
            if(result == 1){
                upgradeResult.setResult(RESULT_HAS_NEW_VERSION);
            }else{//为0:无新版本
                upgradeResult.setResult(RESULT_NO_NEW_VERSION);
            }
        }
        else if(action.equals("7802")){
            upgradeResult.setType(TYPE_UPGRADE);
            if(result == 1){//正在下载新固件
                upgradeResult.setResult(RESULT_DOWNLOAD_START);
            }else if (result == 2){//版本一致
                upgradeResult.setResult(RESULT_DOWNLOAD_OK);
            }else if(result == 0){
                upgradeResult.setResult(RESULT_DOWNLOAD_FAILED);
            }
        }
        return upgradeResult;
    }

}
