package com.zj.zjsdk.core;

import android.util.Log;

import com.zj.zjsdk.base.ExtendParamsListener;
import com.zj.zjsdk.utils.PlatUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * Creates the adapter that a configuration entry names, by its class name, so that a platform
 * whose SDK this build leaves out costs nothing. The entry's "platform" (with its "style" where a
 * platform has several adapters of a kind, as "BD:express") picks the class; null when the
 * platform is not supported here. An adapter that takes extra parameters gets the entry's
 * "params".
 */
public final class Adapters {
    private Adapters() {
    }

    /**
     * types and args must match a public constructor of the named class. An unknown key and an
     * unsupported platform both give null.
     */
    public static <T> T create(Map<String, String> classByPlatform, JSONObject entry, Class<?>[] types, Object... args) {
        String platform = entry.optString("platform");
        String style = entry.optString("style");
        // An empty style looks up the platform alone. For example, platform "BD" with style
        // "express" looks up "BD:express".
        String className = classByPlatform.get(style.isEmpty() ? platform : platform + ":" + style);
        if (className == null || PlatUtil.INSTANCE.isUnsupported(platform)) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            T adapter = (T) Class.forName(className).getConstructor(types).newInstance(args);
            JSONObject params = entry.optJSONObject("params");
            if (adapter instanceof ExtendParamsListener && params != null) {
                ((ExtendParamsListener) adapter).setExtendParams(params);
            }
            return adapter;
        } catch (ReflectiveOperationException | LinkageError e) {
            Log.w("ZjSdk", "no adapter " + className + " for " + platform, e);
            return null;
        }
    }
}
