/*
 * Stand-in for the Kuaishou ad SDK com.kwad.sdk (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; a position id of 0 gets
 * the error callback. Only the members the project calls.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import standin.PlainAds;

/** The stand-in's orange ad panel (the rest is standin.PlainAds). */
final class AdViews {
    private AdViews() {
    }

    static TextView placeholder(Context context, long posId) {
        return PlainAds.placeholder(context, String.valueOf(posId), Color.parseColor("#D35400"), 0);
    }
}
