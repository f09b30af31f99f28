/*
 * NetResult reply whose data field carries the ShareBean that SharePop casts to and reads.
 */
package com.ralnonia.wandeduo.module.share;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

/**
 * 分享信息
 */
public final class ShareInfoBean extends NetResult{
    public ShareBean data;
}
