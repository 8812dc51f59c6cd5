package com.bradavan.zhilide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bradavan.zhilide.R;

/**
 * A choice row: a checked row shows a check mark at its right end.
 */
public class SelectTextView extends TextView {
    public SelectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, checked ? R.mipmap.repeat_sel : 0, 0);
    }
}
