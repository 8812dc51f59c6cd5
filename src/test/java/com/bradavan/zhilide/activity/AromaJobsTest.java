/*
 * Tests the aroma diffuser screen against the device DIFFUSER, which the OtherWifiJobs base
 * provides along with BREAD, the heard log and hears(). Each test logs in and opens the screen
 * through open(), acts on the views, then waits until the device's reply or the screen's icon,
 * colour or text matches. Tests call heard.clear() when they need to match only later replies. The
 * helpers compare the top drawable of a mode text with an icon, poll the colour of the preview
 * view, and tap the colour wheel with a down/up pair. Timers are driven through SendMessage and
 * through a raw socket on the device's TCP port, covering the add, toggle, delete and full-list
 * cases.
 */
package com.bradavan.zhilide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.device.info.packet.Packet;
import com.bradavan.dtcloud.device.tcp.TcpManager;
import com.bradavan.dtcloud.util.ByteUtils;
import com.bradavan.dtcloud.util.MessageUtils;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.SendMessage;

import java.net.Socket;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;

/** Jobs 43 to 48 (jobs-b.md J): the aroma diffuser's screen, its timers and its fragrance page. */
public class AromaJobsTest extends OtherWifiJobs {

    @Test
    public void powerSwitchesTheDiffuser() throws Exception {
        XiangxunActivity x = open();
        power(x, true);
        click(x, R.id.mIvSwitch);
        // Each click on the switch is expected to change both the switch icon and the bottom
        // panel's background.
        background(x, R.id.mIvSwitch, R.mipmap.switch_off_x);
        background(x, R.id.mRlBottom, R.mipmap.perfume_bottom_bg_nor);
        click(x, R.id.mIvSwitch);
        background(x, R.id.mIvSwitch, R.mipmap.switch_on_x);
        background(x, R.id.mRlBottom, R.mipmap.perfume_bottom_bg_sel);
    }

    @Test
    public void mistModeIsShownAsTheDeviceTakesIt() throws Exception {
        XiangxunActivity x = open();
        power(x, true);
        click(x, R.id.mTvHighMode);
        mode(x, R.id.mTvHighMode, R.mipmap.perfume_high_sel);
        click(x, R.id.mTvSleep);
        mode(x, R.id.mTvSleep, R.mipmap.perfume_sleep_sel);
        // Only the mode picked last keeps its highlighted icon.
        assertFalse(top(x, R.id.mTvHighMode, R.mipmap.perfume_high_sel));
        // In sleep mode the preview is expected to show the xiangxun_close colour.
        preview(x, x.getResources().getColor(R.color.xiangxun_close));
    }

    @Test
    public void moodLightTakesTheWheelColourAndGoesOff() throws Exception {
        XiangxunActivity x = open();
        power(x, true);
        click(x, R.id.mTvLowMode);
        mode(x, R.id.mTvLowMode, R.mipmap.perfume_low_sel);
        View picker = x.findViewById(R.id.mColorPicker);
        // A tap near the left edge of the wheel, at mid height, is expected to send the first
        // payload and turn the preview to that colour.
        touch(picker, 1, picker.getHeight() / 2f);
        hears(DIFFUSER, "1806 00ffff01");
        preview(x, 0xFF00FFFF);
        // The log is cleared so that the checks below can match only what the second tap sends.
        heard.clear();
        touch(picker, picker.getWidth() / 2f, picker.getHeight() / 2f);
        // The centre tap's payload differs from the first one only in its last two hex digits. It
        // is followed by "1802", and the preview goes back to the closed colour.
        hears(DIFFUSER, "1806 00ffff00");
        hears(DIFFUSER, "1802");
        preview(x, x.getResources().getColor(R.color.xiangxun_close));
    }

    @Test
    public void countdownOfThreeHours() throws Exception {
        XiangxunActivity x = open();
        power(x, true);
        click(x, R.id.mTvCountdown);
        // Ticking the three-hour box in the countdown dialog sets the countdown at once, with no
        // confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.mCbThree).performClick();
        toast(R.string.set_succ);
        assertEquals("03:00", text(x, R.id.mTvCountdownTime));
    }

