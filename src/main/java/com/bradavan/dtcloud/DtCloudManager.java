package com.bradavan.dtcloud;

import android.content.Context;
import android.content.Intent;

import com.bradavan.dtcloud.util.MainThread;
import com.bradavan.dtcloud.net.request.BaseRequest;
import com.bradavan.dtcloud.device.broadcast.DeviceScanner;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.dtcloud.push.DTService;
import com.bradavan.dtcloud.push.MqttManager;

/**
 * The SDK's environment (cloud URL and service host) and its start: init keeps the application
 * context, restores the user's session, starts the LAN scan and, with a session, the MQTT service.
 * reset stops them and goes back to the formal (China) environment; it keeps context and session.
 */
public class DtCloudManager {
    private static final String FORMAL_URL = "http://api.devicecloud.example/index.php/";
    private static final String FORMAL_HOST = "api.devicecloud.example";
    private static final String TEST_URL = "http://testapi.devicecloud.example/index.php/";
    private static final String AMAZON_URL = "http://awsapi.devicecloud.example/index.php/";
    private static final String AMAZON_HOST = "awsapi.devicecloud.example";
    private static final int TCP_TIMEOUT_MS = 5000;

    private static Context context;
    private static boolean test = false;
    private static String urlFormal = FORMAL_URL;
    private static String serviceIp = FORMAL_HOST;
    private static DeviceScanner scanner;

    public static synchronized void init(Context ctx, DTIOperateCallback callback) {
        if (ctx == null) {
            BaseRequest.fail(callback, "context is null", -1, "context is null");
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        UserManager.restoreSession(context);
        if (scanner != null) {
            scanner.stop();
        }
        scanner = new DeviceScanner();
        scanner.start();
        startPush();
        final DTIOperateCallback cb = callback;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(null, 0);
            }
        });
    }

    public static synchronized void reset() {
        if (scanner != null) {
            scanner.stop();
            scanner = null;
        }
        if (context != null) {
            context.stopService(new Intent(context, DTService.class));
        }
        MqttManager.getInstance().disconnect();
        test = false;
        urlFormal = FORMAL_URL;
        serviceIp = FORMAL_HOST;
    }

    /**
     * Starts (or, after a new login, restarts) the MQTT service when a session exists.
     */
    static void startPush() {
        if (context != null && UserManager.getUid() != null && UserManager.getToken() != null) {
            context.startService(new Intent(context, DTService.class));
        }
    }

    public static void setTestEnvironment(boolean isTest) {
        test = isTest;
    }

    public static void setAmazonEnvironment() {
        test = false;
        urlFormal = AMAZON_URL;
        serviceIp = AMAZON_HOST;
    }

    /**
     * Base of every cloud path; it must end in '/'.
     */
    public static void setUrlFormal(String url) {
        urlFormal = url;
    }

    public static void setServiceIp(String host) {
        serviceIp = host;
    }

    public static String getServiceIp() {
        return serviceIp;
    }

    /**
     * The service host without any ":port": the MQTT broker and the host a new device is told.
     */
    public static String getServiceHost() {
        int colon = serviceIp.indexOf(':');
        return colon < 0 ? serviceIp : serviceIp.substring(0, colon);
    }

    public static String getBaseUrl() {
        return test ? TEST_URL : urlFormal;
    }

    public static int getTcpTimeOut() {
        return TCP_TIMEOUT_MS;
    }

    public static Context getApplicationContex() {
        return context;
    }
}
