/*
 * An uncaught-exception handler that shuts the app down. On any uncaught throwable it stops
 * DTService, calls ActivityStack.finishAll and kills its own process. One lazily created instance
 * is shared, and killApp can also be called directly.
 */
package com.bradavan.lib;

import android.content.Intent;
import android.os.Process;

import com.bradavan.dtcloud.push.DTService;
import com.bradavan.lib.application.App;
import com.bradavan.lib.tools.ActivityStack;

public class AppUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static AppUncaughtExceptionHandler instance;

    private AppUncaughtExceptionHandler() {
    }

    public static AppUncaughtExceptionHandler getInstance() {
        if (instance == null) {
            synchronized (AppUncaughtExceptionHandler.class) {
                if (instance == null) {
                    instance = new AppUncaughtExceptionHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The throwable is not logged or passed on; the process simply ends.
        killApp();
    }

    public void killApp() {
        System.out.println("AppUncaughtExceptionHandler killApp");
        stopMQTTService();
        ActivityStack.finishAll();
        // The process is killed last, so the service stop and activity finishing are issued before
        // it ends.
        Process.killProcess(Process.myPid());
    }

    private static void stopMQTTService() {
        Intent i = new Intent(App.getInstance(), DTService.class);
        App.getInstance().stopService(i);
    }

}
