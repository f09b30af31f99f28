/*
 * Stand-in for the Pangle ad SDK com.bytedance.sdk.openadsdk (an ad service that cannot be had
 * here): it loads a plain ad for any position id and calls back in the documented order; an empty
 * position id gets the error callback. Only the members the project calls.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
