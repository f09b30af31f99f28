/*
 * Stand-in for the Oneway ad SDK mobi.oneway (an ad service that cannot be had here): it loads a
 * plain ad for any placement id and calls back in the documented order; an empty placement id gets
 * the error callback. Only the members the project calls.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

import standin.PlainAds;

/** A splash ad: ready once loaded; shown in the container for three seconds, then finished. */
public class OWSplashAd {
    static final long SHOWN_MILLIS = 3000;
    private final Activity activity;
    private final String placementId;
    private final OWSplashAdListener listener;

    public OWSplashAd(Activity activity, String placementId, OWSplashAdListener listener, long timeoutMillis) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadSplashAd() {
        PlainAds.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onAdError(OnewaySdkError.LOAD_ERROR, AdViews.NO_PLACEMENT);
                return;
            }
            listener.onAdReady();
        });
    }

    public void showSplashAd(ViewGroup container) {
        TextView ad = AdViews.placeholder(activity, placementId);
        ad.setOnClickListener(v -> listener.onAdClick());
        container.removeAllViews();
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PlainAds.whenShown(ad, () -> {
            listener.onAdShow();
            PlainAds.postDelayed(listener::onAdFinish, SHOWN_MILLIS);
        });
    }
}
