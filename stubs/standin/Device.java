// Stand-in for one device: a cloud switch (2495 one gang, 2745 two gangs) or a Wi-Fi device (2342 lamp, 2370 smart switch, 2488 aroma diffuser, 2532 bread maker).
package standin;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * Holds the device's state and answers one uart message at a time. Answers go back on the path the
 * message came by; later changes (end of a pulse, a timer firing) go out through Devices.push.
 */
final class Device {
    final String mac;
    final String type;
    final boolean wifi;
    /** the user that AP provisioning told the device; it answers that user's search until announceUntil */
    String user = "";
    long announceUntil;
    /** a Wi-Fi device's own loopback address, where it takes LAN commands on TCP 8090 */
    String ip = "127.0.0.1";

    final boolean[] gangs;
    /** cloud timers, 12 slots of [MM, HH, DAY, ID]; FF = empty */
    final byte[] slots = new byte[48];
    int zone = OffsetDateTime.now().getOffset().getTotalSeconds() / 3600;
    private final long[] fired = new long[12];
    int firmware = 1;
    int latestFirmware = 2;

    /** Wi-Fi devices: lamp colour / diffuser RGB, mode, bread weight and colour, work state */
    byte[] rgb = new byte[4];
    boolean rgbOn;
    int mode, weight, colour, work;
    long offAt;
    /** Wi-Fi timers, 6-byte records [status, DAY, HH, MM, id, enabled] by id */
    final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();

    Device(String mac, String type) {
        this.mac = mac;
        this.type = type;
        this.wifi = !type.equals("2495") && !type.equals("2745");
        this.gangs = new boolean[type.equals("2745") ? 2 : 1];
        Arrays.fill(slots, (byte) 0xFF);
    }

    boolean isOn() {
        if (offAt > 0 && System.currentTimeMillis() >= offAt) {
            offAt = 0;
            gangs[0] = false;
        }
        return gangs[0];
    }

