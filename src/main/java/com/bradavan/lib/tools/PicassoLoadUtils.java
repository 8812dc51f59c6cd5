/*
 * Loads images into an ImageView with Picasso and shows a bundled drawable when the URL is null or
 * empty, while the image loads, and when loading fails; one method uses an avatar image and the
 * other a weather icon.
 */
package com.bradavan.lib.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bradavan.lib.R;
import com.squareup.picasso.Picasso;

/**
 * @desc: 图片加载utils
 */

public class PicassoLoadUtils {


    public static void picassoload(final Context mContext, final ImageView imageView, String imagUrl) {
        if (TextUtils.isEmpty(imagUrl)) {
            imageView.setImageResource(R.mipmap.person_img);
        } else {
            Picasso.with(mContext.getApplicationContext()).load(imagUrl).error(R.mipmap.person_img).placeholder(R.mipmap.person_img).into(imageView);
        }
    }

    /**
     * Works like picassoload but falls back to weather_sun, and fit() scales the loaded image to
     * the view's measured size.
     */
    public static void picassoloadWeather(final Context mContext, final ImageView imageView, String imagUrl) {
        if (TextUtils.isEmpty(imagUrl)) {
            imageView.setImageResource(R.mipmap.weather_sun);
        } else {
            Picasso.with(mContext.getApplicationContext()).load(imagUrl).fit().error(R.mipmap.weather_sun).placeholder(R.mipmap.weather_sun).into(imageView);
        }
    }
}
