package com.bradavan.dtcloud.util;

import java.util.Arrays;
import java.util.Locale;

/**
 * The uart message: 55 AA, model, id length n, id (n bytes), msgType (2), body length (2), body,
 * extra. On the wire it is followed by one checksum byte, the sum of the message bytes.
 */
public class MessageUtils {

    /**
     * Hex text of an app-to-device message: model 0 and no id.
     */
    public static String buildMessage(String msgType, String dataHex) {
        return "55AA" + "00" + "00" + msgType + String.format(Locale.US, "%04X", dataHex.length() / 2) + dataHex;
    }

    public static byte[] encode(byte[] message) {
        byte[] wire = Arrays.copyOf(message, message.length + 1);
        wire[message.length] = sum(message, message.length);
        return wire;
    }

    /**
     * The message without its checksum byte, or null when the checksum does not match.
     */
    public static byte[] decode(byte[] wire) {
        if (wire.length < 2 || sum(wire, wire.length - 1) != wire[wire.length - 1]) {
            return null;
        }
        return Arrays.copyOf(wire, wire.length - 1);
    }

    private static byte sum(byte[] data, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += data[i] & 0xFF;
        }
        return (byte) sum;
    }
}
