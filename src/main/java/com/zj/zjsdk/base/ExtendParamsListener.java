package com.zj.zjsdk.base;

import org.json.JSONObject;

/**
 * An adapter that takes the extra parameters of its position's configuration ("params").
 */
public interface ExtendParamsListener {
    /**
     * Called with the position's "params" object. Adapters keep it for their next load.
     */
    void setExtendParams(JSONObject params);
}
