/*
 * Adapter over an array of drawable resource ids. Each position yields an ImageView showing that
 * drawable, and views handed back for reuse are recycled. The count is the array length, so an
 * empty array yields no frames.
 */
package com.bradavan.zhilide.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Frames of the blinking pairing hint: one picture per item, shown in turn by an
 * AdapterViewFlipper.
 */
public class PicShanAdapter extends BaseAdapter {
    private int[] pics;
    private Context context;

    public PicShanAdapter(int[] pics, Context context) {
        this.pics = pics;
        this.context = context;
    }

    @Override
    public int getCount() {
        return pics.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id itself, boxed as an Integer.
        return pics[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every view this adapter returns is an ImageView, so a recycled convertView can be cast
        // and only its image replaced.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setImageResource(pics[position]);
        return imageView;
    }
}
