package com.bradavan.zhilide.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.push.DTIDeviceMessageCallback;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.dtcloud.push.DTService;
import com.bradavan.dtcloud.push.MqttManager;
import com.bradavan.dtcloud.result.UserDevicesResult;
import com.bradavan.lib.application.App;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.Jobs;
import com.bradavan.zhilide.R;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import standin.StandIns;

/** Base of the Wi-Fi device job tests: the current device set as DeviceFragment sets it, and the device messages seen. */
public abstract class OtherWifiJobs extends Jobs {
    static final String DIFFUSER = "0a0000000003";
    static final String BREAD = "0a0000000004";

    /** Device messages that reached the app since the last clear, as "mac code hex". */
    private static ServiceController<DTService> push;
    final List<String> received = new CopyOnWriteArrayList<String>();
    private final DTIDeviceMessageCallback recorder = new DTIDeviceMessageCallback() {
        @Override
        public void onMessageReceive(String mac, String code, byte[] body) {
            received.add(mac + " " + code + " " + Tools.bytesToHexString(body).toLowerCase());
        }
    };

    @Before
    public void record() {
        DeviceManager.registerDeviceMessageCallback(recorder);
    }

    @After
    public void stopRecording() {
        DeviceManager.unregisterDeviceMessageCallback(recorder);
        if (push != null) {
            push.destroy();
            push = null;
        }
    }

    /** Logs in and makes the seeded device with this mac the current one, with its entry of the device list. */
    static void use(final String mac) throws Exception {
        login(StandIns.ACCOUNT, StandIns.PASSWORD);
        // Android runs the push service that the login started (Robolectric only records it)
        push = Robolectric.buildService(DTService.class).create().startCommand(0, 1);
        until("MQTT connected", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MqttManager.getInstance().isConnected();
            }
        });
        final UserDevicesResult.DataBean[] found = new UserDevicesResult.DataBean[1];
        DeviceManager.getBindDevices(new DTIOperateCallback<UserDevicesResult>() {
            @Override
            public void onSuccess(UserDevicesResult result, int code) {
                for (UserDevicesResult.DataBean d : result.getData()) {
                    if (d.getMac().equals(mac)) {
                        found[0] = d;
                    }
                }
            }

            @Override
            public void onFail(Object error, int code, String msg) {
            }
        });
        until("device " + mac, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return found[0] != null;
            }
        });
        App.getInstance().setCurrentDevice(found[0]);
    }

    /** Waits for a device message that starts with "mac code[ hex]". */
    void reply(final String message) throws Exception {
        try {
        until(message, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String m : received) {
                    if (m.startsWith(message)) {
                        return true;
                    }
                }
                return false;
            }
        });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " seen " + received);
        }
    }

    /** The row of a timer list that shows this time, once the list shows it. */
    static View row(final Activity a, final String time) throws Exception {
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.mRvTimer);
        final View[] row = new View[1];
        until("a timer row " + time, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView t = (TextView) list.getChildAt(i).findViewById(R.id.mTvTime);
                    if (t.getText().toString().equals(time)) {
                        row[0] = list.getChildAt(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return row[0];
    }

    static void gone(final Activity list, final String time) throws Exception {
        until("no row " + time, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView rv = (RecyclerView) list.findViewById(R.id.mRvTimer);
                for (int i = 0; i < rv.getChildCount(); i++) {
                    if (((TextView) rv.getChildAt(i).findViewById(R.id.mTvTime)).getText().toString().equals(time)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    static boolean from(Drawable d, int res) {
        return d != null && shadowOf(d).getCreatedFromResId() == res;
    }

    static void background(final View v, final int res) throws Exception {
        until("background " + res, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return from(v.getBackground(), res);
            }
        });
    }

    static void background(Activity a, int id, int res) throws Exception {
        background(a.findViewById(id), res);
    }
}
