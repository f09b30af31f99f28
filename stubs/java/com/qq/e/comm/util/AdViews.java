/*
 * Stand-in for the Tencent (GDT) ad SDK com.qq.e (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; an empty position id gets
 * the error callback. Only the members the project calls.
 */
package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import standin.PlainAds;

/** The stand-in's one error and its green ad panel (the rest is standin.PlainAds). */
public final class AdViews {
    private AdViews() {
    }

    /** The error an empty position id gets; null when the position id is given. */
    public static AdError noPosition(String posId) {
        return TextUtils.isEmpty(posId) ? new AdError(4001, "广告位 id 为空") : null;
    }

    public static TextView placeholder(Context context, String posId, float minHeightDp) {
        return PlainAds.placeholder(context, posId, Color.parseColor("#2E8B57"), minHeightDp);
    }
}
