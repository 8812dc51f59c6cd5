/*
 * Singleton that walks a device through access-point pairing. init() and setDomains() store the
 * Wi-Fi credentials, user and hosts. startLink() then encodes a request frame and a response
 * frame, opens a TCP connection to the current Wi-Fi gateway on port 18111, resends the request
 * every 3 s and reads replies. When a reply of ackType arrives, the device MAC it carries is
 * subscribed for push messages, an ApBroadcaster is started and the response frame is sent before
 * disconnecting. A found device is reported to the listener either through onDeviceFound or
 * through a "6812" push message, and a true answer from the listener ends the link. A timeout
 * thread calls onTimeout and stopLink if 45 s pass without cancellation.
 */
package com.bradavan.dtcloud.device.link;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.DtCloudManager;
import com.bradavan.dtcloud.util.ByteUtils;
import com.bradavan.dtcloud.util.Logger;
import com.bradavan.dtcloud.util.MessageUtils;
import com.bradavan.dtcloud.device.DeviceEventDispatcher;
import com.bradavan.dtcloud.device.info.DeviceBasicInfo;
import com.bradavan.dtcloud.device.info.DeviceMessage;
import com.bradavan.dtcloud.device.info.DeviceUartData;
import com.bradavan.dtcloud.push.DTIDeviceMessageCallback;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

public class ApModeLinkManipulator extends LinkManipulator {
    private final String logTag = "ApModeLinkManipulator";

    /**
     * Lazily created in getInstance with double-checked locking, and shared by all callers.
     */
    private static ApModeLinkManipulator instance = null;

    /**
     * Gates startLink against re-entry and makes device-found events that arrive after stopLink be
     * ignored.
     */
    private boolean running = false;
    private Context context = null;

    private ApBroadcaster broadcaster = null;

    private ConnectTimeoutThread timeoutThread = null;

    private ApConnection connection;

    private final long connectTimeoutMs = 45000;

    private String requestType = "7007";
    private String ackType = "7807";
    private String responseType = "7008";

    private String ssid;
    private String password;
    private String user;
    private int protocolVersion = 2;
    private String separator = "2F";
    private String mqttHost = "api.devicecloud.example";
    private String otaHost = "api.devicecloud.example";

    private byte[] requestBytes;
    private byte[] responseBytes;

    private ApModeLinkManipulator() {

    }

    public static ApModeLinkManipulator getInstance() {
        if (instance == null) {
            synchronized (ApModeLinkManipulator.class) {
                if (instance == null)
                    instance = new ApModeLinkManipulator();
            }
        }
        return instance;
    }

    /**
     * Only stores the values; deviceType is not kept. prepareMessages reads them later, so init
     * must precede startLink or the getBytes calls on null fields throw.
     */
    @Override
    public void init(Context ctx, String ssid, String password, String user, String deviceType) {
        this.context = ctx;
        this.user = user;
        this.ssid = ssid;
        this.password = password;
    }

    /**
     * Broadcaster callback path. A true return from the listener means the device is accepted, and
     * the whole link is torn down.
     */
    @Override
    public void onDeviceFound(DeviceBasicInfo deviceBasicInfo) {
        Logger.log(logTag, "broadcast ret type =" + deviceBasicInfo.getType() + ", mac=" + deviceBasicInfo.getMac());
        if (running) {
            boolean flag = false;
            if (listener != null) {
                flag = listener.onDeviceFound(deviceBasicInfo);
            }
            if (flag) {
                stopLink();
            }
        }
    }

    /**
     * Push-message path; it builds a DeviceBasicInfo from only the MAC and type and follows the
     * same rule as onDeviceFound.
     */
    private void handleDeviceFound(String deviceMac, final String deviceType) {
        if (running) {
            boolean connectFlag = false;
            if (listener != null) {
                DeviceBasicInfo deviceBasicInfo = new DeviceBasicInfo();
                deviceBasicInfo.setMac(deviceMac);
                deviceBasicInfo.setType(deviceType);
                connectFlag = listener.onDeviceFound(deviceBasicInfo);
            }
            if (connectFlag) {
                stopLink();
            }
        }
    }

    /**
     * Must be called before startLink, because prepareMessages copies the hosts into the frame.
     */
    public void setDomains(String mqttDomain, String otaDomain) {
        this.mqttHost = mqttDomain;
        this.otaHost = otaDomain;
    }

    /**
     * Frames are encoded before the connection thread starts because that thread sends
     * requestBytes immediately after connecting. The timeout thread is created only when none
     * exists, and stopLink clears it.
     */
    @Override
    public void startLink() {
        if (!running) {
            running = true;
            prepareMessages();

            connection = new ApConnection();
            connection.connect();

            if (timeoutThread == null) {
                timeoutThread = new ConnectTimeoutThread();
                timeoutThread.start();
            }
        }
    }

