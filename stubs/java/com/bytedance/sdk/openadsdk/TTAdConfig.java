/*
 * Stand-in for the Pangle ad SDK com.bytedance.sdk.openadsdk (an ad service that cannot be had
 * here): it loads a plain ad for any position id and calls back in the documented order; an empty
 * position id gets the error callback. Only the members the project calls.
 */
package com.bytedance.sdk.openadsdk;

/** The app's registration with the SDK; only the app id is required. */
public class TTAdConfig {
    final String appId;

    TTAdConfig(Builder builder) {
        appId = builder.appId;
    }

    public static class Builder {
        String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Every option but the app id is dropped here, while the SDK's config keeps each one for
         * init.
         */
        public Builder appName(String appName) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder directDownloadNetworkType(int[] types) {
            return this;
        }

        public Builder needClearTaskReset(String... activities) {
            return this;
        }

        public Builder asyncInit(boolean async) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
