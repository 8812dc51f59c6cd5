package com.bradavan.dtcloud.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the SDK's callbacks to the app on the Android main thread: at once when already there,
 * else posted to the main looper.
 */
public class MainThread {

    public static void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (Looper.myLooper() == main) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }
}
