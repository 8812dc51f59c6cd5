/*
 * Drives the bread maker's screens through Robolectric. Each test logs in the seeded account,
 * opens the bread maker from the device list, and taps buttons, grid items, seek bars and wheels.
 * It then checks both what the screen shows and which command strings the bread maker hears. The
 * helpers open, work and item wrap those repeated steps. The checks status, highlighted and
 * visible poll through until, because screen changes follow the device's replies rather than the
 * tap itself. Settings screens are reached with next, and in one test a finished settings screen's
 * result is handed back to the bread screen by hand.
 */
package com.bradavan.zhilide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.SendMessage;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;

/** Jobs 49 to 58 (jobs-b.md K): the bread maker's screen, its settings screens, timers and More page. */
public class BreadJobsTest extends OtherWifiJobs {

    /**
     * Sets the machine working on bread item 4, then opens a second screen from the same main
     * activity; that screen's status, pause label and highlight must come back without any further
     * tap.
     */
    @Test
    public void stateAndProgrammeShownOnOpen() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        BreadActivity b = open(main);
        // Stopping first gives the following tap on mRlWork a known starting state.
        work(b, R.id.mRlStop, "停止");
        work(b, R.id.mRlWork, "工作中");
        item(b, R.id.mTvBread, 4);
        hears(BREAD, "1807 05");
        // Empties the record of heard messages, so the 1802 that the second open waits for must
        // come from the reopened screen and not from the first.
        heard.clear();
        BreadActivity again = open(main);
        status(again, "工作中");
        assertEquals("暂停", text(again, R.id.mTvWork));
        highlighted(again, 4);
    }

    /**
     * One button alternates: from stopped, a tap makes the machine work and relabels the button
     * 暂停; a second tap puts it on standby and relabels it 开启.
     */
    @Test
    public void startPauseAndStop() throws Exception {
        BreadActivity b = open();
        work(b, R.id.mRlStop, "停止");
        // Once stopped, the stop label takes the home_font_sel colour.
        assertEquals(b.getResources().getColor(R.color.home_font_sel), ((TextView) b.findViewById(R.id.mTvStop)).getCurrentTextColor());
        work(b, R.id.mRlWork, "工作中");
        assertEquals("暂停", text(b, R.id.mTvWork));
        work(b, R.id.mRlWork, "待机");
        assertEquals("开启", text(b, R.id.mTvWork));
    }

    @Test
    public void programmeChosenIsHighlighted() throws Exception {
        BreadActivity b = open();
        item(b, R.id.mTvFunction, 1);
        // Function item 1 is heard as 0c, while bread item 4 in the first test was heard as 05;
        // the value therefore depends on the tab as well as the position.
        hears(BREAD, "1807 0c");
        highlighted(b, 1);
    }

    @Test
    public void loafWeightAndCrustColour() throws Exception {
        BreadActivity b = open();
        item(b, R.id.mTvBread, 3);
        // Item 3 of the bread tab starts a settings screen with weight and crust colour choices,
        // which next picks up.
        Activity firing = next(b);
        click(firing, R.id.mRgWeight3);
        click(firing, R.id.mRbColor2);
        click(firing, R.id.mTvSave);
        assertTrue(firing.isFinishing());
        // Hands the finished screen's result code and intent back to the bread screen by hand,
        // because Robolectric does not deliver activity results on its own; the two commands below
        // are expected only after this.
        shadowOf(b).receiveResult(firing.getIntent(), shadowOf(firing).getResultCode(), shadowOf(firing).getResultIntent());
        hears(BREAD, "180b 02");
        hears(BREAD, "180c 01");
        // Opening the settings of a different bread item (item 0) must show the same weight and
        // colour checked, so the choice was not tied to item 3.
        item(b, R.id.mTvBread, 0);
        Activity shown = next(b);
        assertTrue(checked(shown, R.id.mRgWeight3) && checked(shown, R.id.mRbColor2));
    }

    @Test
    public void cakeCrustColour() throws Exception {
        BreadActivity b = open();
        item(b, R.id.mTvFood, 0);
        Activity cake = next(b);
        click(cake, R.id.mRbColor3);
        click(cake, R.id.mTvSave);
        // Unlike the bread settings, no result is handed back here, yet 180c is still expected;
        // saving on the cake screen sends it by itself.
        assertTrue(cake.isFinishing());
        hears(BREAD, "180c 02");
        item(b, R.id.mTvBread, 0);
        // The bread settings then show the colour chosen on the cake screen.
        assertTrue(checked(next(b), R.id.mRbColor3));
    }

    @Test
    public void yogurtTime() throws Exception {
        BreadActivity b = open();
        item(b, R.id.mTvFood, 2);
        // Saving the yogurt time is expected to send two commands, 180e and then 1807, in the
        // order the hears calls check them.
        Activity milk = next(b);
        ((SeekBar) milk.findViewById(R.id.mSbTime)).setProgress(7);
        click(milk, R.id.mTvSave);
        assertTrue(milk.isFinishing());
        hears(BREAD, "180e 0c00");
        hears(BREAD, "1807 0f");
    }

    @Test
    public void bakeTimeAndColour() throws Exception {
        BreadActivity b = open();
        item(b, R.id.mTvFunction, 2);
        // Progress 35 is heard below as 002d, which is 45.
        Activity bake = next(b);
        ((SeekBar) bake.findViewById(R.id.mSbTime)).setProgress(35);
        click(bake, R.id.mRbColor2);
        click(bake, R.id.mTvSave);
        assertTrue(bake.isFinishing());
        hears(BREAD, "180e 002d");
        hears(BREAD, "180c 01");
    }

    @Test
    public void customProgramme() throws Exception {
        BreadActivity b = open();
        item(b, R.id.mTvFunction, 3);
        Activity self = next(b);
        // Just opening the custom item already sends 1807 11 and highlights the item, before
        // anything is saved.
        hears(BREAD, "1807 11");
        // Progress 20 shows 30 on screen, and the 001e heard after saving is 30 too.
        highlighted(b, 3);
        ((SeekBar) self.findViewById(R.id.mSbTime)).setProgress(20);
        assertEquals("30", text(self, R.id.mTvTime));
        click(self, R.id.mRbColor3);
        click(self, R.id.mTvSave);
        hears(BREAD, "180e 001e");
        hears(BREAD, "180c 02");
    }

    @Test
    public void timersAreAddedToggledAndDeleted() throws Exception {
        BreadActivity b = open();
        // mTvRight opens the More page, mRlSetTime opens the timer list, and the list's own
        // mTvRight opens the new-timer screen, which sends 1804 as it opens.
        click(b, R.id.mTvRight);
        Activity more = next(b);
        click(more, R.id.mRlSetTime);
        Activity list = next(more);
        click(list, R.id.mTvRight);
        Activity set = next(list);
        // Wheel positions 21 and 5 give the time 21:05, the text that row later looks for.
        hears(BREAD, "1804");
        ((WheelPicker) set.findViewById(R.id.mWpHour)).setSelectedItemPosition(21);
        ((WheelPicker) set.findViewById(R.id.mWpMinute)).setSelectedItemPosition(5);
        click(set, R.id.mRgStop);
        click(set, R.id.mCbSunday);
        click(set, R.id.mTvSave);
        toast(R.string.set_time_succ);
        assertTrue(set.isFinishing());

        // The list is opened again from More so that it shows the timer just saved.
        click(more, R.id.mRlSetTime);
        list = next(more);
        View row = row(list, "21:05");
        assertEquals(string(R.string.stop), ((TextView) row.findViewById(R.id.mTvTimerStatus)).getText().toString());
        assertEquals(string(R.string.sunday), ((TextView) row.findViewById(R.id.mTvDay)).getText().toString());
        // A new timer starts switched on, and one tap turns it off. The row is looked up again
        // after the tap rather than reusing the old view, since the list can redraw its rows.
        background(row.findViewById(R.id.mTvDeviceSwitch), R.mipmap.switch_on);
        row.findViewById(R.id.mTvDeviceSwitch).performClick();
        background(row(list, "21:05").findViewById(R.id.mTvDeviceSwitch), R.mipmap.switch_off);
        row(list, "21:05").findViewById(R.id.mTvDelete).performClick();
        gone(list, "21:05");
    }

    @Test
    public void moreShowsAndUpgradesTheFirmware() throws Exception {
        BreadActivity b = open();
        click(b, R.id.mTvRight);
        final Activity more = next(b);
        // In this test the mac shown on More is expected to equal the BREAD value.
        assertEquals(BREAD, text(more, R.id.mTvMac));
        // The new-version badge shows before the upgrade and must be invisible after it.
        visible(more, View.VISIBLE);
        click(more, R.id.mRlUpgrade);
        until("the upgrade success dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends only on a dialog that has a confirm button but no upgrade-again
                // button; that combination tells the success dialog apart from other dialogs.
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.mTvConfirm) != null && d.findViewById(R.id.mTvUpgradeAgain) == null;
            }
        });
        visible(more, View.INVISIBLE);
    }

    /** A full timer list refuses a new timer; another device's replies leave the screen as it was. */
    @Test
    public void fullTimersAndForeignReplies() throws Exception {
        BreadActivity b = open();
        work(b, R.id.mRlStop, "停止");
        // The diffuser gets its own commands and replies, yet the bread status must still read 停止
        // afterwards.
        SendMessage.sendData(DIFFUSER, "1001", "01");
        hears(DIFFUSER, "1801 01");
        SendMessage.sendData(DIFFUSER, "1002", "00");
        hears(DIFFUSER, "1802 01");
        status(b, "停止");

        for (int id = 0; id < 10; id++) {
            // For id 3 the payload is 0100080 + 3 + 03 + 01. Both the single %d digit and the "0"
            // + id prefix further down keep this layout only while id stays below 10.
            SendMessage.sendData("1003", String.format("0100080%d%02x01", id, id));
            hears(BREAD, "1803 0100080" + id);
        }
        // With ten timers stored, the new-timer screen is heard asking 1804 with 0a, which is 10,
        // and saving is refused with has_add_ten.
        Activity set = start(SetTimeBreadActivity.class, null);
        hears(BREAD, "1804 0a");
        click(set, R.id.mTvSave);
        toast(R.string.has_add_ten);
        // Sends 1005 with each id from 00 to 09 and waits for the bread maker's matching reply.
        for (int id = 0; id < 10; id++) {
            SendMessage.sendData("1005", "0" + id);
            hears(BREAD, "1805 0" + id);
        }
    }

    /** Logs in and opens the seeded bread maker's screen from the device list, with its state. */
    private BreadActivity open() throws Exception {
        // Returns the bread screen only after the 1802 it sends on opening has been heard, so
        // callers start from a screen that has asked the device.
        return open(login(StandIns.ACCOUNT, StandIns.PASSWORD));
    }

    private BreadActivity open(Activity main) throws Exception {
        BreadActivity b = (BreadActivity) device(main, BREAD);
        hears(BREAD, "1802");
        return b;
    }

    /**
     * Taps a start or stop button, waits for the 180a it sends, then polls until the status text
     * matches.
     */
    private void work(BreadActivity b, int button, String status) throws Exception {
        click(b, button);
        hears(BREAD, "180a");
        status(b, status);
    }

    private static void status(final BreadActivity b, final String status) throws Exception {
        until("status " + status, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(b, R.id.mTvWorkStatus).equals(status);
            }
        });
    }

    /** Taps a programme tab, then an item of its grid. */
    private static void item(BreadActivity b, int tab, final int position) throws Exception {
        click(b, tab);
        final GridView grid = (GridView) b.findViewById(R.id.mGridView);
        // The grid fills in asynchronously. The click therefore waits until the grid has more
        // children than the position, or getChildAt would return null.
        until("grid laid out", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getChildCount() > position;
            }
        });
        // The position is passed as both the position and the row id of the click.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private static void highlighted(BreadActivity b, final int position) throws Exception {
        final GridView grid = (GridView) b.findViewById(R.id.mGridView);
        until("item " + position + " highlighted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the item at position is checked for the bread_gv_item_sel background; the
                // other items may still be highlighted.
                return grid.getChildCount() > position && from(grid.getChildAt(position).getBackground(), R.drawable.bread_gv_item_sel);
            }
        });
    }

    private static boolean checked(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    private static void visible(final Activity more, final int visibility) throws Exception {
        until("new version badge " + visibility, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The until description carries the raw int visibility, for example 0 for VISIBLE
                // and 4 for INVISIBLE.
                return more.findViewById(R.id.mTvNewVersion).getVisibility() == visibility;
            }
        });
    }
}
