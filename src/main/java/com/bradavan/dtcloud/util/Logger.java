package com.bradavan.dtcloud.util;

import android.util.Log;

/**
 * Debug log of the SDK: android.util.Log, or standard output where Log cannot run (plain JVM).
 */
public class Logger {

    public static void log(String tag, String msg) {
        try {
            Log.d(tag, msg);
        } catch (Throwable e) {
            System.out.println(tag + ": " + msg);
        }
    }
}
