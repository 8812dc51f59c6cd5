package com.bradavan.zhilide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.bradavan.zhilide.Jobs;
import com.bradavan.zhilide.R;

import org.junit.Test;

/** jobs-b.md L: the target weight wheel and the curtain screen, both started by intent. */
public class OtherDeviceJobsTest extends Jobs {

    @Test
    public void targetWeightWheelShowsTheChosenValue() throws Exception {
        Activity a = start(TargetWeightActivity.class, null);
        View wheel = a.findViewById(R.id.mWpWeight);
        // 72 items up; an item is 60 px of text and 10 px of space
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 100 - 72 * 70, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 100 - 72 * 70, 0));
        assertEquals("72", text(a, R.id.mTvTarget));
        click(a, R.id.mBtLogin);
        assertTrue(a.isFinishing());
    }

    @Test
    public void curtainScreenOpensAndCloses() throws Exception {
        Activity a = start(ChuanglianActivity.class, null);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
