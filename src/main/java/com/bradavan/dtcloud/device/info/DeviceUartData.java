/*
 * Takes apart one uart message from a device into mac, message type, body and trailing bytes. The
 * raw content first goes through MessageUtils.decode; the decoded bytes then hold three leading
 * bytes that are skipped, an id length, the id, a 2-byte type, a 2-byte body length, the body and
 * any extra bytes. parse() must be called before the public fields are read, and it fills them
 * only when every check passes.
 */
package com.bradavan.dtcloud.device.info;

import com.bradavan.dtcloud.util.ByteUtils;
import com.bradavan.dtcloud.util.Logger;
import com.bradavan.dtcloud.util.MessageUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Locale;

/**
 * One encoded uart message (versions 101-104) taken apart by parse(). Content that is missing, of
 * an unknown version or fails its checksum leaves the empty defaults. A message without an id takes
 * the mac from its MQTT topic (dtcloud/&lt;mac&gt;/up).
 */
public class DeviceUartData {
    public byte[] rawData;
    public String mac = "";
    public String msgType = "";
    public byte[] msgBody = new byte[0];
    public String extra = "";
    private String topic;
    private int version;

    public DeviceUartData(byte[] content, int version) {
        this(null, content, version);
    }

    public DeviceUartData(String topic, byte[] content, int version) {
        this.topic = topic;
        this.rawData = content;
        this.version = version;
    }

    public void parse() {
        // Versions outside 101 to 104 and a null content return at once, so every field keeps its
        // empty default.
        if (rawData == null || version < 101 || version > 104) {
            return;
        }
        byte[] message = MessageUtils.decode(rawData);
        // Eight bytes is the least that fits the three skipped bytes, the id length, the type and
        // the body length with an empty id; byte 3 is the id length, so an id of 6 bytes needs at
        // least 14 bytes.
        if (message == null || message.length < 8 || message.length < 8 + (message[3] & 0xFF)) {
            Logger.log("DeviceUartData", "bad message: " + ByteUtils.toHex(rawData));
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(message, 3, message.length - 3);
        byte[] id = new byte[buffer.get() & 0xFF];
        buffer.get(id);
        int type = buffer.getShort() & 0xFFFF;
        int length = buffer.getShort() & 0xFFFF;
        // The body length comes from the message itself and is checked against what is left, so a
        // short body stops here instead of underflowing.
        if (length > buffer.remaining()) {
            Logger.log("DeviceUartData", "short body: " + ByteUtils.toHex(rawData));
            return;
        }
        // Type 0x0102 becomes "0102": always four lower-case hex digits.
        msgType = String.format(Locale.US, "%04x", type);
        msgBody = new byte[length];
        buffer.get(msgBody);
        // Whatever follows the body is kept as hex; with nothing after it, extra is an empty
        // string.
        extra = ByteUtils.toHex(Arrays.copyOfRange(message, buffer.position(), message.length));
        mac = new String(id);
        // For topic "dtcloud/AABB/up" the split gives three parts and the mac becomes "AABB".
        if (mac.isEmpty() && topic != null && topic.split("/").length > 1) {
            mac = topic.split("/")[1];
        }
    }
}
