// Stand-in for the devices' network side: LAN scan/search (UDP 127.0.0.1:8090), LAN commands (TCP 8090 on each device's own loopback address, 127.0.0.2 and up), AP-mode provisioning (TCP 127.0.0.1:18111) and the devices' MQTT link to the cloud.
package standin;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Every Wi-Fi device answers the scan and search on the same UDP port; a LAN command goes to the
 * device that owns the loopback address it was sent to; MQTT commands name it in the topic.
 */
final class Devices {
    /**
     * Simulates the devices' network side on loopback, so nothing here shows how real devices
     * behave. start() expects `all` to be filled first. It connects to the MQTT broker and
     * subscribes to dtcloud/+/down, then publishes a retained online state for each listed device.
     * It then starts daemon threads for the UDP scan/search answers, a TCP listener per Wi-Fi
     * device and the AP provisioning port. Kind-2 frames arriving by MQTT go to the device named
     * by the topic's second segment, and its replies go out on dtcloud/<mac>/up. One scheduled
     * worker thread runs those MQTT replies, the delayed switching, the auto-off and the 20-second
     * tick, while TCP sessions call handle on their own threads. Provisioning creates a device on
     * 7007; 7008 joins it, which gives it the next loopback address, adds it to `all`, marks it
     * online and pushes 0x6812 two seconds later. stop() closes the sockets, publishes offline
     * states and empties `tcp` and `all`, so the next start numbers addresses from .2 again.
     */
    static final Map<String, Device> all = Collections.synchronizedMap(new LinkedHashMap<String, Device>());
    private static DatagramSocket udp;
    private static final List<ServerSocket> tcp = new ArrayList<ServerSocket>();
    private static ServerSocket ap;
    private static MqttClient mqtt;
    private static ScheduledExecutorService worker;
    private static int provisioned;

