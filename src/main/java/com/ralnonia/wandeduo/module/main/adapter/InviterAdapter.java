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

    /**
     * Adapter for the invited-users list, one row per UserBean, drawn with the item_inviter_my
     * layout.
     */
    public InviterAdapter(){
        super(R.layout.item_inviter_my);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, InviteUserListBean.UserBean bean) {
        //setText设置文本
        viewHolder.setText(R.id.tv_name, bean.nickName);
        viewHolder.setText(R.id.tv_desc, bean.intro);

        // The avatar is only loaded when it is non-empty, so a row with no avatar keeps whatever
        // image the view already holds.
        if(ObjectUtils.isNotEmpty(bean.avatar)){
            // Rounds only the top corners, with a 5dp radius.
            ImageLoaderManager.getInstance().loadRoundRectImage(getContext(), bean.avatar, (ImageView) viewHolder.getView(R.id.iv_img), SizeUtils.dp2px(5), 0, CornerType.TOP);
        }
    }
}
