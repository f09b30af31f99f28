/*
 * Data holder extending NetResult whose data field carries a total balance, a count, a content
 * string and a list of MoneyBean records.
 */
package com.ralnonia.wandeduo.module.user.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

import java.util.List;

public final class MoneyListBean extends NetResult {

    public DataBean data;

    public class DataBean {
        public double totalBalance;
        public int count;
        public String content;
        public List<MoneyBean> lists;
    }

}
