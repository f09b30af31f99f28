/*
 * Response for an SMS code request, whose data carries only a code_id string.
 */
package com.ralnonia.wandeduo.module.user.login.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

public class SmsCodeBean extends NetResult {

    public DataBean data;

    public class DataBean {
        public String code_id;
    }
}
