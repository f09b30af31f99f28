package com.drabevia.sdk.mduisdk;

/** Talking to the task page's JavaScript. */
public final class JsBridge {
    /**
     * Only holds the callback type and is never instantiated.
     */
    private JsBridge() {
    }

    /** The value a script evaluated to, as text ("" for none). */
    public interface JsCallback {
        void onResult(String result);
    }
}
