package com.bradavan.lib.tools;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    /**
     * Safe from any thread: the toast is shown on the main thread with the application context.
     */
    public static void show(Context context, final String text) {
        final Context appContext = context.getApplicationContext();
        HandlerUtil.postUiThread(new HandlerUtil.GetResult() {
            @Override
            public void handlerResult() {
                Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
