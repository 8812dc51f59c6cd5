/*
 * Points the DtCloudManager client and the shared Constants.BASE_URL_MESSAGE at one of several
 * server environments. Each setter follows the same order: reset the manager, select the
 * environment and URLs, then call init with a callback whose two methods are empty, so the outcome
 * of init is not checked here. The environment is chosen either from a server base URL, from a
 * phone country code via getEnviroment, or from a plain flag.
 */
package com.bradavan.zhilide.utils;

import android.util.Log;

import com.bradavan.dtcloud.DtCloudManager;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.lib.application.App;
import com.bradavan.lib.constants.Constants;

public class EnvironmentTool {
    public static String getIp(String baseUrl) {
        int schemeSlashes = baseUrl.indexOf("//");
        int index = baseUrl.indexOf("/", schemeSlashes + 2);
        String ip = baseUrl.substring(schemeSlashes + 2, index);
        Log.e("Ip", "ip===" + ip);
        return ip;
    }

    public static void setEnviromentByService(String baseUrl) {
        // Appending "/index.php/" guarantees the slash getIp needs after the host.
        String url = baseUrl + "/index.php/";
        DtCloudManager.reset();
        DtCloudManager.setTestEnvironment(false);
        Constants.BASE_URL_MESSAGE = url;
        DtCloudManager.setUrlFormal(url);
        DtCloudManager.setServiceIp(getIp(url));
        DtCloudManager.init(App.getInstance(), new DTIOperateCallback() {

            @Override
            public void onSuccess(Object obj, int reqCode) {

            }

            @Override
            public void onFail(Object obj, int reqCode, String msg) {

            }
        });
    }

    public static void setEnviroment(String country_num) {
        DtCloudManager.reset();
        // Only 0, 1 and 2 can come back, so one case always runs; case 2 also sets the formal URL
        // and service host on the manager, while cases 0 and 1 only set the mode and the message
        // URL.
        switch (getEnviroment(country_num)) {
            case 0:
                DtCloudManager.setTestEnvironment(false);
                Constants.BASE_URL_MESSAGE = "http://api.devicecloud.example/index.php/";
                break;
            case 1:
                DtCloudManager.setAmazonEnvironment();
                Constants.BASE_URL_MESSAGE = "http://awsapi.devicecloud.example/index.php/";
                break;
            case 2:
                DtCloudManager.setTestEnvironment(false);
                Constants.BASE_URL_MESSAGE = "http://eurapi.devicecloud.example/index.php/";
                DtCloudManager.setUrlFormal("http://eurapi.devicecloud.example/index.php/");
                DtCloudManager.setServiceIp("eurapi.devicecloud.example");
                break;
        }
        DtCloudManager.init(App.getInstance(), new DTIOperateCallback() {

            @Override
            public void onSuccess(Object obj, int reqCode) {

            }

            @Override
            public void onFail(Object obj, int reqCode, String msg) {

            }
        });
    }

    //0:中国  1:北美 2:欧洲
    public static int getEnviroment(String countrynumb) {
        // Matching is exact string equality, so the code must include the leading "+"; a null
        // argument throws. "+86" gives 0, a listed code gives 1, any other string, including an
        // empty one, gives 2.
        if (countrynumb.equals("+86")) {
            return 0;
        }
        else if (countrynumb.equals("+1264") || countrynumb.equals("+1268")
                || countrynumb.equals("+54") || countrynumb.equals("+1242")
                || countrynumb.equals("+1246") || countrynumb.equals("+501")
                || countrynumb.equals("+591") || countrynumb.equals("+55")
                || countrynumb.equals("+1") || countrynumb.equals("+1345")
                || countrynumb.equals("+56") || countrynumb.equals("+57")
                || countrynumb.equals("+506") || countrynumb.equals("+53")
                || countrynumb.equals("+1890") || countrynumb.equals("+593")
                || countrynumb.equals("+503") || countrynumb.equals("+594")
                || countrynumb.equals("+1809") || countrynumb.equals("+502")
                || countrynumb.equals("+592") || countrynumb.equals("+509")
                || countrynumb.equals("+504") || countrynumb.equals("+1876")
                || countrynumb.equals("+52") || countrynumb.equals("+599")
                || countrynumb.equals("+505") || countrynumb.equals("+507")
                || countrynumb.equals("+595") || countrynumb.equals("+51")
                || countrynumb.equals("+1787") || countrynumb.equals("+1758") ||
                countrynumb.equals("+94") ||
                countrynumb.equals("+1784") ||
                countrynumb.equals("+597") ||
                countrynumb.equals("+1758") ||
                countrynumb.equals("+1809") ||
                countrynumb.equals("+589") ||
                countrynumb.equals("+58")) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Mirrors cases 0 and 1 of setEnviroment, but the caller picks the mode directly instead of
     * passing a country code.
     */
    public static void setAmazonEnvironment(boolean isAmazonEnvironment) {

        DtCloudManager.reset();
        if (isAmazonEnvironment) {
            DtCloudManager.setAmazonEnvironment();
            Constants.BASE_URL_MESSAGE = "http://awsapi.devicecloud.example/index.php/";
        } else {
            DtCloudManager.setTestEnvironment(false);
            Constants.BASE_URL_MESSAGE = "http://api.devicecloud.example/index.php/";
        }
        DtCloudManager.init(App.getInstance(), new DTIOperateCallback() {

            @Override
            public void onSuccess(Object obj, int reqCode) {

            }

            @Override
            public void onFail(Object obj, int reqCode, String msg) {

            }
        });

    }

    /**
     * True for every code except "+86", so codes that getEnviroment maps to 2 also return true
     * here.
     */
    public static boolean isAamazonEnviroment(String countryNumb) {
        if (countryNumb.equals("+86")) {
            return false;
        } else {
            return true;
        }
    }

}
