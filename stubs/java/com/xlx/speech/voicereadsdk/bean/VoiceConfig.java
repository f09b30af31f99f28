/*
 * Stand-in for the voice ad SDK com.xlx.speech (an ad service that cannot be had here): a
 * read-aloud red-packet ad for any resource id, with a few reads a day, calling back in the
 * documented order; an empty resource id gets the error callback. Only the members the project
 * calls.
 */
package com.xlx.speech.voicereadsdk.bean;

/** The SDK's start: the app's id and secret. */
public class VoiceConfig {
    public final String appId;
    public final String appSecret;

    private VoiceConfig(Builder builder) {
        appId = builder.appId;
        appSecret = builder.appSecret;
    }

    public static class Builder {
        private String appId;
        private String appSecret;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder showToast(boolean showToast) {
            return this;
        }

        public VoiceConfig build() {
            return new VoiceConfig(this);
        }
    }
}
