/*
 * Checks two small Android helpers under Robolectric: storing an object under a key and reading it
 * back, and enabling a view only when every given string has content.
 */
package com.bradavan.lib.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SavedStateTest {

    @Test
    public void savedObjectComesBackAndAnAbsentKeyGivesNull() {
        Context context = RuntimeEnvironment.getApplication();
        // Before any save, the key reads as null rather than as an empty value.
        assertNull(ObjectSaveUtils.getObject(context, "device_scene_listAA"));
        ObjectSaveUtils.saveObject(context, "device_scene_listAA", new ArrayList<>(Arrays.asList("red", "blue")));
        assertEquals(Arrays.asList("red", "blue"), ObjectSaveUtils.getObject(context, "device_scene_listAA"));
    }

    @Test
    public void viewIsEnabledOnlyWhileEveryValueIsFilled() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        // Both an empty string and a null among the values keep the button disabled. The repeated
        // "pw" shows that equal values still count as filled.
        SetViewEnabled.setViewEnable(button, "138", "");
        assertFalse(button.isEnabled());
        SetViewEnabled.setViewEnable(button, "138", null);
        assertFalse(button.isEnabled());
        SetViewEnabled.setViewEnable(button, "138", "pw", "pw");
        assertTrue(button.isEnabled());
    }
}
