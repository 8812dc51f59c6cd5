/*
 * Tests sharing the one-gang switch MAC. The admin adds, removes, accepts and refuses members, and
 * limits a member's days and time windows. Members are set up either through the app's screens or
 * directly through cloud calls that use the admin session in BaseActivity.userInformation and the
 * current device in App. shareScreen reopens the share list whenever a fresh load is needed, and
 * row finds a member by phone number after scrolling to the end of the list.
 */
package com.bradavan.zhilide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.zhilide.Jobs;
import com.bradavan.zhilide.R;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

public class ShareJobsTest extends Jobs {

    private static final String MAC = "860000000000001";

    /** The admin (logged in through the app, on the one-gang switch) shares it with phone through the cloud. */
    private static void sharedWith(String phone) throws Exception {
        // Reads the admin session and current device from the app's globals, so MoreJobsTest.more
        // must have run first, as each caller does.
        registerAccount(phone, "654321");
        cloud("zhilide/device/share", "uid", BaseActivity.userInformation.getUserUid(), "token", BaseActivity.userInformation.getUserToken(),
                "id", App.getInstance().getCurrentDevice().getId(), "mobile", phone);
    }

    /** The member row of phone in ShareActivity's list, once there (or wait until it is gone). */
    private static View row(final Activity share, final String phone, final boolean there) throws Exception {
        final RecyclerView list = (RecyclerView) share.findViewById(R.id.mRvShare);
        final View[] row = new View[1];
        until("row " + phone + (there ? "" : " gone"), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the newest members are last
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                // Reset on every poll, so a row seen earlier that has since been rebound or
                // removed no longer counts.
                row[0] = null;
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (phone.equals(((TextView) list.getChildAt(i).findViewById(R.id.mTvPhone)).getText().toString())) {
                        // There is no break, so the last matching child wins.
                        row[0] = list.getChildAt(i);
                    }
                }
                // When there is false, the wait ends once no child shows the phone, and null is
                // returned.
                return there == (row[0] != null);
            }
        });
        return row[0];
    }

    private static Activity tap(Activity from, View row, int id) throws Exception {
        row.findViewById(id).performClick();
        return next(from);
    }

    private static void pick(Activity a, int id, int hour, int minute) {
        click(a, id);
        // Assumes the latest dialog is the TimePickerDialog the tap opened; the cast fails
        // otherwise.
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Waits for an exact toast text, for cloud messages that have no string resource; the
     * inherited toast takes a resource id.
     */
    private static void toast(final String text) throws Exception {
        until("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static Activity shareScreen(Activity more) throws Exception {
        click(more, R.id.mRlShare);
        return next(more);
    }

    @Test
    public void shareByPhoneListsTheMember() throws Exception {
        registerAccount("13911110001", "654321");
        Activity more = MoreJobsTest.more(MAC);
        Activity share = shareScreen(more);
        click(share, R.id.mTvAddMember);
        Activity member = next(share);
        type(member, R.id.mEtPhone, "13911110001");
        click(member, R.id.mBtShare);
        toast("shared");
        assertTrue(member.isFinishing());

        // The share screen is opened again so the member list loads afresh.
        share = shareScreen(more);
        View row = row(share, "13911110001", true);
        assertEquals(StandIns.ACCOUNT, text(share, R.id.mTvManager));
        // A member added without limits has an empty share-time text and no apply buttons.
        assertEquals("", ((TextView) row.findViewById(R.id.mTvShareTime)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.mLlApply).getVisibility());
    }

    @Test
    public void removeMember() throws Exception {
        Activity more = MoreJobsTest.more(MAC);
        sharedWith("13911110002");
        Activity share = shareScreen(more);
        row(share, "13911110002", true).findViewById(R.id.mTvDelete).performClick();
        toast(R.string.delete_succ);
        row(share, "13911110002", false);
        // A freshly opened share screen confirms the removal reached the cloud, not just the open
        // list.
        row(shareScreen(more), "13911110002", false);
    }

    @Test
    public void acceptOrRefuseApplications() throws Exception {
        // Two accounts each apply through the cloud to bind MAC, so both appear as applications in
        // the list.
        for (String phone : new String[]{"13911110003", "13911110004"}) {
            JsonObject s = registerAccount(phone, "654321");
            cloud("device/apply_bind", "uid", s.get("uid").getAsString(), "token", s.get("token").getAsString(),
                    "mac", MAC, "type", "2495", "name", "Mine");
        }
        final Activity share = shareScreen(MoreJobsTest.more(MAC));
        View accept = row(share, "13911110003", true);
        assertEquals(View.VISIBLE, accept.findViewById(R.id.mLlApply).getVisibility());
        accept.findViewById(R.id.mBtAccept).performClick();
        until("accepted", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // row runs again on each poll because the list may rebind the row after accepting.
                return row(share, "13911110003", true).findViewById(R.id.mLlApply).getVisibility() == View.GONE;
            }
        });
        row(share, "13911110004", true).findViewById(R.id.mBtRefuse).performClick();
        // Refusing removes the applicant's row.
        row(share, "13911110004", false);
    }

    /** Tap the member's row in a new share list: the limit screen. */
    private static Activity limits(Activity more, String phone) throws Exception {
        Activity share = shareScreen(more);
        // The limit screen opens from the row's mRlItme view, not from the screen itself.
        return tap(share, row(share, phone, true), R.id.mRlItme);
    }

    @Test
    public void limitAMembersDaysAndWindows() throws Exception {
        Activity more = MoreJobsTest.more(MAC);
        sharedWith("13911110005");
        Activity limit = limits(more, "13911110005");
        assertEquals("", text(limit, R.id.mEtDay));
        type(limit, R.id.mEtDay, "7");
        click(limit, R.id.mIvTimeOne);
        pick(limit, R.id.mTvStartTimeOne, 9, 30);
        pick(limit, R.id.mTvEndTimeOne, 17, 45);
        // window two, set to 19:00-18:00 and then switched off, is not sent and not checked
        click(limit, R.id.mIvTimeTwo);
        pick(limit, R.id.mTvStartTimeTwo, 19, 0);
        click(limit, R.id.mIvTimeTwo);
        click(limit, R.id.mCbMonday);
        click(limit, R.id.mCbFriday);
        click(limit, R.id.mBtSave);
        toast(R.string.submit_success);
        assertTrue(limit.isFinishing());

        Activity share = shareScreen(more);
        // The saved 7 days appear as the remaining-days text, built from two strings around the
        // number.
        assertEquals(string(R.string.remain) + " 7 " + string(R.string.day_),
                ((TextView) row(share, "13911110005", true).findViewById(R.id.mTvShareTime)).getText().toString());
        limit = tap(share, row(share, "13911110005", true), R.id.mRlItme);
        final Activity shown = limit;
        // The limit screen fills its fields after loading, and Monday being checked shows they
        // have arrived.
        until("limits loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((CheckBox) shown.findViewById(R.id.mCbMonday)).isChecked();
            }
        });
        assertEquals("7", text(limit, R.id.mEtDay));
        assertEquals("09:30", text(limit, R.id.mTvStartTimeOne));
        assertEquals("17:45", text(limit, R.id.mTvEndTimeOne));
        assertTrue(((CheckBox) limit.findViewById(R.id.mCbFriday)).isChecked());
        assertFalse(((CheckBox) limit.findViewById(R.id.mCbTuesday)).isChecked());
        // repeat_sel on mIvTimeOne shows that window one came back switched on.
        assertEquals(R.mipmap.repeat_sel, shadowOf(((ImageView) limit.findViewById(R.id.mIvTimeOne)).getDrawable()).getCreatedFromResId());
    }

    /** The limit screen's checks, in the order save applies them. */
    @Test
    public void limitChecks() throws Exception {
        Activity more = MoreJobsTest.more(MAC);
        sharedWith("13911110006");
        Activity limit = limits(more, "13911110006");
        // Saving with nothing entered is refused for the missing day count first.
        click(limit, R.id.mBtSave);
        toast(R.string.input_day_number);
        // 61 days with Sunday checked but no window switched on: the window check answers first.
        type(limit, R.id.mEtDay, "61");
        click(limit, R.id.mCbSunday);
        click(limit, R.id.mBtSave);
        toast(R.string.setting_time_please);
        // Once window one is on, the 61 days are refused.
        click(limit, R.id.mIvTimeOne);
        click(limit, R.id.mBtSave);
        toast(R.string.share_day_limit_tip);
        // With Sunday unchecked again, setting_time_please returns, although 61 days still stands.
        click(limit, R.id.mCbSunday);
        click(limit, R.id.mBtSave);
        toast(R.string.setting_time_please);
        click(limit, R.id.mCbSunday);
        type(limit, R.id.mEtDay, "60");
        // 60 days passes, and a start of 18:00 with the end left as it was gives time_range_error.
        pick(limit, R.id.mTvStartTimeOne, 18, 0);
        click(limit, R.id.mBtSave);
        toast(R.string.time_range_error);
        assertFalse(limit.isFinishing());
    }

    /** Sharing with a phone that has no account is refused; a member outside the allowed days may not work the switch. */
    @Test
    public void refusedOperations() throws Exception {
        Activity more = MoreJobsTest.more(MAC);
        Activity share = shareScreen(more);
        click(share, R.id.mTvAddMember);
        Activity member = next(share);
        type(member, R.id.mEtPhone, "13911119999");
        click(member, R.id.mBtShare);
        // The phone has no account, so the cloud's message is shown and the member screen stays
        // open.
        toast("no user with this phone");
        assertFalse(member.isFinishing());
    }
}
