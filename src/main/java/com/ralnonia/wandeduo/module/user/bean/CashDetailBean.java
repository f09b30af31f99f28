/*
 * Data holder extending NetResult whose data field holds a count, a card name and a list of
 * DetailItemBean records with amounts, times, status and account fields.
 */
package com.ralnonia.wandeduo.module.user.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

import java.util.List;

public final class CashDetailBean extends NetResult {

    public DataBean data;

    public class DataBean {
        public int count;
        public String card_name;  //银行卡名称
        public List<DetailItemBean> lists;
    }

    public class DetailItemBean {
        public int id;
        /**
         * money and applyExtractMoney are doubles, so these amounts carry binary floating-point
         * rounding rather than exact decimals.
         */
        public double money;
        public String createTime;
        public String applyTime;
        public String approveReason;
        public int extractStatus;
        public String statusStr;
        public String order_no;
        public String type_remark;
        public String extractAccountName;  //提现账户名称
        public String extractAccountType;  //提现账号所属类型
        public String extractAccount;  //提现账号
        public String extractNo;
        public String add_time;  //添加时间
        public double applyExtractMoney;  //申请提现金额
    }
}
