/*
 * Robolectric tests that drive the timer screens of one- and two-gang switches. timers() opens a
 * device's timer list, and add() or the list's right-hand button opens SetTimeActivity. save()
 * then fills that screen in and brings the list back, and each test reads the rows of the list's
 * RecyclerView. headers() and find() search only the RecyclerView's attached child views, not its
 * adapter, so a row must be laid out to be found. save must get the same list activity that opened
 * the set screen, because it resumes that list afterwards.
 */
package com.bradavan.zhilide.activity;

import static com.bradavan.zhilide.activity.OtherWifiJobs.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bradavan.zhilide.Jobs;
import com.bradavan.zhilide.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.Config;

import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** Jobs 15-19: the cloud switches' timers (one gang: 860000000000001, two gangs: 860000000000002) and their checks. A screen tall enough for all rows. */
@Config(qualifiers = "h900dp")
public class TimerJobsTest extends Jobs {

    @Test
    public void twoGangListShowsEachGangsTimers() throws Exception {
        Activity list = timers("860000000000002");
        Activity set = add(list, 2);
        save(list, set, 21, 30, true, true, R.id.mCbSaturday);
        View row = row(list, "21:30");
        assertEquals(string(R.string.close_device), text(row, R.id.mTvTimerStatus));
        assertEquals(string(R.string.saturday), text(row, R.id.mTvDay));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.mRvTimer);
        // Adapter positions give list order: a row past the second gang header belongs to gang 2,
        // whose add button opened the set screen.
        assertTrue(rv.getChildAdapterPosition(row) > rv.getChildAdapterPosition(headers(list)[1]));
        assertEquals(View.GONE, list.findViewById(R.id.mTvNoTime).getVisibility());
    }

    @Test
    public void addAWeeklyTimer() throws Exception {
        Activity list = timers("860000000000001");
        click(list, R.id.mTvRight);
        // off and once stay false, so the row must show open_device; the expected day text joins
        // the two days with a full-width comma.
        save(list, next(list), 6, 45, false, false, R.id.mCbMonday, R.id.mCbWednesday);
        View row = row(list, "06:45");
        assertEquals(string(R.string.open_device), text(row, R.id.mTvTimerStatus));
        assertEquals(string(R.string.monday) + "，" + string(R.string.wednesday), text(row, R.id.mTvDay));
    }

    @Test
    public void editATimer() throws Exception {
        Activity list = timers("860000000000001");
        click(list, R.id.mTvRight);
        save(list, next(list), 8, 10, true, true, R.id.mCbTuesday);
        row(list, "08:10").findViewById(R.id.mRlTimer).performClick();
        Activity edit = next(list);
        assertEquals("08:10", text(edit, R.id.mTvTime));
        assertTrue(((CheckBox) edit.findViewById(R.id.mCbTuesday)).isChecked());
        // save taps only Thursday, so Tuesday, still checked from the loaded timer, stays: the
        // expected days are Tuesday then Thursday.
        save(list, edit, 8, 20, false, false, R.id.mCbThursday);
        assertEquals(string(R.string.tuesday) + "，" + string(R.string.thursday), text(row(list, "08:20"), R.id.mTvDay));
        // The 08:10 row must be gone, so editing replaced the timer instead of adding a second
        // one.
        assertNull(find(list, "08:10"));
    }

    @Test
    public void deleteATimer() throws Exception {
        final Activity list = timers("860000000000001");
        click(list, R.id.mTvRight);
        save(list, next(list), 9, 55, false, false, R.id.mCbSunday);
        row(list, "09:55").findViewById(R.id.mTvDelete).performClick();
        toast(R.string.delete_succ);
        // The row is checked repeatedly through until, so it may vanish some time after the
        // success toast.
        until("the row gone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(list, "09:55") == null;
            }
        });
    }

    @Test
    public void experienceModeShowsNoDeviceData() throws Exception {
        Bundle experience = new Bundle();
        experience.putBoolean("isExperience", true);
        Activity one = start(TimerListActivity.class, experience);
        click(one, R.id.mTvRight);
        // In experience mode the one-gang list stays empty even after its right-hand button is
        // tapped.
        assertEquals(0, ((RecyclerView) one.findViewById(R.id.mRvTimer)).getAdapter().getItemCount());
        Activity two = start(MultTimerListActivity.class, experience);
        // The two items are the two gang headers, with no timer rows under them.
        assertEquals(2, ((RecyclerView) two.findViewById(R.id.mRvTimer)).getAdapter().getItemCount());
        headers(two)[0].findViewById(R.id.mIvAdd).performClick();
        // Neither tap may start an activity.
        assertNull(shadowOf(one).getNextStartedActivity());
        assertNull(shadowOf(two).getNextStartedActivity());
    }

    /** A timer needs a weekday; a gang holds four timers, the fifth is refused while the other gang still takes one. */
    @Test
    public void timerRulesAreChecked() throws Exception {
        Activity list = timers("860000000000002");
        Activity set = add(list, 1);
        // Saving with no day checked must show select_day_please and leave the set screen open.
        click(set, R.id.mTvRight);
        assertEquals(string(R.string.select_day_please), ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        save(list, set, 1, 0, false, false, R.id.mCbMonday);
        // Fills gang 1 to four timers, 01:00 to 01:03. row() first requires the previous timer's
        // row, so m = 1 checks 01:00 and saves 01:01, and m = 3 checks 01:02 and saves 01:03.
        for (int m = 1; m < 4; m++) {
            row(list, "01:0" + (m - 1));
            save(list, add(list, 1), 1, m, false, false, R.id.mCbMonday);
        }
        row(list, "01:03");
        headers(list)[0].findViewById(R.id.mIvAdd).performClick();
        toast(R.string.switch_timer_been_filled);
        headers(list)[1].findViewById(R.id.mIvAdd).performClick();
        assertTrue(next(list) instanceof SetTimeActivity);
    }

    /** Logs in, opens the switch from the device list and its timer list from there. */
    private static Activity timers(String mac) throws Exception {
        Activity home = device(login(StandIns.ACCOUNT, StandIns.PASSWORD), mac);
        click(home, R.id.mTvTiming);
        final Activity list = next(home);
        // Loaded means the no-timer label is no longer INVISIBLE, or the adapter holds more than
        // its fixed header items: two in the two-gang list, none in the one-gang list.
        until("the device's timer list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewById(R.id.mTvNoTime).getVisibility() != View.INVISIBLE
                        || ((RecyclerView) list.findViewById(R.id.mRvTimer)).getAdapter().getItemCount() > (list instanceof MultTimerListActivity ? 2 : 0);
            }
        });
        return list;
    }

    /** The add button of a gang's header in the two-gang list. */
    private static Activity add(Activity list, int gang) throws Exception {
        // gang is 1-based: gang 1 takes the first header, gang 2 the second.
        headers(list)[gang - 1].findViewById(R.id.mIvAdd).performClick();
        return next(list);
    }

    /** Picks the time, off/once when asked and the days, saves, waits for the device's yes and the list comes back to the front. */
    private static void save(Activity list, final Activity set, int hour, int minute, boolean off, boolean once, int... days) throws Exception {
        ((WheelPicker) set.findViewById(R.id.mWpHour)).setSelectedItemPosition(hour);
        ((WheelPicker) set.findViewById(R.id.mWpMinute)).setSelectedItemPosition(minute);
        if (off) {
            click(set, R.id.mTvOff);
        }
        // Each tap toggles the day, so passing a day already checked on an edited timer would
        // uncheck it.
        for (int d : days) {
            set.findViewById(d).performClick();
        }
        if (once) {
            click(set, R.id.mTvOnlyOnce);
        }
        // The set screen finishes some time after the save tap, so isFinishing is polled before
        // the toast is read.
        click(set, R.id.mTvRight);
        until("the timer set", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return set.isFinishing();
            }
        });
        assertEquals(string(R.string.set_time_succ), ShadowToast.getTextOfLatestToast());
        // Runs the list's onResume directly once the set screen is done; the row checks that
        // follow rely on what the list does there.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
    }

    /**
     * Collects the attached rows that have an add button, in screen order, into two slots. A slot
     * stays null when fewer are on screen, and a third such row would overflow the array.
     */
    private static View[] headers(Activity list) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.mRvTimer);
        View[] h = new View[2];
        for (int i = 0, n = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).findViewById(R.id.mIvAdd) != null) {
                h[n++] = rv.getChildAt(i);
            }
        }
        return h;
    }

    /**
     * Returns the first attached row whose time text equals time, or null. Header rows have no
     * mTvTime and are skipped by the null check.
     */
    private static View find(Activity list, String time) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.mRvTimer);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = (TextView) rv.getChildAt(i).findViewById(R.id.mTvTime);
            if (t != null && t.getText().toString().equals(time)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }
}
