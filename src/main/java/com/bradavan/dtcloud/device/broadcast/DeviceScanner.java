/*
 * Periodically broadcasts a fixed UDP scan frame and hands every reply datagram to
 * DeviceDispatcher. The constructor sets up the buffer, the broadcast address, the
 * broadcast-enabled socket and two worker threads. start() launches a sender and a receiver that
 * share one DatagramSocket. The sender builds the frame once and resends it every 5 s to port
 * 8090. stop() raises both threads' stop flags and then closes the socket, which is what releases
 * the receiver from its blocking receive().
 */
package com.bradavan.dtcloud.device.broadcast;

import com.bradavan.dtcloud.util.ByteUtils;
import com.bradavan.dtcloud.util.Logger;
import com.bradavan.dtcloud.util.LogTracker;
import com.bradavan.dtcloud.device.info.DeviceDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * 发送UDP广播扫描设备，并把设备的应答交给 DeviceDispatcher
 **/
public class DeviceScanner {
    private final String logTag = DeviceScanner.class.getSimpleName();
    /**
     * The JVM system property "dtcloud.broadcast" overrides the target; without it the limited
     * broadcast address is used.
     */
    private final String broadcastIp = System.getProperty("dtcloud.broadcast", "255.255.255.255");
    private final int port = 8090;
    private final int intervalMs = 5000;

    /**
     * Added to the payload's UTF-8 byte count in writeLength: for "cmd$1" (5 bytes) the length
     * field carries 18.
     */
    private final int headerLength = 13;
    private short command = 5;
    private String payload = "cmd$1";
    private int version = 1;
    private int extra = 0;

    /**
     * The frame accumulates here through `out`; SendThread copies it out once and resends that
     * copy.
     */
    private ByteArrayOutputStream buffer;
    private DataOutputStream out;

    private InetAddress broadcastAddress;
    private DatagramSocket socket;

    private ReceiveThread receiveThread;
    private SendThread sendThread;

    /**
     * A failure in any step is only logged, so every field after the failing step stays null;
     * start() then skips the null threads and the scanner never sends.
     */
    public DeviceScanner() {
        try {
            buffer = new ByteArrayOutputStream();
            out = new DataOutputStream(buffer);
            broadcastAddress = InetAddress.getByName(this.broadcastIp);
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            receiveThread = new ReceiveThread();
            sendThread = new SendThread();
        } catch (Exception ex) {
            Logger.log(logTag, "Init Error");
        }
    }

    /**
     * The header is written first and the payload after it, so the call order is the wire layout.
     * An exception leaves whatever was already written in the buffer, and that partial frame is
     * still sent.
     */
    private void buildPacket() {
        try {
            writeHeader();
            writePayload();
        } catch (Exception ex) {
            Logger.log(logTag, "Init PacketData Error");
        }

    }

    /**
     * Fields go out in this order: command, version, length, checksum, extra.
     */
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
     * A Thread can be started only once, so a second call throws IllegalThreadStateException,
     * which is caught and printed. After stop() both threads are null, so a stopped scanner cannot
     * be restarted and a new instance is needed.
     */
    public void start() {
        synchronized (this) {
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
    }

    /**
     * The stop flags are set before the socket is closed. Closing the socket makes a blocked
     * receive() or send() throw, and by then each thread finds its flag already set and leaves its
     * loop.
     */
    public void stop() {
        synchronized (this) {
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
    }


    class SendThread extends Thread {
        private volatile boolean stopped = false;

        public SendThread() {
            this.setName("DeviceScan-SendThread");
        }

        public void requestStop() {
            this.stopped = true;
        }

        @Override
        public void run() {
            Logger.log(logTag, hashCode() + " DeviceScan Send Start; broadAddress is " + (broadcastAddress == null ? "" : broadcastAddress.toString()));
            // The frame is built on this thread when it starts, not in the constructor.
            buildPacket();
            byte[] packetBytes = buffer.toByteArray();
            boolean run = !stopped;
            while (run) {
                try {
                    DatagramPacket packet = new DatagramPacket(packetBytes, packetBytes.length, broadcastAddress, port);
                    socket.send(packet);
                    Logger.log(logTag, hashCode() + " DeviceScan Send Packet OK, body is " + payload + ", length is " + packetBytes.length);
                    Thread.sleep(intervalMs);
                } catch (Throwable ex) {
                    Logger.log(logTag, hashCode() + " DeviceScan Send Packet Error: " + ex.toString());
                    try {
                        Thread.sleep(intervalMs);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                run = !stopped;
            }
            Logger.log(logTag, hashCode() + " DeviceScan Send Stop");
        }
    }


    class ReceiveThread extends Thread {
        private volatile boolean stopped = false;

        public ReceiveThread() {
            this.setName("DeviceScan-ReceiveThread");
        }

        public void requestStop() {
            this.stopped = true;
        }

        @Override
        public void run() {
            Logger.log(logTag, hashCode() + " DeviceScan Receive Start");
            boolean run = !stopped;
            while (run) {
                try {
                    // Datagrams longer than 1024 bytes are truncated, and copyOf below trims the
                    // array to the bytes actually received.
                    byte[] msg = new byte[1024];
                    DatagramPacket inPacket = new DatagramPacket(msg, msg.length);
                    socket.receive(inPacket);

                    // Drops a reply that arrives after a stop request.
                    if (!stopped) {
                        // Each reply gets its own LogTracker, which is finished once the
                        // dispatcher returns.
                        LogTracker logTrackingObject = new LogTracker(logTag);
                        byte[] data = Arrays.copyOf(inPacket.getData(), inPacket.getLength());

                        DeviceDispatcher.getInstance().handleScanResponse(data, logTrackingObject);

                        logTrackingObject.finish();
                    }
                } catch (Throwable ex) {
                    Logger.log(logTag, hashCode() + " DeviceScan Receive Packet Error : " + ex.toString());
                }
                run = !stopped;
            }
            Logger.log(logTag, hashCode() + " DeviceScan Receive Stop");
        }
    }
}
