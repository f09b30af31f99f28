/*
 * Stand-in for the Oneway ad SDK mobi.oneway (an ad service that cannot be had here): it loads a
 * plain ad for any placement id and calls back in the documented order; an empty placement id gets
 * the error callback. Only the members the project calls.
 */
package mobi.oneway.export.Ad;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import standin.PlainAds;

/** The stand-in's purple ad panel (the rest is standin.PlainAds). */
final class AdViews {
    static final String NO_PLACEMENT = "广告位 id 为空";

    private AdViews() {
    }

    static TextView placeholder(Context context, String placementId) {
        return PlainAds.placeholder(context, placementId, Color.parseColor("#6C3483"), 0);
    }
}
