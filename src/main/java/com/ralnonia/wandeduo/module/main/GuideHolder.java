/*
 * Builds the view for one guide page by inflating holder_guide and filling its image, title and
 * content from a GuideBean. GuideActivity creates one holder per page, binds it with
 * RefreshHolderView and hands mHolderView to the pager. Binding writes to the views looked up in
 * initHolderView, so that lookup has to run first.
 */
package com.ralnonia.wandeduo.module.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnonia.baselibrary.base.BaseHolder;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.module.main.bean.GuideBean;

public class GuideHolder extends BaseHolder<GuideBean> {

    private ImageView iv_main;
    private TextView tv_title;
    private TextView tv_content;

    public GuideHolder(Context context) {
        super(context);
    }

    @Override
    public View initHolderView() {
        // With a null parent, the layout_ attributes on the root element are ignored until the
        // pager adds the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.holder_guide, null);
        iv_main = view.findViewById(R.id.iv_main);
        tv_title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        return view;
    }

    @Override
    public void RefreshHolderView(GuideBean data) {
        // The image is set as the background, so it stretches to fill the view's bounds.
        iv_main.setBackgroundResource(data.drawableResId);
        tv_title.setText(data.title);
        tv_content.setText(data.content);
    }
}
