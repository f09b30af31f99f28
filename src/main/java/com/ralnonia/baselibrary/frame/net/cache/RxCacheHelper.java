/*
 * Holds one process-wide RxCache instance, built lazily on the first getInstance call. The
 * instance stores Gson-converted entries in a data-cache folder inside the app cache directory.
 * Callers reach it through getInstance().getRxCache(), so every caller shares the same disk and
 * memory limits.
 */
package com.ralnonia.baselibrary.frame.net.cache;

import com.ralnonia.baselibrary.global.BaseApplication;
import com.zchu.rxcache.RxCache;
import com.zchu.rxcache.diskconverter.GsonDiskConverter;

import java.io.File;

public class RxCacheHelper {
    private static volatile RxCacheHelper single;
    private              RxCache       rxCache;//缓存

    /**
     * Requires BaseApplication.getContext() to return a context at first use, because the cache
     * directory is read from it.
     */
    private RxCacheHelper() {
        // The disk limit 20*1024*1024 is 20,971,520 bytes and the memory limit 2*1024*1024 is
        // 2,097,152 bytes.
        rxCache = new RxCache.Builder()
                .appVersion(1)
                .diskDir(new File(BaseApplication.getContext().getCacheDir().getPath() + File.separator + "data-cache"))
                .diskConverter(new GsonDiskConverter())
                .diskMax(20*1024*1024)//最大硬盘缓存20M
                .memoryMax(2*1024*1024)//最大内存缓存2M
                .setDebug(true)
                .build();
    }

    /**
     * Double-checked lazy singleton; single is volatile, so no thread sees a partly built instance.
     */
    public static RxCacheHelper getInstance() {
        if (single == null) {
            synchronized (RxCacheHelper.class) {
                if (single == null) {
                    single = new RxCacheHelper();
                }
            }
        }
        return single;
    }

    public RxCache getRxCache() {
        return rxCache;
    }

}
