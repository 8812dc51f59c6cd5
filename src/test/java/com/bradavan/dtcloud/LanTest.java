/*
 * Plays a device on loopback with a UDP socket and a TCP listener, both on port 8090. The scan
 * broadcast is received and answered, after which DeviceManager treats the mac as near-online, and
 * sendMessage opens a TCP connection to the ip in that answer. The fake device checks the request
 * bytes and answers with a UART reply, which reaches the registered screen callback. A second send
 * to a mac that was never scanned fails.
 */
package com.bradavan.dtcloud;

import static org.junit.Assert.assertEquals;

import com.bradavan.dtcloud.device.broadcast.DeviceScanner;
import com.bradavan.dtcloud.device.info.packet.Packet;
import com.bradavan.dtcloud.push.DTIDeviceMessageCallback;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.dtcloud.util.ByteUtils;
import com.bradavan.dtcloud.util.MessageUtils;

import java.io.DataInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A device on loopback: the scan (sent to dtcloud.broadcast = 127.0.0.1) finds it, then a message
 * goes to it over LAN TCP and its reply comes back to the screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LanTest {
    private static final String MAC = "eacddfe00003";

    @Test
    public void scannedDeviceGetsMessagesOverTcpOthersFail() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        DatagramSocket udp = new DatagramSocket(8090, loopback);
        ServerSocket tcp = new ServerSocket(8090, 1, loopback);
        // Five-second timeouts make receive and accept throw, rather than hang, if the SDK never
        // sends.
        udp.setSoTimeout(5000);
        tcp.setSoTimeout(5000);
        final List<String> got = new CopyOnWriteArrayList<String>();
        DTIDeviceMessageCallback screen = new DTIDeviceMessageCallback() {
            @Override
            public void onMessageReceive(String mac, String msgType, byte[] msgBody) {
                got.add(mac + " " + msgType);
            }
        };
        // A raw type is used because the result value is never read; only success or failure and
        // the code are recorded.
        DTIOperateCallback callback = new DTIOperateCallback() {
            @Override
            public void onSuccess(Object result, int code) {
                got.add("sent");
            }

            @Override
            public void onFail(Object error, int code, String msg) {
                got.add("fail " + code);
            }
        };
        DeviceManager.registerDeviceMessageCallback(screen);
        DeviceScanner scanner = new DeviceScanner();
        scanner.start();
        try {
            DatagramPacket scan = new DatagramPacket(new byte[1024], 1024);
            udp.receive(scan);
            // These are the same bytes ProtocolTest expects from Packet.build(5, 1, 0, "cmd$1").
            assertEquals("000501000000121b1600000000636d642431", ByteUtils.toHex(Arrays.copyOf(scan.getData(), scan.getLength())));
            byte[] info = DispatchTest.frame(9, 0, "cmd$9&mac$" + MAC + "&ip$127.0.0.1&type$2488&state$1");
            // The answer goes back to the scan's source address, where DeviceScanner is waiting
            // for answers.
            udp.send(new DatagramPacket(info, info.length, scan.getSocketAddress()));
            // The answer is handled asynchronously, so this polls until the device's state turns
            // near-online.
            Wait.until(new Callable<Boolean>() {
                public Boolean call() {
                    return DeviceManager.getDevicesState(MAC).isNearOnline();
                }
            });

            // A near-online device is reached over LAN TCP, at the ip from its scan answer.
            DeviceManager.sendMessage(MAC, "1002", "01", 2, callback);
            Socket device = tcp.accept();
            // The expected request is MessageUtils' message, encoded, then framed with the same
            // command, version and kind that DispatchTest.uart uses.
            byte[] expected = Packet.build(2, 102, 2, MessageUtils.encode(ByteUtils.hexToBytes(MessageUtils.buildMessage("1002", "01"))));
            byte[] request = new byte[expected.length];
            // readFully takes exactly the expected length, so a request that is too short fails by
            // timeout or end of stream rather than in the comparison.
            new DataInputStream(device.getInputStream()).readFully(request);
            assertEquals(ByteUtils.toHex(expected), ByteUtils.toHex(request));
            // The device answers on the same connection, and its 1802 reply has to reach screen.
            device.getOutputStream().write(DispatchTest.uart(MAC, "1802", "01"));
            device.close();

            // A mac that was never scanned has no LAN route here, and this send fails with code
            // 404.
            DeviceManager.sendMessage("eacddfe0ffff", "1002", "01", 2, callback);
            Wait.until(new Callable<Boolean>() {
                public Boolean call() {
                    return got.size() == 3;
                }
            });
            // The expected sequence is: the unknown mac's failure, then the device's reply, then
            // "sent" for the first call.
            assertEquals("[fail 404, " + MAC + " 1802, sent]", got.toString());
        } finally {
            // Cleanup runs even when the test fails, so port 8090 and the static callback
            // registration do not carry over into other tests.
            DeviceManager.unregisterDeviceMessageCallback(screen);
            scanner.stop();
            udp.close();
            tcp.close();
        }
    }
}
