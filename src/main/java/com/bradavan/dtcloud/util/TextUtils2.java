/*
 * Null-safe emptiness check: true for null or zero-length text.
 */
package com.bradavan.dtcloud.util;

public class TextUtils2 {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
