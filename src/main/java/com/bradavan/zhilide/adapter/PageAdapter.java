/*
 * Gives a pager the fragments of a caller-supplied list: position n is list index n and the page
 * count is the list size.
 */
package com.bradavan.zhilide.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Serves MainActivity's tab fragments in list order.
 */
public class PageAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public PageAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a position with no fragment attached yet, so
        // the caller's instances are the ones shown.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
