// Stand-in for com.aigestudio.wheelpicker.WheelPicker: a vertical wheel of items that the user drags; the item that stops in the middle is selected.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> data = new ArrayList<Object>();
    private int visibleItemCount = 5;
    private boolean cyclic;
    private int itemSpace;
    /** index into data of the item in the middle */
    private int selected;
    /** selected when the finger went down */
    private int touchSelected;
    /** how far the selected item is dragged from the middle, in pixels */
    private float offset;
    private float lastY;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        paint.setTextSize(18 * metrics.scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        itemSpace = (int) (12 * metrics.density);
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** The stand-in draws the wheel flat. */
    public void setCurved(boolean curved) {
    }

    /** Keeps the selected position if the new list has it, else selects the first item. */
    public void setData(List<?> data) {
        this.data = data;
        if (selected >= data.size()) {
            selected = 0;
        }
        offset = 0;
        requestLayout();
        invalidate();
    }

    /** Selects without calling the listener. */
    public void setSelectedItemPosition(int position) {
        selected = position;
        offset = 0;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    public void setItemTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int itemHeight() {
        return (int) paint.getTextSize() + itemSpace;
    }

    /** The index of an item counted from the first one, wrapped when cyclic; -1 when there is none. */
    private int position(int index) {
        int size = data.size();
        if (size == 0) {
            return -1;
        } else if (cyclic) {
            return (index % size + size) % size;
        }
        return index >= 0 && index < size ? index : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (Object item : data) {
            width = Math.max(width, paint.measureText(String.valueOf(item)));
        }
        setMeasuredDimension(resolveSize((int) width + itemSpace + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight() * visibleItemCount + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float middle = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int i = -visibleItemCount / 2 - 1; i <= visibleItemCount / 2 + 1; i++) {
            int position = position(selected + i);
            if (position >= 0) {
                paint.setAlpha(i == 0 ? 255 : 96);
                canvas.drawText(String.valueOf(data.get(position)), x, middle + i * itemHeight() + offset, paint);
            }
        }
    }

    /** Dragging moves the items; on release the middle one is selected and, if it changed, reported. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                touchSelected = selected;
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                int height = itemHeight();
                while (offset > height / 2f && position(selected - 1) >= 0) {
                    selected = position(selected - 1);
                    offset -= height;
                }
                while (offset < -height / 2f && position(selected + 1) >= 0) {
                    selected = position(selected + 1);
                    offset += height;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                if (selected != touchSelected && listener != null) {
                    listener.onItemSelected(this, data.get(selected), selected);
                }
                break;
        }
        invalidate();
        return true;
    }
}
