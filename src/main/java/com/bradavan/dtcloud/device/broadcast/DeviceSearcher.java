/*
 * Broadcasts a UDP frame that carries the given user name every 2 s and turns the replies into
 * DeviceBasicInfo objects. The frame is built once in the constructor, with the same header layout
 * as DeviceScanner but with command 8 and a payload that ends with the user. A sender and a
 * receiver thread share one DatagramSocket. Each reply is parsed by BroadcastPacket, handed to the
 * optional DeviceFoundCallback and then reported to DeviceDispatcher. stop() closes the socket to
 * unblock the receiver, so the instance cannot be started again.
 */
package com.bradavan.dtcloud.device.broadcast;

import com.bradavan.dtcloud.util.ByteUtils;
import com.bradavan.dtcloud.util.Logger;
import com.bradavan.dtcloud.util.LogTracker;
import com.bradavan.dtcloud.device.info.DeviceBasicInfo;
import com.bradavan.dtcloud.device.info.DeviceDispatcher;
import com.bradavan.dtcloud.device.info.packet.BroadcastPacket;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * 发送UDP广播，通知设备此用户的用户名
 **/
public class DeviceSearcher {

    private final String logTag = DeviceSearcher.class.getSimpleName();
    private final String broadcastIp = System.getProperty("dtcloud.broadcast", "255.255.255.255");
    private final int port = 8090;
    private final int intervalMs = 2000;

    private final int headerLength = 13;
    private short command = 8;
    /**
     * The constructor appends the user, so for user "u1" the payload is "cmd$3&user$u1" (13 bytes)
     * and the length field is 26.
     */
    private String payload = "cmd$3&user$";
    private int version = 1;
    private int extra = 0;

    private ByteArrayOutputStream buffer;
    private DataOutputStream out;

    private InetAddress broadcastAddress;
    private DatagramSocket socket;

    private ReceiveThread receiveThread;
    private SendThread sendThread;

    /**
     * The callback is read for each reply, so it can be set before or after start(). While it is
     * null, parsed devices reach only DeviceDispatcher.
     */
    private DeviceFoundCallback callback;
	
    /**
     * The packet is built here, so the user is fixed for the life of the instance. Failures are
     * only logged, and any field after the failing step stays null, which makes start() a no-op
     * when the threads were not created.
     */
    public DeviceSearcher(String user) {
        try {
            payload = payload + user;
            buffer = new ByteArrayOutputStream();
            out = new DataOutputStream(buffer);
            broadcastAddress = InetAddress.getByName(broadcastIp);

            buildPacket();

            socket = new DatagramSocket();
            receiveThread = new ReceiveThread();
            sendThread = new SendThread();

        } catch (Exception ex) {
            Logger.log(logTag, "Init Error");
        }
    }

    /**
     * Header before payload; the call order defines the byte layout.
     */
    private void buildPacket() {
        try {
            writeHeader();
            writePayload();
        } catch (Exception ex) {
            Logger.log(logTag, "Init PacketData Error");
        }
    }

    private void writeHeader() throws IOException {
        writeCommand();
        writeVersion();
        writeLength();
        writeChecksum();
        writeExtra();
    }

    private void writePayload() throws IOException {
        byte[] bodyBytes = payload.getBytes("utf-8");
        out.write(bodyBytes);
    }

    private void writeCommand() throws IOException {
        out.write(ByteUtils.toBytes(command));
    }

    private void writeLength() throws IOException {
        byte[] bodyBytes = payload.getBytes("utf-8");
        int totalLength = bodyBytes.length + headerLength;
        out.write(ByteUtils.toBytes(totalLength));
    }

    private void writeVersion() throws IOException {
        out.writeByte(version);
    }

    private void writeExtra() throws IOException {
        out.write(ByteUtils.toBytes(extra));
    }

