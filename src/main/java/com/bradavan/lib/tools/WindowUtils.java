package com.bradavan.lib.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WindowUtils {

    /**
     * A full-window loading popup with a spinner and the text, shown over anchor's window. It
     * takes the touches, so the screen below cannot be used until closePW.
     */
    public static PopupWindow showLoadPopopWindow(Context context, View anchor, String text) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        layout.addView(textView);
        PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    /**
     * Closes the popup from any thread; null (no popup shown) is ignored.
     */
    public static void closePW(final PopupWindow popupWindow) {
        if (popupWindow == null) {
            return;
        }
        HandlerUtil.postUiThread(new HandlerUtil.GetResult() {
            @Override
            public void handlerResult() {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }
}
