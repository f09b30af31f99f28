/*
 * Binds one withdrawal record per row of item_cash_detail: account name with account, creation
 * time, order number, status text and the amount.
 */
package com.ralnonia.wandeduo.module.user;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnonia.baselibrary.utils.FormatUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.module.user.bean.CashDetailBean;

public class CashDetailAdapter extends BaseQuickAdapter<CashDetailBean.DetailItemBean, BaseViewHolder> {

    public CashDetailAdapter() {
        super(R.layout.item_cash_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, CashDetailBean.DetailItemBean bean) {
        int backcolor = R.color.white;
        int money_color = R.color.colorOrange;

        //0待审核 1待转账 4完成 5驳回

        switch (bean.extractStatus) {
            case 0:
            case 1:
                backcolor = R.color.elephant;
                break;
            case 4:
                backcolor = R.color.white;
                break;
            case 5:
                backcolor = R.color.red;
                break;
        }

        helper.setText(R.id.tv_name, bean.extractAccountName + " " + bean.extractAccount);
        helper.setText(R.id.tv_time, bean.createTime);

        helper.setText(R.id.tv_order_no, bean.extractNo);

        helper.setText(R.id.tv_status, bean.statusStr);

        // Dividing by the double 100. keeps the fractional part, so 12345 becomes 123.45 before
        // formatting.
        String formatDecimal = FormatUtils.formatDecimal(bean.applyExtractMoney / 100.);
        // The plus prefix depends on money, not on the shown amount; when money is negative the
        // formatted text is used as is.
        if (bean.money >= 0) {
            helper.setText(R.id.tv_money, "+" + formatDecimal);
        } else {
            helper.setText(R.id.tv_money, formatDecimal);
        }
    }
}