    // only the first two bytes of the payload checksum go into the header
    private void writeChecksum() throws IOException {
        String checksum = ByteUtils.checksum(payload, "utf-8");
        byte[] sumBytes = ByteUtils.hexToBytes(checksum);
        byte[] bytes = new byte[2];
        for (int i = 0; i < sumBytes.length && i < 2; i++) {
            bytes[i] = sumBytes[i];
        }
        out.write(bytes);
    }


    /**
     * Calling this a second time makes Thread.start throw; the exception is caught and printed.
     */
    public void start() {
        if (sendThread != null) {
            try {
                sendThread.start();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        if (receiveThread != null) {
            try {
                receiveThread.start();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    public void setCallback(DeviceFoundCallback callback) {
        this.callback = callback;
    }

    /**
     * The flags are set before the socket closes, so a receive() that throws because of the close
     * ends the loop instead of retrying.
     */
    public void stop() {
        if (receiveThread != null) {
            receiveThread.requestStop();
        }
        if (sendThread != null) {
            sendThread.requestStop();
        }
        if (socket != null) {
            socket.close();
        }
        receiveThread = null;
        sendThread = null;
        socket = null;
    }


    class SendThread extends Thread {
        private volatile boolean stopped = false;

        public SendThread() {
            this.setName("DeviceSearch-SendThread");
        }

        public void requestStop() {
            this.stopped = true;
        }

        @Override
        public void run() {
            // The flag is checked before every send, and a send error still waits the full 2 s
            // before the next attempt.
            byte[] packetBytes = buffer.toByteArray();
            while (!stopped) {
                try {
                    DatagramPacket packet = new DatagramPacket(packetBytes, packetBytes.length, broadcastAddress, port);
                    socket.send(packet);
                    Logger.log(logTag, "Send Packet OK, body is " + payload + ", data length is " + packetBytes.length);
                    Thread.sleep(intervalMs);
                } catch (Exception ex) {
                    Logger.log(logTag, "Send Packet Error ");
                    try {
                        Thread.sleep(intervalMs);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    class ReceiveThread extends Thread {
        private volatile boolean stopped = false;

        public ReceiveThread() {
            this.setName("DeviceSearch-ReceiveThread");
        }

        public void requestStop() {
            this.stopped = true;
        }

        @Override
        public void run() {
            // Declared outside the loop so the catch block can log what was in the buffer.
            DatagramPacket inPacket = null;
            boolean run = !stopped;
            while (run) {
                try {
                    byte[] msg = new byte[1024];
                    inPacket = new DatagramPacket(msg, msg.length);
                    socket.receive(inPacket);

                    // A reply that arrives after a stop request is discarded.
                    if (!stopped) {
                        LogTracker logTrackingObject = new LogTracker(logTag);
                        byte[] data = Arrays.copyOf(inPacket.getData(), inPacket.getLength());

                        BroadcastPacket receivePacket = new BroadcastPacket(data, logTrackingObject);
                        receivePacket.parse();

                        // deviceBasicInfo may be null. The callback fires only for a non-null
                        // value, but DeviceDispatcher receives the value either way.
                        DeviceBasicInfo deviceBasicInfo = receivePacket.toDeviceInfo(receivePacket.body);

                        if (deviceBasicInfo != null && callback != null) {
                            callback.onDeviceFound(deviceBasicInfo);
                        }

                        logTrackingObject.finish();

                        DeviceDispatcher.getInstance().onDeviceSearched(deviceBasicInfo);
                    }
                } catch (Throwable ex) {
                    // getData() returns the whole 1024-byte array, so the logged hex includes
                    // unused trailing bytes.
                    if (inPacket != null && inPacket.getData() != null) {
                        byte[] data = inPacket.getData();
                        String dataHex = ByteUtils.toHex(data);
                        Logger.log(logTag, "DeviceSearch Packet Reciver data is " + dataHex + ", Error : " + ex.toString());
                    } else {
                        Logger.log(logTag, "DeviceSearch Packet Reciver data is null, Error : " + ex.toString());
                    }
                }
                run = !stopped;
            }
        }
    }
}
