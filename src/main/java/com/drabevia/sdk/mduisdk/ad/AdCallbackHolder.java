package com.drabevia.sdk.mduisdk.ad;

/** Where reward video events go: each names its source ("ks", "gdt") and the source's ad id. */
public final class AdCallbackHolder {
    /**
     * Only a namespace for AdCallback and never instantiated.
     */
    private AdCallbackHolder() {
    }

    public interface AdCallback {
        /**
         * Sent before loading starts; PageCallback ignores it, as it does onVideoCached.
         */
        void onRequest(String source, String adId);

        void onAdLoad(String source, String adId);

        void onVideoCached(String source, String adId);

        void onAdShow(String source, String adId);

        void onAdClick(String source, String adId);

        void onVideoComplete(String source, String adId);

        void onReward(String source, String adId);

        void onAdClose(String source, String adId);

        /** type: 1 GDT, 2 Kuaishou. */
        void onError(String source, String adId, String msg, int type);
    }
}
