package com.bradavan.zhilide;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.push.DTIDeviceMessageCallback;
import com.bradavan.dtcloud.push.DTService;
import com.bradavan.dtcloud.push.MqttManager;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.Tools;
import com.bradavan.lib.tools.UserInformation;
import com.bradavan.zhilide.activity.LoginActivity;
import com.bradavan.zhilide.utils.DeviceManagerUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.smssdk.SMSSDK;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/**
 * Base of the job tests: the app's screens, run as a user runs them, against the stand-in cloud and devices
 * (started once per test class). Replies come from other threads, so the helpers let the main looper run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Jobs {
    /** The push services that logins of this test started, run as Android runs them. */
    private static final List<ServiceController<DTService>> services = new CopyOnWriteArrayList<>();
    /** Every device message the SDK hands the app in this test, as "mac code hex" (hex in lower case). */
    public static final List<String> heard = new CopyOnWriteArrayList<>();
    private static final DTIDeviceMessageCallback recorder = new DTIDeviceMessageCallback() {
        @Override
        public void onMessageReceive(String mac, String code, byte[] body) {
            heard.add(mac + " " + code + " " + Tools.bytesToHexString(body).toLowerCase());
        }
    };

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        StandIns.stop();
    }

    /**
     * Each test is a new process: the user information is read anew from its Application (DeviceManagerUtils
     * keeps the one made when it was loaded), and the device messages are recorded from its start.
     */
    @Before
    public void newProcess() throws Exception {
        BaseActivity.userInformation = null;
        Field user = DeviceManagerUtils.class.getDeclaredField("userInformation");
        user.setAccessible(true);
        user.set(null, new UserInformation(RuntimeEnvironment.getApplication()));
        heard.clear();
        DeviceManager.registerDeviceMessageCallback(recorder);
    }

    /** The process ends: its push services stop (and with them MQTT). */
    @After
    public void endProcess() {
        DeviceManager.unregisterDeviceMessageCallback(recorder);
        for (ServiceController<DTService> service : services) {
            service.destroy();
        }
        services.clear();
    }

    /** Lets the main looper run (clock included) until the condition holds, for up to 15 s. */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    public static <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen that the given one has started, started in its turn; waits for it. */
    public static Activity next(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        until("a screen started by " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        Class<? extends Activity> cls = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A click, then the main looper runs (ButterKnife takes the next click only after that). */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Waits for a toast with the given string. */
    public static void toast(final int id) throws Exception {
        until("toast " + string(id), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return string(id).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Hands a picked country back to a screen that opened CountryActivity with the click on mRlCountry. */
    public static void pickCountry(Activity a, String name, String number) {
        click(a, R.id.mRlCountry);
        Intent request = shadowOf(a).getNextStartedActivity();
        assertNotNull(request);
        shadowOf(a).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("country_name", name).putExtra("country_number", number));
    }

    /**
     * Logs in through LoginActivity (country China) and returns the MainActivity that it opens, once the push
     * service that the login started (Robolectric only records it) runs as Android would and MQTT is connected.
     */
    public static Activity login(String phone, String password) throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        pickCountry(login, "China", "+86");
        type(login, R.id.mEtPhone, phone);
        type(login, R.id.mEtPassword, password);
        click(login, R.id.mBtLogin);
        Activity main = next(login);
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            services.add(Robolectric.buildService(DTService.class, service).create().startCommand(0, 1));
        }
        until("MQTT connected", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return services.isEmpty() || MqttManager.getInstance().isConnected();
            }
        });
        return main;
    }

    /** Taps the row of the seeded device with this mac in MainActivity's list once it shows online; returns the screen it opens. */
    public static Activity device(Activity main, String mac) throws Exception {
        for (String[] d : StandIns.DEVICES) {
            if (d[0].equals(mac)) {
                deviceRow(main, d[2], string(R.string.online)).findViewById(R.id.mRlDeviceItme).performClick();
            }
        }
        return next(main);
    }

    /** Waits for the row of MainActivity's device list with that name (and that status text, unless null). */
    public static View deviceRow(final Activity main, final String name, final String status) throws Exception {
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

    /** Waits for the device to report "code[ hex]" to the app. */
    public static void hears(final String mac, final String reply) throws Exception {
        try {
            until(reply + " from " + mac, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    for (String h : heard) {
                        if (h.toLowerCase().startsWith((mac + " " + reply).toLowerCase())) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " seen " + heard);
        }
    }

    /** What another phone asks the stand-in cloud (a form POST). */
    public static JsonObject cloud(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/index.php/" + path).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The account's name as the app sends it to the cloud. */
    public static String encode(String account) {
        return Base64.getEncoder().encodeToString(account.getBytes(StandardCharsets.UTF_8));
    }

    /** Logs in through the cloud as another phone would; returns the session {uid, token}. */
    public static JsonObject cloudLogin(String phone, String password) throws Exception {
        return cloud("new/user/login", "username", encode(phone), "password", password).getAsJsonObject("data");
    }

    /** A second account, registered through the cloud as its own phone would, with the SMS code; returns its session {uid, token}. */
    public static JsonObject registerAccount(String phone, String password) throws Exception {
        SMSSDK.getVerificationCode("+86", phone);
        return cloud("new/user/register", "username", encode(phone), "password", password, "vcode", SMSSDK.getIssuedCode(phone))
                .getAsJsonObject("data");
    }
}
