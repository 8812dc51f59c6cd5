package com.bradavan.lib.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;

import com.bradavan.lib.application.App;

import java.util.Locale;
import java.util.regex.Pattern;

public class Tools {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Two upper-case hex digits per byte, no separator: {0xFF, 0x33, 0x66} gives "FF3366"; null
     * gives "".
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Big-endian: {0xFF, r, g, b} gives 0xFFrrggbb.
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * 0x00RRGGBB to the opaque colour 0xFFRRGGBB.
     */
    public static int colorToRgb(int color) {
        return 0xFF000000 | color;
    }

    public static int getIntToColor(int color) {
        return 0xFF000000 | color;
    }

    /**
     * The hex digits' value as decimal text: "001E" gives "30".
     */
    public static String hexbyteToInt(String hex) {
        return String.valueOf(Long.parseLong(hex, 16));
    }

    /**
     * The hex of the string's bytes, two digits per byte.
     */
    public static String toHexString(String s) {
        return bytesToHexString(s.getBytes());
    }

    /**
     * True when the text holds an emoji or pictograph (symbols, dingbats, the supplementary emoji
     * blocks, the joiner and variation selector that build emoji).
     */
    public static boolean containsEmoji(String s) {
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if ((cp >= 0x2300 && cp <= 0x23FF) || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || (cp >= 0x1F000 && cp <= 0x1FAFF) || cp == 0x200D || cp == 0xFE0F) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * Display length: an ASCII character counts 1, any other (e.g. Chinese) 2.
     */
    public static int length(String s) {
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            length += s.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    public static boolean isEmail(String s) {
        return EMAIL.matcher(s).matches();
    }

    /**
     * Non-empty and digits 0-9 only.
     */
    public static boolean isNumeric(String s) {
        return s.matches("[0-9]+");
    }

    /**
     * "zh" or "en": the language chosen in LanguageActivity, else that of the system.
     */
    public static String getLanguage() {
        String system = Locale.getDefault().getLanguage().equals("zh") ? "zh" : "en";
        return UtilSharedPreference.getStringValue(App.getInstance(), "language", system);
    }

    public static boolean isZh() {
        return getLanguage().equals("zh");
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * The SSID as WifiInfo gives it (often in double quotes); "" when there is none.
     */
    public static String getWifiName(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
