/*
 * Checks ScreenSwitch's navigation through Robolectric shadows, which record started intents and
 * results instead of opening screens. One test starts for a result with extras and then hands a
 * result back through finish; the other starts from the Application context.
 */
package com.bradavan.lib.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScreenSwitchTest {

    @Test
    public void fourArgumentSwitchStartsForAResultAndFinishHandsItBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        // The fourth argument, 7, becomes the request code, so the start is recorded as one for a
        // result, with the bundle's extras on its intent.
        ScreenSwitch.switchActivity(activity, Activity.class, extras, 7);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals("v", started.intent.getStringExtra("k"));

        Intent data = new Intent().putExtra("r", 1);
        // The shadow still holds both the result code and the data after isFinishing() turns true.
        ScreenSwitch.finish(activity, data, Activity.RESULT_OK);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("r", 0));
    }

    @Test
    public void switchFromANonActivityContextOpensANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        // Android requires FLAG_ACTIVITY_NEW_TASK when a context that is not an Activity starts an
        // activity. A null extras bundle is accepted here.
        ScreenSwitch.switchActivity(app, Activity.class, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
