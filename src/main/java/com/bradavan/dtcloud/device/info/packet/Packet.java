package com.bradavan.dtcloud.device.info.packet;

import com.bradavan.dtcloud.util.ByteUtils;
import com.bradavan.dtcloud.util.LogTracker;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * A frame of UDP, LAN TCP and MQTT: command (2), version (1), total length (4), the first 2 bytes of
 * the payload's MD5 (2), kind (4: 0 plain, 1 K-data, 2 uart data), payload. One datagram, TCP read or
 * MQTT message may hold several frames; each packet reads the one at its offset.
 */
public class Packet {
    public static final int HEADER_LENGTH = 13;

    public int command;
    public int version;
    public int kind;
    public byte[] content;
    protected byte[] data;
    protected int offset;
    protected int length;
    protected LogTracker log;

    public Packet(byte[] data, int offset, LogTracker log) {
        this.data = data;
        this.offset = offset;
        this.log = log;
    }

    /**
     * False, with content left null, for a frame that is cut short or fails its checksum.
     */
    public boolean parse() {
        if (data == null || data.length - offset < HEADER_LENGTH) {
            log.trace("short frame at " + offset);
            return false;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data, offset, HEADER_LENGTH);
        command = buffer.getShort() & 0xFFFF;
        version = buffer.get() & 0xFF;
        length = buffer.getInt();
        byte[] sum = new byte[2];
        buffer.get(sum);
        kind = buffer.getInt();
        if (length < HEADER_LENGTH || length > data.length - offset) {
            log.trace("bad frame length " + length + " at " + offset);
            return false;
        }
        byte[] payload = Arrays.copyOfRange(data, offset + HEADER_LENGTH, offset + length);
        byte[] md5 = ByteUtils.md5(payload);
        if (md5[0] != sum[0] || md5[1] != sum[1]) {
            log.trace("checksum mismatch at " + offset);
            return false;
        }
        content = payload;
        return true;
    }

    /**
     * Offset of the next frame, after a successful parse.
     */
    public int end() {
        return offset + length;
    }

    public static byte[] build(int command, int version, int kind, byte[] content) {
        return ByteBuffer.allocate(HEADER_LENGTH + content.length)
                .putShort((short) command)
                .put((byte) version)
                .putInt(HEADER_LENGTH + content.length)
                .put(ByteUtils.md5(content), 0, 2)
                .putInt(kind)
                .put(content)
                .array();
    }
}