    /** The device's auto-off notice (2000) at the end of a countdown leaves it off. */
    @Test
    public void autoOffLeavesTheDiffuserOff() throws Exception {
        // The property is read outside this file. The finally block clears it so that later tests
        // run without it.
        System.setProperty("standin.hour", "1500");
        try {
            XiangxunActivity x = open();
            power(x, true);
            click(x, R.id.mTvCountdown);
            ShadowDialog.getLatestDialog().findViewById(R.id.mCbOne).performClick();
            hears(DIFFUSER, "2000");
            background(x, R.id.mIvSwitch, R.mipmap.switch_off_x);
            heard.clear();
            // Reopening the screen has it ask the device for its state again, and the answer is
            // expected to show it off.
            start(XiangxunActivity.class, null);
            hears(DIFFUSER, "1802 00");
        } finally {
            System.clearProperty("standin.hour");
        }
    }

    @Test
    public void timersAreAddedToggledAndDeleted() throws Exception {
        XiangxunActivity x = open();
        click(x, R.id.mTvSetTime);
        Activity list = next(x);
        click(list, R.id.mTvRight);
        Activity set = next(list);
        // Opening the set screen sends "1804" to the device.
        hears(DIFFUSER, "1804");
        ((WheelPicker) set.findViewById(R.id.mWpHour)).setSelectedItemPosition(7);
        ((WheelPicker) set.findViewById(R.id.mWpMinute)).setSelectedItemPosition(45);
        click(set, R.id.mTvOff);
        click(set, R.id.mCbTuesday);
        click(set, R.id.mCbFriday);
        click(set, R.id.mTvRight);
        toast(R.string.set_time_succ);
        assertTrue(set.isFinishing());

        click(x, R.id.mTvSetTime);
        list = next(x);
        View row = row(list, "07:45");
        assertEquals(string(R.string.close_device), ((TextView) row.findViewById(R.id.mTvTimerStatus)).getText().toString());
        // The two days are joined with a full-width comma (U+FF0C), not an ASCII one.
        assertEquals(string(R.string.tuesday) + "，" + string(R.string.friday), ((TextView) row.findViewById(R.id.mTvDay)).getText().toString());
        background(row.findViewById(R.id.mTvDeviceSwitch), R.mipmap.switch_on_xiangxun);
        row.findViewById(R.id.mTvDeviceSwitch).performClick();
        // The row is looked up again after the toggle because the list may redraw it.
        background(row(list, "07:45").findViewById(R.id.mTvDeviceSwitch), R.mipmap.switch_off);
        row(list, "07:45").findViewById(R.id.mTvDelete).performClick();
        gone(list, "07:45");
    }

    @Test
    public void aromaPageOpensAndCloses() throws Exception {
        XiangxunActivity x = open();
        click(x, R.id.mIvAroma);
        Activity aroma = next(x);
        assertEquals(string(R.string.aroma), text(aroma, R.id.mTvTitle));
        click(aroma, R.id.mTvBack);
        assertTrue(aroma.isFinishing());
    }

    /** While off, mode and countdown do nothing; a full timer list refuses a new timer; another device's replies are dropped. */
    @Test
    public void offFullAndForeignReplies() throws Exception {
        XiangxunActivity x = open();
        power(x, true);
        click(x, R.id.mTvLowMode);
        mode(x, R.id.mTvLowMode, R.mipmap.perfume_low_sel);
        power(x, false);
        click(x, R.id.mTvHighMode);
        click(x, R.id.mTvCountdown);
        // The countdown dialog is either never created or not shown while the diffuser is off.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        heard.clear();
        power(x, true);
        hears(DIFFUSER, "1802 01");
        // The low mode chosen before power-off is still highlighted after power-on.
        assertTrue(top(x, R.id.mTvLowMode, R.mipmap.perfume_low_sel));

        SendMessage.sendData(BREAD, "1007", "02");
        hears(BREAD, "1807 02");
        // A reply from BREAD must not change the diffuser screen's mode icons.
        assertFalse(top(x, R.id.mTvSleep, R.mipmap.perfume_sleep_sel));

        for (int id = 0; id < 10; id++) {
            // The id stays a single digit, so every payload has the same length. For id 3 it is
            // "010008030301".
            SendMessage.sendData("1003", String.format("0100080%d%02x01", id, id));
            hears(DIFFUSER, "1803 0100080" + id);
        }
        Activity set = start(SetTimeXiangxunActivity.class, null);
        // With ten timers held, opening the set screen and confirming is refused with has_add_ten.
        hears(DIFFUSER, "1804 0a");
        click(set, R.id.mTvRight);
        toast(R.string.has_add_ten);
        for (int id = 0; id < 10; id++) {
            // "0" + id only works up to 9. Ids of 10 and above use two hex digits, as in the test
            // below.
            SendMessage.sendData("1005", "0" + id);
            hears(DIFFUSER, "1805 0" + id);
        }
    }

