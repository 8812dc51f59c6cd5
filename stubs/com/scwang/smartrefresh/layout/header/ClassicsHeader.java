// Stand-in for com.scwang.smartrefresh.layout.header.ClassicsHeader (SmartRefreshLayout): the refresh header's labels; the stand-in layout shows a spinner in its place.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

public class ClassicsHeader {

    public static String REFRESH_HEADER_PULLDOWN;
    public static String REFRESH_HEADER_REFRESHING;
    public static String REFRESH_HEADER_LOADING;
    public static String REFRESH_HEADER_RELEASE;
    public static String REFRESH_HEADER_FINISH;
    public static String REFRESH_HEADER_FAILED;
    public static String REFRESH_HEADER_LASTTIME;

    public ClassicsHeader(Context context) {
    }
}
