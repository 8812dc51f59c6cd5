/*
 * Drives the smart switch's screens end to end: turning it on and off, adding, editing, enabling
 * and deleting timers, the More screen's firmware upgrade, and sharing with a member. home is the
 * shared entry point. It logs in, opens the switch from the device list and turns it off when the
 * state reply says 01. tap, saveTimer and listed wrap the steps that the checks file reuses.
 * Device traffic is read from heard, whose entries take the form mac, space, code, space, payload,
 * as the contains check in home shows.
 */
package com.bradavan.zhilide.activity;

import static com.bradavan.zhilide.activity.LampJobsTest.resume;
import static com.bradavan.zhilide.activity.LampJobsTest.row;
import static com.bradavan.zhilide.activity.LampJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bradavan.zhilide.Jobs;
import com.bradavan.zhilide.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** Jobs 40-42: the smart switch 0a0000000002, its screen opened from the device list. */
public class SmartSwitchJobsTest extends Jobs {
    static final String SWITCH = "0a0000000002";

    /** The switch's screen with the state it asks for on resume read, and the switch off. */
    static SwitchActivity home() throws Exception {
        SwitchActivity a = (SwitchActivity) device(login(StandIns.ACCOUNT, StandIns.PASSWORD), SWITCH);
        hears(SWITCH, "1801");
        // 01 is the payload the on image pairs with in switchOnAndOff, so a switch left on by an
        // earlier test is turned off before any test begins.
        if (heard.contains(SWITCH + " 1801 01")) {
            tap(a, R.id.mIvSwitchStatus, "1802 00");
        }
        return a;
    }

    /** A click, then the switch's answer. */
    static void tap(Activity a, int id, String reply) throws Exception {
        // Clearing before the click leaves no earlier entry in heard that could match the reply
        // awaited below.
        heard.clear();
        click(a, id);
        hears(SWITCH, reply);
    }

