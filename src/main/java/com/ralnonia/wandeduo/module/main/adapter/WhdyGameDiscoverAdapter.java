/*
 * Binds discovered-game entries to item_whdy_discover_game rows, showing the product icon and name
 * and the member's avatar, nickname and income, plus a relative time label. The created timestamp
 * is formatted to a date string, parsed back into a Date and handed to ObjectUtils.timeCount for
 * that label.
 */
package com.ralnonia.wandeduo.module.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnonia.baselibrary.frame.imageloader.CornerType;
import com.ralnonia.baselibrary.frame.imageloader.ImageLoaderManager;
import com.ralnonia.baselibrary.utils.ObjectUtils;
import com.ralnonia.baselibrary.utils.SizeUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.module.main.bean.WhdyGameDiscoverModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WhdyGameDiscoverAdapter extends BaseQuickAdapter<WhdyGameDiscoverModel.DataBean.ListsBean, BaseViewHolder> {

    public WhdyGameDiscoverAdapter(){
        super(R.layout.item_whdy_discover_game);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, WhdyGameDiscoverModel.DataBean.ListsBean bean) {

        ImageLoaderManager.getInstance().loadRoundRectImage(getContext(), bean.getProduct_icon(), viewHolder.getView(R.id.iv_img), SizeUtils.dp2px(6), 0, CornerType.LEFT);

        ImageLoaderManager.getInstance().loadCircleImage(getContext(), bean.getMember_avatar(), viewHolder.getView(R.id.iv_avatar));

        //setText设置文本
        viewHolder.setText(R.id.tv_name, bean.getProduct_name());
        viewHolder.setText(R.id.tv_desc, bean.getMember_income());
        viewHolder.setText(R.id.tv_user_name, bean.getMember_nickname());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // Appending "000" turns seconds into milliseconds as text, so created 5 becomes
            // "5000". The string stampToDate returns must match the yyyy-MM-dd HH:mm:ss pattern
            // above, or parse throws.
            date = format.parse(ObjectUtils.stampToDate(bean.getCreated() + "000"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println("===========ObjectUtils.timeCount(date)==============");
        System.out.println(ObjectUtils.timeCount(date));

        viewHolder.setText(R.id.tv_time, ObjectUtils.timeCount(date));
    }
}
