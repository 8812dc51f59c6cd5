package com.bradavan.lib.holocolorpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ColorPicker with a thin ring and a tappable centre circle inside it.
 */
public class ColorPickerThin extends ColorPicker {

    public interface OnCenterClickListener {
        void onClick();
    }

    private OnCenterClickListener onCenterClickListener;
    private boolean centerDown;

    public ColorPickerThin(Context context, AttributeSet attrs) {
        super(context, attrs, 4);
    }

    /**
     * Diameter in px of the centre circle, known after layout.
     */
    public int getCircleWidth() {
        return (int) (2 * (radius - pointerRadius));
    }

    /**
     * A touch that starts in the centre circle is a click there when it also ends there; any
     * other touch picks a colour.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean inCenter = Math.hypot(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f) < radius - pointerRadius;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            centerDown = inCenter;
        }
        if (!centerDown) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && inCenter && onCenterClickListener != null) {
            onCenterClickListener.onClick();
        }
        return true;
    }

    public void setOnCenterClickListener(OnCenterClickListener listener) {
        onCenterClickListener = listener;
    }
}
