/*
 * Checks the More screen of seeded devices and their firmware upgrade. The more helper logs in,
 * opens a device by mac and taps the title bar's right button. upgradeFails taps upgrade and
 * reports which result dialog followed. The dialogs are told apart only by their views: the
 * progress dialog has mTvPercent, and the failure dialog has mTvUpgradeAgain. The timed cases
 * advance the main looper by fixed spans of seconds, so the upgrade countdown is checked at set
 * points without real waiting.
 */
package com.bradavan.zhilide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.bradavan.zhilide.Jobs;
import com.bradavan.zhilide.R;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.StandIns;

public class MoreJobsTest extends Jobs {

    /** The admin's More screen of the seeded device with this mac. */
    static Activity more(String mac) throws Exception {
        Activity home = device(login(StandIns.ACCOUNT, StandIns.PASSWORD), mac);
        click(home, R.id.mTvRight);
        return next(home);
    }

    private static void badge(final Activity more, final int visibility) throws Exception {
        // INVISIBLE rather than GONE is what the tests expect once an upgrade has succeeded.
        until("new-version badge", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return more.findViewById(R.id.mTvNewVersion).getVisibility() == visibility;
            }
        });
    }

    /** Taps upgrade (or again) and waits for the result dialog: upgrade_fail_dialog has "again", upgrade_succ_dialog has not. */
    private static boolean upgradeFails(Activity more, View button) throws Exception {
        // The dialog from before the tap is kept so the wait ignores it and only a new dialog
        // counts.
        final Dialog before = ShadowDialog.getLatestDialog();
        (button != null ? button : more.findViewById(R.id.mRlUpgrade)).performClick();
        until("upgrade result dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // A newly shown dialog without mTvPercent is a result dialog, so the progress
                // dialog shown first does not end the wait.
                return d != before && d.isShowing() && d.findViewById(R.id.mTvPercent) == null;
            }
        });
        // Only the failure dialog has mTvUpgradeAgain, so true means the upgrade failed.
        return ShadowDialog.getLatestDialog().findViewById(R.id.mTvUpgradeAgain) != null;
    }

    @Test
    public void moreShowsTheDeviceAndUpgradesItsFirmware() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // Android reports SSIDs wrapped in quotes, and the screen is expected to show the name
        // without them.
        shadowOf(wifi).setSSID("\"Garden AP\"");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Activity more = more("860000000000001");
        assertEquals("860000000000001", text(more, R.id.mTvMac));
        assertEquals("Garden AP", text(more, R.id.mTvWifiName));
        badge(more, View.VISIBLE);

        // The first upgrade of this device succeeds, and the badge then hides.
        assertFalse(upgradeFails(more, null));
        badge(more, View.INVISIBLE);

        click(more, R.id.mRlShare);
        assertTrue(next(more) instanceof ShareActivity);
        click(more, R.id.mRlHistory);
        assertTrue(next(more) instanceof HistoryScanActivity);
        click(more, R.id.mRlTimezone);
        assertTrue(next(more) instanceof TimezoneSettingActivity);
    }

    /** 7802 00 (nothing newer), then a device that no longer answers: the 60 s countdown ends in failure; "again" resends. */
    @Test
    public void upgradeFailsOnTheDevicesRefusalAndAfterSixtySeconds() throws Exception {
        Activity more = more("860000000000002");
        badge(more, View.VISIBLE);
        assertFalse(upgradeFails(more, null));
        assertTrue(upgradeFails(more, null));

        // Once unplugged, the device stops answering, so the next attempt can only end through the
        // countdown.
        StandIns.unplug("860000000000002");
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvUpgradeAgain).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // 15 of the 60 seconds gives 25%, so the percent follows elapsed time over 60 s.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals("25%", ((TextView) progress.findViewById(R.id.mTvPercent)).getText().toString());
        // 45 more seconds makes 60 s in all: the progress dialog closes and a failure dialog
        // replaces it.
        ShadowLooper.idleMainLooper(45, TimeUnit.SECONDS);
        assertFalse(progress.isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.mTvUpgradeAgain));

        // the progress closed with the back key and upgrade tapped again 30 s on: the old countdown ends nothing
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvUpgradeAgain).performClick();
        // cancel closes the progress dialog as the back key would, while its countdown keeps
        // running.
        progress.cancel();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        click(more, R.id.mRlUpgrade);
        // The first countdown is now at 30 + 45 = 75 s, past its end, but the new one is only at
        // 45 s, so the progress dialog must still be showing.
        ShadowLooper.idleMainLooper(45, TimeUnit.SECONDS);
        assertTrue(progress.isShowing());
        // left with the system back key: no dialog comes after the screen is gone
        progress.cancel();
        // The screen is left and destroyed; 60 more seconds would end the second countdown, yet
        // the latest dialog must still be the progress one.
        more.onBackPressed();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(more);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    /** Under a locale with a decimal comma, the smart switch's upgrade counts its progress and succeeds. */
    @Test
    public void smartSwitchUpgradesUnderADecimalComma() throws Exception {
        // The default locale is saved and restored in finally so later tests in the same JVM keep
        // their own number formatting.
        Locale locale = Locale.getDefault();
        // GERMANY formats decimals with a comma, and the upgrade's progress counting must still
        // work.
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity more = more("0a0000000002");
            badge(more, View.VISIBLE);
            assertFalse(upgradeFails(more, null));
        } finally {
            Locale.setDefault(locale);
        }
    }

}
