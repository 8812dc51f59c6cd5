/*
 * Works out the days left before an expiry time and builds a label with the number shown in red.
 */
package com.bradavan.zhilide.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.bradavan.zhilide.R;

public class SpannableStringUtils {


    /**
     * 计算剩余天数
     *
     * @param context
     * @param stime      开通时间
     * @param failureAat 过期时间
     */
    public static int calcRemainDay(Context context, long stime, long failureAat) {
        long temp;
        temp = failureAat - stime;
        // Both times are in milliseconds; 1000*3600*24 = 86,400,000 still fits in an int.
        long day = temp / (1000 * 3600 * 24);
        long hour = temp % (1000 * 3600 * 24);
        // Any remainder counts as a whole day: 36 hours is 129,600,000 ms, giving 1 day plus a
        // positive remainder, so 2 is returned. A negative gap never rounds up and stays at or
        // below zero.
        if (0 < hour) day += 1;
        return (int) day;
    }

    /**
     * 剩余天数富文本
     *
     * @param context
     * @param stime      开通时间
     * @param failureAat 过期时间
     */
    public static SpannableString getRemainDay(Context context, long stime, long failureAat) {
        SpannableString ss = null;
        int day = calcRemainDay(context, stime, failureAat);
        // Returns null, not an empty string, when no day is left, so callers must check for null.
        if (day <= 0) return ss;
        String days = day + "";//天数
        int age_length = days.length();//天数的长度
        String tt_temp = context.getString(R.string.remain);
        String dt_temp = context.getString(R.string.day_);
        String remain, day_unit;
        // Only text equal to "Remain", ignoring case, gets spaces around the number; other strings
        // are joined without them.
        if (!tt_temp.equalsIgnoreCase("Remain")) {
            remain = tt_temp;
            day_unit = dt_temp;
        } else {
            remain = tt_temp + " ";
            day_unit = " " + dt_temp;
        }
        ss = new SpannableString(remain + day + day_unit);
        ForegroundColorSpan ss_color = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red));
        // Colors just the digits: with remain "Remain " of length 7 and day 12, the span covers 7
        // to 9.
        ss.setSpan(ss_color, remain.length(), remain.length() + age_length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

}
