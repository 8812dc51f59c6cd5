package com.bradavan.lib.holocolorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A hue ring: touching it picks the fully saturated colour under the finger. Dragging reports
 * each colour to OnColorChangedListener, lifting the finger reports the final one to
 * OnColorSelectedListener. A pointer (halo) marks the colour on the ring.
 */
public class ColorPicker extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float pointerRadius;
    /**
     * Radius of the ring's centre line, known after layout.
     */
    protected float radius;
    private int color = Color.RED;
    private double angle;
    private boolean holo = true;
    private OnColorChangedListener onColorChangedListener;
    private OnColorSelectedListener onColorSelectedListener;

    public ColorPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 24);
    }

    protected ColorPicker(Context context, AttributeSet attrs, int ringWidthDp) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pointerRadius = 14 * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidthDp * density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        radius = Math.min(w, h) / 2f - pointerRadius;
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60 % 360, 1, 1});
        }
        ringPaint.setShader(new SweepGradient(w / 2f, h / 2f, hues, null));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius, ringPaint);
        if (holo) {
            float px = cx + (float) (radius * Math.cos(angle));
            float py = cy + (float) (radius * Math.sin(angle));
            pointerPaint.setColor(0xAAFFFFFF);
            canvas.drawCircle(px, py, pointerRadius, pointerPaint);
            pointerPaint.setColor(color);
            canvas.drawCircle(px, py, pointerRadius * 0.7f, pointerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The angle from the centre, clockwise from 3 o'clock as the ring's gradient runs, is the hue.
        angle = Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f);
        float hue = (float) ((Math.toDegrees(angle) + 360) % 360);
        color = Color.HSVToColor(new float[]{hue, 1, 1});
        holo = true;
        invalidate();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // falls through: the first touch previews like a move
            case MotionEvent.ACTION_MOVE:
                if (onColorChangedListener != null) {
                    onColorChangedListener.onColorChanged(color);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (onColorSelectedListener != null) {
                    onColorSelectedListener.onColorSelected(color);
                }
                break;
        }
        return true;
    }

    public int getColor() {
        return color;
    }

    /**
     * Shows the colour (made opaque) and moves the pointer to its hue; no listener is called.
     */
    public void setColor(int color) {
        this.color = 0xFF000000 | color;
        float[] hsv = new float[3];
        Color.colorToHSV(this.color, hsv);
        angle = Math.toRadians(hsv[0]);
        holo = true;
        invalidate();
    }

    /**
     * false hides the pointer until the ring is touched or setColor is called.
     */
    public void setHolo(boolean holo) {
        this.holo = holo;
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        onColorChangedListener = listener;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        onColorSelectedListener = listener;
    }
}