    /** The answers to one message; an unknown request code is echoed under code + 0x0800. */
    synchronized List<Wire.Msg> handle(int code, byte[] body) {
        List<Wire.Msg> out = new ArrayList<Wire.Msg>();
        boolean on = isOn();
        int b0 = body.length > 0 ? body[0] & 0xFF : 0;
        switch (code) {
            case 0x101C:
                reply(out, 0x101D, (gangs.length > 1 && gangs[1] ? 0x10 : 0) | (gangs[0] ? 1 : 0));
                return out;
            case 0x1041:
            case 0x1042:
                if (body.length >= 8 && (u16(body, 2) > 0 || u16(body, 6) > 0)) {
                    // non-lock or delay: 00 00 T1 D T2, each gang on for its time
                    pulse(0, u16(body, 2), 0, out);
                    pulse(gangs.length - 1, u16(body, 6), u16(body, 4), out);
                } else if (code == 0x1041 && body.length >= 3 && u16(body, 1) > 0) {
                    pulse(0, u16(body, 1), 0, out);
                } else {
                    int gang = body.length > 1 && (body[1] & 0x10) != 0 ? gangs.length - 1 : 0;
                    set(gang, !gangs[gang], out);
                }
                if (out.isEmpty()) {
                    return handle(0x101C, body);
                }
                return out;
            case 0x1043:
                // interlock: C0 T1 or C1 T2, the other gang goes off
                int g = gangs.length > 1 ? b0 & 1 : 0;
                if (gangs.length > 1) {
                    set(1 - g, false, out);
                }
                set(g, true, out);
                pulse(g, body.length >= 3 ? u16(body, 1) : 0, -1, out);
                return out;
            case 0x1057:
                timers(body, out);
                return out;
            case 0x1071:
                boolean valid = (b0 == 1 || b0 == 2) && body.length > 1 && body[1] >= 0 && body[1] <= 12;
                if (valid) {
                    zone = b0 == 1 ? body[1] : -body[1];
                }
                reply(out, 0x1071, valid ? 0 : 1);
                return out;
            case 0x7001:
                reply(out, 0x7801, latestFirmware > firmware ? 1 : 2);
                return out;
            case 0x7002:
                // nothing newer to download: the upgrade fails
                reply(out, 0x7802, latestFirmware > firmware ? 2 : 0);
                firmware = latestFirmware;
                return out;
            case 0x7005:
                boolean told = b0 > 0 && body.length > b0;
                reply(out, 0x7805, told ? 1 : 0);
                return out;
        }
        if (type.equals("2370")) {
            // the smart switch: 1001 asks, 1002 switches, 1005/1006/1008 keep its timers
            if (code == 0x1002) {
                gangs[0] = b0 == 1;
                reply(out, 0x1802, gangs[0] ? 1 : 0);
            } else if (code == 0x1001) {
                reply(out, 0x1801, on ? 1 : 0);
            } else if (code == 0x1005 && body.length >= 6) {
                records.put(body[4] & 0xFF, body);
                out.add(new Wire.Msg(0x1805, body));
            } else if (code == 0x1006) {
                records.remove(b0);
                reply(out, 0x1806, b0);
            } else if (code == 0x1008) {
                byte[] list = new byte[48];
                Arrays.fill(list, (byte) 0xFF);
                int i = 0;
                for (byte[] r : records.values()) {
                    if (i < 12) {
                        int days = r[1] & 0x7F;
                        byte[] slot = Wire.bytes(r[3], r[2], days | (r[0] == 1 ? 0x80 : 0), r[4] & 0x0F | (days != 0 ? 0x80 : 0));
                        System.arraycopy(slot, 0, list, 4 * i++, 4);
                    }
                }
                out.add(new Wire.Msg(0x1808, list));
            } else {
                echo(out, code, body);
            }
            return out;
        }
        if (code == 0x1001 && !type.equals("2532")) {
            gangs[0] = b0 == 1;
            offAt = 0;
            reply(out, 0x1801, gangs[0] ? 1 : 0);
        } else if (code == 0x1002) {
            if (type.equals("2532")) {
                reply(out, 0x1802, work, mode, weight, colour);
            } else if (type.equals("2488")) {
                int t = remaining();
                reply(out, 0x1802, on ? 1 : 0, mode, t >> 8, t, 0, rgbOn ? 1 : 0);
            } else {
                reply(out, 0x1802, on ? 1 : 0);
            }
        } else if (code == 0x1006 && body.length >= 4) {
            rgb = Arrays.copyOf(body, 4);
            rgbOn = body[3] == 1;
            if (type.equals("2342")) {
                reply(out, 0x1806, rgb[0], rgb[1], rgb[2], rgb[3], on ? 1 : 0);
            } else {
                out.add(new Wire.Msg(0x1806, rgb));
            }
        } else if (code == 0x1007) {
            mode = b0;
            reply(out, 0x1807, mode);
        } else if (code == 0x1008 && type.equals("2488") && body.length >= 2) {
            // an hour lasts standin.hour ms (a test can shorten it)
            offAt = body[1] != 0 && b0 > 0 ? System.currentTimeMillis() + b0 * Long.getLong("standin.hour", 3600000L) : 0;
            Devices.autoOff(this, offAt);
            int t = remaining();
            reply(out, 0x1808, t >> 8, t, body[1]);
        } else if (code == 0x1009) {
            int t = remaining();
            reply(out, 0x1809, t >> 8, t);
        } else if (code == 0x100a || code == 0x100b || code == 0x100c) {
            if (code == 0x100a) {
                work = b0;
            } else if (code == 0x100b) {
                weight = b0;
            } else {
                colour = b0;
            }
            reply(out, code + 0x0800, b0);
        } else if (code == 0x1003 && body.length >= 6) {
            records.put(body[4] & 0xFF, body);
            out.add(new Wire.Msg(0x1803, body));
        } else if (code == 0x1004) {
            byte[] list = new byte[1 + 6 * records.size()];
            list[0] = (byte) records.size();
            int i = 1;
            for (byte[] r : records.values()) {
                System.arraycopy(r, 0, list, i, 6);
                i += 6;
            }
            out.add(new Wire.Msg(0x1804, list));
        } else if (code == 0x1005) {
            records.remove(b0);
            reply(out, 0x1805, b0);
        } else {
            echo(out, code, body);
        }
        return out;
    }

