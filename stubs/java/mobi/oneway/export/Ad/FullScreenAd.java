/*
 * Stand-in for the Oneway ad SDK mobi.oneway (an ad service that cannot be had here): it loads a
 * plain ad for any placement id and calls back in the documented order; an empty placement id gets
 * the error callback. Only the members the project calls.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import mobi.oneway.export.AdListener.OWAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

import standin.PlainAds;

/**
 * A full-screen video ad: ready once loaded; shown in a full-screen dialog, where the still
 * placeholder "plays" to its end at once (finished, completed); clicked; closed with the dialog.
 * Showing it before it is ready is a show error.
 */
class FullScreenAd {
    private final String placementId;
    private final OWAdListener listener;
    private boolean ready;

    FullScreenAd(String placementId, OWAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        PlainAds.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onSdkError(OnewaySdkError.LOAD_ERROR, AdViews.NO_PLACEMENT);
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, String tag) {
        if (!ready) {
            listener.onSdkError(OnewaySdkError.SHOW_ERROR, "广告尚未加载完成");
            return;
        }
        ready = false;
        TextView ad = AdViews.placeholder(activity, placementId);
        ad.setOnClickListener(v -> listener.onAdClick(tag));
        PlainAds.dialog(activity, ad, true, () -> listener.onAdClose(tag, OnewayAdCloseType.COMPLETED)).show();
        listener.onAdShow(tag);
        listener.onAdFinish(tag, OnewayAdCloseType.COMPLETED, "");
    }

    public void destory() {
        ready = false;
    }
}
