/*
 * Tests the one-gang and two-gang cloud switches through their home screen. It covers the live
 * gang state, taps, the four modes (self-lock, non-lock, interlock and delay), gang labels, the
 * timer and More screens, input checks on the mode settings screens, and a member limited to
 * certain weekdays. set, tap and on drive and read the gangs, and both turns a pair of gang states
 * into a wait condition. settings opens a mode screen and records its start intent in request,
 * which save then uses to hand the saved result back to the home screen. settings must therefore
 * run before each save.
 */
package com.bradavan.zhilide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavan.zhilide.Jobs;
import com.bradavan.zhilide.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** Jobs 1-14 of the cloud switches (two gangs: 860000000000002, one gang: 860000000000001) and their checks. */
public class SwitchJobsTest extends Jobs {
    private static final String ONE = "860000000000001";
    private static final String TWO = "860000000000002";
    /**
     * This is the start intent of the last mode screen opened by settings. save needs it to return
     * that screen's result to the home screen.
     */
    private Intent request;

    @Test
    public void twoGangsShowTheLiveStateOfBoth() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        Activity home = device(main, TWO);
        set(home, 1, false);
        set(home, 2, true);
        // Opening the device again gives a fresh screen, which must pick up the state left by the
        // taps above.
        final Activity again = device(main, TWO);
        until("gang 2 shown on", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return on(again, 2);
            }
        });
        assertFalse(on(again, 1));
        // A gang that is on shows the dev_switch2_on image.
        assertEquals(R.mipmap.dev_switch2_on, icon(again, R.id.mIvChaZuo2));
    }

    @Test
    public void twoGangsSwitchEachGang() throws Exception {
        Activity home = device(login(StandIns.ACCOUNT, StandIns.PASSWORD), TWO);
        set(home, 1, true);
        set(home, 2, true);
        // After set, both gangs are on, so this tap turns gang 1 off while gang 2 must stay on.
        tap(home, R.id.mIvChaZuo);
        assertEquals(R.mipmap.dev_switch2_off, icon(home, R.id.mIvChaZuo));
        assertEquals(string(R.string.off), text(home, R.id.mTvChaZuoStatus));
        assertTrue(on(home, 2));
        tap(home, R.id.mIvChaZuo2);
        assertFalse(on(home, 2));
    }

    @Test
    public void selfLockModeTogglesAndHolds() throws Exception {
        Activity home = device(login(StandIns.ACCOUNT, StandIns.PASSWORD), TWO);
        // Non-lock is saved first, so the self-lock click below moves the switch out of another
        // mode, and the two top icons show the change.
        save(home, settings(home, R.id.mTvNonLock), "20", "20");
        click(home, R.id.mTvSelfLock);
        assertEquals(R.mipmap.home2_ic_self_lock_sel, top(home, R.id.mTvSelfLock));
        assertEquals(R.mipmap.home2_ic_non_lock_nor, top(home, R.id.mTvNonLock));
        set(home, 2, false);
        // In self-lock a tap flips gang 2 from off to on, and it stays on.
        tap(home, R.id.mIvChaZuo2);
        assertTrue(on(home, 2));
    }

    @Test
    public void nonLockPulsesTheTappedGang() throws Exception {
        final Activity home = device(login(StandIns.ACCOUNT, StandIns.PASSWORD), TWO);
        save(home, settings(home, R.id.mTvNonLock), "7", "2");
        assertEquals(R.mipmap.home2_ic_non_lock_sel, top(home, R.id.mTvNonLock));
        // In non-lock the tapped gang first shows on, then turns itself off without another tap.
        tap(home, R.id.mIvChaZuo2);
        assertTrue(on(home, 2));
        until("gang 2 off after its pulse", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !on(home, 2);
            }
        });
    }

    @Test
    public void interlockTurnsTheOtherGangOff() throws Exception {
        Activity home = device(login(StandIns.ACCOUNT, StandIns.PASSWORD), TWO);
        set(home, 2, true);
        save(home, settings(home, R.id.mTvInterLock), "30", "40");
        assertEquals(R.mipmap.home2_ic_inter_lock_sel, top(home, R.id.mTvInterLock));
        // With gang 2 on, turning gang 1 on must end with gang 2 off.
        tap(home, R.id.mIvChaZuo);
        until("gang 1 on, gang 2 off", both(home, true, false));
    }

    @Test
    public void delaySwitchesTheSecondGangLater() throws Exception {
        Activity home = device(login(StandIns.ACCOUNT, StandIns.PASSWORD), TWO);
        set(home, 1, false);
        set(home, 2, false);
        save(home, settings(home, R.id.mTvDelayLock), "20", "20", "1");
        assertEquals(R.mipmap.home2_ic_delay_lock_sel, top(home, R.id.mTvDelayLock));
        tap(home, R.id.mIvChaZuo);
        // Gang 1 comes on at once while gang 2 is still off, and gang 2 follows after the delay.
        // The two waits check that order.
        until("gang 1 on, gang 2 still off", both(home, true, false));
        until("gang 2 on after the delay", both(home, true, true));
    }

    @Test
    public void renameAGangLabelKeepsIt() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        rename(device(main, TWO), R.id.mTvChaZuo2Name, "Porch light");
        // The label is read from a newly opened screen, so it must come back from saved data
        // rather than from the old view.
        assertEquals("Porch light", text(device(main, TWO), R.id.mTvChaZuo2Name));
    }

    @Test
    public void adminOpensTimersAndMore() throws Exception {
        Activity home = device(login(StandIns.ACCOUNT, StandIns.PASSWORD), TWO);
        // mLlBtn, the mode bar, is visible to the admin and hidden from a member.
        assertEquals(View.VISIBLE, home.findViewById(R.id.mLlBtn).getVisibility());
        click(home, R.id.mTvTiming);
        // A two-gang switch opens MultTimerListActivity for its timers, while a one-gang switch
        // opens TimerListActivity.
        assertTrue(next(home) instanceof MultTimerListActivity);
        click(home, R.id.mTvRight);
        // Only the intent is checked here, so More is never actually opened.
        assertEquals(MoreActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneGangShowsItsLiveState() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        set(device(main, ONE), 1, true);
        final Activity again = device(main, ONE);
        until("the gang shown on", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return on(again, 1);
            }
        });
    }

    @Test
    public void oneGangSwitches() throws Exception {
        Activity home = device(login(StandIns.ACCOUNT, StandIns.PASSWORD), ONE);
        set(home, 1, true);
        tap(home, R.id.mIvChaZuo);
        assertEquals(R.mipmap.dev_switch2_off, icon(home, R.id.mIvChaZuo));
        assertEquals(string(R.string.off), text(home, R.id.mTvChaZuoStatus));
    }

    @Test
    public void oneGangNonLockPulses() throws Exception {
        final Activity home = device(login(StandIns.ACCOUNT, StandIns.PASSWORD), ONE);
        set(home, 1, false);
        // A one-gang settings screen takes a single time.
        save(home, settings(home, R.id.mTvNonLock), "2");
        assertEquals(R.mipmap.home2_ic_non_lock_sel, top(home, R.id.mTvNonLock));
        tap(home, R.id.mIvChaZuo);
        assertTrue(on(home, 1));
        until("the gang off after its pulse", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !on(home, 1);
            }
        });
    }

    @Test
    public void oneGangSelfLockHolds() throws Exception {
        Activity home = device(login(StandIns.ACCOUNT, StandIns.PASSWORD), ONE);
        save(home, settings(home, R.id.mTvNonLock), "30");
        click(home, R.id.mTvSelfLock);
        assertEquals(R.mipmap.home2_ic_self_lock_sel, top(home, R.id.mTvSelfLock));
        set(home, 1, false);
        tap(home, R.id.mIvChaZuo);
        assertTrue(on(home, 1));
    }

    @Test
    public void oneGangRenameAndTimers() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        rename(device(main, ONE), R.id.mTvChaZuoName, "Kettle");
        Activity home = device(main, ONE);
        assertEquals("Kettle", text(home, R.id.mTvChaZuoName));
        click(home, R.id.mTvTiming);
        assertTrue(next(home) instanceof TimerListActivity);
    }

    /** Empty and out-of-range lock times, all-zero delay and an empty label are refused on the screen. */
    @Test
    public void lockTimesAndLabelsAreChecked() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        Activity home = device(main, TWO);
        // The second field is empty, and the expected toast is the one for a missing second time.
        refused(home, R.id.mTvNonLock, "请输入开关2时间", "5", "");
        refused(home, R.id.mTvInterLock, "请输入开关1时间", "", "5");
        // 65000 passes in the first field while 65001 is refused in the second, so 65000 is still
        // within range.
        refused(home, R.id.mTvInterLock, "开关2的时间要在0-65000之间", "65000", "65001");
        refused(home, R.id.mTvDelayLock, string(R.string.input_delay_time), "1", "1", "");
        // toastIs compares the whole text, so this toast reads exactly 0-65000.
        refused(home, R.id.mTvDelayLock, "0-65000", "1", "70000", "1");
        // A delay setting with all three times zero is refused with control_error.
        refused(home, R.id.mTvDelayLock, string(R.string.control_error), "0", "0", "0");
        rename(home, R.id.mTvChaZuoName, "");
        toastIs(string(R.string.name_non_empty));
        // After the refused empty name, the label keeps its default switch_one text.
        assertEquals(string(R.string.switch_one), text(home, R.id.mTvChaZuoName));
        refused(device(main, ONE), R.id.mTvNonLock, "请输入开关时间", "");
    }

    /** Times too long for a number are refused on the screen (interlock: as out of range). */
    @Test
    public void tooLongLockTimesAreRefused() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        Activity home = device(main, TWO);
        // 99999999999 is larger than the Java int maximum of 2147483647. Interlock reports it with
        // its range message.
        refused(home, R.id.mTvInterLock, "开关1的时间要在0-65000之间", "99999999999", "5");
        refused(home, R.id.mTvDelayLock, "0-65000", "1", "99999999999", "1");
        // Non-lock gives a too-long time the same toast as an empty field (compare the non-lock
        // case in lockTimesAndLabelsAreChecked).
        refused(home, R.id.mTvNonLock, "请输入开关2时间", "5", "99999999999");
        refused(device(main, ONE), R.id.mTvNonLock, "请输入开关时间", "99999999999");
    }

    /** A member sees no mode bar or More, and the cloud refuses a tap outside the member's weekdays. */
    @Test
    public void memberOutsideTheirDaysIsRefused() throws Exception {
        String phone = "13911112222";
        JsonObject admin = cloudLogin(StandIns.ACCOUNT, StandIns.PASSWORD);
        registerAccount(phone, "654321");
        String id = null;
        String deviceId = null;
        // The device is found in the admin's list by mac. The share call needs its id and the user
        // list needs its device_id.
        for (JsonElement e : cloud("device/get_user_device_list", session(admin)).getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("mac").getAsString().equals(TWO)) {
                id = e.getAsJsonObject().get("id").getAsString();
                deviceId = e.getAsJsonObject().get("device_id").getAsString();
            }
        }
        cloud("zhilide/device/share", session(admin, "id", id, "mobile", phone));
        JsonArray users = cloud("device/get_device_user_list", session(admin, "device_id", deviceId)).getAsJsonArray("data");
        // The code takes the last user in the list as the member just shared.
        String memberId = users.get(users.size() - 1).getAsJsonObject().get("id").getAsString();
        // getDayOfWeek().getValue() runs from 1 for Monday to 7 for Sunday. Plus one, modulo 7,
        // gives 2 on Monday, 0 on Saturday and 1 on Sunday.
        String tomorrow = String.valueOf((LocalDate.now().getDayOfWeek().getValue() + 1) % 7);
        // An errcode of 0 means the cloud accepted the member's days.
        assertEquals(0, cloud("zhilide/device/set_device_time", session(admin, "id", memberId, "days", tomorrow, "state", "1"))
                .get("errcode").getAsInt());

        Activity home = device(login(phone, "654321"), TWO);
        // A member sees neither the mode bar nor the More button.
        assertEquals(View.GONE, home.findViewById(R.id.mLlBtn).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mTvRight).getVisibility());
        click(home, R.id.mIvChaZuo);
        // The day set above is not today, so the cloud refuses the member's tap and the screen
        // shows no_permission_operate.
        toast(R.string.no_permission_operate);
    }

    /** A tap on a gang in self-lock or any mode, then the device's answer (the busy dialog closes). */
    private static void tap(Activity home, int id) throws Exception {
        click(home, id);
        until("the device's answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends once the latest dialog is no longer showing, which this test takes
                // as the device having answered.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    /** Taps the gang (in self-lock) until the device reports it in the wanted state. */
    private static void set(Activity home, int gang, boolean wanted) throws Exception {
        // The first tap always happens, and the second only if the state still differs. If the
        // gang already matches, the first tap flips it away and the second flips it back. If not,
        // the first tap reaches the wanted state. This assumes each tap toggles the gang.
        for (int i = 0; i < 2 && (i == 0 || on(home, gang) != wanted); i++) {
            tap(home, gang == 1 ? R.id.mIvChaZuo : R.id.mIvChaZuo2);
        }
        assertEquals(wanted, on(home, gang));
    }

    private static boolean on(Activity home, int gang) {
        // A gang counts as on only when its status text equals the on string.
        return text(home, gang == 1 ? R.id.mTvChaZuoStatus : R.id.mTvChaZuo2Status).equals(string(R.string.on));
    }

    private static Callable<Boolean> both(final Activity home, final boolean one, final boolean two) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This is true only when both gangs match at once, so until waits for the pair
                // rather than for either gang alone.
                return on(home, 1) == one && on(home, 2) == two;
            }
        };
    }

    private static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int top(Activity a, int id) {
        // In Android, compound drawables are ordered left, top, right and bottom, so index 1 is
        // the icon above the mode's text.
        return shadowOf(((TextView) a.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    /** Opens a mode's settings screen from the home screen. */
    private Activity settings(Activity home, int id) throws Exception {
        click(home, id);
        // Peeking leaves the started intent in place, so next(home) below still finds it, and
        // request keeps it for save.
        request = shadowOf(home).peekNextStartedActivity();
        return next(home);
    }

    /** Types the times (etTime1..3), saves, and hands the result back to the home screen. */
    private void save(Activity home, Activity s, String... times) {
        int[] fields = {R.id.etTime1, R.id.etTime2, R.id.etTime3};
        for (int i = 0; i < times.length; i++) {
            // Values fill etTime1, etTime2 and etTime3 in order. A fourth value would fall outside
            // fields.
            type(s, fields[i], times[i]);
        }
        click(s, R.id.tvSave);
        assertTrue(s.isFinishing());
        // receiveResult passes the settings screen's result code and data to the home screen's
        // result handler, matched to the request that opened it.
        shadowOf(home).receiveResult(request, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    private void refused(Activity home, int mode, String message, String... times) throws Exception {
        Activity s = settings(home, mode);
        int[] fields = {R.id.etTime1, R.id.etTime2, R.id.etTime3};
        for (int i = 0; i < times.length; i++) {
            type(s, fields[i], times[i]);
        }
        click(s, R.id.tvSave);
        toastIs(message);
        // A refused save shows its toast and leaves the settings screen open.
        assertFalse(s.isFinishing());
    }

    private static void toastIs(String message) {
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Types a new label into the rename dialog of the label's view and confirms. */
    private static void rename(Activity home, int label, String name) {
        click(home, label);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's EditText is found by walking its views, because no id for it is used here.
        editText(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the confirm button finish before the label is
        // read.
        ShadowLooper.idleMainLooper();
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        // The search goes depth first in child order. It returns the first EditText it finds, or
        // null when the tree has none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    private static String[] session(JsonObject user, String... more) {
        // The four leading slots hold uid and token, and the extra key and value strings follow.
        // For example, session(admin, "id", "5") gives uid, its value, token, its value, id and 5,
        // six entries in all.
        String[] kv = new String[more.length + 4];
        kv[0] = "uid";
        kv[1] = user.get("uid").getAsString();
        kv[2] = "token";
        kv[3] = user.get("token").getAsString();
        System.arraycopy(more, 0, kv, 4, more.length);
        return kv;
    }
}
