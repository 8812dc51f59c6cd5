package com.bradavan.zhilide.activity;

import static com.bradavan.zhilide.activity.LampJobsTest.LAMP;
import static com.bradavan.zhilide.activity.LampJobsTest.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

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
        DeviceLightHomeActivity a = (DeviceLightHomeActivity) device(login(StandIns.ACCOUNT, StandIns.PASSWORD), LAMP);
        hears(LAMP, "1802 00");
        return a;
    }

    @Test
    public void offLampOpensNoSceneNorMusicAndTakesNoColour() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DeviceLightHomeActivity a = lampOff();
        click(a, R.id.mTvSence);
        toast(R.string.open_light);
        ShadowToast.reset();
        click(a, R.id.mTvMusic);
        toast(R.string.open_light);
        assertNull(shadowOf(a).getNextStartedActivity());
        int red = icon(a, R.id.mTvRed);
        click(a, R.id.mTvRed);
        assertEquals(red, icon(a, R.id.mTvRed));
    }

    @Test
    public void sceneNameIsNeededAndAtMostTenCharacters() throws Exception {
        device(login(StandIns.ACCOUNT, StandIns.PASSWORD), LAMP);
        Activity scenes = start(SceneActivity.class, null);
        click(scenes, R.id.mTvAddSence);
        Activity add = next(scenes);
        hears(LAMP, "1802 00");
        toast(R.string.suggest_open_light);
        type(add, R.id.mEtName, "   ");
        click(add, R.id.mTvRight);
        toast(R.string.input_scene_name);
        type(add, R.id.mEtName, "Eleven char");
        click(add, R.id.mTvRight);
        toast(R.string.no_more_ten);
        type(add, R.id.mEtName, " Ten chars! ");
        click(add, R.id.mTvRight);
        toast(R.string.add_device);
        assertTrue(add.isFinishing());
    }

    @Test
    public void replyOfAnotherDeviceLeavesTheLampAlone() throws Exception {
        DeviceLightHomeActivity a = lampOff();
        SendMessage.sendData(SmartSwitchJobsTest.SWITCH, "1002", "01");
        hears(SmartSwitchJobsTest.SWITCH, "1802 01");
        ShadowLooper.idleMainLooper();
        assertEquals(R.mipmap.control_ic_switch_off_l, icon(a, R.id.mTvLightSwitch));
    }
}
