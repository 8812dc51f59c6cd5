/*
 * Tests the main screen's device list and the screens that open from it: listing with kind and
 * online state, opening a device, shares, deleting, renaming and the time zone setting. Each test
 * logs in through the app, and most also call the cloud directly through cloud, cloudLogin,
 * registerAccount or share. They use these calls to create the accounts, binds and shares that the
 * app should then show. StandIns calls switch a device offline, expire a share or read back a
 * device's time zone. row and pull are not private, unlike the other helpers. pull triggers a list
 * refresh without any touch gesture.
 */
package com.bradavan.zhilide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bradavan.zhilide.Jobs;
import com.bradavan.zhilide.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import standin.StandIns;

/** J10 see my devices, J11 open one, J12 delete, J13 rename, J27 its time zone. */
public class DeviceListJobsTest extends Jobs {

    @Test
    public void listShowsDevicesWithKindAndOnlineState() throws Exception {
        final Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        // The seeded account lists six devices, and the two-gang switch shows as online.
        View two = deviceRow(main, "Two gang switch", string(R.string.online));
        assertEquals("6", text(main, R.id.mTvDeviceNum));
        // Icons are compared by the resource each drawable was created from, so the two-gang
        // switch and the lamp must get different resources.
        assertEquals(R.mipmap.ic_switch_2, icon(two));
        assertEquals(R.mipmap.ic_switch_1, icon(row(main, "Lamp")));
        // The connection text can arrive after the list has shown, so it is polled.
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
        registerAccount(phone, "secret1");
        Activity main = login(phone, "secret1");
        until("the empty list", visible(main, R.id.mRlNoDevice));
        assertEquals("0", text(main, R.id.mTvDeviceNum));
        // The share is made on the cloud side from the seeded account. The open list sees it only
        // after a pull.
        share("860000000000002", phone, "3");
        pull(main);
        row(main, "Two gang switch").findViewById(R.id.mRlDeviceItme).performClick();
        assertTrue(next(main) instanceof DeviceHomeActivity);
        // The count is read after the device screen has started, and must read 1 once the pulled
        // list holds the shared device.
        assertEquals("1", text(main, R.id.mTvDeviceNum));
    }

