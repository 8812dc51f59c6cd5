package com.bradavan.lib.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ScreenSwitch {

    /**
     * Starts cls with the extras, if any. A context that is not an Activity starts it in a new
     * task.
     */
    public static void switchActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts cls for a result, the same as switchActivityForResult.
     */
    public static void switchActivity(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
        switchActivityForResult(activity, cls, extras, requestCode);
    }

    public static void switchActivityForResult(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void finish(Activity activity) {
        activity.finish();
    }

    public static void finish(Activity activity, Intent data, int resultCode) {
        activity.setResult(resultCode, data);
        activity.finish();
    }
}
