/*
 * Checks two limits of the smart switch screen. With twelve timers already on the switch, the list
 * shows all twelve, saving a new timer is refused with a toast and the set screen stays open, and
 * deleting row 11 sends that timer's id. A reply from another device must leave the switch's shown
 * state unchanged. Both tests start from SmartSwitchJobsTest.home, which leaves the switch off.
 */
package com.bradavan.zhilide.activity;

import static com.bradavan.zhilide.activity.LampJobsTest.row;
import static com.bradavan.zhilide.activity.LampJobsTest.rows;
import static com.bradavan.zhilide.activity.SmartSwitchJobsTest.SWITCH;
import static com.bradavan.zhilide.activity.SmartSwitchJobsTest.background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.bradavan.zhilide.Jobs;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.SendMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** The smart switch's rules: twelve timer ids, deleting ids from 10 up, replies of other devices. */
public class SmartSwitchChecksTest extends Jobs {

    @Test
    public void twelveTimersLeaveNoIdAndHighIdsDelete() throws Exception {
        SwitchActivity a = SmartSwitchJobsTest.home();
        // the switch already holds timers 0..11 (switch on at 08:00 + id minutes, every Monday)
        for (int id = 0; id < 12; id++) {
            // Each id is written into both id slots as two upper-case hex digits, so id 11 gives
            // 0181080B0B01. Clearing heard after each answer means the next pass needs its own
            // 1805.
            SendMessage.sendData("1005", String.format("018108%02X%02X01", id, id));
            hears(SWITCH, "1805");
            heard.clear();
        }
        click(a, R.id.mTvTime);
        Activity list = next(a);
        SmartSwitchJobsTest.listed(list, "08:00|08:01|08:02|08:03|08:04|08:05|08:06|08:07|08:08|08:09|08:10|08:11");
        heard.clear();
        click(list, R.id.mTvRight);
        Activity set = next(list);
        hears(SWITCH, "1808");
        ShadowLooper.idleMainLooper();
        click(set, R.id.mTvRight);
        // At twelve timers the save ends in the has_add_ten toast rather than in the finish that
        // saveTimer expects.
        toast(R.string.has_add_ten);
        assertFalse(set.isFinishing());

        heard.clear();
        // Clearing heard first means only the delete's own message can match below.
        row(list, R.id.mRvTimer, 11, R.id.mTvDelete).performClick();
        // Row 11 holds the timer with id 11, so the delete carries 0B, and only 08:11 drops from
        // the list.
        hears(SWITCH, "1806 0B");
        assertEquals("08:00|08:01|08:02|08:03|08:04|08:05|08:06|08:07|08:08|08:09|08:10",
                rows(list, R.id.mRvTimer, R.id.mTvTime));
    }

    @Test
    public void replyOfAnotherDeviceLeavesTheSwitchAlone() throws Exception {
        SwitchActivity a = SmartSwitchJobsTest.home();
        // The lamp's reply has the same code and payload that home reads as the switch being on,
        // so only the sending device tells the two apart.
        SendMessage.sendData(LampJobsTest.LAMP, "1001", "01");
        hears(LampJobsTest.LAMP, "1801 01");
        // Idling the main looper runs any UI update the lamp's reply posted before the switch's
        // image and text are read.
        ShadowLooper.idleMainLooper();
        assertEquals(R.mipmap.home_ic_switch_off_2, background(a.findViewById(R.id.mIvSwitchStatus)));
        assertEquals(string(R.string.close), text(a, R.id.mTvSwitchStatus));
    }
}
