/*
 * Progress can still be set from code; only the user's drags are blocked.
 */
package com.bradavan.zhilide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar that only shows progress: touches never move it.
 */
public class NoScrollSeekBar extends SeekBar {
    public NoScrollSeekBar(Context context) {
        super(context);
    }

    public NoScrollSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false turns the gesture down at ACTION_DOWN, so no later move or up event
        // reaches this view and the thumb stays put.
        return false;
    }
}
