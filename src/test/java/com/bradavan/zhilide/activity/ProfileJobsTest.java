/*
 * Drives the profile side of the app end to end: account and nickname display, renaming, password
 * change, feedback, the about and help pages, the update-check switch and the voice assistant
 * pages. Most tests log in with the seeded account. The ones that change the password or need a
 * fresh account register their own phone number through AccountJobsTest.register first. Cloud
 * results arrive asynchronously, so outcomes are awaited through until, waitText or toast rather
 * than read at once.
 */
package com.bradavan.zhilide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.zhilide.Jobs;
import com.bradavan.zhilide.R;

import com.google.gson.JsonObject;

import java.net.Socket;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

public class ProfileJobsTest extends Jobs {

    /**
     * Appends a surrogate pair that forms one emoji character, used to trigger each screen's emoji
     * check.
     */
    private static final String EMOJI = "name\uD83D\uDE00";

    @Test
    public void profileShowsTheAccountAndItsNicknameFromTheCloud() throws Exception {
        // The account is new, and its name field is expected to show the phone number.
        AccountJobsTest.register("13955556666", "first1");
        Activity main = login("13955556666", "first1");
        click(main, R.id.mTvMine);
        // The name arrives from the cloud after the tab opens, so it is waited for; the account
        // text is then read directly.
        waitText(main, R.id.mTvName, "13955556666");
        assertEquals("13955556666", text(main, R.id.mTvAccount));
        click(main, R.id.mRlEdit);
        Activity info = next(main);
        assertTrue(info instanceof UserInfoActivity);
        assertEquals("13955556666", text(info, R.id.mTvAccount));
        assertEquals("13955556666", text(info, R.id.mTvName));
    }

