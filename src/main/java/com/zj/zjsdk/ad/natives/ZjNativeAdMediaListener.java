/*
 * Receives the stages of a native video ad's playback in the caller's ZjMediaView: init, loading,
 * ready, loaded, start, pause, resume, completion, stop, clicks and errors.
 */
package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

/** A native video ad's playing, in the caller's ZjMediaView. */
public interface ZjNativeAdMediaListener {
    void onZjVideoInit();

    void onZjVideoLoading();

    void onZjVideoReady();

    void onZjVideoLoaded(int videoDuration);

    void onZjVideoStart();

    void onZjVideoPause();

    void onZjVideoResume();

    void onZjVideoCompleted();

    void onZjVideoStop();

    void onZjVideoClicked();

    void onZjVideoError(ZjAdError error);
}
