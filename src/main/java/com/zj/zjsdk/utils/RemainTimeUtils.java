/*
 * Turns an end time into a short hours-and-minutes string counted from now, or returns null when
 * the end time is too far away or too close.
 */
package com.zj.zjsdk.utils;

public class RemainTimeUtils {
    public static String formatRemainTime(long endTimeMillis) {
        long remainTime = endTimeMillis - System.currentTimeMillis();
        if (remainTime > 372 * 24 * 60 * 60 * 1000L) {
            return null;
        }

        if (remainTime > 24 * 60 * 60 * 1000L) {
            return null;
        }

        StringBuilder remainTimeSb = new StringBuilder();

        if (remainTime > 24 * 60 * 60 * 1000L) {
            long day = remainTime / (24 * 60 * 60 * 1000L);
            remainTime %= 24 * 60 * 60 * 1000L;
            if (day > 0)
                remainTimeSb.append(day + "天");
        }
        // Example: 90 minutes ahead gives 5,400,000 ms, which is 1 hour with 1,800,000 ms left,
        // then 30 minutes, producing "1小时30分钟后". The comparisons are strict, so exactly one hour
        // skips this branch and yields "60分钟后".
        if (remainTime > 60 * 60 * 1000L) {
            long hour = remainTime / (60 * 60 * 1000L);
            remainTime %= 60 * 60 * 1000L;
            if (hour > 0)
                remainTimeSb.append(hour + "小时");
        }

        if (remainTime > 60 * 1000L) {
            long min = remainTime / (60 * 1000L);
            long ms = remainTime %= 60 * 1000L;
            if (min > 0)
                remainTimeSb.append(min + "分钟后");
        }
        // A minute or less left, or an end time already past, leaves the builder empty, and the
        // method returns null.
        if (remainTimeSb.length() > 1)
            return remainTimeSb.toString();
        else
            return null;
    }
}
