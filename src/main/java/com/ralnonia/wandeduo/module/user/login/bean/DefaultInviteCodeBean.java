/*
 * Response body for the default inviter lookup: the NetResult status fields plus a data object
 * holding one code string.
 */
package com.ralnonia.wandeduo.module.user.login.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

/**
 * <pre>
 *     desc   :  获取默认邀请人信息
 * </pre>
 */
public final  class  DefaultInviteCodeBean extends NetResult {

    public DataBean data;

    public class DataBean {
        public String code;
    }
}
