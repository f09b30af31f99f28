package com.ralnonia.baselibrary.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The size of the app's cache folders (internal and external) and their clearing.
 */
public final class FileCacheUtils {
    private FileCacheUtils() {
    }

    /** Bytes under a file or folder; 0 for null or a missing one. */
    public static long getCacheSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a folder that can't be read, and such a folder counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getCacheSize(child);
            }
        }
        return size;
    }

    /** Both cache folders together, formatted, e.g. "0B", "12.50KB", "3.20MB". */
    public static String getInterOutCacheSize(Context context) {
        // getExternalCacheDir is null when there is no external storage, and that counts as 0.
        return formatSize(getCacheSize(context.getCacheDir()) + getCacheSize(context.getExternalCacheDir()));
    }

    /** Deletes what the cache folders hold; the folders stay. */
    public static void clearInterOutCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        // For example, 12800 bytes gives 12.5, shown as "12.50KB".
        double size = bytes / 1024d;
        int unit = 0;
        // Stops at TB, so larger sizes show as thousands of TB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot in every locale.
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }

    private static void deleteChildren(File dir) {
        // A null folder and a plain file both give null here, so nothing more is done.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are deleted first, because a folder is deleted only when it is empty.
            deleteChildren(child);
            child.delete();
        }
    }
}
