/*
 * Drives the RGB lamp's screens under Robolectric. Each test first calls lampOn, which logs in
 * with the seeded account, opens LAMP from the device list and leaves the lamp switched on. The
 * test then taps or touches views and checks two things: the frames recorded in heard, matched
 * through hears, and what the screen shows. The static helpers read results from views rather than
 * from the activity. icon reads the top compound drawable's resource id, preview reads the preview
 * background's colour, and rows and row first lay a list out at a fixed size before reading its
 * children.
 */
package com.bradavan.zhilide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.aigestudio.wheelpicker.WheelPicker;

import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.zhilide.Jobs;
import com.bradavan.zhilide.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandIns;

/** Jobs 31-39: the RGB lamp 0a0000000001, its screen opened from the device list. */
public class LampJobsTest extends Jobs {
    /**
     * The lamp's mac opens its screen and also prefixes every frame matched in heard, for example
     * LAMP + " 1802 01".
     */
    static final String LAMP = "0a0000000001";

    static int icon(Activity a, int id) {
        // Index 1 of getCompoundDrawables is the top drawable in left, top, right, bottom order,
        // so this returns the resource the icon above the text was created from.
        return shadowOf(((TextView) a.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    /** The lamp's home screen, its state read, and the lamp switched on from it. */
    static DeviceLightHomeActivity lampOn() throws Exception {
        // The cast fails if device opens any screen other than DeviceLightHomeActivity for this
        // mac.
        final DeviceLightHomeActivity a = (DeviceLightHomeActivity) device(login(StandIns.ACCOUNT, StandIns.PASSWORD), LAMP);
        // Either of the two state replies ends the wait, so the screen is only driven once it
        // knows whether the lamp is on.
        until("the lamp's state", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return heard.contains(LAMP + " 1802 01") || heard.contains(LAMP + " 1802 00");
            }
        });
        // Only an off reply leads to a tap, and hears then waits for the switch-on frame, so every
        // caller gets a lamp that is already on.
        if (heard.contains(LAMP + " 1802 00")) {
            click(a, R.id.mTvLightSwitch);
            hears(LAMP, "1801 01");
        }
        return a;
    }

    /** The rows' texts of a list (RecyclerView or GridView), laid out as on a phone. */
    static String rows(Activity a, int listId, int textId) {
        ViewGroup list = layout(a, listId);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Texts are joined with | and no leading separator, so rows A, B and C give A|B|C;
            // only children laid out within the 3000 px height are read.
            sb.append(i == 0 ? "" : "|").append(((TextView) list.getChildAt(i).findViewById(textId)).getText());
        }
        return sb.toString();
    }

    static View row(Activity a, int listId, int i, int viewId) {
        // i counts laid-out children, not adapter positions, so it picks the right row only while
        // the whole list fits the fixed layout.
        return layout(a, listId).getChildAt(i).findViewById(viewId);
    }

    private static ViewGroup layout(Activity a, int listId) {
        ViewGroup list = (ViewGroup) a.findViewById(listId);
        // EXACTLY specs fix the list at 480 by 3000 px whatever the window is, so its children are
        // created and placed before findViewById reads them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return list;
    }

    /** A finger down and up on the colour ring, below its centre (hue 90). */
    static void pickColour(Activity a) {
        View ring = a.findViewById(R.id.mColorPicker);
        // Both events use this one point, so the ring gets a tap with no drag; getWidth and
        // getHeight are only non-zero once the ring has been laid out.
        float x = ring.getWidth() / 2f;
        float y = ring.getHeight() / 2f + 10;
        ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the touch handlers posted to the main looper before the caller checks
        // heard.
        ShadowLooper.idleMainLooper();
    }

    static void slide(Activity a, int progress) {
        SeekBar bar = (SeekBar) a.findViewById(R.id.mSbProgress);
        // A plain setProgress only reaches onProgressChanged; wrapping it in start and stop
        // tracking mimics a finger drag, so any work done on release also runs.
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        l.onStopTrackingTouch(bar);
    }

    static void resume(Activity a) {
        // Pausing and then resuming through the instrumentation runs onResume, which the tests use
        // to make a list screen show what a child screen saved.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    static int preview(Activity a) {
        // The cast assumes the preview's background is a ColorDrawable; the int is ARGB, compared
        // as 0xFF80FF00 and similar below.
        return ((ColorDrawable) a.findViewById(R.id.mIvRgbLight).getBackground()).getColor();
    }

    @Test
    public void switchLampOnAndOff() throws Exception {
        final DeviceLightHomeActivity a = lampOn();
        assertEquals(R.mipmap.control_ic_switch_on_l, icon(a, R.id.mTvLightSwitch));
        // lampOn left the lamp on, so this first tap switches it off and the icon changes to the
        // off image.
        click(a, R.id.mTvLightSwitch);
        hears(LAMP, "1801 00");
        assertEquals(R.mipmap.control_ic_switch_off_l, icon(a, R.id.mTvLightSwitch));
    }

    @Test
    public void colourWheelAndBrightness() throws Exception {
        DeviceLightHomeActivity a = lampOn();
        pickColour(a);
        // The colour frame must come from the ring tap alone, before the brightness slide changes
        // it.
        hears(LAMP, "1806 060C000001");
        slide(a, 243);
        // Moving to 243 changes both the sent frame and the preview colour checked next.
        hears(LAMP, "1806 80FF000001");
        assertEquals(0xFF80FF00, preview(a));
    }

