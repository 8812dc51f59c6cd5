/*
 * Shared helpers for the Wi-Fi device tests. They hold the macs of two seeded devices and provide
 * waits that find a timer row by its time text or check a view's background by the resource it was
 * created from. Every wait hands its condition to until, so a check passes only once asynchronous
 * updates have reached the views.
 */
package com.bradavan.zhilide.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradavan.zhilide.Jobs;
import com.bradavan.zhilide.R;

import java.util.concurrent.Callable;

/** Base of the Wi-Fi device job tests: their devices, and what their timer lists and buttons show. */
public abstract class OtherWifiJobs extends Jobs {
    static final String DIFFUSER = "0a0000000003";
    static final String BREAD = "0a0000000004";

    /** The row of a timer list that shows this time, once the list shows it. */
    static View row(final Activity a, final String time) throws Exception {
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.mRvTimer);
        // The one-element array lets the anonymous Callable hand the found row back, since it can
        // only capture final locals.
        final View[] row = new View[1];
        until("a timer row " + time, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView t = (TextView) list.getChildAt(i).findViewById(R.id.mTvTime);
                    // A child without mTvTime is skipped instead of ending the wait with an
                    // exception.
                    if (t != null && t.getText().toString().equals(time)) {
                        row[0] = list.getChildAt(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return row[0];
    }

    static void gone(final Activity list, final String time) throws Exception {
        until("no row " + time, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView rv = (RecyclerView) list.findViewById(R.id.mRvTimer);
                // An empty list counts as gone; each child is expected to have an mTvTime view.
                for (int i = 0; i < rv.getChildCount(); i++) {
                    if (((TextView) rv.getChildAt(i).findViewById(R.id.mTvTime)).getText().toString().equals(time)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    static boolean from(Drawable d, int res) {
        // A null drawable gives false, so a view that has no background yet keeps the wait going.
        return d != null && shadowOf(d).getCreatedFromResId() == res;
    }

    static void background(final View v, final int res) throws Exception {
        until("background " + res, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return from(v.getBackground(), res);
            }
        });
    }

    static void background(Activity a, int id, int res) throws Exception {
        background(a.findViewById(id), res);
    }
}
