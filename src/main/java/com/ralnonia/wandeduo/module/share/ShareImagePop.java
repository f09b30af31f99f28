/*
 * Popup that builds an invite card from the avatar, user name, invite code and a QR code for an
 * invite link. The user can copy the code, send a snapshot of the card to a WeChat friend or to
 * moments, or save that snapshot to the gallery. setData reads every value from SPUtils and writes
 * it into the views bound by initView, so it must run after initView. The share and save actions
 * render ll_container_content at tap time, so they capture whatever setData and later callbacks
 * have filled in. As a NetCallback it shows toasts on failures, and a REQUEST_USER_INFO success
 * replaces the avatar and name with the server's values.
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
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.baselibrary.utils.SaveViewFile;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.baselibrary.utils.ZxingUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.module.user.bean.CommBean;
import com.ralnonia.wandeduo.module.user.bean.UserBean;
import com.zchu.rxcache.data.CacheResult;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * 分享邀请码图片
 */
public class ShareImagePop extends BasePop implements NetCallback {

    /**
     * Request code that onLoadSuccess matches to choose how to read a reply.
     */
    private static final int REQUEST_USER_INFO = 1;
    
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
     * Invite code read by setData; doConfirmClick copies this bare code, without the label prefix
     * shown on the card.
     */
    private String shareText;//分享文案

    public ShareImagePop(Activity context) {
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
    }

    /**
     * Reads the invite code, name and avatar cached under user_invite_code, user_name and
     * user_avatar, each defaulting to an empty string when missing.
     */
    public void setData(String shareEntry, String id) {
        // 获取用户信息
        shareText = SPUtils.getInstance(mContext).getString("user_invite_code", "");

        String text=shareText;
        // With no stored invite code the popup toasts and dismisses, and nothing is filled in.
        if (ObjectUtils.isNotEmpty(shareText)) {
            // A stored code such as AB12 is shown as 邀请码：AB12.
            tv_share_text.setText("邀请码："+shareText);
        } else {
            ToastUtils.show(mContext, "您还没有邀请码");
            dismiss();
            return;
        }
        String userName=SPUtils.getInstance(mContext).getString("user_name","");
        String userAvatar=SPUtils.getInstance(mContext).getString("user_avatar","");
        SPUtils.getInstance(mContext).getString("user_phone","");
        // The avatar is drawn cropped to a circle; the name below is shown exactly as stored.
        ImageLoaderManager.getInstance().loadCircleImage(mContext,userAvatar,iv_user_avatar);
        tv_username.setText(userName);

        // The code is appended as is to form the code query parameter, so AB12 yields a link
        // ending in ?code=AB12.
        String url = "http://invite.example/app/bind.html?"+"code="+text;
        // ZxingUtils encodes that link as a QR bitmap in iv_image, which puts the scannable link
        // inside the card snapshot.
        Bitmap image = ZxingUtils.createQRCode(url);
        iv_image.setImageBitmap(image);

    }

    /**
     * There is no cancel view here; the popup closes after a share or save, but not after a copy.
     */
    private void initEvent() {
        ll_container_share.setOnClickListener(this);
        ll_container_share_wechat.setOnClickListener(this);
        ll_container_share_wechat_circle.setOnClickListener(this);
        ll_container_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Copying does not dismiss, so the user can still share or save the card afterwards.
            case R.id.ll_container_share:
                doConfirmClick();
                break;
            case R.id.ll_container_share_wechat:
                // The bitmap is rendered from the content container at this moment, so it shows
                // the card exactly as it looks when tapped.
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
            case REQUEST_USER_INFO:
                UserBean.DataBean dataBean = ((UserBean) cacheResult.getData()).data;
                if (dataBean == null) {
                    ToastUtils.showServerFail(mContext);
                    return;
                }
                ImageLoaderManager.getInstance().loadCircleImage(mContext, dataBean.avatar, iv_user_avatar);
                tv_username.setText(dataBean.nickName);
                break;
        }
    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {

    }



    private void doConfirmClick() {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Turns each two-character backslash-n sequence into a real line break before copying, so
        // a stored "a\nb" with a literal backslash is pasted as two lines.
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
        // The toast joins the message and the code with a colon, for example "timeout:500".
        ToastUtils.show(mContext, e.msg + ":" + e.code);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_share_image;
    }
}
