/*
 * Gathers shared constants: one int, a run of String values and seven single-bit byte masks. All
 * are static final primitives or strings, so they are compile-time constants and are inlined into
 * the classes that use them. Changing a value therefore means recompiling those callers as well.
 */
package com.bradavan.zhilide.constant;

public class Constants {

    public static final int TARGET_SELECT_COLOR = 0xFEFFFFFF;
    /**
     * Most values are the lower-case form of the constant name, but APK_DOWNLOAD_URL,
     * UPGRAGE_STATUS and CHANGE_USER_ICON hold different strings, so compare against the constant
     * itself rather than a retyped string.
     */
    public static final String CHANGE_NAME_SUCC = "change_name_succ";
    public static final String SELECT_COUNTRY = "select_country";
    public static final String COUNTRY_NAME = "country_name";
    public static final String COUNTRY_NUMBER = "country_number";
    public static final String WIFI_PASSWORD = "wifi_password";
    public static final String WIFI_SSID = "wifi_ssid";
    public static final String REGISTER_SUCC = "register_succ";
    public static final String FINISH_ACTIVITY = "finish_activity";
    public static final String DEVICE_TYPE = "device_type";
    public static final String HAS_ADD_SCENE = "has_add_scene";
    /**
     * bit0 through bit6 each set exactly one bit, from 1 up to 64, so they combine with | and test
     * with &. For example, bit1 | bit3 is 0x0A, and (v & bit3) != 0 checks the fourth bit.
     */
    public static final byte bit0 = 0x01;
    public static final byte bit1 = 0x02;
    public static final byte bit2 = 0x04;
    public static final byte bit3 = 0x08;
    public static final byte bit4 = 0x10;
    public static final byte bit5 = 0x20;
    public static final byte bit6 = 0x40;
    public static final String DEVICE_SCENE_LIST = "device_scene_list";
    public static final String DATA_ID = "data_id";
    public static final String LANGUAGE = "language";
    public static final String CHANGE_USERNAME_SUCC = "change_username_succ";
    public static final String DEVICE_NAME = "device_name";
    public static final String UPGRAGE_STATUS = "upgrade_status";
    public static final String DEVICE_SWITCH_STATUS = "device_switch_status";
    public static final String CHANGE_USER_ICON = "change_username_icon";
    public static final String ACCOUNT = "account";
    public static final String ACCOUNT_TYPE = "account_type";
    public static final String APK_DOWNLOAD_URL = "apkURL";
    public static final String CURRENT_TIMER_BEAN = "current_timer_bean";
    public static final String SWITCH_ONE_TIME = "switch_one_time";
    public static final String SWITCH_TWO_TIME = "switch_two_time";
    public static final String SWITCH_DELAY_TIME = "switch_delay_time";
}
