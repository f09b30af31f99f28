/*
 * Binds each CommInfoBean record to a row inflated from item_coin: details fills the name,
 * createTime the condition field and chg the balance, while the constructor's index is kept in
 * mTabIndex.
 */
package com.ralnonia.wandeduo.module.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.module.user.bean.CommInfoBean;

public class CoinAdapter extends BaseQuickAdapter<CommInfoBean, BaseViewHolder> {
    private int mTabIndex;

    public CoinAdapter(int index){
        super(R.layout.item_coin);

        mTabIndex = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommInfoBean item) {
        helper.setText(R.id.tv_name, item.details);
        helper.setText(R.id.tv_use_condition, item.createTime);
        // Appending an empty string turns chg into text whatever its declared type.
        helper.setText(R.id.tv_balance, item.chg+"");
    }
}
