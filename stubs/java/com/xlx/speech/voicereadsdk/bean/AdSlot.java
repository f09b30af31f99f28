/*
 * Stand-in for the voice ad SDK com.xlx.speech (an ad service that cannot be had here): a
 * read-aloud red-packet ad for any resource id, with a few reads a day, calling back in the
 * documented order; an empty resource id gets the error callback. Only the members the project
 * calls.
 */
package com.xlx.speech.voicereadsdk.bean;

/** What a load asks for: the ad resource and the app's user. */
public class AdSlot {
    public final String mediaUserId;
    public final String resourceId;

    private AdSlot(Builder builder) {
        mediaUserId = builder.mediaUserId;
        resourceId = builder.resourceId;
    }

    public static class Builder {
        private String mediaUserId;
        private String resourceId;

        public Builder mediaUserId(String mediaUserId) {
            this.mediaUserId = mediaUserId;
            return this;
        }

        public Builder resourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
