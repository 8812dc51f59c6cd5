/*
 * Checks experience mode, where demo switch screens run without a device. The one-gang screen
 * toggles its switch and lock modes locally, its More page opens nothing, and the two gangs of the
 * two-gang screen switch separately. image and topIcon read which drawable resource a view shows;
 * topIcon takes index 1 of getCompoundDrawables, the drawable above a TextView's text.
 */
package com.bradavan.zhilide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavan.zhilide.Jobs;
import com.bradavan.zhilide.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ExperienceJobsTest extends Jobs {

    private static int image(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int topIcon(Activity a, int id) {
        return shadowOf(((TextView) a.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    /** The demo switches flip locally; their More screen, in experience mode, opens nothing. */
    @Test
    public void demoSwitches() throws Exception {
        Activity experience = start(ExperienceActivity.class, null);
        click(experience, R.id.mBtOne);
        Activity one = next(experience);
        assertEquals(R.mipmap.dev_switch2_off, image(one, R.id.mIvChaZuo));
        click(one, R.id.mIvChaZuo);
        assertEquals(R.mipmap.dev_switch2_on, image(one, R.id.mIvChaZuo));
        click(one, R.id.mTvNonLock);
        // Choosing non-lock selects its icon and at the same time shows the self-lock icon
        // unselected.
        assertEquals(R.mipmap.home2_ic_non_lock_sel, topIcon(one, R.id.mTvNonLock));
        assertEquals(R.mipmap.home2_ic_self_lock_nor, topIcon(one, R.id.mTvSelfLock));

        click(one, R.id.mTvRight);
        Activity more = next(one);
        // Without a device, the mac reads --.
        assertEquals("--", text(more, R.id.mTvMac));
        click(more, R.id.mRlShare);
        // Share starts no screen and upgrade shows no toast.
        assertNull(shadowOf(more).getNextStartedActivity());
        click(more, R.id.mRlUpgrade);
        assertNull(ShadowToast.getTextOfLatestToast());
        click(more, R.id.mTvBack);
        assertTrue(more.isFinishing());

        click(experience, R.id.mBtTwo);
        Activity two = next(experience);
        // Switching gang two on leaves gang one reading close.
        click(two, R.id.mIvChaZuo2);
        assertEquals(string(R.string.open), text(two, R.id.mTvChaZuo2Status));
        assertEquals(R.mipmap.dev_switch2_on, image(two, R.id.mIvChaZuo2));
        assertEquals(string(R.string.close), text(two, R.id.mTvChaZuoStatus));
        click(two, R.id.mIvChaZuo2);
        assertEquals(string(R.string.close), text(two, R.id.mTvChaZuo2Status));
    }
}
