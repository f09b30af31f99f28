/*
 * Checks values for emptiness, pulls image sources out of HTML, and formats times with the device
 * locale. The time helpers turn the present time, a millisecond string or a Date into a date text.
 * timeCount instead gives a relative age in Chinese and keeps the date form for older times.
 */
package com.ralnonia.baselibrary.utils;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ObjectUtils {
    /**
     * Captures the src value only when it is in single or double quotes; unquoted values are
     * skipped.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img\\b[^>]*?\\bsrc\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE);
    /**
     * Millisecond lengths that timeCount compares the time passed against.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private ObjectUtils() {
    }

    /** null, or an empty text, collection, map or array. */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Any other object, such as a number, is never empty.
        return obj.getClass().isArray() && Array.getLength(obj) == 0;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /** The src of each img tag in an HTML text, in the order they appear. */
    public static Set<String> getImgStr(String html) {
        // Keeps the first-seen order and drops repeated sources.
        Set<String> sources = new LinkedHashSet<>();
        if (html == null) {
            return sources;
        }
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            sources.add(matcher.group(1));
        }
        return sources;
    }

    /** Today as yyyy-MM-dd. */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /** A millisecond timestamp as yyyy-MM-dd HH:mm:ss. */
    public static String stampToDate(String millis) {
        // A non-numeric or null string throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }

    /** How long ago a time was: 刚刚, N分钟前, N小时前, N天前, or its date after 30 days; null gives "". */
    public static String timeCount(Date date) {
        if (date == null) {
            return "";
        }
        // A future date gives a negative value and so "刚刚". Example: 5,400,000 ms passed is at
        // least HOUR and under DAY, so 5,400,000 / 3,600,000 gives "1小时前".
        long passed = System.currentTimeMillis() - date.getTime();
        if (passed < MINUTE) {
            return "刚刚";
        } else if (passed < HOUR) {
            return passed / MINUTE + "分钟前";
        } else if (passed < DAY) {
            return passed / HOUR + "小时前";
        } else if (passed < 30 * DAY) {
            return passed / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
