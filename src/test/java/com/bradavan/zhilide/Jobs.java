package com.bradavan.zhilide;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.zhilide.activity.LoginActivity;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/**
 * Base of the job tests: the app's screens, run as a user runs them, against the stand-in cloud and devices
 * (started once per test class). Replies come from other threads, so the helpers let the main looper run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Jobs {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        StandIns.stop();
    }

    /** Each test is a new process: the user information is read anew from its Application. */
    @Before
    public void newProcess() {
        BaseActivity.userInformation = null;
    }

    /** Lets the main looper run (clock included) until the condition holds, for up to 15 s. */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    public static <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen that the given one has started, started in its turn; waits for it. */
    public static Activity next(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        until("a screen started by " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        Class<? extends Activity> cls = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A click, then the main looper runs (ButterKnife takes the next click only after that). */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Waits for a toast with the given string. */
    public static void toast(final int id) throws Exception {
        until("toast " + string(id), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return string(id).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Hands a picked country back to a screen that opened CountryActivity with the click on mRlCountry. */
    public static void pickCountry(Activity a, String name, String number) {
        click(a, R.id.mRlCountry);
        Intent request = shadowOf(a).getNextStartedActivity();
        assertNotNull(request);
        shadowOf(a).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("country_name", name).putExtra("country_number", number));
    }

    /** Logs in through LoginActivity (country China) and returns the MainActivity that it opens. */
    public static Activity login(String phone, String password) throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        pickCountry(login, "China", "+86");
        type(login, R.id.mEtPhone, phone);
        type(login, R.id.mEtPassword, password);
        click(login, R.id.mBtLogin);
        return next(login);
    }
}
