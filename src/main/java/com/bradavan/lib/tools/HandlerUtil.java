package com.bradavan.lib.tools;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface GetResult {
        void handlerResult();
    }

    /**
     * Runs the result on the main thread: at once when already there, else posted to it.
     */
    public static void postUiThread(final GetResult result) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            result.handlerResult();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    result.handlerResult();
                }
            });
        }
    }
}
