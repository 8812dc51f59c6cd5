package com.bradavan.dtcloud.utils;

/**
 * The same helper under the package name that DTFirmwareUpgradeResult imports.
 */
public class TextUtils2 extends com.bradavan.dtcloud.util.TextUtils2 {
}
