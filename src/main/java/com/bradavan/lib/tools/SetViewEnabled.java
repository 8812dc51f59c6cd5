package com.bradavan.lib.tools;

import android.text.TextUtils;
import android.view.View;

public class SetViewEnabled {

    /**
     * The view is enabled only while every value is non-empty.
     */
    public static void setViewEnable(View view, String... values) {
        boolean enabled = true;
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                enabled = false;
            }
        }
        view.setEnabled(enabled);
    }
}
