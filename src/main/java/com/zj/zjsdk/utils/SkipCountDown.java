package com.zj.zjsdk.utils;

import android.os.CountDownTimer;

/** The countdown of an ad's skip button: ticks each interval, then finishes. */
public abstract class SkipCountDown extends CountDownTimer {
    /**
     * Both in milliseconds; for example, 5000 and 1000 tick about once a second for five seconds.
     */
    public SkipCountDown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
