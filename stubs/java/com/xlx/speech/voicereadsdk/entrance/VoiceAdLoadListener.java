/*
 * Stand-in for the voice ad SDK com.xlx.speech (an ad service that cannot be had here): a
 * read-aloud red-packet ad for any resource id, with a few reads a day, calling back in the
 * documented order; an empty resource id gets the error callback. Only the members the project
 * calls.
 */
package com.xlx.speech.voicereadsdk.entrance;

public interface VoiceAdLoadListener {
    /** adcount: the ad's value; surplusReadNum: the reads left today. */
    void onAdLoadSuccess(float adcount, int rewardType, int surplusReadNum);

    void onAdLoadError(int code, String msg);
}
