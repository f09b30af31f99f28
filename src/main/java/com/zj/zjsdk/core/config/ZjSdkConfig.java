package com.zj.zjsdk.core.config;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app key's configuration as the ZJ ad server gave it: the platforms with their ids
 * ("platforms": [{"platform": "TT", "appId": ...}]) and, for each ZJ position id, the platform and
 * the platform's position id that serve it ("positions": {"id": {"platform": "TT", "pid": ...}}).
 */
public final class ZjSdkConfig {
    private static final ZjSdkConfig INSTANCE = new ZjSdkConfig();
    /**
     * Process-wide; set through SdkCore.setDebug.
     */
    public static boolean isDebug;
    private JSONObject config = new JSONObject();

    private ZjSdkConfig() {
    }

    public static ZjSdkConfig instance() {
        return INSTANCE;
    }

    /**
     * null empties the configuration so later reads find nothing instead of failing. A non-null
     * object is kept as given, not copied.
     */
    public synchronized void update(JSONObject config) {
        this.config = config == null ? new JSONObject() : config;
    }

    /** null until the configuration has come. */
    public synchronized JSONArray getPlatforms() {
        // Also null when the configuration has no "platforms" array.
        return config.optJSONArray("platforms");
    }

    /** The entry of a ZJ position id, or null when the configuration doesn't know it. */
    public synchronized JSONObject getPosition(String zjPosId) {
        JSONObject positions = config.optJSONObject("positions");
        // A null id gives null rather than throwing.
        return positions == null || zjPosId == null ? null : positions.optJSONObject(zjPosId);
    }
}
