/*
 * Checks the lamp's rules. An off lamp refuses scenes, music and colour taps. Scene names are
 * required and may hold at most ten characters. Own scenes keep their own colours, while presets
 * show no delete button in edit mode. A reply from the smart switch leaves the lamp's switch icon
 * unchanged. lampOff opens the lamp and waits for 1802 00. LAMP, icon, slide and resume come from
 * LampJobsTest.
 */
package com.bradavan.zhilide.activity;

import static com.bradavan.zhilide.activity.LampJobsTest.LAMP;
import static com.bradavan.zhilide.activity.LampJobsTest.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridView;

import com.bradavan.zhilide.Jobs;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.SendMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** The lamp's rules: what an off lamp refuses, the scene name checks, replies of other devices. */
public class LampChecksTest extends Jobs {

    /** The lamp's home screen with the lamp off (as the stand-in starts). */
    private static DeviceLightHomeActivity lampOff() throws Exception {
        // Opens the lamp and waits for 1802 00 before returning, so the tests start from a lamp
        // that is off.
        DeviceLightHomeActivity a = (DeviceLightHomeActivity) device(login(StandIns.ACCOUNT, StandIns.PASSWORD), LAMP);
        hears(LAMP, "1802 00");
        return a;
    }

    @Test
    public void offLampOpensNoSceneNorMusicAndTakesNoColour() throws Exception {
        // RECORD_AUDIO is granted so the music tap is refused because the lamp is off, not because
        // the permission is missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DeviceLightHomeActivity a = lampOff();
        click(a, R.id.mTvSence);
        toast(R.string.open_light);
        // The toast record is reset so the second check cannot be met by the first toast.
        ShadowToast.reset();
        click(a, R.id.mTvMusic);
        toast(R.string.open_light);
        assertNull(shadowOf(a).getNextStartedActivity());
        int red = icon(a, R.id.mTvRed);
        click(a, R.id.mTvRed);
        // The red button's icon must stay the same, showing the tap was ignored.
        assertEquals(red, icon(a, R.id.mTvRed));
    }

    @Test
    public void sceneNameIsNeededAndAtMostTenCharacters() throws Exception {
        device(login(StandIns.ACCOUNT, StandIns.PASSWORD), LAMP);
        Activity scenes = start(SceneActivity.class, null);
        click(scenes, R.id.mTvAddSence);
        Activity add = next(scenes);
        // Opening the add screen while the lamp is off also shows suggest_open_light.
        hears(LAMP, "1802 00");
        toast(R.string.suggest_open_light);
        type(add, R.id.mEtName, "   ");
        click(add, R.id.mTvRight);
        toast(R.string.input_scene_name);
        // "Eleven char" has 11 characters. " Ten chars! " has 12, but 10 once trimmed, so it is
        // accepted; names are trimmed before the length check.
        type(add, R.id.mEtName, "Eleven char");
        click(add, R.id.mTvRight);
        toast(R.string.no_more_ten);
        type(add, R.id.mEtName, " Ten chars! ");
        click(add, R.id.mTvRight);
        // The success toast uses the add_device string.
        toast(R.string.add_device);
        assertTrue(add.isFinishing());
    }

    /** Own scenes show their own colours; in edit mode a preset scene scrolled back into view shows no delete. */
    @Test
    public void ownScenesKeepTheirColoursAndPresetsNoDelete() throws Exception {
        device(login(StandIns.ACCOUNT, StandIns.PASSWORD), LAMP);
        Activity scenes = start(SceneActivity.class, null);
        // six own scenes after the four presets: more rows than the screen shows
        for (int i = 0; i < 6; i++) {
            click(scenes, R.id.mTvAddSence);
            Activity add = next(scenes);
            // Each scene gets a different slider value (0, 40, up to 200), so the own scenes
            // differ in colour.
            LampJobsTest.slide(add, 40 * i);
            type(add, R.id.mEtName, "S" + i);
            click(add, R.id.mTvRight);
        }
        LampJobsTest.resume(scenes);
        click(scenes, R.id.mTvRight);
        GridView grid = (GridView) scenes.findViewById(R.id.mGvSence);
        // Positions 4 and 5 are the first two own scenes, after the four presets.
        assertNotEquals(colour(grid, 4), colour(grid, 5));
        // a row down and back up: the rows' views are reused for other scenes
        int h = grid.getChildAt(0).getHeight() + 1;
        // Adding 1 pixel to the row height scrolls the first row fully out of view, so its views
        // are reused for other scenes before scrolling back.
        grid.scrollListBy(h);
        grid.scrollListBy(-h);
        // The first four positions are the presets, and none of them may show delete after the
        // reuse.
        for (int i = 0; i < 4; i++) {
            assertEquals(View.INVISIBLE, grid.getChildAt(i).findViewById(R.id.mTvDelete).getVisibility());
        }
    }

    private static int colour(GridView grid, int i) {
        // Reads the fill colour of the GradientDrawable behind the scene's photo.
        return ((GradientDrawable) grid.getChildAt(i).findViewById(R.id.mIvPhoto).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void replyOfAnotherDeviceLeavesTheLampAlone() throws Exception {
        DeviceLightHomeActivity a = lampOff();
        // The switch gets 1002 01 and replies 1802 01. After the main looper runs its queued work,
        // the lamp's switch icon must still be the off icon.
        SendMessage.sendData(SmartSwitchJobsTest.SWITCH, "1002", "01");
        hears(SmartSwitchJobsTest.SWITCH, "1802 01");
        ShadowLooper.idleMainLooper();
        assertEquals(R.mipmap.control_ic_switch_off_l, icon(a, R.id.mTvLightSwitch));
    }
}
