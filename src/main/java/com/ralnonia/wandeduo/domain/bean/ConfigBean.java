/*
 * Network response whose data carries two integer switch flags on top of NetResult.
 */
package com.ralnonia.wandeduo.domain.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

public final class ConfigBean extends NetResult {

    public DataBean data;

    public class DataBean {
        public int sign_switch;
        public int sales_switch;
    }
}
