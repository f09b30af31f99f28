/*
 * Plain data holder extending NetResult; its data field carries a count, a number and a list of
 * AccountBean entries, each with id, name, account and type.
 */
package com.ralnonia.wandeduo.module.user.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

import java.util.List;

public final class AccountListBean extends NetResult {

    public DataBean data;

    public class DataBean {
        public int count;
        public int number;
        public List<AccountBean> lists;
    }

    public class AccountBean {
        public int id;
        public String name;
        public String account;
        public int type;  //3 微信 2 支付宝 4 银行卡
    }

}