    /** Logs in and opens the seeded diffuser's screen from the device list. */
    private static XiangxunActivity open() throws Exception {
        // The cast assumes device() opens XiangxunActivity for DIFFUSER.
        return (XiangxunActivity) device(login(StandIns.ACCOUNT, StandIns.PASSWORD), DIFFUSER);
    }

    /** Once the screen shows the device's state, switches the diffuser on or off there if it isn't. */
    private void power(XiangxunActivity x, boolean on) throws Exception {
        // The test waits for the state reply first, so that the icon it compares reflects the
        // device and not the screen's starting drawable.
        hears(DIFFUSER, "1802");
        int icon = on ? R.mipmap.switch_on_x : R.mipmap.switch_off_x;
        if (!from(x.findViewById(R.id.mIvSwitch).getBackground(), icon)) {
            click(x, R.id.mIvSwitch);
            background(x, R.id.mIvSwitch, icon);
        }
    }

    private static boolean top(Activity a, int id, int icon) {
        // getCompoundDrawables() returns left, top, right, bottom, so index 1 is the icon above
        // the text.
        return from(((TextView) a.findViewById(id)).getCompoundDrawables()[1], icon);
    }

    private static void mode(final Activity a, final int id, final int icon) throws Exception {
        // Mode icons change once the device answers, so the check is polled rather than made once.
        until("mode icon " + icon, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return top(a, id, icon);
            }
        });
    }

    private static void preview(final Activity a, final int colour) throws Exception {
        until("preview " + Integer.toHexString(colour), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The cast assumes the preview view's background is a ColorDrawable.
                return ((ColorDrawable) a.findViewById(R.id.mIvRgbLight).getBackground()).getColor() == colour;
            }
        });
    }

    private static void touch(View v, float x, float y) {
        // A down and an up at the same point, 10 ms apart, so the view gets a single tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Timers of id 10 and up are deleted by their id (hex, as every payload); a list emptied by another phone empties the screen. */
    @Test
    public void highIdsAreDeletedAndAListEmptiedElsewhereClears() throws Exception {
        XiangxunActivity x = open();
        SendMessage.sendData("1003", "0100080c0c01");
        SendMessage.sendData("1003", "0100080d0d01");
        // Waiting for the reply to the second timer means both timers are on the device before the
        // list opens.
        hears(DIFFUSER, "1803 0100080d");
        click(x, R.id.mTvSetTime);
        Activity list = next(x);
        row(list, "08:12").findViewById(R.id.mTvDelete).performClick();
        gone(list, "08:12");
        row(list, "08:13");
        // another phone deletes the last timer on the LAN, where the answer goes to it alone
        Socket phone = new Socket(DeviceManager.getDevicesState(DIFFUSER).getIp(), TcpManager.PORT);
        phone.getOutputStream().write(Packet.build(2, 102, 2, MessageUtils.encode(ByteUtils.hexToBytes(MessageUtils.buildMessage("1005", "0d")))));
        // Reading one byte blocks until the device answers, so the deletion is done before the
        // list is refreshed.
        phone.getInputStream().read();
        phone.close();
        click(list, R.id.mTvRight);
        next(list);
        // The list is refreshed by reopening the set screen and coming back. The device then
        // answers with an empty list and the stale row is removed.
        hears(DIFFUSER, "1804 00");
        gone(list, "08:13");
    }
}
