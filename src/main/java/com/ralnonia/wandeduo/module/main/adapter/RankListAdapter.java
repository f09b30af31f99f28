/*
 * Binds income ranking entries to item_rank_list rows, loading a circular avatar with a white
 * border and showing the nickname and income. The row's layout position picks the rank marker: the
 * first three rows show medal images and later rows show a numeric rank.
 */
package com.ralnonia.wandeduo.module.main.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnonia.baselibrary.frame.imageloader.ImageLoaderManager;
import com.ralnonia.baselibrary.utils.SizeUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.module.main.bean.IncomeRankingModel;

public class RankListAdapter extends BaseQuickAdapter<IncomeRankingModel.DataBean.ListsBean, BaseViewHolder> {

    public RankListAdapter(){
        super(R.layout.item_rank_list);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, IncomeRankingModel.DataBean.ListsBean bean) {
        // Zero-based position of the row in the layout, used as its rank.
        int index = viewHolder.getLayoutPosition();

        TextView tvIndex = viewHolder.getView(R.id.tv_index);
        ImageView ivIndex = viewHolder.getView(R.id.iv_index);



        // The avatar is drawn as a circle with a 1 dp white border.
        ImageLoaderManager.getInstance().loadCircleWithBorderImage(getContext(), bean.getAvatar(), viewHolder.getView(R.id.iv_img), SizeUtils.dp2px(1), Color.WHITE);
        viewHolder.setText(R.id.tv_name, bean.getNickName());
        // Appending an empty string turns the income into text whatever its type.
        viewHolder.setText(R.id.tv_income, bean.getIncome()+"");


        // Positions 3 and up show the text index + 1, so position 3 reads "4", and positions 0 to
        // 2 show index_1 to index_3. Each branch sets the visibility of both views because a
        // recycled holder keeps the state of its last row.
        if(index > 2){
            ivIndex.setVisibility(View.GONE);
            tvIndex.setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.tv_index, (index + 1) + "");
        }else{
            tvIndex.setVisibility(View.GONE);
            ivIndex.setVisibility(View.VISIBLE);

            if(index == 0){

                ivIndex.setImageResource(R.drawable.index_1);
            }else if(index == 1){

                ivIndex.setImageResource(R.drawable.index_2);
            }else if(index == 2){

                ivIndex.setImageResource(R.drawable.index_3);
            }
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        viewHolder.itemView.setLayoutParams(layoutParams);
    }
}
