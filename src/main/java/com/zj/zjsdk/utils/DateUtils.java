/*
 * Static helpers that convert and format java.util.Date values, using the device's default time
 * zone.
 */
package com.zj.zjsdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static long toMillis(Date date) {
        return date.getTime();

    }

    public static String currentDate(){
        Date currentDate = new Date();
        // A formatter is built on each call because SimpleDateFormat is not thread-safe, so no
        // instance is shared between callers.
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return  myFmt.format(currentDate);
    }

    public static void printDate(long timestamp){
        Date date = new Date(timestamp);
        System.out.println(date);
    }


    public static String formatDateTime(Date date){
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return  myFmt.format(date);
    }
}
