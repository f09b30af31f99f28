/*
 * Binds recommended games to item_whdy_earn_game rows, loading the product icon with its left
 * corners rounded and showing the title and introduction. WhdyGameRecAdapter binds the same fields
 * from the same model into a different layout.
 */
package com.ralnonia.wandeduo.module.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnonia.baselibrary.frame.imageloader.CornerType;
import com.ralnonia.baselibrary.frame.imageloader.ImageLoaderManager;
import com.ralnonia.baselibrary.utils.SizeUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.module.main.bean.WhdyGameRecommendModel;

/**
 * @explain: 新品赚取
 */
public class WhdyGameEarnAdapter extends BaseQuickAdapter<WhdyGameRecommendModel.DataBean.ListsBean, BaseViewHolder> {

    public WhdyGameEarnAdapter(){
        super(R.layout.item_whdy_earn_game);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, WhdyGameRecommendModel.DataBean.ListsBean bean) {

        // The 6 dp radius is converted to pixels by screen density and rounds the left corners
        // only.
        ImageLoaderManager.getInstance().loadRoundRectImage(getContext(), bean.getProduct_icon(), viewHolder.getView(R.id.iv_img), SizeUtils.dp2px(6), 0, CornerType.LEFT);

        //setText设置文本
        viewHolder.setText(R.id.tv_name, bean.getTitle());
        viewHolder.setText(R.id.tv_desc, bean.getProduct_introduction());
    }
}
