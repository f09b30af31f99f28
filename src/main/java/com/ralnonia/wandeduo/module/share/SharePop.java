/*
 * Bottom popup offering a WeChat share, a make-card entry and cancel. The ShareBean it shares is
 * filled in only by a REQUEST_SHARE_INFO success arriving through its NetCallback methods on the
 * NetClient made in initEventAndData. Until then a WeChat tap is ignored and the popup stays open.
 * The bean's type picks a mini program share or an H5 link share, and after either share the popup
 * closes.
 */
package com.ralnonia.wandeduo.module.share;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnonia.baselibrary.base.BasePop;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.zchu.rxcache.data.CacheResult;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * 分享
 */
public class SharePop extends BasePop implements NetCallback {

    /**
     * Request code that onLoadSuccess matches before casting the reply to ShareInfoBean.
     */
    private static final int REQUEST_SHARE_INFO = 1;

    private LinearLayout ll_container_share_wechat;
    private LinearLayout ll_container_make_card;
    private TextView tv_cancel;

    /**
     * Stays null until a share-info reply with data arrives; onClick checks it before sharing.
     */
    private ShareBean mShareBean;
    private String mShareEntry = "";//分享来源
    private String mId = "";
    private String mDesc;
    private String mImageUrl;
    private String mGoodsName;
    private double mGoodsPrice;
    private String mBelowSunCodeText;

    private NetClient mNetClient;
    private ShareImagePop mShareImagePop;

    public SharePop(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        ll_container_share_wechat = findViewById(R.id.ll_container_share_wechat);
        ll_container_make_card = findViewById(R.id.ll_container_make_card);
        tv_cancel = findViewById(R.id.tv_cancel);
    }

    @Override
    protected void initEventAndData() {
        initEvent();
        // Built after the listeners, with this popup as the callback, so every request made
        // through it reports back to the methods below.
        mNetClient = new NetClient(mContext, this);
    }

    public void setData(String shareEntry, String id,String desc,String imageUrl,String goodsName,double goodsPrice,String belowSunCodeText) {
        mShareEntry = shareEntry;
        mId = id;
        mDesc = desc;
        mImageUrl=imageUrl;
        mGoodsName=goodsName;
        mGoodsPrice=goodsPrice;
        mBelowSunCodeText=belowSunCodeText;
    }

    private void initEvent() {
        ll_container_share_wechat.setOnClickListener(this);
        ll_container_make_card.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_container_share_wechat:
                // Returning here skips dismiss(), so the popup stays open while no share data has
                // loaded.
                if (mShareBean == null) {
                    return;
                }
                // Type 1 shares a mini program page and type 2 an H5 link; any other value shares
                // nothing but the popup is still dismissed below.
                switch (mShareBean.type) {
                    case 1:
                        ShareUtils.shareMini((Activity) mContext, ShareMedia.WEIXIN, mShareBean);
                        break;
                    case 2:
                        ShareUtils.shareH5((Activity) mContext, ShareMedia.WEIXIN, mShareBean);
                        break;
                }

                dismiss();
                break;
            case R.id.ll_container_make_card:
                // This popup is dismissed before showShareImagePop is called.
                dismiss();
                showShareImagePop();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    private void showShareImagePop() {
        if (mShareImagePop == null) {
            mShareImagePop = new ShareImagePop((Activity) mContext);
        }


    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    @Override
    public void onLoadStart(int requestCode, int loadType) {

    }

    @Override
    public void onNetworkFail(int requestCode, int loadType) {
        ToastUtils.showNetFail(mContext);
    }

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mContext, e.msg);
    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheResult) {
        switch (requestCode) {
            case REQUEST_SHARE_INFO:

                // A reply without data leaves mShareBean null, so after the server-fail toast a
                // WeChat tap still does nothing.
                mShareBean = ((ShareInfoBean)cacheResult.getData()).data;
                if (mShareBean == null) {
                    ToastUtils.showServerFail(mContext);
                }
                break;
        }
    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {

    }


    @Override
    public void onLoadFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mContext, e.msg);
    }

    @Override
    public void onServerFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.showServerFail(mContext);
    }

    @Override
    public void onUnknownError(int requestCode, int loadType, ApiException e) {
        // Shows the message and the error code joined by a colon, for example "timeout:500".
        ToastUtils.show(mContext, e.msg + ":" + e.code);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_share;
    }
}
