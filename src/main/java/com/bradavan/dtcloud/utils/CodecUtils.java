package com.bradavan.dtcloud.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * How a user name travels to the cloud: Base64 (no line breaks) of its UTF-8 bytes.
 */
public class CodecUtils {

    public static String encode(String text) throws UnsupportedEncodingException {
        return Base64.encodeToString(text.getBytes("utf-8"), Base64.NO_WRAP);
    }
}
