package com.bradavan.dtcloud.util;

/**
 * Records every uart message a device sent, as one log line.
 */
public class DataRecorder {

    public static void record(String mac, String msgType, byte[] body, String extra) {
        Logger.log("DataRecorder", mac + " " + msgType + " " + ByteUtils.toHexString(body) + " " + extra);
    }
}
