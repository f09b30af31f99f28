/*
 * Response of the third-party bind and unbind call, whose data.result holds the outcome flag of
 * that call.
 */
package com.ralnonia.wandeduo.module.user.login.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

/**
 * <pre>
 *     desc   :  第三方绑定和解除接口
 * </pre>
 */
public final  class  ThirdPartyBean extends NetResult {

    public DataBean data;

    public class DataBean {
        public int result;      //1  成功 0 失败
    }
}