    /** Fires the cloud timers due at this minute of the device's time zone. */
    synchronized void tick(long now) {
        OffsetDateTime t = OffsetDateTime.now(ZoneOffset.ofHours(zone));
        long minute = now / 60000;
        for (int i = 0; i < 12; i++) {
            int mm = slots[4 * i] & 0xFF, hh = slots[4 * i + 1] & 0xFF, day = slots[4 * i + 2] & 0xFF, id = slots[4 * i + 3] & 0xFF;
            boolean today = (day & 0x7F) == 0 || (day & (1 << (t.getDayOfWeek().getValue() - 1))) != 0;
            if (mm == t.getMinute() && hh == t.getHour() && today && fired[i] != minute) {
                fired[i] = minute;
                if ((id & 0x80) == 0) {
                    Arrays.fill(slots, 4 * i, 4 * i + 4, (byte) 0xFF);
                }
                set(gangs.length > 1 && (id & 0x0F) >= 8 ? 1 : 0, (day & 0x80) != 0, null);
            }
        }
    }

    /** 1057: 24 lists, 21 deletes an id, 20 sets [ID, DAY, HH, MM] into the id's slot. */
    private void timers(byte[] body, List<Wire.Msg> out) {
        int op = body.length > 0 ? body[0] & 0xFF : 0x24;
        if (op == 0x20) {
            int i = body.length >= 5 ? body[1] & 0x0F : 12;
            boolean valid = i < 12 && (body[3] & 0xFF) < 24 && (body[4] & 0xFF) < 60;
            if (valid) {
                System.arraycopy(Wire.bytes(body[4], body[3], body[2], body[1]), 0, slots, 4 * i, 4);
            }
            reply(out, valid ? 0x1062 : 0x1060, 0);
            return;
        }
        if (op == 0x21 && body.length > 1) {
            for (int i = 0; i < 12; i++) {
                if (slots[4 * i] != (byte) 0xFF && (slots[4 * i + 3] & 0x0F) == body[1]) {
                    Arrays.fill(slots, 4 * i, 4 * i + 4, (byte) 0xFF);
                }
            }
        }
        out.add(new Wire.Msg(0x1057, slots.clone()));
    }

    /** Gang g on for t seconds from delay seconds on (now when 0; already on when -1); nothing when t = 0. */
    private void pulse(int g, int t, int delay, List<Wire.Msg> out) {
        if (t <= 0) {
            return;
        }
        if (delay == 0) {
            set(g, true, out);
        } else if (delay > 0) {
            Devices.later(this, g, true, delay);
        }
        Devices.later(this, g, false, Math.max(delay, 0) + t);
    }

    /** Sets a gang and reports it as E0/E1 (gang 1) or E2/E3 (gang 2), into out or pushed when out is null. */
    synchronized void set(int g, boolean value, List<Wire.Msg> out) {
        gangs[g] = value;
        Wire.Msg m = new Wire.Msg(0x101D, Wire.bytes(0xE0 + 2 * g + (value ? 1 : 0)));
        if (out != null) {
            out.add(m);
        } else {
            Devices.push(this, m);
        }
    }

    /** The diffuser's countdown ran out: it goes off and tells the app with 2000. */
    synchronized void autoOff(long at) {
        if (offAt == at) {
            offAt = 0;
            gangs[0] = false;
            Devices.push(this, new Wire.Msg(0x2000, Wire.bytes(0)));
        }
    }

    /** The diffuser's countdown in 10-second units. */
    private int remaining() {
        return isOn() && offAt > 0 ? (int) ((offAt - System.currentTimeMillis() + 9999) / 10000) : 0;
    }

    private void reply(List<Wire.Msg> out, int code, int... body) {
        out.add(new Wire.Msg(code, Wire.bytes(body)));
    }

    private void echo(List<Wire.Msg> out, int code, byte[] body) {
        out.add(new Wire.Msg(code | 0x0800, body));
    }

    private static int u16(byte[] b, int i) {
        return (b[i] & 0xFF) << 8 | b[i + 1] & 0xFF;
    }

    /** The basic-info payload that answers a scan (cmd 5) or, with the user, a search (cmd 8). */
    synchronized String basicInfo(String searchUser) {
        return "cmd$9&mac$" + mac + "&ip$" + ip + "&type$" + type + "&state$" + (isOn() ? 1 : 0)
                + (searchUser == null ? "" : "&user$" + searchUser) + "&fw$0";
    }
}
