package com.zj.zjsdk.core;

import android.util.Log;

import com.zj.zjsdk.utils.PlatUtil;

import java.util.Map;

/**
 * Creates the adapter of a platform by its class name, so that a platform whose SDK this build
 * leaves out costs nothing: null when the platform is not supported here.
 */
public final class Adapters {
    private Adapters() {
    }

    public static <T> T create(Map<String, String> classByPlatform, String platform, Class<?>[] types, Object... args) {
        String className = classByPlatform.get(platform);
        if (className == null || PlatUtil.INSTANCE.isUnsupported(platform)) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            T adapter = (T) Class.forName(className).getConstructor(types).newInstance(args);
            return adapter;
        } catch (ReflectiveOperationException | LinkageError e) {
            Log.w("ZjSdk", "no adapter " + className + " for " + platform, e);
            return null;
        }
    }
}
