/*
 * Stand-in for the Oneway ad SDK mobi.oneway (an ad service that cannot be had here): it loads a
 * plain ad for any placement id and calls back in the documented order; an empty placement id gets
 * the error callback. Only the members the project calls.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

import java.util.Collections;
import java.util.List;

import standin.PlainAds;

/**
 * Loads feed ads: one plain ad a request (a title, no pictures). The view handed to handleAdEvent
 * reports exposed once on screen and clicked on a tap.
 */
public class OWFeedAd {
    private final String placementId;

    public OWFeedAd(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public void load(OWFeedAdListener listener) {
        PlainAds.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(OnewaySdkError.LOAD_ERROR, AdViews.NO_PLACEMENT);
                return;
            }
            listener.onAdLoad(Collections.singletonList(new IFeedAd() {
                @Override
                public String getTitle() {
                    return "广告 " + placementId;
                }

                @Override
                public String getIconImage() {
                    return "";
                }

                @Override
                public List<String> getImages() {
                    return Collections.singletonList("");
                }

                @Override
                public void handleAdEvent(ViewGroup adView, OWFeedAdEventListener events) {
                    adView.setOnClickListener(v -> events.onClicked(this));
                    PlainAds.whenShown(adView, () -> events.onExposured(this));
                }
            }));
        });
    }
}
