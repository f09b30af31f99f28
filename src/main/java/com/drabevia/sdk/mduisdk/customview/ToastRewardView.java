/*
 * Shows "+" followed by the stored number and unit, then hides itself after SHOWN_MILLIS.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The reward a task paid, shown over the page for two seconds: "+0.3元". */
public class ToastRewardView extends AppCompatTextView {
    static final long SHOWN_MILLIS = 2000;
    private String rewardNum = "";
    private String rewardUnit = "";
    private final Runnable hide = () -> setVisibility(GONE);

    public ToastRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRewardNum(String rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public void show() {
        setText("+" + rewardNum + rewardUnit);
        setVisibility(VISIBLE);
        // Cancelling the pending hide first lets a repeated show restart the full two seconds, so
        // the earlier timer cannot hide it early.
        removeCallbacks(hide);
        postDelayed(hide, SHOWN_MILLIS);
    }
}
