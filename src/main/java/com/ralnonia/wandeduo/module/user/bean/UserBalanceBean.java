/*
 * Data holder extending NetResult with a single double balance nested under data.
 */
package com.ralnonia.wandeduo.module.user.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

public final class UserBalanceBean extends NetResult {

    public DataBean data;

    public class DataBean {
        public double balance; //宽心豆

    }

}