    static void start() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        worker = Executors.newSingleThreadScheduledExecutor();
        udp = new DatagramSocket(new InetSocketAddress(loopback, 8090));
        ap = new ServerSocket(18111, 50, loopback);
        mqtt = new MqttClient("tcp://127.0.0.1:1883", "standin-devices", new MemoryPersistence());
        mqtt.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(final String topic, final MqttMessage message) {
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        Device d = all.get(topic.split("/")[1]);
                        for (Wire.Frame f : Wire.frames(message.getPayload())) {
                            Wire.Msg m = f.kind == 2 ? Wire.uart(f) : null;
                            if (d != null && m != null) {
                                for (Wire.Msg r : d.handle(m.type, m.body)) {
                                    push(d, r);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        mqtt.connect();
        mqtt.subscribe("dtcloud/+/down", 1);
        for (Device d : list()) {
            online(d, true);
        }
        thread(new Runnable() {
            @Override
            public void run() {
                answerScans();
            }
        });
        for (Device d : list()) {
            listen(d);
        }
        thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        provision(ap.accept());
                    }
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        worker.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                for (Device d : list()) {
                    d.tick(System.currentTimeMillis());
                }
            }
        }, 20, 20, TimeUnit.SECONDS);
    }

    static void stop() {
        udp.close();
        try {
            for (ServerSocket s : tcp) {
                s.close();
            }
            tcp.clear();
            ap.close();
            if (mqtt.isConnected()) {
                for (Device d : list()) {
                    online(d, false);
                }
                mqtt.disconnect();
            }
            mqtt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        worker.shutdownNow();
        all.clear();
    }

    static List<Device> list() {
        synchronized (all) {
            return new ArrayList<Device>(all.values());
        }
    }

    /** A device message to the app over MQTT: frame version 103, model 1 (Wi-Fi) or 2 (cellular). */
    static void push(Device d, Wire.Msg m) {
        publish("dtcloud/" + d.mac + "/up", Wire.frame(2, 103, 2, Wire.message(d.wifi ? 1 : 2, d.mac, m.type, m.body)), false);
    }

    /** The device loses power: it answers nothing more and shows offline. */
    static void unplug(String mac) {
        Device d = all.remove(mac);
        if (d != null) {
            online(d, false);
        }
    }

    static void later(final Device d, final int gang, final boolean on, int seconds) {
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                d.set(gang, on, null);
            }
        }, seconds, TimeUnit.SECONDS);
    }

    /** The diffuser's countdown: at its end (at, ms) the device switches itself off. */
    static void autoOff(final Device d, final long at) {
        if (at > 0) {
            worker.schedule(new Runnable() {
                @Override
                public void run() {
                    d.autoOff(at);
                }
            }, at - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }
    }

    static void online(Device d, boolean on) {
        String k = "{\"k1\":\"" + d.mac + "\",\"k5\":\"" + (on ? 1 : 0) + "\"}";
        publish("dtcloud/" + d.mac + "/state", Wire.frame(1, 1, 1, k.getBytes(StandardCharsets.UTF_8)), true);
    }

    private static void publish(String topic, byte[] payload, boolean retained) {
        try {
            mqtt.publish(topic, payload, 1, retained);
        } catch (MqttException e) {
            System.out.println("[standin] publish to " + topic + " failed: " + e);
        }
    }

    /** Scan (command 5): every Wi-Fi device answers; search (command 8): a device just provisioned for that user. */
    private static void answerScans() {
        try {
            while (true) {
                DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
                udp.receive(p);
                for (Wire.Frame f : Wire.frames(Arrays.copyOf(p.getData(), p.getLength()))) {
                    String text = new String(f.payload, StandardCharsets.UTF_8);
                    String user = f.command == 8 && text.contains("user$") ? text.substring(text.indexOf("user$") + 5) : null;
                    for (Device d : list()) {
                        boolean found = f.command == 8 && d.user.equals(user) && d.announceUntil > System.currentTimeMillis();
                        if (d.wifi && (f.command == 5 || found)) {
                            byte[] info = Wire.frame(9, 1, 0, d.basicInfo(user).getBytes(StandardCharsets.UTF_8));
                            udp.send(new DatagramPacket(info, info.length, p.getSocketAddress()));
                        }
                    }
                }
            }
        } catch (IOException e) {
            // closed by stop()
        }
    }

    /** LAN commands: frames of kind 2 in, the answers as frames of kind 2, version 102, in one write. */
    /** Each Wi-Fi device takes LAN commands on its own loopback address (127.0.0.2, .3, ...), port 8090. */
    private static void listen(final Device d) throws IOException {
        if (!d.wifi) {
            return;
        }
        d.ip = "127.0.0." + (2 + tcp.size());
        final ServerSocket s = new ServerSocket(8090, 50, InetAddress.getByName(d.ip));
        tcp.add(s);
        thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket c = s.accept();
                        thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(c, d);
                            }
                        });
                    }
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    private static void serve(Socket c, Device device) {
        try {
            DataInputStream in = new DataInputStream(c.getInputStream());
            while (true) {
                byte[] head = new byte[13];
                in.readFully(head);
                byte[] data = Arrays.copyOf(head, ByteBuffer.wrap(head, 3, 4).getInt());
                in.readFully(data, 13, data.length - 13);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (Wire.Frame f : Wire.frames(data)) {
                    Wire.Msg m = f.kind == 2 ? Wire.uart(f) : null;
                    Device d = m == null ? null : device;
                    if (d != null) {
                        for (Wire.Msg r : d.handle(m.type, m.body)) {
                            out.write(Wire.frame(2, 102, 2, Wire.message(1, d.mac, r.type, r.body)));
                        }
                    }
                }
                c.getOutputStream().write(out.toByteArray());
            }
        } catch (Exception e) {
            // the app closed the connection
        } finally {
            close(c);
        }
    }

    /**
     * A new lamp in AP mode: 7007 (02/ssid/password/user/mqtt host/ota host) gets 7807 with its mac;
     * after 7008 it joins the network, answers the user's search for a minute and sends 6812 on MQTT.
     */
    private static void provision(final Socket c) {
        thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = c.getInputStream();
                    byte[] buffer = new byte[2048];
                    Device d = null;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        Wire.Msg m = Wire.decode(Arrays.copyOf(buffer, n));
                        if (m != null && m.type == 0x7007 && m.body.length > 2) {
                            String[] fields = new String(m.body, 2, m.body.length - 2, StandardCharsets.UTF_8).split("/", -1);
                            if (d == null) {
                                d = new Device(String.format("0a00000000%02x", 16 + provisioned++), "2342");
                            }
                            d.user = fields.length > 2 ? fields[2] : "";
                            c.getOutputStream().write(Wire.message(1, d.mac, 0x7807, Wire.bytes(1)));
                        } else if (m != null && m.type == 0x7008 && d != null) {
                            join(d);
                        }
                    }
                } catch (IOException e) {
                    // the app closed the connection
                } finally {
                    close(c);
                }
            }
        });
    }

    private static void join(final Device d) throws IOException {
        listen(d);
        d.announceUntil = System.currentTimeMillis() + 60000;
        all.put(d.mac, d);
        online(d, true);
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                String items = d.mac + "/" + d.ip + "/" + d.firmware + "/" + d.type;
                push(d, new Wire.Msg(0x6812, items.getBytes(StandardCharsets.UTF_8)));
            }
        }, 2, TimeUnit.SECONDS);
    }

    private static void thread(Runnable r) {
        Thread t = new Thread(r, "standin-devices");
        t.setDaemon(true);
        t.start();
    }

    private static void close(Socket c) {
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Devices() {
    }
}
