// Stand-in for the device cloud: the HTTP API under /index.php/ on 127.0.0.1:80 (api., awsapi., eurapi.devicecloud.example) and its MQTT bridge to the devices.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import cn.smssdk.SMSSDK;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Accounts, bindings (the admin's binding comes first for each device; state 1 active, 2 applied),
 * sharing limits and the switch history, all in memory. Replies are {"errcode", "errmsg", ...} with
 * the errcodes that ServiceToast and LogoutApp know; sign is not checked, the token is.
 */
final class Cloud {

    static final class User {
        String uid, account, password, nickname, image = "";
    }

    static final class Binding {
        String id, deviceId, mac, type, uid, name, days, startOne, endOne, startTwo, endTwo;
        int state = 1;
        long expire;
    }

    private static final List<String> AMERICAS = Arrays.asList(("+1264 +1268 +54 +1242 +1246 +501 +591 +55 +1 +1345 +56 +57 +506 +53 +1890 +593 +503 +594 +1809 +502 "
            + "+592 +509 +504 +1876 +52 +599 +505 +507 +595 +51 +1787 +1758 +94 +1784 +597 +589 +58").split(" "));
    private static final Map<String, User> users = new LinkedHashMap<String, User>();
    private static final Map<String, String> tokens = new HashMap<String, String>();
    private static final List<Binding> bindings = new ArrayList<Binding>();
    private static final Map<String, String> deviceIds = new HashMap<String, String>();
    private static final Map<String, String> vcodes = new HashMap<String, String>();
    private static final Map<String, User> operators = new HashMap<String, User>();
    private static final List<Map<String, String>> history = new ArrayList<Map<String, String>>();
    private static final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    private static final Map<String, Map<String, String>> timers = new HashMap<String, Map<String, String>>();
    private static final Random random = new Random();
    /** the download address of a newer app on offer (null: none); the app asks with no version, so every asker gets it */
    private static String newApp;
    private static int next = 100;
    private static HttpServer server;
    private static MqttClient mqtt;
    private static ExecutorService recorder;

