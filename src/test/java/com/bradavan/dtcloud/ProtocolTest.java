/*
 * Checks the wire format below the dispatcher, with no network. It covers Packet.build framing,
 * TcpPacket walking several frames in one buffer, BroadcastPacket turning scan text into
 * DeviceBasicInfo, DeviceUartData splitting UART messages, and DeviceKData reading JSON keys.
 * Fixed hex strings pin the exact bytes, so any change to framing or checksums shows up here
 * first.
 */
package com.bradavan.dtcloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradavan.dtcloud.device.info.DeviceBasicInfo;
import com.bradavan.dtcloud.device.info.DeviceKData;
import com.bradavan.dtcloud.device.info.DeviceUartData;
import com.bradavan.dtcloud.device.info.packet.BroadcastPacket;
import com.bradavan.dtcloud.device.info.packet.Packet;
import com.bradavan.dtcloud.device.info.packet.TcpPacket;
import com.bradavan.dtcloud.util.ByteUtils;
import com.bradavan.dtcloud.util.LogTracker;
import com.bradavan.dtcloud.util.MessageUtils;

import java.util.Arrays;

import org.junit.Test;

public class ProtocolTest {
    // the 1802 reply of device eacddfe00001 with body 01, encoded (checksum d5)
    static final String REPLY_1802 = "55aa010c65616364646665303030303118020001" + "01d5";

    @Test
    public void frameIsBuiltAndWalkedByLengthAndChecksum() throws Exception {
        byte[] scan = Packet.build(5, 1, 0, "cmd$1".getBytes("utf-8"));
        assertEquals("000501000000121b1600000000636d642431", ByteUtils.toHex(scan));
        // The header hex in front of REPLY_1802 is what this command, version and kind produce for
        // a content of that length.
        byte[] tcp = Packet.build(2, 102, 2, ByteUtils.hexToBytes(REPLY_1802));
        assertEquals("00026600000023a66300000002" + REPLY_1802, ByteUtils.toHex(tcp));

        // Two frames are placed back to back, as they can arrive together in one TCP read.
        byte[] two = new byte[scan.length + tcp.length];
        System.arraycopy(scan, 0, two, 0, scan.length);
        System.arraycopy(tcp, 0, two, scan.length, tcp.length);
        LogTracker log = new LogTracker("test");
        // TcpPacket parses one frame starting at the given offset, and end gives the offset where
        // the next frame starts.
        TcpPacket first = new TcpPacket(two, 0, log);
        assertTrue(first.parse());
        assertEquals(5, first.command);
        assertEquals("cmd$1", new String(first.content, "utf-8"));
        // Starting at first.end must land exactly on the second frame, which only works if the
        // length in the first header is right.
        TcpPacket second = new TcpPacket(two, first.end(), log);
        assertTrue(second.parse());
        assertEquals(102, second.version);
        assertEquals(2, second.kind);
        assertEquals(REPLY_1802, ByteUtils.toHex(second.content));

        // Flipping one bit of the last byte breaks the checksum, so parse returns false.
        tcp[tcp.length - 1] ^= 1;
        assertFalse(new TcpPacket(tcp, 0, log).parse());
        // A frame one byte short is rejected instead of being read past its end.
        assertFalse(new TcpPacket(Arrays.copyOf(scan, scan.length - 1), 0, log).parse());
    }

    @Test
    public void basicInfoTextMapsToDeviceInfo() throws Exception {
        // Unknown keys such as user are accepted. type$plug1 comes out as "1", and fw$1 becomes
        // firmware result 1.
        byte[] frame = Packet.build(9, 1, 0, "cmd$9&mac$eacddfe00001&ip$127.0.0.1&type$plug1&state$1&user$u&fw$1".getBytes("utf-8"));
        BroadcastPacket packet = new BroadcastPacket(frame, new LogTracker("test"));
        packet.parse();
        DeviceBasicInfo info = packet.toDeviceInfo(packet.body);
        assertEquals("eacddfe00001", info.getMac());
        assertEquals("127.0.0.1", info.getModuleIp());
        assertEquals("1", info.getType());
        assertEquals(1, info.getFirmwareResult());
        // Text with cmd 3 and no mac gives null instead of an info object.
        assertNull(packet.toDeviceInfo("cmd$3&user$u"));
    }

    @Test
    public void uartMessagesAndKDataAreTakenApart() {
        // Even an empty body yields a full encoded message, and the hex pins its exact bytes.
        assertEquals("55aa00007008000077", ByteUtils.toHex(MessageUtils.encode(ByteUtils.hexToBytes(MessageUtils.buildMessage("7008", "")))));

        // The data is built from the bare message, not from a frame. The parsed mac, msgType and
        // body match what REPLY_1802's comment gives.
        DeviceUartData data = new DeviceUartData(ByteUtils.hexToBytes(REPLY_1802), 102);
        data.parse();
        assertEquals("eacddfe00001", data.mac);
        assertEquals("1802", data.msgType);
        assertArrayEquals(new byte[]{1}, data.msgBody);
        assertEquals("", data.extra);

        // no id: the mac comes from the MQTT topic; bytes after the body are the extra
        byte[] noId = MessageUtils.encode(ByteUtils.hexToBytes("55aa0200101D000101" + "ab"));
        // In the topic form, the mac is taken from the topic's middle segment. msgType comes back
        // in lower-case hex although the input used 1D.
        data = new DeviceUartData("dtcloud/860000000000001/up", noId, 103);
        data.parse();
        assertEquals("860000000000001", data.mac);
        assertEquals("101d", data.msgType);
        assertEquals("ab", data.extra);

        byte[] bad = ByteUtils.hexToBytes(REPLY_1802);
        bad[bad.length - 1] ^= 1;
        // A bad checksum and a null buffer both leave empty strings and an empty body after parse,
        // not nulls.
        for (DeviceUartData empty : new DeviceUartData[]{new DeviceUartData(bad, 102), new DeviceUartData(null, 0)}) {
            empty.parse();
            assertEquals("", empty.mac);
            assertEquals("", empty.msgType);
            assertEquals(0, empty.msgBody.length);
        }

        // k11 is given as a JSON number but still reads back as the string "7".
        DeviceKData k = DeviceKData.parse("{\"k1\":\"eacddfe00001\",\"k11\":7}");
        assertEquals("eacddfe00001", k.getMac());
        assertEquals("7", k.getValue("k11"));
        assertNull(k.getValue("k5"));
        // An empty string still parses to an object, and that object's mac is null.
        assertNull(DeviceKData.parse("").getMac());
    }
}
