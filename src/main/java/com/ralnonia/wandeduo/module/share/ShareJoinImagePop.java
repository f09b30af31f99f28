/*
 * Popup showing a join-the-community card: the invite code comes in through setData, and an image
 * is loaded from a description fetched from the server. initEventAndData wires the four click
 * targets, creates a NetClient with this popup as its callback, and fires the description request.
 * When the reply arrives, onLoadSuccess toasts the server message, pulls image strings out of the
 * HTML content with ObjectUtils.getImgStr, and loads the first one into iv_image. The copy, share
 * and save actions work on the invite code and on a snapshot of ll_container_content taken at tap
 * time.
 */
package com.ralnonia.wandeduo.module.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnonia.baselibrary.base.BasePop;
import com.ralnonia.baselibrary.frame.imageloader.ImageLoaderManager;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.ObjectUtils;
import com.ralnonia.baselibrary.utils.SaveViewFile;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.module.user.bean.CommBean;
import com.zchu.rxcache.data.CacheResult;

import java.util.Set;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * 分享图片，加入社区/推广
 */
public class ShareJoinImagePop extends BasePop implements NetCallback {

    private static final int REQUEST_USER_INFO = 1;
    /**
     * Tag for the description request; onLoadSuccess matches it to route that reply.
     */
    private static final int REQUEST_DESC_INFO = 10;
    
    private LinearLayout ll_container_content;
    private ImageView iv_user_avatar;
    private TextView tv_username;
    private TextView tv_share_text;
    private LinearLayout ll_container_share;
    private LinearLayout ll_container_share_wechat;
    private LinearLayout ll_container_share_wechat_circle;
    private LinearLayout ll_container_save;
    private ImageView iv_image;

    private NetClient mNetClient;
    private CommBean.DataBean baseBean;

    /**
     * Invite code given to setData; doConfirmClick copies it without the card's label prefix.
     */
    private String shareText;//分享文案

    public ShareJoinImagePop(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        ll_container_content = findViewById(R.id.ll_container_content);
        iv_user_avatar = findViewById(R.id.iv_user_avatar);
        tv_username = findViewById(R.id.tv_username);
        tv_share_text = findViewById(R.id.tv_share_text);
        ll_container_share = findViewById(R.id.ll_container_share);
        ll_container_share_wechat = findViewById(R.id.ll_container_share_wechat);
        ll_container_share_wechat_circle = findViewById(R.id.ll_container_share_wechat_circle);
        ll_container_save = findViewById(R.id.ll_container_save);
        iv_image = findViewById(R.id.iv_image);
    }

    @Override
    protected void initEventAndData() {
        initEvent();
        // Passing this as the callback sends every reply and failure of the request below to this
        // popup's NetCallback methods.
        mNetClient = new NetClient(mContext, this);
        //“JOIN_THE_COMMUNITY”    分享-如何加入社区
        mNetClient.requestDescInfo(REQUEST_DESC_INFO, 3, "JOIN_THE_COMMUNITY");
    }

    /**
     * An empty invite code shows a toast and dismisses; shareText is still set to that value
     * first.
     */
    public void setData(String shareEntry, String text) {

        shareText=text;
        if (ObjectUtils.isNotEmpty(text)) {
            tv_share_text.setText("邀请码："+text);
        } else {
            ToastUtils.show(mContext, "您还没有邀请码");
            dismiss();
        }

    }

    private void initEvent() {
        ll_container_share.setOnClickListener(this);
        ll_container_share_wechat.setOnClickListener(this);
        ll_container_share_wechat_circle.setOnClickListener(this);
        ll_container_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Branches match ShareImagePop: copying keeps the popup open, while a share or save
        // snapshots the card and then dismisses.
        switch (v.getId()) {
            case R.id.ll_container_share:
                doConfirmClick();
                break;
            case R.id.ll_container_share_wechat:
                ShareUtils.shareImage((Activity) mContext, ShareMedia.WEIXIN, SaveViewFile.loadBitmapFromView(ll_container_content));
                dismiss();
                break;
            case R.id.ll_container_share_wechat_circle:
                ShareUtils.shareImage((Activity) mContext, ShareMedia.WEIXIN_CIRCLE, SaveViewFile.loadBitmapFromView(ll_container_content));
                dismiss();
                break;
            case R.id.ll_container_save:
                SaveViewFile.saveImageToGallery(mContext, ll_container_content, true);
                dismiss();
                break;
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
            case REQUEST_DESC_INFO:
                NetResult netResult = cacheResult.getData();
                ToastUtils.showLong(mContext, netResult.msg);
                // This cast assumes the description request's result is a CommBean. A reply without
                // data shows no image.
                CommBean.DataBean dataBean = ((CommBean) cacheResult.getData()).data;
                if (dataBean == null) {
                    break;
                }
                // Writes the raw content and the extracted set to standard output for inspection.
                System.out.println("REQUEST_DESC:::");
                System.out.println(dataBean.content);
                System.out.println(ObjectUtils.getImgStr(dataBean.content));
                // Only one element is used; which one comes first depends on the order of the
                // set's iterator.
                Set<String> imgStr =ObjectUtils.getImgStr(dataBean.content);
                if (!imgStr.isEmpty()) {
                    System.out.println(imgStr.iterator().next());
                    // iv_image is made visible only in this branch, so if the content has no image
                    // the view stays as the layout left it.
                    iv_image.setVisibility(View.VISIBLE);
                    ImageLoaderManager.getInstance().loadImage(mContext, imgStr.iterator().next(), iv_image);
                }

                break;
        }
    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {

    }



    private void doConfirmClick() {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Same newline handling as in ShareImagePop: each two-character backslash-n sequence
        // becomes a real line break before copying.
        cmb.setText(shareText.replace("\\n", "\n"));//进行替换处理
        ToastUtils.show(mContext, "已复制到剪贴板");
    }

    private Bitmap base64toBitmap(String base64) {
        Bitmap bitmap = null;
        try {
            byte[] buffer = Base64.decode(base64.split(",")[1], Base64.DEFAULT);
            //将字节数组转换为ImageView可调用的Bitmap对象
            bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            return bitmap;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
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
        // Shows the message and the error code joined by a colon.
        ToastUtils.show(mContext, e.msg + ":" + e.code);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_join_share_image;
    }
}
