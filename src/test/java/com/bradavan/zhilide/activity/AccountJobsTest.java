/*
 * Drives the account flows through the real activities under Robolectric: login, registration,
 * password reset, the country picker, the language screen, the home tabs, the update dialog, a
 * session the cloud no longer knows, and the input checks on each form. Every step goes through
 * the helpers inherited from Jobs (start, click, type, next, toast, text, until, login).
 * Robolectric does not deliver startActivityForResult results on its own, so the tests pass them
 * back by hand with receiveResult. Verification codes come from SMSSDK for phone numbers and from
 * StandIns for e-mail addresses. State held in StandIns and in BaseActivity's static field carries
 * across tests, so the tests that change it restore or rebuild it.
 */
package com.bradavan.zhilide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.zhilide.AppLauncher;
import com.bradavan.zhilide.Jobs;
import com.bradavan.zhilide.R;

import java.util.Locale;
import java.util.concurrent.Callable;

import cn.smssdk.SMSSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

public class AccountJobsTest extends Jobs {

    /**
     * Its 6 UTF-16 chars ("pass" plus a surrogate pair) pass the length check, so the not_emoji
     * toast is the reply each form is expected to give to it.
     */
    private static final String EMOJI = "pass\uD83D\uDE00";

    @Test
    public void loginOpensMainActivity() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        assertTrue(main instanceof MainActivity);
        // Besides reaching MainActivity, a successful login is expected to show the login_succ
        // toast.
        toast(R.string.login_succ);
    }

    @Test
    public void startWhenLoggedInOpensMainActivity() throws Exception {
        login(StandIns.ACCOUNT, StandIns.PASSWORD);
        // AppLauncher.start() is expected to skip LoginActivity once login() has left a session
        // behind.
        assertTrue(AppLauncher.start() instanceof MainActivity);
    }

    @Test
    public void startWithPermissionsDeniedSaysSoAndCloses() throws Exception {
        Activity load = start(LoadActivity.class, null);
        // Robolectric records the permission request as a started activity, and its extras carry
        // the requested names that the reply below must echo.
        Intent request = shadowOf(load).getNextStartedActivity();
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // The results array matches the names by position: the first two are granted (0 is
        // PERMISSION_GRANTED) and the third is denied, and the test expects that single denial to
        // show no_permiss and close LoadActivity.
        shadowOf(load).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0, 0, PackageManager.PERMISSION_DENIED}));
        toast(R.string.no_permiss);
        assertTrue(load.isFinishing());
    }

    @Test
    public void countryPickedInCountryActivityShowsOnEachScreen() throws Exception {
        // All three screens open the same country picker, so one loop checks that each of them
        // shows the choice.
        for (Class<? extends Activity> cls : new Class[]{LoginActivity.class, RegisterStepActivity.class, ForgetPswActivity.class}) {
            Activity screen = start(cls, null);
            click(screen, R.id.mRlCountry);
            Activity country = next(screen);
            // The search narrows the list so that item 0 is the one expected to show as "Germany".
            type(country, R.id.mEtSearch, "+49");
            ListView list = (ListView) country.findViewById(R.id.mLvCountry);
            list.performItemClick(null, 0, 0);
            assertTrue(country.isFinishing());
            // The picker's own intent stands in as the request, and its result code and data are
            // handed back so the screen's onActivityResult runs.
            shadowOf(screen).receiveResult(country.getIntent(), shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
            assertEquals("Germany", text(screen, R.id.mTvCountry));
        }
    }

    @Test
    public void registerByPhoneThenLogIn() throws Exception {
        // No password is typed before the click, so the test relies on registration leaving
        // LoginActivity ready to log in with the new account.
        LoginActivity login = register("13911112222", "first1");
        assertEquals("13911112222", text(login, R.id.mEtPhone));
        click(login, R.id.mBtLogin);
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void registerByEmailThenLogIn() throws Exception {
        LoginActivity login = register("new.user@example.com", "first1");
        assertEquals("new.user@example.com", text(login, R.id.mEtPhone));
        click(login, R.id.mBtLogin);
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void resetForgottenPasswordByPhoneAndByEmail() throws Exception {
        // The phone pass and the e-mail pass each register a fresh account with "first1" and then
        // reset it to "second2".
        for (String account : new String[]{"13922223333", "forgot@example.com"}) {
            LoginActivity login = register(account, "first1");
            click(login, R.id.mTvForgetPsw);
            Activity forget = next(login);
            // The reset screen needs its own country choice, because it is reached from login and
            // not from the register screens.
            pickCountry(forget, "China", "+86");
            type(forget, R.id.mEtPhone, account);
            click(forget, R.id.mTvGetCode);
            toast(R.string.send_succ);
            // code() has to run after mTvGetCode, because it reads the code issued by that click.
            type(forget, R.id.mEtCode, code(account));
            type(forget, R.id.mEtPassword, "second2");
            click(forget, R.id.mBtResetPsw);
            toast(R.string.change_psw_succ);
            assertTrue(forget.isFinishing());
            // The reset screen has finished and the same LoginActivity is used again, now with the
            // new password.
            type(login, R.id.mEtPassword, "second2");
            click(login, R.id.mBtLogin);
            assertTrue(next(login) instanceof MainActivity);
        }
    }

    @Test
    public void languageChosenFromLoginAndFromMine() throws Exception {
        LoginActivity first = start(LoginActivity.class, null);
        click(first, R.id.mTvLanguage);
        Activity language = next(first);
        click(language, R.id.mTvCh);
        click(language, R.id.mBtSave);
        // Saving a language opens a new LoginActivity rather than going back to the first one.
        Activity login = next(language);
        assertTrue(login instanceof LoginActivity);
        // The expected label comes from the resources under Locale.CHINESE, not from a literal, so
        // the test follows any change to the string files.
        assertEquals(string(Locale.CHINESE, R.string.login), text(login, R.id.mBtLogin));

        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        // The language chosen before login carries over to the Mine tab after login.
        assertEquals(string(Locale.CHINESE, R.string.chinese), text(main, R.id.mTvLanguageText));
        click(main, R.id.mRlLanguage);
        language = next(main);
        click(language, R.id.mTvEn);
        click(language, R.id.mBtSave);
        // Saving from the Mine tab opens a fresh MainActivity, whose texts are then compared with
        // the Locale.US strings.
        main = next(language);
        assertTrue(main instanceof MainActivity);
        assertEquals(string(Locale.US, R.string.english), text(main, R.id.mTvLanguageText));
        assertEquals(string(Locale.US, R.string.tab_mine), text(main, R.id.mTvMine));
    }

    @Test
    public void homeTabsAndExitOnSecondBack() throws Exception {
        Activity main = login(StandIns.ACCOUNT, StandIns.PASSWORD);
        ViewPager pager = (ViewPager) main.findViewById(R.id.mNvHome);
        int[] tabs = {R.id.mTvDevice, R.id.mTvFind, R.id.mTvMine};
        // The pages are visited as 1, 2 and then back to 0, so every click moves away from the
        // page the previous click selected.
        for (int page : new int[]{1, 2, 0}) {
            click(main, tabs[page]);
            assertEquals(page, pager.getCurrentItem());
            assertEquals(main.getResources().getColor(R.color.home_font_sel), ((TextView) main.findViewById(tabs[page])).getCurrentTextColor());
        }
        // The first back press only shows exit_tip. The second one comes with no clock advanced in
        // between, so it falls inside any exit window and finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        toast(R.string.exit_tip);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void updatePromptWhenTheCloudOffersANewerApp() throws Exception {
        String url = "http://127.0.0.1/app-2.0.apk";
        // The offer is shared state in StandIns, and the finally block clears it so that later
        // tests log in without an update dialog.
        StandIns.offerApp(url);
        try {
            login(StandIns.ACCOUNT, StandIns.PASSWORD);
            // The dialog appears some time after login, so the test polls for it instead of
            // checking at once.
            until("the update dialog", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() != null;
                }
            });
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(url, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        } finally {
            StandIns.offerApp(null);
        }
    }

    @Test
    public void sessionRefusedByTheCloudLogsOut() throws Exception {
        login(StandIns.ACCOUNT, StandIns.PASSWORD);
        // the cloud restarts and forgets every session
        StandIns.stop();
        StandIns.start();
        // Clearing the static user data makes MainActivity go back to the cloud. The assertion
        // below reads the field again, so the flow has to rebuild it.
        BaseActivity.userInformation = null;
        // MainActivity is started directly, and next() gives the screen it moves to once the cloud
        // refuses the old session.
        Activity login = next(start(MainActivity.class, null));
        assertTrue(login instanceof LoginActivity);
        assertFalse(BaseActivity.userInformation.getUserLoginStatus());
        // After the forced logout the account stays filled in on the login screen.
        assertEquals(StandIns.ACCOUNT, text(login, R.id.mEtPhone));
    }

    @Test
    public void loginChecksEmptyFieldsCountryEmojiAndPassword() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // The login button starts out disabled while both fields are empty.
        assertFalse(login.findViewById(R.id.mBtLogin).isEnabled());
        type(login, R.id.mEtPhone, StandIns.ACCOUNT);
        type(login, R.id.mEtPassword, "wrong1");
        click(login, R.id.mBtLogin);
        // The password is wrong and no country is set, yet select_country comes first. The checks
        // run in the order country, emoji, password.
        toast(R.string.select_country);
        pickCountry(login, "China", "+86");
        type(login, R.id.mEtPassword, EMOJI);
        click(login, R.id.mBtLogin);
        toast(R.string.not_emoji);
        type(login, R.id.mEtPassword, "wrong1");
        click(login, R.id.mBtLogin);
        toast(R.string.psw_error);
        // None of the three refused attempts started another activity.
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }

    @Test
    public void registerAndResetChecks() throws Exception {
        Activity step = start(RegisterStepActivity.class, null);
        type(step, R.id.mEtPhone, "13944445555");
        click(step, R.id.mBtNext);
        toast(R.string.select_country);
        pickCountry(step, "China", "+86");
        type(step, R.id.mEtPhone, "not an account");
        click(step, R.id.mBtNext);
        // "not an account" is neither a phone number nor an e-mail address, so once the country is
        // set the format check replies phone_error.
        toast(R.string.phone_error);
        type(step, R.id.mEtPhone, "checks@example.com");
        click(step, R.id.mBtNext);
        Activity register = next(step);
        // The register button is disabled until its fields are filled.
        assertFalse(register.findViewById(R.id.mBtRegister).isEnabled());
        // The appended "0" makes the code one digit longer than the one issued, so it can never
        // match.
        type(register, R.id.mEtCode, code("checks@example.com") + "0");
        // Five characters get psw_length, while the six-character "first1" below passes the length
        // check.
        type(register, R.id.mEtPassword, "12345");
        click(register, R.id.mBtRegister);
        toast(R.string.psw_length);
        type(register, R.id.mEtPassword, EMOJI);
        click(register, R.id.mBtRegister);
        toast(R.string.not_emoji);
        type(register, R.id.mEtPassword, "first1");
        click(register, R.id.mBtRegister);
        // With a valid password, only the wrong code is left, so code_error is shown and the
        // screen stays open.
        toast(R.string.code_error);
        assertFalse(register.isFinishing());

        // A second pass by phone, because the e-mail pass above was never completed.
        String phone = "13755550123";
        step = start(RegisterStepActivity.class, null);
        pickCountry(step, "China", "+86");
        type(step, R.id.mEtPhone, phone);
        click(step, R.id.mBtNext);
        register = next(step);
        // Clearing the toasts means the code_error checked below has to come from this attempt and
        // not from the earlier one.
        ShadowToast.reset();
        type(register, R.id.mEtCode, code(phone) + "0");
        type(register, R.id.mEtPassword, "first1");
        click(register, R.id.mBtRegister);
        toast(R.string.code_error);
        assertFalse(register.isFinishing());
        type(register, R.id.mEtCode, code(phone));
        click(register, R.id.mBtRegister);
        toast(R.string.register_ok);

        // Started directly, so no country is set yet, and asking for a code first gets
        // select_country.
        Activity forget = start(ForgetPswActivity.class, null);
        type(forget, R.id.mEtPhone, phone);
        click(forget, R.id.mTvGetCode);
        toast(R.string.select_country);
        pickCountry(forget, "China", "+86");
        // "1234" only fills the code field. The length and emoji checks reply before any code is
        // checked.
        type(forget, R.id.mEtCode, "1234");
        type(forget, R.id.mEtPassword, "12345");
        click(forget, R.id.mBtResetPsw);
        toast(R.string.psw_length);
        type(forget, R.id.mEtPassword, EMOJI);
        click(forget, R.id.mBtResetPsw);
        toast(R.string.not_emoji);
        // With the country now set, sending the code succeeds.
        click(forget, R.id.mTvGetCode);
        toast(R.string.send_succ);
        type(forget, R.id.mEtCode, code(phone) + "0");
        type(forget, R.id.mEtPassword, "second2");
        click(forget, R.id.mBtResetPsw);
        toast(R.string.code_error);
        assertFalse(forget.isFinishing());
        type(forget, R.id.mEtCode, code(phone));
        click(forget, R.id.mBtResetPsw);
        toast(R.string.change_psw_succ);
        assertTrue(forget.isFinishing());
    }

    /**
     * Registers the account as a user does, from LoginActivity (China) with the code that the SMS or the mail
     * brought; returns the LoginActivity, which then holds the new account.
     */
    static LoginActivity register(String account, String password) throws Exception {
        // This LoginActivity stays beneath the register screens and is returned so the caller can
        // go on with it.
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.mTvRegister);
        Activity step = next(login);
        pickCountry(step, "China", "+86");
        type(step, R.id.mEtPhone, account);
        click(step, R.id.mBtNext);
        Activity register = next(step);
        type(register, R.id.mEtCode, code(account));
        type(register, R.id.mEtPassword, password);
        click(register, R.id.mBtRegister);
        toast(R.string.register_ok);
        // Only the step screen is checked for finishing. The caller carries on from login.
        assertTrue(step.isFinishing());
        return login;
    }

    /** The code last sent to the account: by SMS to a phone, by the cloud's mail to an e-mail address. */
    private static String code(String account) {
        // An "@" marks an e-mail account, whose code is read from StandIns. Any other account is
        // treated as a phone number and read from SMSSDK.
        return account.contains("@") ? StandIns.issuedCode(account) : SMSSDK.getIssuedCode(account);
    }

    private static String string(Locale locale, int id) {
        // The Configuration is copied so that setting the locale leaves the app's own resources
        // unchanged. The context built from it resolves the id in that locale only.
        Configuration c = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        c.setLocale(locale);
        return RuntimeEnvironment.getApplication().createConfigurationContext(c).getString(id);
    }
}
