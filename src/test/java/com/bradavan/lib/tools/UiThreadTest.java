/*
 * Checks two UI helpers: a toast requested off the main thread, and a loading popup that opens and
 * closes.
 */
package com.bradavan.lib.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UiThreadTest {

    @Test
    public void toastFromAWorkerThreadIsShownOnTheMainThread() throws Exception {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                MyToast.show(RuntimeEnvironment.getApplication(), "errmsg");
            }
        });
        t.start();
        // join ensures the worker has made its call. Idling the main looper then runs whatever was
        // posted there, so the toast exists before the assert.
        t.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("errmsg", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadPopupClosesAndNullIsIgnored() {
        // A null window must pass without a throw, or the test fails here.
        WindowUtils.closePW(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The popup is anchored on the decor view of an activity that setup() has already
        // attached.
        PopupWindow pw = WindowUtils.showLoadPopopWindow(activity, activity.getWindow().getDecorView(), "wait");
        WindowUtils.closePW(pw);
        assertFalse(pw.isShowing());
    }
}
