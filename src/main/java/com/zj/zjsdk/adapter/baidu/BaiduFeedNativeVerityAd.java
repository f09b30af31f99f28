/*
 * Loads one Baidu feed ad sized to the screen and presents it as a popup dialog. The popup shows
 * an icon, title, description, main image, action button and close button. loadAd requests ads
 * with a width and height derived from the display, and onNativeLoad keeps the first response.
 * showAd fills a freshly inflated view from that response. The dialog appears only after the main
 * image finishes loading. Click, exposure and privacy events from the Baidu response are mapped
 * onto the base class's onZjAd* notifications.
 */
package com.zj.zjsdk.adapter.baidu;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.base.BaseInterstitialAd;
import com.zj.zjsdk.utils.ImageDialog;

import java.util.List;

import zj.xuitls.common.Callback;
import zj.xuitls.x;

/**
 * DESC：百度原生广告
 */
public class BaiduFeedNativeVerityAd extends BaseInterstitialAd implements BaiduNativeManager.FeedAdListener {
    private static final String TAG = BaiduFeedNativeVerityAd.class.getSimpleName();

    private BaiduNativeManager nativeManager;
    int defaultWidth = 300;
    int defaultHeight = 300;

    /**
     * Holds the first response from onNativeLoad; onShowAd does nothing while it is null.
     */
    XAdNativeResponse nativeResponse;

    private boolean loading = false;
    View feedView;
    ImageDialog closeDialog;
    boolean adShown = false;
    boolean adClicked = false;

    public BaiduFeedNativeVerityAd(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        super(activity, posId, adListener);
    }

    private void loadFeedAd() {

        loading = true;

        // The requested size follows the display, with integer division truncating the height. For
        // example, 1080x1920 pixels gives width 1080-160 = 920 and height 1920*3/5 = 1152.
        int width = getActivity().getResources().getDisplayMetrics().widthPixels - 160;
        int height = getActivity().getResources().getDisplayMetrics().heightPixels * 3 / 5;

        // Only the confirm policy and the computed size are sent; no extra key-value pairs are
        // added to the request.
        final RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(4)
                .setWidth(width)
                .setHeight(height)
                .build();

        // A new manager is made per load. Results come back through this object's FeedAdListener
        // methods.
        nativeManager = new BaiduNativeManager(getActivity(), posId);
        nativeManager.loadFeedAd(requestParameters, this);
    }

    @Override
    public void loadAd() {
        loadFeedAd();
    }

