package com.zj.zjdsp.ad;

/** A DSP ad rendered in the caller's view: shown once on screen, clicked on a tap. */
public interface ZjDspAdInteractionListener {
    void onAdShow();

    void onAdClick();
}
