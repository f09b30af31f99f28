/*
 * Stand-in for the voice ad SDK com.xlx.speech (an ad service that cannot be had here): a
 * read-aloud red-packet ad for any resource id, with a few reads a day, calling back in the
 * documented order; an empty resource id gets the error callback. Only the members the project
 * calls.
 */
package com.xlx.speech.voicereadsdk.bean;

/** The reward the ad page offers for a read, as the app names and counts it. */
public class AdReward {
    private String rewardName = "";
    private float rewardCount;

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public float getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(float rewardCount) {
        this.rewardCount = rewardCount;
    }
}
