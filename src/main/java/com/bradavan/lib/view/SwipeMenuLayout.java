/*
 * Lays the menu children out just past one edge of the content and reveals them by scrolling the
 * whole layout horizontally. scrollX is clamped between 0 and menuWidth, or between -menuWidth and
 * 0 when mirrored. onMeasure computes menuWidth, and onTouchEvent uses it for the clamp and the
 * half-way snap. onInterceptTouchEvent decides when to take a gesture from the children, and the
 * static openView lets the next press on another row close the open one.
 */
package com.bradavan.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content and whose other children are a menu, shown by a
 * horizontal swipe: to the left with the menu on the right (the default), or mirrored after
 * setLeftSwipe(false). Only one row is open at a time; touching another row or the open row's
 * content closes it.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Static, so it spans every row: it is set only when a drag ends open and is cleared by
     * quickClose on that same row.
     */
    private static SwipeMenuLayout openView;
    private final int touchSlop;
    private boolean leftSwipe = true;
    private int menuWidth;
    private float downX;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLeftSwipe(boolean leftSwipe) {
        this.leftSwipe = leftSwipe;
    }

    public void quickClose() {
        scrollTo(0, 0);
        if (openView == this) {
            openView = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Expects the content as child 0. The layout's own height is the content's height,
        // whatever height the parent asked for.
        View content = getChildAt(0);
        LayoutParams lp = content.getLayoutParams();
        content.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
        int height = content.getMeasuredHeight();
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                // Menus are measured against an unspecified width, so only an exact width in their
                // layout params fixes it, and each gets exactly the content's height. Visible
                // menus of 80 and 120 px give menuWidth 200.
                menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                        menu.getLayoutParams().width), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += menu.getMeasuredWidth();
            }
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        getChildAt(0).layout(0, 0, width, getMeasuredHeight());
        // With left swipe the menus run rightwards from the right edge; otherwise they run
        // leftwards from x = 0. For width 1000 and menus of 80 and 120 px this gives 1000-1080 and
        // 1080-1200, or -80-0 and -200 to -80.
        int x = leftSwipe ? width : 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                int w = menu.getMeasuredWidth();
                if (leftSwipe) {
                    menu.layout(x, 0, x + w, menu.getMeasuredHeight());
                    x += w;
                } else {
                    menu.layout(x - w, 0, x, menu.getMeasuredHeight());
                    x -= w;
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (openView != null && openView != this) {
                    openView.quickClose();
                }
                downX = lastX = ev.getX();
                dragging = false;
                // A touch on the content of an open row closes it instead of clicking the content.
                float x = ev.getX() + getScrollX();
                // Adding the scroll maps the press into content coordinates. At width 1000
                // scrolled to 200, a press at 700 maps to 900, inside the content, and is taken so
                // the tap closes the row. A press at 850 maps to 1050, on a menu, and goes through
                // to it.
                return getScrollX() != 0 && x >= 0 && x < getWidth();
            case MotionEvent.ACTION_MOVE:
                // Taking the gesture past the slop sends the children a cancel, so the content's
                // press does not become a click.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag();
                }
                int min = leftSwipe ? 0 : -menuWidth;
                int max = leftSwipe ? menuWidth : 0;
                // A finger moving left by 30 px raises scrollX by 30 and slides the content left.
                // The result is clamped to the range for the swipe side.
                int scrollX = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(min, Math.min(max, scrollX)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps open only after a real drag past half the menu: with menuWidth 200,
                // scrollX 120 opens fully to 200 and 90 closes. A tap without a drag also closes,
                // which is how a tap on open content shuts the row.
                if (dragging && Math.abs(getScrollX()) > menuWidth / 2) {
                    scrollTo(leftSwipe ? menuWidth : -menuWidth, 0);
                    openView = this;
                } else {
                    quickClose();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag() {
        dragging = true;
        // Keeps a scrolling parent from taking over the rest of the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears openView if this is the open row, so the static field does not keep a detached
        // view and a reused row comes back closed.
        quickClose();
        super.onDetachedFromWindow();
    }
}