    @Test
    public void whiteLight() throws Exception {
        DeviceLightHomeActivity a = lampOn();
        // Brightness is set before white is chosen, and the expected white frame and preview below
        // both depend on this 100.
        slide(a, 100);
        click(a, R.id.mTvWhite);
        hears(LAMP, "1806 0000007D01");
        assertEquals(R.mipmap.color_white, icon(a, R.id.mTvWhite));
        assertEquals(0x7CFFFFFF, preview(a));
        click(a, R.id.mTvLightSwitch);
        hears(LAMP, "1801 00");
        // Clearing heard makes the next hears match only a frame sent after this point, not a
        // switch-on frame recorded earlier in the test.
        heard.clear();
        click(a, R.id.mTvLightSwitch);
        hears(LAMP, "1801 01");
        assertEquals(R.mipmap.control_ic_switch_on_l, icon(a, R.id.mTvLightSwitch));
        // After off and on again, the preview keeps the white colour instead of resetting.
        assertEquals(0x7CFFFFFF, preview(a));
    }

    @Test
    public void presetColour() throws Exception {
        DeviceLightHomeActivity a = lampOn();
        click(a, R.id.mTvGreengrass);
        hears(LAMP, "1806 00FFFF0001");
        assertEquals(R.mipmap.color_qin, icon(a, R.id.mTvGreengrass));
        assertEquals(0x1800FFFF, preview(a));
    }

    @Test
    public void applyScene() throws Exception {
        DeviceLightHomeActivity a = lampOn();
        click(a, R.id.mTvSence);
        Activity scenes = next(a);
        // Lists the four built-in scene names in grid order; the grid is read through rows after
        // the fixed layout.
        assertEquals(string(R.string.sleep) + "|" + string(R.string.romantic) + "|" + string(R.string.relax) + "|"
                + string(R.string.xuancai), rows(scenes, R.id.mGvSence, R.id.mTvName));
        // Tapping the photo of the third scene (index 2) applies it, and its checked mark then
        // shows.
        row(scenes, R.id.mGvSence, 2, R.id.mIvPhoto).performClick();
        hears(LAMP, "1806 864C000001");
        assertEquals(View.VISIBLE, row(scenes, R.id.mGvSence, 2, R.id.mTvChecked).getVisibility());
        // Tapping the fourth scene sends a frame unlike the colour frames of the others.
        row(scenes, R.id.mGvSence, 3, R.id.mIvPhoto).performClick();
        hears(LAMP, "1810 00");
    }

    @Test
    public void createAndDeleteScene() throws Exception {
        DeviceLightHomeActivity a = lampOn();
        click(a, R.id.mTvSence);
        Activity scenes = next(a);
        click(scenes, R.id.mTvAddSence);
        // Clearing here means the state frame waited for next is one recorded after the add screen
        // opened.
        heard.clear();
        Activity add = next(scenes);
        hears(LAMP, "1802 01");
        pickColour(add);
        hears(LAMP, "1806 060C000001");
        type(add, R.id.mEtName, "Reading");
        click(add, R.id.mTvRight);
        toast(R.string.add_device);
        assertTrue(add.isFinishing());
        // Resuming reloads the grid, so the saved scene appears as the last name.
        resume(scenes);
        assertTrue(rows(scenes, R.id.mGvSence, R.id.mTvName).endsWith("|Reading"));
        click(scenes, R.id.mTvRight);
        // After the title bar's right button is tapped, row 4 is the fifth cell, following the
        // four built-in scenes, and its delete view is tapped.
        row(scenes, R.id.mGvSence, 4, R.id.mTvDelete).performClick();
        toast(R.string.delete_succ);
        assertFalse(rows(scenes, R.id.mGvSence, R.id.mTvName).contains("Reading"));
    }

    @Test
    public void musicMode() throws Exception {
        // RECORD_AUDIO is granted up front so the music screen can use the microphone without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DeviceLightHomeActivity a = lampOn();
        // Music mode is entered only once DeviceManager reports the lamp reachable on the local
        // network.
        until("the lamp on the LAN", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DeviceManager.getDevicesState(LAMP).isNearOnline();
            }
        });
        click(a, R.id.mTvMusic);
        final Activity music = next(a);
        hears(LAMP, "180E 01");
        // the stand-in microphone is silent: the dimmest colour, not the loudest
        hears(LAMP, "1806 1B0D1B00");
        until("the clock running", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The regex accepts 00:01 through 00:09, so at least one second has passed but
                // fewer than ten.
                return text(music, R.id.mTvTimeText).matches("00:0[1-9]");
            }
        });
        click(music, R.id.mTvCancel);
        assertTrue(music.isFinishing());
        // onDestroy is run explicitly on the finishing activity, and the closing frame is expected
        // after it.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(music);
        hears(LAMP, "180E 00");
    }

    @Test
    public void lampTimer() throws Exception {
        DeviceLightHomeActivity a = lampOn();
        click(a, R.id.mTvSetTime);
        final Activity list = next(a);
        // The frame the timer list sends on opening has a payload of "FF" repeated 48 times, which
        // is 96 hex digits.
        hears(LAMP, "1057 " + "FF".repeat(48));
        click(list, R.id.mTvRight);
        Activity set = next(list);
        ((WheelPicker) set.findViewById(R.id.mWpHour)).setSelectedItemPosition(7);
        ((WheelPicker) set.findViewById(R.id.mWpMinute)).setSelectedItemPosition(45);
        ((CheckBox) set.findViewById(R.id.mCbTuesday)).setChecked(true);
        // The wheel positions 7 and 45 set above are what the list later shows as 07:45.
        click(set, R.id.mTvRight);
        toast(R.string.set_time_succ);
        assertTrue(set.isFinishing());
        // Resuming makes the list reload and pick up the timer just saved.
        resume(list);
        until("the new timer listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // equals rather than contains, so the list must hold exactly this one timer row.
                return rows(list, R.id.mRvTimer, R.id.mTvTime).equals("07:45");
            }
        });
    }
}
