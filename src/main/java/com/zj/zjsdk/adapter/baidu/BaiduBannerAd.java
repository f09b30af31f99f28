/*
 * Adapts the Baidu banner AdView to the SDK's banner base class. loadAD builds an AdView and sizes
 * it to the shorter screen side, with a height set by the sizeW:sizeH ratio. It then adds the view
 * to the caller's container. setExtendParams can replace that ratio beforehand. Baidu's
 * AdViewListener callbacks are forwarded one-to-one to the base class's onZjAd* notifications.
 */
package com.zj.zjsdk.adapter.baidu;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.base.BaseBannerAd;
import com.zj.zjsdk.base.ExtendParamsListener;

import org.json.JSONObject;

public class BaiduBannerAd extends BaseBannerAd implements AdViewListener, ExtendParamsListener {

    private static final String TAG = BaiduBannerAd.class.getSimpleName();
    /**
     * Width and height terms of the banner's aspect ratio. Only their quotient is used, so the
     * defaults make the height 3/20 of the width.
     */
    private float sizeW = 20.0F;
    private float sizeH = 3.0F;

    public BaiduBannerAd(Activity act, String posId, ZjBannerAdListener listener) {
        this(act, posId, listener, null);
    }

    public BaiduBannerAd(Activity act, String posId, ZjBannerAdListener listener, ViewGroup bannerContainer) {
        super(act, posId, listener, bannerContainer);
    }

    private void addBannerView() {
        AdView adView = new AdView(getActivity(), posId);
        adView.setListener(this);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // The shorter side is used so the width does not depend on orientation. For example,
        // 1080x1920 gives width 1080 and height (3/20)*1080 = 162 with the default ratio.
        int screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        int screenHeight = (int) ((sizeH / sizeW) * screenWidth);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bannerContainer.addView(adView, params);
    }


    @Override
    public void setExtendParams(JSONObject params) {
        this.params = params;
        try {
            // The keys are read in turn. If size_w is missing or not an integer, the caught
            // exception leaves both values unchanged. If only size_h fails, sizeW is already
            // updated and sizeH keeps its earlier value.
            sizeW = this.params.getInt("size_w");
            sizeH = this.params.getInt("size_h");
            Log.i(TAG, "setExtendParams");
        } catch (Exception e) {
        }
    }

    @Override
    public void loadAD() {
        // Without a container there is nowhere to place the view, so nothing is requested and no
        // callback follows.
        if (bannerContainer != null) {
            addBannerView();
        }
    }

    @Override
    public void onAdSwitch() {

    }

    @Override
    public void onAdShow(JSONObject arg0) {
        super.onZjAdShow();
    }

    @Override
    public void onAdReady(AdView arg0) {
        super.onZjAdLoaded();
    }

    @Override
    public void onAdFailed(String arg0) {
        // Baidu supplies only a message here, so the error carries the fixed code 10000.
        super.onZjAdError(new ZjAdError(10000, arg0));
    }

    @Override
    public void onAdClose(JSONObject arg0) {
        super.onZjAdClosed();
    }

    @Override
    public void onAdClick(JSONObject arg0) {
        super.onZjAdClicked();
    }

    @Override
    public void setRefresh(int seconds) {
        super.setRefresh(seconds);
    }
}
