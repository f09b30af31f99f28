/*
 * Loads one Baidu feed ad and shows it as an interstitial-style popup dialog built from a layout.
 * loadAd requests feed ads through BaiduNativeManager, and onNativeLoad keeps the first response
 * in nativeResponse. showAd renders that response into feedView: it sets the title and
 * description, loads the logo and main image through the image loader, and opens the ImageDialog
 * only once the main image succeeds. Click, exposure and privacy callbacks from the response are
 * routed to the base class's onZjAd* notifications. closeDialog is shared between the image
 * callback that creates it and the close button that cancels it.
 */
package com.zj.zjsdk.adapter.baidu;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public class BaiduFeedNativeAd extends BaseInterstitialAd implements BaiduNativeManager.FeedAdListener {

    private static final String TAG = BaiduFeedNativeAd.class.getSimpleName();
    private BaiduNativeManager nativeManager;
    int defaultWidth = 300;
    int defaultHeight = 300;

    /**
     * Set by onNativeLoad; onShowAd does nothing while it is null.
     */
    XAdNativeResponse nativeResponse;

    private boolean loading = false;
    View feedView;
    ImageDialog closeDialog;
    boolean adShown = false;
    boolean adClicked = false;

    public BaiduFeedNativeAd(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        super(activity, posId, adListener);
    }


    private void loadFeedAd() {

        loading = true;

        // Every request sends downloadAppConfirmPolicy(1) and these fixed extra key-value pairs.
        // No explicit width or height is requested.
        final RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .addExtra("sex", "1")
                .addExtra("fav_book", "这是小说的名称1/这是小说的名称2/这是小说的名称3")
                .addExtra("page_title", "测试书名")
                .addExtra("page_content_id", "10930484090")
                .addExtra("page_content_category", "一级分类/二级分类")
                .addExtra("page_content_label", "标签1/标签2/标签3").build();
        // A new manager is made per load. The result comes back through onNativeLoad, onNativeFail
        // or onNoAd on this object.
        nativeManager = new BaiduNativeManager(getActivity(), posId);
        nativeManager.loadFeedAd(requestParameters, this);
    }

    @Override
    public void loadAd() {
        loadFeedAd();
    }

    void onShowAd(Activity act) {
        Log.d("test", "onShowAd");
        // Showing before a successful load returns silently, without an error callback.
        if (nativeResponse == null) {
            return;
        }

        // The view is inflated without a parent and later becomes the ImageDialog's content. It is
        // kept in a field so the dialog-building callback can reach it.
        feedView = LayoutInflater.from(act).inflate(R.layout.zj_bd_feed_native_ad, null, false);

        TextView nativeTitle = feedView.findViewById(R.id.zj_native_title);
        TextView nativeText = feedView.findViewById(R.id.zj_native_text);
        ImageView baiduLogo = feedView.findViewById(R.id.zj_native_baidulogo);
        ImageView mainImage = feedView.findViewById(R.id.zj_native_main_image);
        ImageButton bt_close = feedView.findViewById(R.id.zj_button_close);
        FrameLayout rootView = feedView.findViewById(R.id.zj_bd_fl);

        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // closeDialog is set only in the main image's success callback, so this assumes
                // the dialog has been shown. The field is then cleared so the finished dialog is
                // not kept.
                closeDialog.cancel();
                closeDialog = null;
                onZjAdClosed();
            }
        });


        String title = nativeResponse.getTitle();
        String desc = nativeResponse.getDesc();
        nativeTitle.setText(title);
        nativeText.setText(desc);

        // With no main image URL, the ad is reported as error 10500. The method returns before any
        // click, exposure or privacy listener is registered.
        if (TextUtils.isEmpty(nativeResponse.getImageUrl())) {
            onZjAdError(new ZjAdError(10500, "广告素材为空"));
            return;
        } else {
            Log.d("test", "nativeExpressAD.getImageUrl()=" + nativeResponse.getImageUrl());
            //显示dialog弹窗
            x.image().bind(baiduLogo, nativeResponse.getBaiduLogoUrl());

            // The dialog is created only when the main image loads successfully. A failure reports
            // error 10501 and no dialog appears.
            x.image().bind(mainImage, nativeResponse.getImageUrl(), new Callback.CommonCallback() {
                @Override
                public void onSuccess(Object o) {
                    Drawable drawable = (Drawable) o;

                    // 显示半屏广告
                    showDialog(drawable);

                }

                public void showDialog(Drawable drawable) {
                    closeDialog = new ImageDialog(getActivity(), feedView);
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
                // Clicks anywhere in the root layout are handed to the Baidu response along with
                // the clicked view.
                nativeResponse.handleClick(arg0);
            }
        });

        // Baidu's exposure and click events for rootView drive onZjAdShow and onZjAdClicked. An
        // exposure failure becomes error 10500, whatever code Baidu passes.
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
        Log.d("main", "ZjBdNativeExpress.listsize=" + list.size());
        // Only the first response is used. An empty list is reported as error 10500 rather than as
        // a load.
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
        // Both show overloads and showAsPopup end here, so every show path renders the same popup.
        onShowAd(act);
    }

    @Override
    public void showAsPopup() {
        showAd();
    }
}