    void onShowAd(Activity act) {
        Log.d("test", "onShowAd");
        // Showing before a successful load returns without reporting anything.
        if (nativeResponse == null) {
            return;
        }

        // Each show inflates a new view, so every popup has its own view, close button and action
        // button.
        feedView = LayoutInflater.from(act).inflate(R.layout.zj_bd_feed_native_verity_ad, null, false);

        TextView nativeTitle = feedView.findViewById(R.id.zj_native_title);
        TextView nativeText = feedView.findViewById(R.id.zj_native_text);
        ImageView bt_Logo = feedView.findViewById(R.id.zj_native_icon_image);
        ImageView mainImage = feedView.findViewById(R.id.zj_native_main_image);
        ImageButton bt_close = feedView.findViewById(R.id.zj_button_close);
        Button bt_inter = feedView.findViewById(R.id.zj_inter_btn);
        RelativeLayout rootView = feedView.findViewById(R.id.zj_bd_fl);


        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each popup's close button holds its own dialog (set in showDialog), so a popup
                // shown later is not the one cancelled.
                ((ImageDialog) view.getTag()).cancel();
                // Only the shared reference is cleared here. The cancelled dialog came from the
                // button's tag, so this runs the same way even if a later popup has replaced
                // closeDialog.
                closeDialog = null;
                onZjAdClosed();
            }
        });


        String title = nativeResponse.getTitle();
        String desc = nativeResponse.getDesc();
        nativeTitle.setText(title);
        nativeText.setText(desc);

        // An empty main image URL is reported as error 10500. The method ends before the click,
        // exposure and privacy listeners are set.
        if (TextUtils.isEmpty(nativeResponse.getImageUrl())) {
            onZjAdError(new ZjAdError(10500, "广告素材为空"));
            return;
        } else {
            Log.d("test", "nativeExpressAD.getImageUrl()=" + nativeResponse.getImageUrl()
                    + ", nativeExpressAD.getAdLogoUrl()=" + nativeResponse.getIconUrl());
            //显示dialog弹窗
            x.image().bind(bt_Logo, nativeResponse.getIconUrl());

            // The icon binds without a callback, but the popup waits for the main image. Success
            // builds and shows the dialog, and failure reports error 10501.
            x.image().bind(mainImage, nativeResponse.getImageUrl(), new Callback.CommonCallback() {
                @Override
                public void onSuccess(Object o) {
                    Drawable drawable = (Drawable) o;

                    // 显示半屏广告
                    showDialog(drawable);

                }

                public void showDialog(Drawable drawable) {
                    closeDialog = new ImageDialog(getActivity(), feedView);
                    // The tag is set before show, so the close button can find its dialog as soon
                    // as the dialog is visible.
                    bt_close.setTag(closeDialog);
                    closeDialog.show();
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    onZjAdError(new ZjAdError(10501, "素材加载失败"));
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                }

                @Override
                public void onFinished() {
                }
            });
        }

        //注册监听
        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                nativeResponse.handleClick(arg0);
            }
        });
        // The action button and the root layout both pass their clicks to the Baidu response along
        // with the clicked view.
        bt_inter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                nativeResponse.handleClick(arg0);
            }
        });

        // Exposure and click events reported for rootView drive onZjAdShow and onZjAdClicked. Any
        // exposure-failure code is replaced by 10500.
        nativeResponse.registerViewForInteraction(rootView, new NativeResponse.AdInteractionListener() {

            @Override
            public void onAdUnionClick() {
                Log.i(TAG, "onADUnionClick");
            }

            @Override
            public void onAdClick() {
                onZjAdClicked();
            }

            @Override
            public void onADExposed() {
                onZjAdShow();
            }

            @Override
            public void onADExposureFailed(int code) {
                onZjAdError(new ZjAdError(10500, "渲染失败"));
            }

            @Override
            public void onADStatusChanged() {

            }
        });

        //设置广告隐私信息展示变化的监听器
        nativeResponse.setAdPrivacyListener(new NativeResponse.AdPrivacyListener() {
            @Override
            public void onADPermissionShow() {
                Log.i(TAG, "onADPermissionShow");
            }

            @Override
            public void onADPermissionClose() {
                Log.i(TAG, "onADPermissionClose");
            }

            @Override
            public void onADPrivacyClick() {
                Log.i(TAG, "onADPrivacyClick");
            }
        });

    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onNativeFail(int code, String s) {
        onZjAdError(new ZjAdError(code, s));
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        Log.d("main", "ZjBdNativeExpress.listSize=" + list.size());
        // Only the first response is kept. An empty list is an error with code 10500.
        if (list.size() > 0) {
            nativeResponse = (XAdNativeResponse) list.get(0);
            onZjAdLoaded();
        } else {
            onZjAdError(new ZjAdError(10500, "广告数据为空"));
        }
    }

    @Override
    public void onNoAd(int code, String s) {
        onZjAdError(new ZjAdError(code, s));
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {
        // A video download failure becomes error 10000, while a download success is ignored.
        onZjAdError(new ZjAdError(10000, "视频下载失败"));
    }

    @Override
    public void showAd() {
        showAd(getActivity());
    }

    @Override
    public void showAd(Activity act) {
        // Every show path, including showAsPopup, ends in onShowAd with either the given activity
        // or the base activity.
        onShowAd(act);
    }

    @Override
    public void showAsPopup() {
        showAd();
    }
}
