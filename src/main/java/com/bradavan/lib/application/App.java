package com.bradavan.lib.application;

import android.app.Application;

import com.bradavan.dtcloud.DtCloudManager;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.dtcloud.result.UserDevicesResult;
import com.bradavan.lib.AppUncaughtExceptionHandler;

public class App extends Application {
    private static App instance;
    /**
     * The device the user opened last; null until one is chosen.
     */
    private UserDevicesResult.DataBean currentDevice;

    public static App getInstance() {
        return instance;
    }

    /**
     * The SDK is started here as well as by EnvironmentTool, so a user still logged in from an
     * earlier run is served without a new login.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Thread.setDefaultUncaughtExceptionHandler(AppUncaughtExceptionHandler.getInstance());
        DtCloudManager.init(this, new DTIOperateCallback() {
            @Override
            public void onSuccess(Object obj, int reqCode) {
            }

            @Override
            public void onFail(Object obj, int reqCode, String msg) {
            }
        });
    }

    public UserDevicesResult.DataBean getCurrentDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(UserDevicesResult.DataBean currentDevice) {
        this.currentDevice = currentDevice;
    }
}
