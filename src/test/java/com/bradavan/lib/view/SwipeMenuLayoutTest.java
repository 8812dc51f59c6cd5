/*
 * Drives SwipeMenuLayout with synthetic touch streams to check, for both swipe directions, that a
 * swipe scrolls it open by the menu's width and a tap closes it. row() builds a measured, laid out
 * row inside a parent. swipe() sends a down, two moves and an up along y 50, so a tap is simply a
 * swipe whose two ends are equal.
 */
package com.bradavan.lib.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwipeMenuLayoutTest {

    /**
     * The first child is the 100 px high content, and the two menu views are 80 and 70 px wide, so
     * the open menu spans 150 px.
     */
    private static SwipeMenuLayout row(boolean leftSwipe) {
        Context context = RuntimeEnvironment.getApplication();
        SwipeMenuLayout row = new SwipeMenuLayout(context, null);
        row.setLeftSwipe(leftSwipe);
        View content = new View(context);
        content.setClickable(true);
        row.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        row.addView(new View(context), new ViewGroup.LayoutParams(80, ViewGroup.LayoutParams.MATCH_PARENT));
        row.addView(new View(context), new ViewGroup.LayoutParams(70, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout parent = new FrameLayout(context);
        parent.addView(row);
        // The width is exactly 400 and the height at most 400, so the row takes its height, 100,
        // from its content.
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        parent.layout(0, 0, 400, 100);
        return row;
    }

    private static void swipe(View v, float fromX, float toX) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    @Test
    public void swipeOpensTheMenuOnItsSideAndATapOnTheContentClosesIt() {
        SwipeMenuLayout row = row(true);
        assertEquals(100, row.getHeight());
        // A 200 px drag to the left, longer than the 150 px menu, leaves the row fully open at
        // 150, not at 200.
        swipe(row, 350, 150);
        assertEquals(150, row.getScrollX());
        // A tap at x 100 on the open row brings the scroll back to 0.
        swipe(row, 100, 100);
        assertEquals(0, row.getScrollX());

        SwipeMenuLayout mirrored = row(false);
        // With right-hand swiping the menu opens to the other side, so scrollX is negative: -150.
        swipe(mirrored, 50, 300);
        assertEquals(-150, mirrored.getScrollX());
        swipe(mirrored, 300, 300);
        assertEquals(0, mirrored.getScrollX());
    }
}
