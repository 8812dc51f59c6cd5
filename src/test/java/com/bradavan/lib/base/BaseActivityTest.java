/*
 * Runs a minimal BaseActivity subclass through Robolectric to check its loading dialog. Cancelling
 * when no dialog exists is harmless, and a second show reuses the same dialog. A cancel from a
 * worker thread only takes effect once the main looper runs.
 */
package com.bradavan.lib.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseActivityTest {

    /**
     * Public and static so Robolectric can create it. Its hooks do nothing, which leaves only
     * BaseActivity's own behaviour under test.
     */
    public static class Screen extends BaseActivity {
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initEvents() {
        }
    }

    @Test
    public void oneLoadingDialogIsReusedAndCancelledFromAnyThread() throws Exception {
        final Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // Called before any dialog exists; it must not throw.
        screen.cancelLoadingDialog();
        screen.showLoadingDialog("wait", false);
        Dialog first = ShadowDialog.getLatestDialog();
        screen.showLoadingDialog("wait");
        assertSame(first, ShadowDialog.getLatestDialog());
        assertTrue(first.isShowing());
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                screen.cancelLoadingDialog();
            }
        });
        t.start();
        t.join();
        // The worker thread's cancel lands on the main thread, so the dialog only closes after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
    }
}
