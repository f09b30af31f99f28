/*
 * Token response: the NetResult status fields plus a data object with the token string, its expiry
 * time kept as a string, and the user id.
 */
package com.ralnonia.wandeduo.module.user.login.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

/**
 * <pre>
 *     desc   :  token
 * </pre>
 */
public final  class  TokenBean extends NetResult {

    public DataBean data;

    public class DataBean {
        public String token;
        public String expireTime;          //有效时间
        public String userId;
    }
}
