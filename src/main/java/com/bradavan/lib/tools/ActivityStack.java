/*
 * Keeps a synchronized list of activities in the order they were added; finishAll asks each one to
 * finish and then empties the list.
 */
package com.bradavan.lib.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities now alive, added and removed by BaseActivity.
 */
public class ActivityStack {
    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void add(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    public static synchronized void finishAll() {
        // Loops over a copy, so a remove reached while finish runs cannot break the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
