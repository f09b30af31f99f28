/*
 * Binds each CommInfoBean record to an item_money row, showing createTime and chg under a fixed
 * name label, while the constructor's index is kept in mTabIndex.
 */
package com.ralnonia.wandeduo.module.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.module.user.bean.CommInfoBean;

public class MoneyAdapter extends BaseQuickAdapter<CommInfoBean, BaseViewHolder> {
    private int mTabIndex;

    public MoneyAdapter(int index){
        super(R.layout.item_money);

        mTabIndex = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommInfoBean item) {
        // The name text is the same constant for every row, and no field of the item is read for
        // it.
        helper.setText(R.id.tv_name, "门徒贡献");
        helper.setText(R.id.tv_use_condition, item.createTime);
        helper.setText(R.id.tv_balance, item.chg);
    }
}
