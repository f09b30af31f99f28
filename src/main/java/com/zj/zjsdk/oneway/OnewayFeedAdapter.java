/*
 * Connects a Oneway feed ad to this SDK's native express ad base class. The constructor creates an
 * OWFeedAd for the placement, and loadAd asks it to load with this object as the load listener.
 * onAdLoad takes the first returned ad and fills an inflated layout with its title, icon and first
 * image. It then registers this object for the ad's events and places the layout in the container.
 * Exposure, click and error callbacks are passed on to the base class's onZj* notifications.
 */
package com.zj.zjsdk.oneway;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.base.BaseNativeAd;

import java.util.List;

import mobi.oneway.export.Ad.OWFeedAd;
import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

import zj.xuitls.x;

public class OnewayFeedAdapter extends BaseNativeAd implements OWFeedAdEventListener, OWFeedAdListener {

    private static final String TAG = OnewayFeedAdapter.class.getSimpleName();
    private OWFeedAd feedAd;


    public OnewayFeedAdapter(Activity activity, String posId, ZjNativeExpressAdListener listener, ViewGroup container) {
        super(activity, posId, listener, container);
        feedAd = new OWFeedAd(getActivity(), posId);
    }

    private boolean loading = false;

    private void loadFeedAd() {
        loading = true;
        try {
            // Exceptions thrown while starting the load are caught and not passed on, so load
            // failures reach the listener only through onError.
            feedAd.load(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void loadAd() {
        this.loadFeedAd();
    }

    @Override
    public void setSize(ZjSize size) {
        super.setSize(size);
    }

    @Override
    public void onAdLoad(List<IFeedAd> ads) {
        // The container is made visible first so that the ad view added at the end can be seen.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }

        // Only the first ad of the list is used. An empty list makes get(0) throw before
        // onZjAdLoaded is called.
        IFeedAd ad = ads.get(0);
        this.onZjAdLoaded();

        // The layout is inflated with a null parent, so the XML root's layout params are not
        // applied before addView attaches it.
        View adView = LayoutInflater.from(getActivity()).inflate(R.layout.zj_oneway_feed_ad, null);
        TextView titleTV = adView.findViewById(R.id.zj_onewaytv_title);

        ImageView iconImg = adView.findViewById(R.id.zj_oneway_img_icon);
        ImageView bgImg = adView.findViewById(R.id.zj_oneway_img_bg);

        titleTV.setText(ad.getTitle());
        x.image().bind(iconImg, ad.getIconImage());

        // The first image, when the ad has one, is the background.
        if (ad.getImages() != null && !ad.getImages().isEmpty()) {
            x.image().bind(bgImg, ad.getImages().get(0));
        }
        // Events are registered on the container rather than on adView, and the container ends up
        // holding adView.
        ad.handleAdEvent(container, this);

        if (adView != null) {
            // Earlier content is removed so the container holds only this ad's view.
            container.removeAllViews();
            container.addView(adView);
        }
    }

    @Override
    public void onExposured(IFeedAd ad) {
        this.onZjAdShow();
    }

    @Override
    public void onClicked(IFeedAd ad) {
        this.onZjAdClicked();
    }

    @Override
    public void onError(OnewaySdkError error, String msg) {
        // Every SDK error gets the fixed code 77777, with a message of the form "<error>: <msg>".
        onZjAdError(new ZjAdError(77777, error + ": " + msg));
    }
}