    @Test
    public void renameUserShowsTheNewNicknameOnMine() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        click(main, R.id.mRlEdit);
        Activity info = next(main);
        click(info, R.id.mRlName);
        Activity rename = next(info);
        type(rename, R.id.mEtDeviceName, "Grandma");
        click(rename, R.id.mBtSave);
        // The name is checked on the home screen that opened the profile, not on the rename
        // screen.
        waitText(main, R.id.mTvName, "Grandma");
        assertTrue(rename.isFinishing());
        // the cloud keeps it: a new start of the home screen shows it too
        waitText(start(MainActivity.class, null), R.id.mTvName, "Grandma");
    }

    @Test
    public void changePasswordThenLogOutAndLogInWithIt() throws Exception {
        AccountJobsTest.register("13966667777", "first1");
        Activity main = login("13966667777", "first1");
        click(main, R.id.mRlEdit);
        Activity info = next(main);
        click(info, R.id.mTvChangePsw);
        Activity change = next(info);
        type(change, R.id.mEtOldPsw, "first1");
        type(change, R.id.mEtNewPsw, "second2");
        type(change, R.id.mEtCNewPsw, "second2");
        click(change, R.id.mBtChangePsw);
        toast(R.string.change_succ);
        assertTrue(change.isFinishing());
        // Logging out leads to LoginActivity with the password field empty, so the new password
        // has to be typed.
        click(info, R.id.mBtLogout);
        Activity login = next(info);
        assertTrue(login instanceof LoginActivity);
        assertEquals("", text(login, R.id.mEtPassword));
        type(login, R.id.mEtPassword, "second2");
        click(login, R.id.mBtLogin);
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void feedbackIsSent() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        click(main, R.id.mTvFeedBack);
        Activity feedback = next(main);
        type(feedback, R.id.mEtContent, "The lamp blinks twice at night");
        type(feedback, R.id.mEtPhone, "13912345678");
        click(feedback, R.id.mBtCommit);
        toast(R.string.commit_succ);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutAndHelpShowTheirPages() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        click(main, R.id.mTvAboutUs);
        Activity about = next(main);
        // The English asset pages are expected, matching the locale the test runs under.
        assertEquals("file:///android_asset/about_en.html", shadowOf((WebView) about.findViewById(R.id.mWebView)).getLastLoadedUrl());
        click(main, R.id.mTvHelp);
        Activity help = next(main);
        assertEquals("file:///android_asset/help_en.html", shadowOf((WebView) help.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    @Test
    public void updateCheckTurnedOffShowsNoPrompt() throws Exception {
        // An app update is offered for the whole test, and finally withdraws it so later tests see
        // none.
        StandIns.offerApp("http://127.0.0.1/app-2.0.apk");
        try {
            Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
            assertEquals(string(R.string.open_1), text(main, R.id.mTvUpgradeStatus));
            // With the check on, the offered update brings up a dialog after login.
            until("the update dialog while the check is on", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() != null;
                }
            });
            click(main, R.id.mRlUpgrade);
            Activity set = next(main);
            // Choosing mTvEn and saving turns the check off, which the home screen then shows as
            // close_1.
            click(set, R.id.mTvEn);
            click(set, R.id.mBtSave);
            assertTrue(set.isFinishing());
            assertEquals(string(R.string.close_1), text(main, R.id.mTvUpgradeStatus));
            // The dialog record is reset so any dialog found afterwards can only come from the new
            // MainActivity.
            ShadowDialog.reset();
            final Activity again = start(MainActivity.class, null);
            // Waiting for the device list gives the new screen time for its startup cloud calls
            // before asserting that no dialog appeared.
            until("the device list", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    RecyclerView list = (RecyclerView) again.findViewById(R.id.mRvDevice);
                    return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
                }
            });
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            StandIns.offerApp(null);
        }
    }

    @Test
    public void voiceAssistantPagesListTheDevicesAndShowTheGuides() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        click(main, R.id.mTvEcho);
        final Activity echo = next(main);
        until("the device names", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(echo, R.id.mTvEcho).contains("Bread maker");
            }
        });
        // The Echo and Tmall texts list the same device names.
        assertEquals(text(echo, R.id.mTvEcho), text(echo, R.id.mTvTmall));
        // Each entry holds the button to tap, the image view on the guide screen, and the
        // background resource expected on that view.
        int[][] guides = {{R.id.mTvUseEcho, R.id.mIvEcho, R.mipmap.img_use_echo_en},
                {R.id.mTvUseGoogle, R.id.mIvGoogle, R.mipmap.googlehome_en}, {R.id.mTvUseTmall, R.id.mIvTmall, R.mipmap.tmall_en}};
        for (int[] g : guides) {
            click(echo, g[0]);
            Activity guide = next(echo);
            assertEquals(g[2], shadowOf(guide.findViewById(g[1]).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void renameAndFeedbackChecks() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        click(main, R.id.mRlEdit);
        Activity info = next(main);
        click(info, R.id.mRlName);
        Activity rename = next(info);
        // Three inputs are refused in turn: spaces only, a 30-character name, then an emoji. Each
        // one toasts and leaves the screen open.
        type(rename, R.id.mEtDeviceName, "   ");
        click(rename, R.id.mBtSave);
        toast(R.string.input_name);
        type(rename, R.id.mEtDeviceName, "A name much longer than twenty");
        click(rename, R.id.mBtSave);
        toast(R.string.name_long);
        type(rename, R.id.mEtDeviceName, EMOJI);
        click(rename, R.id.mBtSave);
        toast(R.string.not_emoji);
        assertFalse(rename.isFinishing());

        click(main, R.id.mTvFeedBack);
        Activity feedback = next(main);
        // Empty content is refused before the phone number is checked.
        click(feedback, R.id.mBtCommit);
        toast(R.string.write_proble);
        type(feedback, R.id.mEtContent, "It works");
        type(feedback, R.id.mEtPhone, EMOJI);
        click(feedback, R.id.mBtCommit);
        toast(R.string.not_emoji);
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void changePasswordChecksAndWrongOldPassword() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        click(main, R.id.mRlEdit);
        Activity info = next(main);
        click(info, R.id.mTvChangePsw);
        Activity change = next(info);
        // The new passwords differ, and this is reported before the wrong old password matters.
        type(change, R.id.mEtOldPsw, "wrong1");
        type(change, R.id.mEtNewPsw, "second2");
        type(change, R.id.mEtCNewPsw, "second3");
        click(change, R.id.mBtChangePsw);
        toast(R.string.psw_different);
        // A five-character password triggers the length check.
        type(change, R.id.mEtNewPsw, "12345");
        type(change, R.id.mEtCNewPsw, "12345");
        click(change, R.id.mBtChangePsw);
        toast(R.string.psw_length);
        type(change, R.id.mEtNewPsw, EMOJI);
        type(change, R.id.mEtCNewPsw, EMOJI);
        click(change, R.id.mBtChangePsw);
        toast(R.string.not_emoji);
        type(change, R.id.mEtNewPsw, "second2");
        type(change, R.id.mEtCNewPsw, "second2");
        click(change, R.id.mBtChangePsw);
        // Any toast text other than the emoji message means the cloud has answered. Since the old
        // password was wrong, that answer must not be change_succ.
        until("the cloud's answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !string(R.string.not_emoji).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNotEquals(string(R.string.change_succ), ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }

    @Test
    public void profileComingAfterTheHomeScreenIsLeftIsKept() throws Exception {
        login(StandIns.ACCOUNT, StandIns.PASSWORD);
        // A second cloud session for the same account sets the nickname directly, without going
        // through the app's screens.
        JsonObject session = cloudLogin(StandIns.ACCOUNT, StandIns.PASSWORD);
        cloud("new/user/set_user_info", "uid", session.get("uid").getAsString(), "token", session.get("token").getAsString(),
                "nickname", "Grandpa");
        // the cloud is slow: it is still reading a request when the home screen shows and is left before it resumes
        Socket slow = new Socket("127.0.0.1", 80);
        // The request declares one body byte but sends none yet, so the server stays busy reading
        // it.
        slow.getOutputStream().write("POST /index.php/weather HTTP/1.1\r\nHost: 127.0.0.1\r\nContent-Length: 1\r\n\r\n".getBytes());
        // The pause lets the partial request reach the server before the home screen starts.
        Thread.sleep(200);
        // The home screen goes through its whole lifecycle to destroyed while that request is
        // still pending.
        Robolectric.buildActivity(MainActivity.class).create().start().visible().stop().destroy();
        // The missing byte completes the request. The nickname must still reach
        // BaseActivity.userInformation even though the screen that asked for it is gone.
        slow.getOutputStream().write('x');
        slow.close();
        until("the nickname from the cloud", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Grandpa".equals(BaseActivity.userInformation.getUserName());
            }
        });
    }

    private static void waitText(final Activity a, final int id, final String expected) throws Exception {
        until(expected + " shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(a, id));
            }
        });
    }
}