    @Test
    public void tapOpensTheOneGangScreen() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        assertTrue(device(main, "860000000000001") instanceof DeviceOneHomeActivity);
    }

    /** An expired share and an offline device do not open. */
    @Test
    public void expiredShareAndOfflineDeviceRefused() throws Exception {
        String phone = "13911113333";
        registerAccount(phone, "secret1");
        // A one-day share is created and then expired. The row still reads online, but a tap only
        // shows device_has_expire and starts nothing.
        share("860000000000001", phone, "1");
        StandIns.expire("860000000000001", phone);
        Activity main = login(phone, "secret1");
        deviceRow(main, "One gang switch", string(R.string.online)).findViewById(R.id.mRlDeviceItme).performClick();
        toast(R.string.device_has_expire);
        assertNull(shadowOf(main).getNextStartedActivity());

        // The finally block puts the device back online even if an assertion fails, so later tests
        // find it online.
        StandIns.online("860000000000002", false);
        try {
            main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
            deviceRow(main, "Two gang switch", string(R.string.offline)).findViewById(R.id.mRlDeviceItme).performClick();
            toast(R.string.device_offline);
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            StandIns.online("860000000000002", true);
        }
    }

    @Test
    public void deleteUnbindsAndEmptiesTheList() throws Exception {
        String phone = "13911114444";
        // The returned session supplies the uid and token that the direct bind call needs. The
        // name Garage is what row then looks for.
        JsonObject session = registerAccount(phone, "secret1");
        cloud("device/apply_bind", "uid", session.get("uid").getAsString(), "token", session.get("token").getAsString(),
                "mac", "860000000000003", "type", "2495", "name", "Garage");
        Activity main = login(phone, "secret1");
        row(main, "Garage").findViewById(R.id.mTvDelete).performClick();
        // Deleting asks for confirmation in a dialog, and only its confirm button goes on to
        // unbind.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvConfirm).performClick();
        until("the empty list", visible(main, R.id.mRlNoDevice));
        assertEquals("0", text(main, R.id.mTvDeviceNum));
        // Pulling reloads from the cloud, so the empty adapter shows the unbind reached the cloud
        // and not just the local list.
        pull(main);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.mRvDevice)).getAdapter().getItemCount());
    }

    @Test
    public void renameShowsTheNewName() throws Exception {
        final Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        row(main, "Aroma diffuser").findViewById(R.id.mTvRename).performClick();
        Activity rename = next(main);
        assertEquals("Aroma diffuser", text(rename, R.id.mEtDeviceName));
        type(rename, R.id.mEtDeviceName, "Bedroom diffuser");
        click(rename, R.id.mBtSave);
        until("the rename", finished(rename));
        // The new name must show at once and still show after a pull, which reloads from the
        // cloud.
        assertNotNull(row(main, "Bedroom diffuser"));
        pull(main);
        assertNotNull(row(main, "Bedroom diffuser"));
    }

    /** Empty, longer than 20 (a Chinese character counts 2) and emoji names are refused before the cloud. */
    @Test
    public void renameChecks() throws Exception {
        login(StandIns.ACCOUNT, StandIns.PASSWORD);
        Bundle extras = new Bundle();
        extras.putString("device_name", "Lamp");
        extras.putString("data_id", "0");
        Activity rename = start(RenameActivity.class, extras);
        // Three spaces count as empty. Eleven Chinese characters count 22, which is over 20. The
        // last name holds an emoji as a surrogate pair. Each name is matched with its toast by
        // index.
        String[] names = {"   ", "灯灯灯灯灯灯灯灯灯灯灯", "Lamp \uD83D\uDE00"};
        int[] toasts = {R.string.input_name, R.string.name_long, R.string.not_emoji};
        for (int i = 0; i < names.length; i++) {
            type(rename, R.id.mEtDeviceName, names[i]);
            click(rename, R.id.mBtSave);
            toast(toasts[i]);
        }
        // None of the three saves may finish the rename screen.
        assertTrue(!rename.isFinishing());
    }

    @Test
    public void timezoneSentToTheDevice() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        Activity home = device(main, "860000000000001");
        click(home, R.id.mTvRight);
        Activity more = next(home);
        click(more, R.id.mRlTimezone);
        Activity zone = next(more);
        // The eastern button with wheel position 5 must be stored as -5, as read back through
        // StandIns.zone.
        click(zone, R.id.mTvEstern);
        WheelPicker wheel = (WheelPicker) zone.findViewById(R.id.mWpZone);
        dragTo(wheel, 5);
        click(zone, R.id.mTvRight);
        // The zone's success toast uses the change_psw_succ string.
        toast(R.string.change_psw_succ);
        assertEquals(-5, StandIns.zone("860000000000001"));
    }

    /** The device is unbound by another phone before the time zone is saved: the save is refused and its wait ends. */
    @Test
    public void timezoneRefusedEndsTheWait() throws Exception {
        JsonObject user = registerAccount("13911116666", "secret1");
        String uid = user.get("uid").getAsString();
        String token = user.get("token").getAsString();
        cloud("device/apply_bind", "uid", uid, "token", token, "mac", "860000000000003", "name", "Spare");
        Activity main = login("13911116666", "secret1");
        deviceRow(main, "Spare", string(R.string.online)).findViewById(R.id.mRlDeviceItme).performClick();
        Activity home = next(main);
        click(home, R.id.mTvRight);
        Activity more = next(home);
        click(more, R.id.mRlTimezone);
        Activity zone = next(more);
        // The id is taken from the first entry of the new account's list, which holds only the
        // device it bound just above.
        String id = cloud("device/get_user_device_list", "uid", uid, "token", token).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        // Unbinding while the zone screen is open means the screen still shows the device when the
        // save is tapped.
        cloud("new/device/unbind", "uid", uid, "token", token, "id", id);
        click(zone, R.id.mTvRight);
        toast(R.string.no_permission_operate);
        // After the refusal toast, the latest dialog, the wait shown during the save, must no
        // longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Back on the list, the user leaves it again before the device information it asked for arrives: that answer is dropped. */
    @Test
    public void leavingWhileTheListLoads() throws Exception {
        String phone = "13911115555";
        registerAccount(phone, "secret1");
        login(phone, "secret1");
        // A second MainActivity is built with a controller so its lifecycle can be driven step by
        // step.
        ActivityController<MainActivity> leaving = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = leaving.get();
        share("860000000000002", phone, "3");
        // Stopping and restarting the screen after the share makes it load the list again, this
        // time with the shared device.
        leaving.pause().stop().restart().start().resume();
        // one task at a time until the list shows the device, so that the information it then asks for is not handled yet
        for (int i = 0; i < 1500 && !"1".equals(text(main, R.id.mTvDeviceNum)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The loop gives up after 1500 rounds of 10 ms, about 15 seconds. The count is then
        // checked outright.
        assertEquals("1", text(main, R.id.mTvDeviceNum));
        Thread.sleep(1000); // the device information arrives meanwhile
        // Destroying the screen before its queued tasks run leaves the device information to be
        // handled for a destroyed activity; idling the looper runs those tasks.
        leaving.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        // Nothing may have called Process.killProcess on this process while the late answer was
        // handled.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    // ---- helpers

    static View row(Activity main, String name) throws Exception {
        // A null state text lets deviceRow match a row whatever its online state.
        return deviceRow(main, name, null);
    }

    private static int icon(View row) {
        // Returns the resource id the row's icon drawable was created from, so icons compare as
        // ints.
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
        // Starts at the horizontal middle, 10 px from the top, and moves down 2 px per event, with
        // every event reusing the same time. The loop stops at y 5000, after which the assertion
        // fails if the wheel never showed the position.
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = 10;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        while (wheel.getCurrentItemPosition() != position && y < 5000) {
            y += 2;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        assertEquals(position, wheel.getCurrentItemPosition());
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Pulls the list down (the layout's own listener; Robolectric draws no spinner that would end the gesture). */
    static void pull(Activity main) throws Exception {
        // setRefreshing(true) comes first, so the wait below can end only once the app clears it.
        // mListener is a private field of SwipeRefreshLayout, read by reflection to call the app's
        // own listener.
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
        // Looks up the device's id by mac in the seeded account's list; if several devices match,
        // the last one wins. The share call must answer with errcode 0.
        JsonObject s = cloudLogin(StandIns.ACCOUNT, StandIns.PASSWORD);
        String uid = s.get("uid").getAsString();
        String token = s.get("token").getAsString();
        String id = null;
        for (JsonElement d : cloud("device/get_user_device_list", "uid", uid, "token", token).getAsJsonArray("data")) {
            if (mac.equals(d.getAsJsonObject().get("mac").getAsString())) {
                id = d.getAsJsonObject().get("id").getAsString();
            }
        }
        assertEquals(0, cloud("zhilide/device/share", "uid", uid, "token", token, "id", id, "mobile", phone, "days", days)
                .get("errcode").getAsInt());
    }
}
