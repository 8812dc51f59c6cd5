// Stand-in for the world outside the app: starts the MQTT broker (Debian mosquitto), the devices and the cloud, with one seeded account.
package standin;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The one entry point: start() and stop() may be called again and again from tests in one JVM;
 * main() starts everything until the JVM is stopped. Needs 127.0.0.1 ports 80, 1883, 8090 (UDP and
 * TCP) and 18111, and the cloud host names mapped to 127.0.0.1 (stubs/hosts) in the app's JVM.
 */
public final class StandIns {
    public static final String ACCOUNT = "13800000000";
    public static final String PASSWORD = "123456";
    /** mac or IMEI, type, name in the seeded account (null: exists, bound to nobody) */
    public static final String[][] DEVICES = {
            {"860000000000001", "2495", "One gang switch"},
            {"860000000000002", "2745", "Two gang switch"},
            {"0a0000000001", "2342", "Lamp"},
            {"0a0000000002", "2370", "Smart switch"},
            {"0a0000000003", "2488", "Aroma diffuser"},
            {"0a0000000004", "2532", "Bread maker"},
            {"860000000000003", "2495", null},
            {"860000000000004", "2745", null},
    };
    private static Process broker;
    private static boolean running;

    public static synchronized void start() throws Exception {
        if (running) {
            return;
        }
        if (!listening(1883)) {
            File conf = File.createTempFile("standin-mosquitto", ".conf");
            conf.deleteOnExit();
            FileWriter w = new FileWriter(conf);
            w.write("listener 1883 127.0.0.1\nallow_anonymous true\n");
            w.close();
            String exe = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
            broker = new ProcessBuilder(exe, "-c", conf.getPath()).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            for (int i = 0; i < 50 && !listening(1883); i++) {
                Thread.sleep(100);
            }
        }
        for (String[] d : DEVICES) {
            Devices.all.put(d[0], new Device(d[0], d[1]));
        }
        Devices.start();
        Cloud.start();
        Cloud.seed(ACCOUNT, PASSWORD, "Demo", DEVICES);
        running = true;
    }

    public static synchronized void stop() throws InterruptedException {
        if (!running) {
            return;
        }
        Cloud.stop();
        Devices.stop();
        if (broker != null) {
            broker.destroy();
            broker.waitFor();
            broker = null;
        }
        running = false;
    }

    /** Puts a newer app on the cloud, with its download address (null: none). */
    public static void offerApp(String url) {
        Cloud.offerApp(url);
    }

    /** The code that the cloud sent to an e-mail address, as the mail would tell the user (null: none). */
    public static String issuedCode(String account) {
        return Cloud.issuedCode(account);
    }

    /** For tests: the device's link to the cloud drops (false) or comes back (true). */
    public static void online(String mac, boolean on) {
        Devices.online(Devices.all.get(mac), on);
    }

    /** For tests: a share of the device to that account has expired. */
    public static void expire(String mac, String account) {
        Cloud.expire(mac, account);
    }

    /** For tests: the device's time zone in hours east of UTC (west: negative), as 1071 last set it. */
    public static int zone(String mac) {
        return Devices.all.get(mac).zone;
    }

    /** Cuts a device's power until the next start(). */
    public static void unplug(String mac) {
        Devices.unplug(mac);
    }

    public static void main(String[] args) throws Exception {
        start();
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                try {
                    StandIns.stop();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        System.out.println("[standin] cloud http://127.0.0.1:80/index.php/, MQTT 127.0.0.1:1883, devices UDP/TCP 127.0.0.1:8090, AP 127.0.0.1:18111");
        System.out.println("[standin] account " + ACCOUNT + " / " + PASSWORD);
        Thread.currentThread().join();
    }

    private static boolean listening(int port) {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress("127.0.0.1", port), 200);
            s.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private StandIns() {
    }
}
