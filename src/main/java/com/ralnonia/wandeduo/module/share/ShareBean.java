package com.ralnonia.wandeduo.module.share;

/**
 * 分享内容
 */
public final class ShareBean{
    /**
     * Used as the clipboard text by CommunitySharePop.
     */
    public String text;//分享文案
    public String image;//封面图片
    public String url;//h5 链接
    public String page;//小程序页面路径
    public String title;//标题
    public String describe;//描述
    /**
     * The type value picks the share path in SharePop: 1 calls shareMini and 2 calls shareH5. Any
     * other value shares nothing.
     */
    public int type;//分享类型，1 小程序，2 H5
}
