package com.bradavan.zhilide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar rising from the bottom with the microphone level (decibels, 0..100 fills the height).
 */
public class RecordView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rectF = new RectF();
    private int level;

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF4CAF50);
    }

    /**
     * Called from the recording thread, hence postInvalidate.
     */
    public void setRectFHeight(int level) {
        this.level = Math.max(0, Math.min(level, 100));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rectF.set(0, getHeight() - getHeight() * level / 100f, getWidth(), getHeight());
        canvas.drawRoundRect(rectF, 8, 8, paint);
    }
}