    @Override
    public void stopLink() {
        // Sets running to false before tearing down, so in-flight callbacks and the timeout thread
        // stop acting on this link.
        super.stopLink();
        running = false;
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        if (broadcaster != null) {
            broadcaster.stop();
            broadcaster = null;
        }
        if (timeoutThread != null) {
            // The timeout thread sees this flag only after its current 3 s sleep.
            timeoutThread.cancelled = true;
            timeoutThread = null;
        }
    }

    /**
     * Polls every 3 s, so the timeout fires between 45 and 48 s after start. An interrupt ends the
     * wait early and still counts as a timeout unless the thread was cancelled.
     */
    class ConnectTimeoutThread extends Thread {
        public boolean cancelled = false;

        @Override
        public void run() {
            long time = System.currentTimeMillis();
            long duration = 0;
            while (duration < connectTimeoutMs) {
                try {
                    if (cancelled) {
                        break;
                    } else {
                        Thread.sleep(3 * 1000);
                    }
                    duration = System.currentTimeMillis() - time;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
            // Fires only if stopLink has not already cancelled this run and the link is still
            // active.
            if (!cancelled) {
                Logger.log(logTag, "connect time out");

                if (running) {
                    if (listener != null) {
                        listener.onTimeout();
                    }
                    stopLink();
                }
            }
        }
    }

    /**
     * Each field is the hex of its bytes in the platform charset, for example ssid "ab" becomes
     * "6162". Fields are joined by the separator after a two-digit version ("02"). The response
     * frame has an empty body.
     */
    private void prepareMessages() {
        String msgData = String.format("%02d", protocolVersion) + separator +
                ByteUtils.toHex(ssid.getBytes()) + separator +
                ByteUtils.toHex(password.getBytes()) + separator +
                ByteUtils.toHex(user.getBytes()) + separator +
                ByteUtils.toHex(mqttHost.getBytes()) + separator +
                ByteUtils.toHex(otaHost.getBytes());
        String reqMsg = MessageUtils.buildMessage(requestType, msgData);
        byte[] reqBytes = ByteUtils.hexToBytes(reqMsg);
        requestBytes = MessageUtils.encode(reqBytes);

        String respMsg = MessageUtils.buildMessage(responseType, "");
        byte[] respBytes = ByteUtils.hexToBytes(respMsg);
        responseBytes = MessageUtils.encode(respBytes);
    }

    // starts the UDP broadcast on a background thread
    private void startBroadcast() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean flag = true;
                    while (flag && running) {
                        if (broadcaster == null) {
                            broadcaster = new ApBroadcaster(user);
                            broadcaster.setCallback(ApModeLinkManipulator.this);
                        }
                        broadcaster.start();
                        Logger.log(logTag, "broadcast start ");

                        flag = false;
                    }
                } catch (Throwable ex) {
                    Logger.log(logTag, "broadcast exception: " + ex.toString());
                }
            }
        }).start();
    }

    /**
     * A single TCP session with the device's access point. Connecting, sending and receiving run
     * on background threads, and any failure closes the socket.
     */
    public class ApConnection {
        private String gatewayIp;
        private InetSocketAddress socketAddress;
        private Socket socket;
        private InputStream input;
        private DataOutputStream output;

        private Thread connectThread;
        private Thread receiveThread;

        private int connectTimeoutMs = 5 * 1000;
        private int port = 18111;

        public void connect() {
            connectThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The device is reached at the gateway address handed out by DHCP on the
                        // current Wi-Fi network.
                        WifiManager wifiManager = (WifiManager) DtCloudManager.getApplicationContex().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        if (wifiManager != null && wifiManager.getDhcpInfo() != null) {
                            gatewayIp = ipToString(wifiManager.getDhcpInfo().gateway);
                            Logger.log(logTag, "wifi gateway == " + gatewayIp);
                            socketAddress = new InetSocketAddress(gatewayIp, port);

                            socket = new Socket();
                            socket.connect(socketAddress, connectTimeoutMs);

                            input = socket.getInputStream();
                            output = new DataOutputStream(socket.getOutputStream());

                            // The receiver starts before the requests go out so that an early
                            // acknowledgement is not missed. sendRequests then blocks this connect
                            // thread for about 18 s.
                            startReceiving();
                            sendRequests();
                        } else {
                            Logger.log(logTag, "wifi dhcp == null");
                        }
                    } catch (Throwable ex) {
                        Logger.log(logTag, "Exception connect : " + ex.toString());
                        closeSockets();
                    }
                }
            });
            connectThread.start();
        }

        /**
         * Interrupting the threads does not unblock a socket read; closeSockets does that. This
         * method is also called from the receive thread itself after the acknowledgement.
         */
        public void disconnect() {
            if (connectThread != null) {
                connectThread.interrupt();
                connectThread = null;
            }
            if (receiveThread != null) {
                receiveThread.interrupt();
                receiveThread = null;
            }
            closeSockets();
        }

        private String ipToString(int ip) {
            return (ip & 0xFF) + "." + (0xFF & ip >> 8) + "." + (0xFF & ip >> 16) + "." + (0xFF & ip >> 24);
        }

        /**
         * The push subscription and the broadcaster start before the response frame is sent, so
         * messages from the device after it joins the network are caught.
         */
        private void waitForDevice(final String deviceMac) {
            Logger.log(logTag, "device connect wait: " + deviceMac);
            startBroadcast();
            DeviceManager.subscribeDevice(deviceMac);
            DeviceManager.registerDeviceMessageCallback(new DTIDeviceMessageCallback() {
                @Override
                public void onMessageReceive(String mac, String msgType, byte[] msgBody) {
                    // Every message from this MAC is dispatched as a DeviceMessage with k1 set to
                    // the MAC and k5 set to "1". Only type "6812" carries a '/'-separated body
                    // whose fourth item is used as the device type.
                    if (mac.equals(deviceMac)) {
                        Logger.log(logTag, "device connect ret, msgType = " + msgType);
                        DeviceMessage receiveData = new DeviceMessage();
                        receiveData.put("k1", mac);
                        receiveData.put("k5", "1");
                        DeviceEventDispatcher.getInstance().dispatch(receiveData);

                        String data;
                        if ("6812".equals(msgType)) {
                            data = new String(msgBody);
                            String[] items = data.split("/");
                            Logger.log(logTag, "device connect ret, body = " + data);
                            handleDeviceFound(mac, items[3]);
                        }
                    }
                }
            });
        }

        /**
         * Sends the request six times (number 1 through 6), 3 s apart, and then closes the socket.
         * If no acknowledgement has arrived by then, the close makes the receive thread's read
         * fail and the receive loop ends.
         */
        private void sendRequests() {
            int number = 1;
            try {
                while (number < 7) {
                    output.write(requestBytes);
                    output.flush();

                    Logger.log(logTag, "Send number is " + number);
                    Thread.sleep(3 * 1000);
                    number += 1;
                }
                Logger.log(logTag, "Send number is " + number + ", finish");
                closeSockets();
            } catch (Throwable ex) {
                Logger.log(logTag, "Exception send: " + ex.toString());
                closeSockets();
            }
        }

        private void startReceiving() {
            receiveThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean flag = true;
                    while (flag) {
                        try {
                            byte[] buffer = new byte[2048];
                            // At end of stream read returns -1, copyOfRange then throws, and the
                            // catch block below closes the socket and leaves the loop.
                            int length = input.read(buffer, 0, buffer.length);
                            byte[] receiveMsg = Arrays.copyOfRange(buffer, 0, length);

                            Logger.log(logTag, "Receive Data : " + ByteUtils.toHex(receiveMsg));

                            DeviceUartData deviceInfoAndUartData = new DeviceUartData("", receiveMsg, 102);
                            deviceInfoAndUartData.parse();
                            Logger.log(logTag, "Receive Data msgType = " + deviceInfoAndUartData.msgType + ", msgBody = " + deviceInfoAndUartData.msgBody);

                            // Only the acknowledgement type moves the flow forward; other replies
                            // are logged and the loop keeps reading.
                            if (ackType.equals(deviceInfoAndUartData.msgType)) {
                                String deviceMac = new String(deviceInfoAndUartData.mac);
                                waitForDevice(deviceMac);

                                output.write(responseBytes);
                                output.flush();
                                // The 5 s wait gives the device time to read the response before
                                // disconnect closes the socket.
                                Thread.sleep(5 * 1000);
                                flag = false;
                                disconnect();
                            }
                        } catch (Throwable ex) {
                            Logger.log(logTag, "Exception receive: " + ex.toString());
                            closeSockets();
                            break;
                        }
                    }
                }
            });
            receiveThread.start();
        }

        /**
         * The socket is closed before the streams. If a close throws, the remaining fields are
         * left as they are.
         */
        private void closeSockets() {
            try {
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
                if (input != null) {
                    input.close();
                    input = null;
                }
                if (output != null) {
                    output.close();
                    output = null;
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }
}
