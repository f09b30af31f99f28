/*
 * Builds a Umeng share payload (a scaled image, a web link card or a mini-program card) and passes
 * it to a ShareAction for one platform. Each public method maps the app's ShareMedia value to
 * Umeng's SHARE_MEDIA through getUMShareMedia. Each also attaches a new UMShareListenerWrapper,
 * which turns the result, error or cancel callback into a toast. The H5 and mini-program methods
 * read url, title, describe and image from a ShareBean and do nothing when the bean is null.
 */
package com.ralnonia.wandeduo.module.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.ralnonia.baselibrary.utils.ToastUtils;

/**
 * 分享的工具类（友盟分享）
 */
public final class ShareUtils {

    /**
     * The private constructor keeps this holder of static helpers from being instantiated.
     */
    private ShareUtils() {}

    /**
     * 分享图片
     * @param activity Activity
     * @param bitmap 图片
     */
    public static void shareImage(Activity activity, ShareMedia shareMedia, Bitmap bitmap){

        UMImage image =new UMImage(activity, bitmap);//bitmap文件
        image.compressStyle = UMImage.CompressStyle.SCALE;// 使用缩放方式压缩图片
        new ShareAction(activity)
                .setPlatform(getUMShareMedia(shareMedia))
                .withText("haha")
                .withMedia(image)
                .setCallback(new UMShareListenerWrapper(activity))
                .share();
    }

    /**
     * 分享 H5 链接
     * @param activity Activity
     * @param shareMedia 要分享到的平台
     * @param shareBean 分享的内容
     */
    public static void shareH5(Activity activity, ShareMedia shareMedia, ShareBean shareBean){
        // A null bean returns before any ShareAction is built, so no callback fires and no toast
        // appears.
        if(shareBean == null) return;
        UMWeb web = new UMWeb(shareBean.url);
        web.setTitle(shareBean.title);//标题
        web.setDescription(shareBean.describe);//描述
        // The thumbnail is a UMImage built from the bean's image with the activity as context, as
        // in shareImage.
        web.setThumb(new UMImage(activity, shareBean.image));//缩略图
        new ShareAction(activity)
            .setPlatform(getUMShareMedia(shareMedia))
            .withMedia(web)
            .setCallback(new UMShareListenerWrapper(activity))
            .share();

    }

    /**
     * Shares a mini-program card: the bean's url goes to the UMMin constructor, and page becomes
     * the path opened inside the mini-program.
     */
    public static void shareMini(Activity activity, ShareMedia shareMedia, ShareBean shareBean){
        if(shareBean == null) return;
        UMMin web = new UMMin(shareBean.url);
        // 小程序消息封面图片
        web.setThumb(new UMImage(activity, shareBean.image));
        // 小程序消息title
        web.setTitle(shareBean.title);
        // 小程序消息描述
        web.setDescription(shareBean.describe);
        //小程序页面路径
        web.setPath(shareBean.page);
        // 小程序原始id,在微信平台查询
        web.setUserName("gh_000000000000");

        new ShareAction(activity)
                .setPlatform(getUMShareMedia(shareMedia))
                .withMedia(web)
                .setCallback(new UMShareListenerWrapper(activity))
                .share();

    }

    /**
     * 拿到友盟的分享平台
     * @param shareMedia 自己的分享平台
     */
    private static SHARE_MEDIA getUMShareMedia(ShareMedia shareMedia){
        // WEIXIN is the default, so any ShareMedia constant not listed in the switch shares to
        // WeChat chat; a null shareMedia throws NullPointerException at the switch.
        SHARE_MEDIA umShareMedia = SHARE_MEDIA.WEIXIN;
        switch (shareMedia){
            case WEIXIN_CIRCLE:
                umShareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case WEIXIN:
                umShareMedia = SHARE_MEDIA.WEIXIN;
                break;
        }
        return umShareMedia;
    }

    /**
     * 分享的监听器
     * 最简单的一个封装
     */
    private static class UMShareListenerWrapper implements UMShareListener{
        /**
         * The activity passed to each share call, kept only as the context for the toasts below.
         */
        private Context mContext;

        public UMShareListenerWrapper(Context context) {
            mContext = context;
        }

        /**
         * Nothing is shown when sharing starts; only the three outcomes produce a toast.
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.show(mContext, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // If the throwable has no message, string concatenation appends the text "null".
            ToastUtils.show(mContext, "分享失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.show(mContext, "取消分享");
        }
    }
}
