// Stand-in for the devices' wire format (13-byte frames and uart messages), written from the notes.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Frame: command u16, version u8, length u32 (payload + 13), checksum (first 2 bytes of the MD5 of
 * the payload), kind u32, payload. Uart message M: 55 AA, model, id length, id, type u16, body
 * length u16, body; on the wire M is followed by the low byte of its sum.
 */
final class Wire {

    static final class Frame {
        int command, version, kind;
        byte[] payload;
    }

    static final class Msg {
        int type;
        byte[] body;

        Msg(int type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    static byte[] frame(int command, int version, int kind, byte[] payload) {
        ByteBuffer b = ByteBuffer.allocate(13 + payload.length);
        b.putShort((short) command).put((byte) version).putInt(13 + payload.length);
        b.put(md5(payload), 0, 2).putInt(kind).put(payload);
        return b.array();
    }

    /** Every whole frame in a datagram, a TCP read or an MQTT payload. */
    static List<Frame> frames(byte[] data) {
        List<Frame> list = new ArrayList<Frame>();
        ByteBuffer b = ByteBuffer.wrap(data);
        while (b.remaining() >= 13) {
            Frame f = new Frame();
            f.command = b.getShort() & 0xFFFF;
            f.version = b.get() & 0xFF;
            int length = b.getInt();
            b.getShort();
            f.kind = b.getInt();
            if (length < 13 || length - 13 > b.remaining()) {
                break;
            }
            f.payload = new byte[length - 13];
            b.get(f.payload);
            list.add(f);
        }
        return list;
    }

    /** The uart message inside a kind-2 frame: version 101 carries it as hex text. */
    static Msg uart(Frame f) {
        return decode(f.version == 101 ? hex(new String(f.payload)) : f.payload);
    }

    /** encode(M): the message and its one-byte sum. */
    static byte[] message(int model, String id, int type, byte[] body) {
        byte[] idBytes = id.getBytes();
        ByteBuffer b = ByteBuffer.allocate(9 + idBytes.length + body.length);
        b.put((byte) 0x55).put((byte) 0xAA).put((byte) model).put((byte) idBytes.length).put(idBytes);
        b.putShort((short) type).putShort((short) body.length).put(body);
        int sum = 0;
        for (int i = 0; i < b.capacity() - 1; i++) {
            sum += b.get(i);
        }
        b.put((byte) sum);
        return b.array();
    }

    /** One encoded message; null when it does not start with 55 AA or is cut short. */
    static Msg decode(byte[] m) {
        if (m.length < 9 || (m[0] & 0xFF) != 0x55 || (m[1] & 0xFF) != 0xAA) {
            return null;
        }
        int n = m[3] & 0xFF;
        if (m.length < 9 + n) {
            return null;
        }
        ByteBuffer b = ByteBuffer.wrap(m, 4 + n, m.length - 4 - n);
        int type = b.getShort() & 0xFFFF;
        int length = Math.min(b.getShort() & 0xFFFF, b.remaining());
        byte[] body = new byte[length];
        b.get(body);
        return new Msg(type, body);
    }

    static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] hex(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < s.length(); i += 2) {
            out.write(Integer.parseInt(s.substring(i, i + 2), 16));
        }
        return out.toByteArray();
    }

    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    private Wire() {
    }
}
