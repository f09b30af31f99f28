package com.ralnonia.wandeduo.module.share;

/**
 * 分享平台
 */
public enum  ShareMedia {
    /**
     * WeChat friend chat; CommunitySharePop, ShareImagePop and ShareJoinImagePop offer both
     * targets.
     */
    WEIXIN,//微信好友
    /**
     * WeChat Moments timeline.
     */
    WEIXIN_CIRCLE//微信朋友圈
}
