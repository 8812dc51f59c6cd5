/*
 * Checks the switching history of the two-gang switch. The test toggles both gangs eleven times
 * each on the device screen, then opens the history through More to check paging and the first
 * row's content. toggle waits until a gang's status text has changed and is not empty. rows waits
 * until the adapter holds exactly n items and at least one row is laid out.
 */
package com.bradavan.zhilide.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavan.zhilide.Jobs;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.DeviceInformation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.Test;

import standin.StandIns;

public class HistoryJobsTest extends Jobs {

    /** Taps a gang on the two-gang screen and waits for its new state. */
    private static void toggle(final Activity home, int gang, final int status) throws Exception {
        final String before = text(home, status);
        click(home, gang);
        until("gang switched", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(home, status).equals(before) && !text(home, status).isEmpty();
            }
        });
    }

    private static void rows(final RecyclerView list, final int n) throws Exception {
        until(n + " history rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Layout is requested on every poll so that rows are laid out once the items have
                // arrived.
                list.requestLayout();
                return list.getAdapter().getItemCount() == n && list.getChildCount() > 0;
            }
        });
    }

    /** 22 switchings through operation_device: page 1 shows the newest 20 under today's date, scrolling to the end loads the rest. */
    @Test
    public void historyByDayWithPaging() throws Exception {
        final Activity home = device(login(StandIns.ACCOUNT, StandIns.PASSWORD), "860000000000002");
        until("state", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Gang two must read off before the loop starts. After its eleven toggles it ends
                // on, and its last toggle is the newest of the 22 records, which is why row 0
                // reads on plus gang two's name.
                return text(home, R.id.mTvChaZuo2Status).equals(string(R.string.off));
            }
        });
        for (int i = 0; i < 11; i++) {
            toggle(home, R.id.mIvChaZuo, R.id.mTvChaZuoStatus);
            toggle(home, R.id.mIvChaZuo2, R.id.mTvChaZuo2Status);
        }
        click(home, R.id.mTvRight);
        Activity more = next(home);
        click(more, R.id.mRlHistory);
        Activity history = next(more);

        RecyclerView list = (RecyclerView) history.findViewById(R.id.mRvHistory);
        rows(list, 20);
        View row = list.getChildAt(0);
        String gangTwo = new DeviceInformation(history).getSwitchTwoName("860000000000002", history);
        // The date head uses colons (yyyy:MM:dd). Only the first row of a day shows it; the second
        // row's head is gone.
        assertEquals(new SimpleDateFormat("yyyy:MM:dd").format(new Date()), ((TextView) row.findViewById(R.id.mTvHead)).getText().toString());
        assertEquals(string(R.string.on) + " " + gangTwo, ((TextView) row.findViewById(R.id.mTvState)).getText().toString());
        assertEquals(R.mipmap.data_ic_open, shadowOf(((ImageView) row.findViewById(R.id.mIvIcon)).getDrawable()).getCreatedFromResId());
        assertEquals("Demo", ((TextView) row.findViewById(R.id.mTvNickName)).getText().toString());
        assertEquals(StandIns.ACCOUNT, ((TextView) row.findViewById(R.id.mTvUserName)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.mTvHead).getVisibility());

        // Scrolling far past the end loads the next page, which takes the count from 20 to 22.
        list.scrollBy(0, 100000);
        rows(list, 22);
    }
}