    static int background(View v) {
        // Returns the drawable resource id that the view's background was built from, so tests can
        // compare it with R.mipmap ids.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** Sets the time and days on SetTimeSwitchActivity, saves, and waits for the device's echo to close it. */
    static void saveTimer(Activity set, int hour, int minute, int... days) throws Exception {
        ((WheelPicker) set.findViewById(R.id.mWpHour)).setSelectedItemPosition(hour);
        ((WheelPicker) set.findViewById(R.id.mWpMinute)).setSelectedItemPosition(minute);
        // Each given id is a day CheckBox. Passing none, as the edit in timers does, leaves the
        // days already checked.
        for (int d : days) {
            ((CheckBox) set.findViewById(d)).setChecked(true);
        }
        // Resetting first means the toast checked below can only come from this save.
        ShadowToast.reset();
        click(set, R.id.mTvRight);
        toast(R.string.set_time_succ);
        // The screen closes only after the device's answer, so a save that is refused fails here.
        assertTrue(set.isFinishing());
    }

    static void listed(final Activity list, final String times) throws Exception {
        // Resuming makes the list screen reload its timers before they are compared.
        resume(list);
        until("timers " + times, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // rows joins each row's time with a bar, for example 08:00|08:01, and an empty
                // list gives an empty string.
                return rows(list, R.id.mRvTimer, R.id.mTvTime).equals(times);
            }
        });
    }

    @Test
    public void switchOnAndOff() throws Exception {
        SwitchActivity a = home();
        // 1802 01 pairs with the on image and the open text, and 1802 00 with the off image and
        // the close text.
        tap(a, R.id.mIvSwitchStatus, "1802 01");
        assertEquals(R.mipmap.home_ic_switch_on_2, background(a.findViewById(R.id.mIvSwitchStatus)));
        assertEquals(string(R.string.open), text(a, R.id.mTvSwitchStatus));
        tap(a, R.id.mIvSwitchStatus, "1802 00");
        assertEquals(R.mipmap.home_ic_switch_off_2, background(a.findViewById(R.id.mIvSwitchStatus)));
        assertEquals(string(R.string.close), text(a, R.id.mTvSwitchStatus));
    }

    @Test
    public void timers() throws Exception {
        SwitchActivity a = home();
        click(a, R.id.mTvTime);
        Activity list = next(a);
        // A fresh switch has no timers, so the joined row text is empty.
        listed(list, "");
        heard.clear();
        click(list, R.id.mTvRight);
        Activity set = next(list);
        // Opening the set screen makes the app send 1808 to the switch before any input.
        hears(SWITCH, "1808");
        // mTvOff makes the timer turn the device off, which shows as close_device in the row.
        click(set, R.id.mTvOff);
        // Wheel positions equal the values, so 6 and 30 show up as 06:30 in the list.
        saveTimer(set, 6, 30, R.id.mCbMonday, R.id.mCbFriday);
        listed(list, "06:30");
        assertEquals(string(R.string.close_device), rows(list, R.id.mRvTimer, R.id.mTvTimerStatus));
        // Several days are joined with a full-width comma, for example monday，friday.
        assertEquals(string(R.string.monday) + "，" + string(R.string.friday), rows(list, R.id.mRvTimer, R.id.mTvDay));

        // A tap on the row body opens the same set screen in edit mode, titled edit_set_time.
        row(list, R.id.mRvTimer, 0, R.id.mRlTimer).performClick();
        Activity edit = next(list);
        assertEquals(string(R.string.edit_set_time), text(edit, R.id.mTvTitle));
        saveTimer(edit, 6, 50);
        listed(list, "06:50");

        heard.clear();
        // The row's own switch sends 1805 and then shows the switch_new_on image.
        row(list, R.id.mRvTimer, 0, R.id.mTvDeviceSwitch).performClick();
        hears(SWITCH, "1805");
        assertEquals(R.mipmap.switch_new_on, background(row(list, R.id.mRvTimer, 0, R.id.mTvDeviceSwitch)));

        row(list, R.id.mRvTimer, 0, R.id.mTvDelete).performClick();
        hears(SWITCH, "1806");
        assertEquals("", rows(list, R.id.mRvTimer, R.id.mTvTime));
        // When the last timer is gone the list shows the mTvNoTime hint.
        assertEquals(View.VISIBLE, list.findViewById(R.id.mTvNoTime).getVisibility());
    }

    @Test
    public void moreUpgradesFirmware() throws Exception {
        SwitchActivity a = home();
        click(a, R.id.mTvRight);
        final Activity more = next(a);
        // The More screen shows the device's mac.
        assertEquals(SWITCH, text(more, R.id.mTvMac));
        until("the new-version badge", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return more.findViewById(R.id.mTvNewVersion).getVisibility() == View.VISIBLE;
            }
        });
        // The upgrade can only start once the new-version badge has appeared.
        click(more, R.id.mRlUpgrade);
        until("the upgrade's result", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog().findViewById(R.id.mTvConfirm) != null;
            }
        });
        // The result dialog has a confirm button but no upgrade-again button, and the badge hides
        // after the upgrade.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.mTvUpgradeAgain));
        assertEquals(View.INVISIBLE, more.findViewById(R.id.mTvNewVersion).getVisibility());
    }

    @Test
    public void shareWithANewMemberAndCancel() throws Exception {
        String member = "13911112222";
        // The member's account must exist before the share, so the phone number can be found.
        registerAccount(member, "654321");
        SwitchActivity a = home();
        click(a, R.id.mTvRight);
        Activity more = next(a);
        click(more, R.id.mRlShare);
        final Activity share = next(more);
        until("the admin", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(share, R.id.mTvManager).equals(StandIns.ACCOUNT);
            }
        });
        // The tip shows while the share list has no member, both before the add and after the
        // removal.
        assertEquals(View.VISIBLE, share.findViewById(R.id.mTvTip).getVisibility());
        click(share, R.id.mTvAddMember);
        final Activity add = next(share);
        type(add, R.id.mEtPhone, member);
        click(add, R.id.mBtShare);
        until("the share", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        // The add screen closes after the share and the toast reads shared.
        assertEquals("shared", ShadowToast.getTextOfLatestToast());
        // Resuming the share screen reloads the member list, which now holds the new phone.
        resume(share);
        until("the member listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(share, R.id.mRvShare, R.id.mTvPhone).equals("13911112222");
            }
        });
        row(share, R.id.mRvShare, 0, R.id.mTvCancelShare).performClick();
        // Cancelling needs the confirm button of the dialog that appears to be tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvConfirm).performClick();
        until("the member removed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(share, R.id.mRvShare, R.id.mTvPhone).isEmpty();
            }
        });
        assertEquals(View.VISIBLE, share.findViewById(R.id.mTvTip).getVisibility());
    }
}
