package com.bradavan.zhilide;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavan.lib.base.BaseActivity;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandIns;

/**
 * The start: the app as Android starts it, in Robolectric (the host here). The Application from the manifest, then
 * the launcher activity with the permissions that it asks for granted; once it has moved on (LoginActivity, or
 * MainActivity for a user who is logged in) it prints what that screen shows. The stand-in cloud and devices run
 * beside it. -Dlogin=PHONE:PASSWORD also logs in through LoginActivity and shows MainActivity with its device list.
 * -Dscreenshot=FILE.png also saves a picture (needs -Drobolectric.graphicsMode=NATIVE).
 * Not matched by surefire's includes: mvn test never runs it (see README for the command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** Starts the launcher activity and returns the screen that it moves on to. */
    public static Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        BaseActivity.userInformation = null; // a new process: nothing read from an earlier run's Application
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity load = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(load).getNextStartedActivity();
        return Robolectric.buildActivity(activityClass(next), next).setup().visible().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void launch() throws Exception {
        StandIns.start();
        try {
            Activity a = start();
            String login = System.getProperty("login");
            if (login != null) {
                a = Jobs.login(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
                final RecyclerView list = (RecyclerView) a.findViewById(R.id.mRvDevice);
                Jobs.until("the device list", new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
                    }
                });
                // a few seconds for the devices' states to come in over MQTT and show in the list
                final long settled = System.currentTimeMillis() + 3000;
                Jobs.until("the devices' states", new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return System.currentTimeMillis() > settled;
                    }
                });
            }
            System.out.println("== " + a.getClass().getSimpleName());
            View root = a.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            dump(root, "");
            String png = System.getProperty("screenshot");
            if (png != null) {
                Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bmp));
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screenshot: " + png);
            }
        } finally {
            StandIns.stop();
        }
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder s = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                s.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
                // a view id without a resource name
            }
        }
        if (v instanceof TextView) {
            s.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(s);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
