/*
 * Binds each invited user from InviteUserListBean.UserBean to an item_inviter_my row, showing the
 * nickname and intro and loading the avatar into iv_img when one is present.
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
import com.ralnonia.wandeduo.module.main.bean.InviteUserListBean;

public class InviterAdapter extends BaseQuickAdapter<InviteUserListBean.UserBean, BaseViewHolder> {

    public InviterAdapter(){
        super(R.layout.item_inviter_my);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, InviteUserListBean.UserBean bean) {
        //setText设置文本
        viewHolder.setText(R.id.tv_name, bean.nickName);
        viewHolder.setText(R.id.tv_desc, bean.intro);

        // A row with no avatar shows the layout's grey placeholder.
        if(ObjectUtils.isNotEmpty(bean.avatar)){
            // The avatar gets 5 dp rounding on its top corners only, and dp2px scales that by
            // screen density, so at density 2 the radius is 10 px.
            ImageLoaderManager.getInstance().loadRoundRectImage(getContext(), bean.avatar, (ImageView) viewHolder.getView(R.id.iv_img), SizeUtils.dp2px(5), 0, CornerType.TOP);
        }else{
            // Setting the image in this branch too keeps a recycled row from still showing an
            // earlier user's avatar.
            viewHolder.setImageResource(R.id.iv_img, R.drawable.shape_bg_circle_gray_dee2e6);
        }
    }
}
