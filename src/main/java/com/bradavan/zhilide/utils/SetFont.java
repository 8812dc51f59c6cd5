/*
 * Applies bundled asset fonts to a TextView; each call loads a new Typeface from the assets.
 */
package com.bradavan.zhilide.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import com.bradavan.lib.application.App;

public class SetFont {
    public static void setFont(TextView tv) {
        // The asset path is relative to the assets folder; a missing file makes createFromAsset
        // fail.
        Typeface tf = Typeface.createFromAsset(App.getInstance().getAssets(), "font/weight.ttf");
        tv.setTypeface(tf);
    }

    public static void setFontSing(TextView tv) {
        Typeface tf = Typeface.createFromAsset(App.getInstance().getAssets(), "font/sing.ttf");
        tv.setTypeface(tf);
    }
}