    static void start() throws Exception {
        recorder = Executors.newSingleThreadExecutor();
        mqtt = new MqttClient("tcp://127.0.0.1:1883", "standin-cloud", new MemoryPersistence());
        mqtt.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(final String topic, final MqttMessage message) {
                // not on paho's callback thread: a publish under the lock waits for that thread
                recorder.execute(new Runnable() {
                    @Override
                    public void run() {
                        record(topic.split("/")[1], message.getPayload());
                    }
                });
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        mqtt.connect();
        mqtt.subscribe("dtcloud/+/up", 1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange x) throws IOException {
                Map<String, String> p = new HashMap<String, String>();
                form(x.getRequestURI().getRawQuery(), p);
                form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
                // the whole request target: a base URL "http://host//index.php/" sends "//index.php/..."
                String path = x.getRequestURI().toString().split("\\?")[0];
                int i = path.indexOf("index.php/");
                Object reply;
                synchronized (Cloud.class) {
                    reply = i < 0 ? null : answer(path.substring(i + 10), p, x.getRequestHeaders().getFirst("Host"));
                }
                byte[] out = new Gson().toJson(reply == null ? reply(400001, "unknown path " + path) : reply).getBytes(StandardCharsets.UTF_8);
                x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                x.sendResponseHeaders(reply == null ? 404 : 200, out.length);
                x.getResponseBody().write(out);
                x.close();
            }
        });
        server.start();
    }

    static synchronized void stop() {
        server.stop(0);
        recorder.shutdownNow();
        try {
            if (mqtt.isConnected()) {
                mqtt.disconnect();
            }
            mqtt.close();
        } catch (MqttException e) {
            e.printStackTrace();
        }
        for (Map<?, ?> m : Arrays.<Map<?, ?>>asList(users, tokens, deviceIds, vcodes, operators, timers)) {
            m.clear();
        }
        bindings.clear();
        newApp = null;
        history.clear();
        feedback.clear();
    }

    /** One account that holds the given devices ({mac, type, name}; no name = left unbound). */
    static synchronized void seed(String account, String password, String nickname, String[][] devices) {
        User u = addUser(account, password, nickname);
        for (String[] d : devices) {
            if (d[2] != null) {
                bind(u, d[0], d[1], d[2], 1);
            }
        }
    }

    static synchronized void offerApp(String url) {
        newApp = url;
    }

    /** The last code that send_vcode issued for the account and that is not used yet (null: none). */
    static synchronized String issuedCode(String account) {
        return vcodes.get(account);
    }

    /** The share of the device to account ends now, as if its days had passed. */
    static synchronized void expire(String mac, String account) {
        find(mac, users.get(account).uid).expire = System.currentTimeMillis() / 1000 - 1;
    }

    private static Object answer(String path, Map<String, String> p, String host) {
        String account = account(p);
        User user = users.get(account);
        if (path.equals("new/user/send_vcode")) {
            // type 0 registers, 1 changes info, 2 resets the password
            if (account.isEmpty() || "0".equals(p.get("type")) == (user != null)) {
                return user != null ? reply(400012, "user exists") : reply(400008, "unknown user");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            vcodes.put(account, code);
            System.out.println("[standin] verification code for " + account + ": " + code);
            return reply(0, "code sent");
        } else if (path.equals("new/user/register")) {
            if (account.isEmpty() || empty(p.get("password"))) {
                return reply(400001, "account and password needed");
            } else if (user != null) {
                return reply(400012, "user exists");
            } else if (!codeMatches(account, p)) {
                return reply(400005, "wrong code");
            }
            return session(addUser(account, p.get("password"), p.get("nickname")));
        } else if (path.equals("new/user/login")) {
            if (user == null) {
                return reply(400008, "unknown user");
            } else if (!user.password.equals(p.get("password"))) {
                return reply(400010, "wrong password");
            }
            return session(user);
        } else if (path.equals("new/user/reset_pwd")) {
            if (user == null) {
                return reply(400008, "unknown user");
            } else if (!codeMatches(account, p)) {
                return reply(400005, "wrong code");
            } else if (empty(p.get("password"))) {
                return reply(400001, "password needed");
            }
            user.password = p.get("password");
            return reply(0, "password reset");
        } else if (path.equals("new/system/get_api_config")) {
            String zone = p.get("zone");
            if (zone == null) {
                return reply(400001, "zone needed");
            }
            Map<String, Object> r = reply(0, "ok");
            r.put("domain", "http://" + ("+86".equals(zone) ? "api" : AMERICAS.contains(zone) ? "awsapi" : "eurapi") + ".devicecloud.example");
            return r;
        } else if (path.equals("new/system/check_update")) {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("update", newApp != null ? 2 : 1);
            data.put("reason", "");
            data.put("url_direct", text(newApp));
            data.put("url_market", "");
            return reply(0, "ok", data);
        }

        String uid = tokens.get(p.get("token"));
        User u = uid == null || !uid.equals(p.get("uid")) ? null : users.get(uidAccount(uid));
        if (u == null) {
            return reply(400006, "token invalid");
        }
        long now = System.currentTimeMillis() / 1000;
        String mac = p.get("mac");
        String deviceId = p.get("device_id");
        Binding b = byId(p.get("id"));
        boolean admin = deviceId != null && u.uid.equals(admin(deviceId));
        if (path.equals("user/change_password")) {
            if (!u.password.equals(p.get("old_password"))) {
                return reply(400009, "wrong old password");
            } else if (u.password.equals(p.get("password"))) {
                return reply(400007, "new password is the old one");
            } else if (empty(p.get("password"))) {
                return reply(400001, "password needed");
            }
            u.password = p.get("password");
            return reply(0, "password changed");
        } else if (path.equals("user/get_user_info")) {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("nickname", u.nickname);
            data.put("image", u.image);
            return reply(0, "ok", data);
        } else if (path.equals("new/user/set_user_info")) {
            if (p.get("nickname") != null) {
                u.nickname = p.get("nickname");
            }
            return reply(0, "saved");
        } else if (path.equals("user/add_user_feedback")) {
            if (empty(p.get("content"))) {
                return reply(400001, "content needed");
            }
            feedback.add(p);
            return reply(0, "thank you");
        } else if (path.equals("jpush/upload_device_token") || path.equals("weather")) {
            return reply(0, "ok");
        } else if (path.equals("device/get_user_device_list")) {
            List<Map<String, String>> data = new ArrayList<Map<String, String>>();
            for (Binding x : bindings) {
                if (x.uid.equals(u.uid) && x.state == 1) {
                    String owner = admin(x.deviceId);
                    data.add(map("admin_uid", owner.equals(u.uid) ? "0" : owner, "device_id", x.deviceId, "id", x.id, "image", "",
                            "mac", x.mac, "name", x.name, "status", Devices.all.containsKey(x.mac) ? "1" : "0", "switch", "0", "type", x.type));
                }
            }
            Map<String, Object> r = reply(0, "ok", data);
            r.put("domain", "http://" + host + "/");
            return r;
        } else if (path.equals("device/apply_bind") || path.equals("device/bind")) {
            // apply_bind: a cloud switch by IMEI, applying to its admin if it has one; bind: a Wi-Fi device just provisioned
            boolean apply = path.equals("device/apply_bind");
            Device d = Devices.all.get(mac);
            Binding first = first(mac);
            Binding mine = find(mac, u.uid);
            if (d == null || d.wifi == apply) {
                return reply(400011, "设备不存在");
            } else if (first == null) {
                bind(u, mac, d.type, p.get("name"), 1);
                return reply(0, "bound");
            } else if (mine != null && (mine.state == 1 || !apply)) {
                return mine.state == 1 ? reply(first == mine ? 0 : 400017, "device already bound") : reply(400016, "device is bound to another user");
            } else if (!apply) {
                return reply(400016, "device is bound to another user");
            } else if (mine != null) {
                return reply(400017, "已申请");
            }
            bind(u, mac, d.type, p.get("name"), 2);
            return reply(400016, "已提交申请，等待管理员审核");
        } else if (path.equals("device/set_device_name")) {
            if (b == null || !b.uid.equals(u.uid)) {
                return reply(400013, "not your device");
            } else if (empty(p.get("name"))) {
                return reply(400001, "name needed");
            }
            b.name = p.get("name");
            return reply(0, "renamed");
        } else if (path.equals("new/device/unbind")) {
            if (b == null || !b.uid.equals(u.uid)) {
                return reply(400013, "not your device");
            }
            // the admin frees the device for everyone, a member leaves alone
            boolean all = first(b.mac) == b;
            for (Iterator<Binding> it = bindings.iterator(); it.hasNext(); ) {
                Binding x = it.next();
                if (x == b || all && x.deviceId.equals(b.deviceId)) {
                    it.remove();
                }
            }
            return reply(0, "unbound");
        } else if (path.equals("device/share") || path.equals("zhilide/device/share")) {
            User member = users.get(p.get("mobile"));
            if (b == null || first(b.mac) != b || !b.uid.equals(u.uid)) {
                return reply(400013, "only the admin shares");
            } else if (member == null) {
                return reply(400008, "no user with this phone");
            } else if (find(b.mac, member.uid) != null) {
                return reply(400017, "already shared");
            }
            int days = empty(p.get("days")) ? 0 : Integer.parseInt(p.get("days"));
            bind(member, b.mac, b.type, b.name, 1).expire = days > 0 ? now + days * 86400L : 0;
            return reply(0, "shared");
        } else if (path.equals("device/get_device_user_list")) {
            if (findByDevice(deviceId, u.uid) == null) {
                return reply(400013, "not your device");
            }
            List<Map<String, String>> data = new ArrayList<Map<String, String>>();
            for (Binding x : bindings) {
                if (x.deviceId.equals(deviceId)) {
                    data.add(map("id", x.id, "uid", x.uid, "username", uidAccount(x.uid), "expire", String.valueOf(x.expire), "state", String.valueOf(x.state)));
                }
            }
            Map<String, Object> r = reply(0, "ok", data);
            r.put("now_time", String.valueOf(now));
            r.put("admin_uid", admin(deviceId));
            return r;
        } else if (path.equals("device/del_device_bind_user")) {
            String member = p.get("share_uid");
            Binding x = findByDevice(deviceId, member);
            if (x == null) {
                return reply(400011, "no such member");
            } else if (x == first(x.mac) || !admin && !u.uid.equals(member)) {
                return reply(400013, "only the admin removes members");
            }
            bindings.remove(x);
            return reply(0, "deleted");
        } else if (path.equals("device/change_bind_status") || path.equals("device/set_expire")) {
            if (!admin) {
                return reply(400013, "only the admin");
            } else if (b == null || !b.deviceId.equals(deviceId)) {
                return reply(400011, "no such member");
            } else if (path.equals("device/change_bind_status")) {
                if ("1".equals(p.get("status"))) {
                    b.state = 1;
                } else {
                    bindings.remove(b);
                }
                return reply(0, "ok");
            }
            int days = empty(p.get("days")) ? -1 : Integer.parseInt(p.get("days"));
            if (days < 0 || days > 60) {
                return reply(400001, "days must be 0 to 60");
            }
            b.expire = days == 0 ? 0 : now + days * 86400L;
            return reply(0, "saved");
        } else if (path.equals("zhilide/device/get_device_time") || path.equals("zhilide/device/set_device_time")) {
            boolean set = path.endsWith("set_device_time");
            if (b == null || !u.uid.equals(admin(b.deviceId)) && (set || !b.uid.equals(u.uid))) {
                return reply(400013, "only the admin");
            } else if (set) {
                b.days = p.get("days");
                b.startOne = p.get("start_time_one");
                b.endOne = p.get("end_time_one");
                b.startTwo = p.get("start_time_two");
                b.endTwo = p.get("end_time_two");
                return reply(0, "saved");
            } else if (b.days == null) {
                return reply(400011, "no time set");
            }
            return reply(0, "ok", map("days", b.days, "start_time_one", text(b.startOne), "end_time_one", text(b.endOne),
                    "start_time_two", text(b.startTwo), "end_time_two", text(b.endTwo)));
        } else if (path.equals("zhilide/device/get_device_info")) {
            List<Map<String, String>> data = new ArrayList<Map<String, String>>();
            for (Binding x : bindings) {
                if (x.uid.equals(u.uid) && x.state == 1) {
                    data.add(map("id", x.id, "admin_uid", admin(x.deviceId), "expire", String.valueOf(x.expire)));
                }
            }
            Map<String, Object> r = reply(0, "ok", data);
            r.put("now_time", String.valueOf(now));
            return r;
        } else if (path.equals("zhilide/device/operation_device")) {
            if (b == null || !b.uid.equals(u.uid) || b.state != 1 || !b.mac.equals(mac) || !allowed(b, now)) {
                return reply(400013, "no permission now");
            }
            Wire.Msg m = new Wire.Msg(Integer.parseInt(p.get("message_type"), 16), Wire.hex(text(p.get("data"))));
            try {
                // QoS 0: a QoS 1 publish would wait here, under the lock, for the broker's answer
                mqtt.publish("dtcloud/" + mac + "/down", Wire.frame(2, 102, 2, Wire.message(0, mac, m.type, m.body)), 0, false);
            } catch (MqttException e) {
                return reply(400018, "device not reached");
            }
            operators.put(mac, u);
            return reply(0, "sent");
        } else if (path.equals("zhilide/device/get_device_switch_list")) {
            if (find(mac, u.uid) == null) {
                return reply(400013, "not your device");
            }
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (Map<String, String> h : history) {
                if (h.get("mac").equals(mac)) {
                    rows.add(h);
                }
            }
            int page = empty(p.get("page")) ? 1 : Integer.parseInt(p.get("page"));
            int from = Math.min(rows.size(), Math.max(0, (page - 1) * 20));
            return reply(0, "ok", rows.subList(from, Math.min(rows.size(), from + 20)));
        } else if (path.equals("new/timer/save")) {
            timers.put(p.get("id"), p);
            return reply(0, "saved");
        } else if (path.equals("new/timer/set_switch")) {
            if (!timers.containsKey(p.get("id"))) {
                return reply(400011, "no such timer");
            }
            timers.get(p.get("id")).put("switch", p.get("switch"));
            return reply(0, "saved");
        }
        return null;
    }

    /** A member may work the device until the expiry, on the chosen weekdays and inside the daily windows. */
    private static boolean allowed(Binding b, long now) {
        if (first(b.mac) == b) {
            return true;
        }
        if (b.expire > 0 && now > b.expire) {
            return false;
        }
        if (empty(b.days) || b.days.equals("null")) {
            return true;
        }
        LocalDateTime t = LocalDateTime.now();
        String hhmm = String.format("%02d%02d", t.getHour(), t.getMinute());
        boolean inOne = !empty(b.startOne) && hhmm.compareTo(b.startOne) >= 0 && hhmm.compareTo(text(b.endOne)) < 0;
        boolean inTwo = !empty(b.startTwo) && hhmm.compareTo(b.startTwo) >= 0 && hhmm.compareTo(text(b.endTwo)) < 0;
        boolean noWindow = empty(b.startOne) && empty(b.startTwo);
        return b.days.contains(String.valueOf(t.getDayOfWeek().getValue() % 7)) && (noWindow || inOne || inTwo);
    }

    /** Every on and off that a device reports (101d E0-E3) after an operation_device, with the user who sent it. */
    private static synchronized void record(String mac, byte[] payload) {
        User u = operators.get(mac);
        for (Wire.Frame f : Wire.frames(payload)) {
            Wire.Msg m = f.kind == 2 ? Wire.uart(f) : null;
            if (u != null && m != null && m.type == 0x101D && m.body.length > 0 && (m.body[0] & 0xF0) == 0xE0) {
                history.add(0, map("mac", mac, "ctime", String.valueOf(System.currentTimeMillis() / 1000), "type", String.valueOf(m.body[0] & 1),
                        "number", (m.body[0] & 2) != 0 ? "2" : "1", "nickname", u.nickname, "username", u.account));
            }
        }
    }

    private static User addUser(String account, String password, String nickname) {
        User u = new User();
        u.uid = String.valueOf(next++);
        u.account = account;
        u.password = password;
        u.nickname = empty(nickname) ? account : nickname;
        users.put(account, u);
        return u;
    }

    private static Map<String, Object> session(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.uid);
        return reply(0, "ok", map("uid", u.uid, "token", token));
    }

    private static Binding bind(User u, String mac, String type, String name, int state) {
        Binding b = new Binding();
        b.id = String.valueOf(next++);
        if (!deviceIds.containsKey(mac)) {
            deviceIds.put(mac, String.valueOf(next++));
        }
        b.deviceId = deviceIds.get(mac);
        b.mac = mac;
        b.type = type;
        b.uid = u.uid;
        b.name = empty(name) ? mac : name;
        b.state = state;
        bindings.add(b);
        return b;
    }

    private static Binding byId(String id) {
        for (Binding x : bindings) {
            if (x.id.equals(id)) {
                return x;
            }
        }
        return null;
    }

    private static Binding first(String mac) {
        return find(mac, null);
    }

    /** The binding of uid (any uid when null) on the device with that mac. */
    private static Binding find(String mac, String uid) {
        for (Binding x : bindings) {
            if (x.mac.equals(mac) && (uid == null || x.uid.equals(uid))) {
                return x;
            }
        }
        return null;
    }

    private static Binding findByDevice(String deviceId, String uid) {
        for (Binding x : bindings) {
            if (x.deviceId.equals(deviceId) && x.uid.equals(uid)) {
                return x;
            }
        }
        return null;
    }

    private static String admin(String deviceId) {
        for (Binding x : bindings) {
            if (x.deviceId.equals(deviceId)) {
                return x.uid;
            }
        }
        return "";
    }

    private static String uidAccount(String uid) {
        for (User u : users.values()) {
            if (u.uid.equals(uid)) {
                return u.account;
            }
        }
        return "";
    }

    /** The account a request names: username as the SDK encodes it (Base64), or the phone as typed. */
    private static String account(Map<String, String> p) {
        String s = text(p.containsKey("username") ? p.get("username") : p.get("phone"));
        try {
            String decoded = new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
            if (!decoded.isEmpty() && decoded.matches("[\\x20-\\x7e]+")) {
                return decoded;
            }
        } catch (IllegalArgumentException e) {
            // not encoded
        }
        return s;
    }

    /**
     * The code given back (vcode or code) must be the one issued: to a phone by the SMS service, to an e-mail
     * address by send_vcode (an e-mail address that was sent none needs none).
     */
    private static boolean codeMatches(String account, Map<String, String> p) {
        String code = p.containsKey("vcode") ? p.get("vcode") : p.get("code");
        boolean email = account.contains("@");
        String issued = email ? vcodes.get(account) : SMSSDK.getIssuedCode(account);
        if (issued == null ? !email : !issued.equals(code)) {
            return false;
        }
        vcodes.remove(account);
        return true;
    }

    private static Map<String, Object> reply(int errcode, String errmsg) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("errcode", errcode);
        r.put("errmsg", errmsg);
        return r;
    }

    private static Map<String, Object> reply(int errcode, String errmsg, Object data) {
        Map<String, Object> r = reply(errcode, errmsg);
        r.put("data", data);
        return r;
    }

    private static Map<String, String> map(String... keysAndValues) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static void form(String s, Map<String, String> into) throws UnsupportedEncodingException {
        for (String kv : text(s).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private Cloud() {
    }
}
