/*
 * Stand-in for the Oneway ad SDK mobi.oneway (an ad service that cannot be had here): it loads a
 * plain ad for any placement id and calls back in the documented order; an empty placement id gets
 * the error callback. Only the members the project calls.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;

/** An interstitial video ad. */
public class OWInterstitialAd extends FullScreenAd {
    public OWInterstitialAd(Activity activity, String placementId, OWInterstitialAdListener listener) {
        super(placementId, listener);
    }
}
