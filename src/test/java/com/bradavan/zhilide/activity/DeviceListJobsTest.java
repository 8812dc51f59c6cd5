package com.bradavan.zhilide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bradavan.dtcloud.push.DTService;
import com.bradavan.dtcloud.push.MqttManager;
import com.bradavan.lib.tools.UserInformation;
import com.bradavan.zhilide.Jobs;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.DeviceManagerUtils;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;

/** J10 see my devices, J11 open one, J12 delete, J13 rename, J27 its time zone. */
public class DeviceListJobsTest extends Jobs {

    /** A new process: DeviceManagerUtils reads the user from the new Application too. */
    @Before
    public void newUtils() throws Exception {
        Field user = DeviceManagerUtils.class.getDeclaredField("userInformation");
        user.setAccessible(true);
        user.set(null, new UserInformation(RuntimeEnvironment.getApplication()));
    }

    /** The process ends: its MQTT service stops. */
    @After
    public void stopService() {
        MqttManager.getInstance().disconnect();
    }

    @Test
    public void listShowsDevicesWithKindAndOnlineState() throws Exception {
        final Activity main = open(StandIns.ACCOUNT, StandIns.PASSWORD);
        View two = row(main, "Two gang switch", string(R.string.online));
        assertEquals("6", text(main, R.id.mTvDeviceNum));
        assertEquals(R.mipmap.ic_switch_2, icon(two));
        assertEquals(R.mipmap.ic_switch_1, icon(row(main, "Lamp")));
        until("the MQTT text", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "MQTT已连接".equals(text(main, R.id.mTvMqttStatus));
            }
        });
    }

    /** A new account sees the no-device view; a device shared to it by another account shows after a pull. */
    @Test
    public void sharedDeviceShowsAfterPullAndOpens() throws Exception {
        String phone = "13911112222";
        cloud("new/user/register", "username", encode(phone), "password", "secret1");
        Activity main = open(phone, "secret1");
        until("the empty list", visible(main, R.id.mRlNoDevice));
        assertEquals("0", text(main, R.id.mTvDeviceNum));
        share("860000000000002", phone, "3");
        pull(main);
        row(main, "Two gang switch").findViewById(R.id.mRlDeviceItme).performClick();
        assertTrue(next(main) instanceof DeviceHomeActivity);
        assertEquals("1", text(main, R.id.mTvDeviceNum));
    }

    @Test
    public void tapOpensTheOneGangScreen() throws Exception {
        Activity main = open(StandIns.ACCOUNT, StandIns.PASSWORD);
        tapWhenOnline(main, "One gang switch");
        assertTrue(next(main) instanceof DeviceOneHomeActivity);
    }

    /** An expired share and an offline device do not open. */
    @Test
    public void expiredShareAndOfflineDeviceRefused() throws Exception {
        String phone = "13911113333";
        cloud("new/user/register", "username", encode(phone), "password", "secret1");
        share("860000000000001", phone, "1");
        StandIns.expire("860000000000001", phone);
        Activity main = open(phone, "secret1");
        tapWhenOnline(main, "One gang switch");
        toast(R.string.device_has_expire);
        assertNull(shadowOf(main).getNextStartedActivity());

        StandIns.online("860000000000002", false);
        try {
            main = open(StandIns.ACCOUNT, StandIns.PASSWORD);
            row(main, "Two gang switch", string(R.string.offline)).findViewById(R.id.mRlDeviceItme).performClick();
            toast(R.string.device_offline);
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            StandIns.online("860000000000002", true);
        }
    }

    @Test
    public void deleteUnbindsAndEmptiesTheList() throws Exception {
        String phone = "13911114444";
        cloud("new/user/register", "username", encode(phone), "password", "secret1");
        Map<?, ?> session = session(phone, "secret1");
        cloud("device/apply_bind", "uid", uid(session), "token", token(session), "mac", "860000000000003", "type", "2495",
                "name", "Garage");
        Activity main = open(phone, "secret1");
        row(main, "Garage").findViewById(R.id.mTvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvConfirm).performClick();
        until("the empty list", visible(main, R.id.mRlNoDevice));
        assertEquals("0", text(main, R.id.mTvDeviceNum));
        pull(main);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.mRvDevice)).getAdapter().getItemCount());
    }

    @Test
    public void renameShowsTheNewName() throws Exception {
        final Activity main = open(StandIns.ACCOUNT, StandIns.PASSWORD);
        row(main, "Aroma diffuser").findViewById(R.id.mTvRename).performClick();
        Activity rename = next(main);
        assertEquals("Aroma diffuser", text(rename, R.id.mEtDeviceName));
        type(rename, R.id.mEtDeviceName, "Bedroom diffuser");
        click(rename, R.id.mBtSave);
        until("the rename", finished(rename));
        assertNotNull(row(main, "Bedroom diffuser"));
        pull(main);
        assertNotNull(row(main, "Bedroom diffuser"));
    }

    /** Empty, longer than 20 (a Chinese character counts 2) and emoji names are refused before the cloud. */
    @Test
    public void renameChecks() throws Exception {
        open(StandIns.ACCOUNT, StandIns.PASSWORD);
        Bundle extras = new Bundle();
        extras.putString("device_name", "Lamp");
        extras.putString("data_id", "0");
        Activity rename = start(RenameActivity.class, extras);
        String[] names = {"   ", "灯灯灯灯灯灯灯灯灯灯灯", "Lamp \uD83D\uDE00"};
        int[] toasts = {R.string.input_name, R.string.name_long, R.string.not_emoji};
        for (int i = 0; i < names.length; i++) {
            type(rename, R.id.mEtDeviceName, names[i]);
            click(rename, R.id.mBtSave);
            toast(toasts[i]);
        }
        assertTrue(!rename.isFinishing());
    }

    @Test
    public void timezoneSentToTheDevice() throws Exception {
        Activity main = open(StandIns.ACCOUNT, StandIns.PASSWORD);
        tapWhenOnline(main, "One gang switch");
        Activity home = next(main);
        click(home, R.id.mTvRight);
        Activity more = next(home);
        click(more, R.id.mRlTimezone);
        Activity zone = next(more);
        click(zone, R.id.mTvEstern);
        WheelPicker wheel = (WheelPicker) zone.findViewById(R.id.mWpZone);
        dragTo(wheel, 5);
        click(zone, R.id.mTvRight);
        toast(R.string.change_psw_succ);
    }

    // ---- helpers

    /** Logs in; Android then runs the service that the app started (Robolectric only records it). */
    static Activity open(String phone, String password) throws Exception {
        Activity main = login(phone, password);
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(DTService.class, i).create().startCommand(0, 1);
        }
        return main;
    }

    static View row(Activity main, String name) throws Exception {
        return row(main, name, null);
    }

    /** Waits for the row with that name (and that status text, unless null). */
    private static View row(final Activity main, final String name, final String status) throws Exception {
        final View[] found = new View[1];
        final int[] next = {0};
        until("row " + name + " " + status, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) main.findViewById(R.id.mRvDevice);
                for (int i = 0; i < list.getChildCount(); i++) {
                    View r = list.getChildAt(i);
                    if (name.equals(text(r, R.id.mTvDeviceName)) && (status == null || status.equals(text(r, R.id.mTvDeviceStatus)))) {
                        found[0] = r;
                        return true;
                    }
                }
                // scrolls the list on, one row a turn, as rows below the screen are not laid out
                if (list.getAdapter().getItemCount() > 0) {
                    list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
                }
                return false;
            }
        });
        return found[0];
    }

    private static void tapWhenOnline(Activity main, String name) throws Exception {
        row(main, name, string(R.string.online)).findViewById(R.id.mRlDeviceItme).performClick();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.mIvIcon)).getDrawable()).getCreatedFromResId();
    }

    private static Callable<Boolean> visible(final Activity a, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.findViewById(id).getVisibility() == View.VISIBLE;
            }
        };
    }

    private static Callable<Boolean> finished(final Activity a) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }

    /** A finger drags the wheel down until it shows the position, and lets go. */
    private static void dragTo(WheelPicker wheel, int position) {
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = 10;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        while (wheel.getCurrentItemPosition() != position && y < 5000) {
            y += 2;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Pulls the list down (the layout's own listener; Robolectric draws no spinner that would end the gesture). */
    static void pull(Activity main) throws Exception {
        final SwipeRefreshLayout srl = (SwipeRefreshLayout) main.findViewById(R.id.mSRLDevice);
        srl.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        until("the refresh to end", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !srl.isRefreshing();
            }
        });
    }

    /** The seeded account shares its device (by mac) with phone, for days. */
    private static void share(String mac, String phone, String days) throws Exception {
        Map<?, ?> s = session(StandIns.ACCOUNT, StandIns.PASSWORD);
        String id = null;
        for (Object o : (List<?>) cloud("device/get_user_device_list", "uid", uid(s), "token", token(s)).get("data")) {
            if (mac.equals(((Map<?, ?>) o).get("mac"))) {
                id = (String) ((Map<?, ?>) o).get("id");
            }
        }
        assertEquals(0.0, cloud("zhilide/device/share", "uid", uid(s), "token", token(s), "id", id, "mobile", phone, "days", days)
                .get("errcode"));
    }

    private static Map<?, ?> session(String phone, String password) throws Exception {
        return (Map<?, ?>) cloud("new/user/login", "username", encode(phone), "password", password).get("data");
    }

    private static String uid(Map<?, ?> session) {
        return (String) session.get("uid");
    }

    private static String token(Map<?, ?> session) {
        return (String) session.get("token");
    }

    static String encode(String account) {
        return Base64.getEncoder().encodeToString(account.getBytes(StandardCharsets.UTF_8));
    }

    /** What another phone asks the cloud (a form POST), as a map. */
    static Map<?, ?> cloud(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/index.php/" + path).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), Map.class);
    }
}
