package com.bradavan.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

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

    public static class Screen extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            calls.add("layout");
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
            calls.add("view:" + (findViewById(android.R.id.text1) != null));
        }

        @Override
        protected void initData() {
            calls.add("data:" + (userInformation != null) + (rollerSkatesService != null));
        }

        @Override
        protected void initEvents() {
            calls.add("events");
        }
    }

    @Test
    public void onCreateSetsTheLayoutThenRunsTheHooksInOrder() {
        Screen screen = Robolectric.buildActivity(Screen.class).create().get();
        assertEquals("[layout, view:true, data:truetrue, events]", screen.calls.toString());
        assertEquals("Screen", screen.Tag);
    }

    @Test
    public void oneLoadingDialogIsReusedAndCancelledFromAnyThread() throws Exception {
        final Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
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
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
    }
}
