/*
 * Response for the phone registration and binding status query: the NetResult fields plus four int
 * flags, for QQ binding, WeChat binding, checked and registered.
 */
package com.ralnonia.wandeduo.module.user.login.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

/**
 * <pre>
 *     desc   :  查询用户登陆情况和绑定情况
 * </pre>
 */
public final  class  MobileRegisterAndBindStatusBean extends NetResult {

    public DataBean data;

    public class DataBean {
        public int app_qq_bind;
        public int app_wx_bind;
        public int is_checked;
        public int is_reg;
    }
}
