/*
 * Bottom popup that shares a ShareBean as an H5 link to a WeChat friend or to WeChat moments, or
 * copies the bean's text to the clipboard. initView binds the four views, and initEvent later
 * registers click listeners on them, so initView must run first or the listener calls would hit
 * null fields. The bean comes only from setData and is read when a view is tapped, so setData only
 * has to happen before that tap. onClick dismisses the popup after each action, except a copy with
 * no bean.
 */
package com.ralnonia.wandeduo.module.share;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnonia.baselibrary.base.BasePop;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.utils.MixUtils;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * 社区分享
 */
public class CommunitySharePop extends BasePop {

    private LinearLayout ll_container_share_wechat;
    private LinearLayout ll_container_share_wechat_circle;
    private LinearLayout ll_container_copy_link;
    private TextView tv_cancel;

    /**
     * Null until setData runs; the two WeChat branches pass it on as is, while the copy branch
     * checks it.
     */
    private ShareBean mShareBean;

    public CommunitySharePop(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        ll_container_share_wechat = findViewById(R.id.ll_container_share_wechat);
        ll_container_share_wechat_circle = findViewById(R.id.ll_container_share_wechat_circle);
        ll_container_copy_link = findViewById(R.id.ll_container_copy_link);
        tv_cancel = findViewById(R.id.tv_cancel);
    }

    @Override
    protected void initEventAndData() {
        initEvent();
    }

    public void setData(ShareBean shareBean) {
        mShareBean = shareBean;
    }

    private void initEvent() {
        ll_container_share_wechat.setOnClickListener(this);
        ll_container_share_wechat_circle.setOnClickListener(this);
        ll_container_copy_link.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch falls through to the single dismiss() at the end, so adding a branch keeps
        // that behaviour unless it returns early.
        switch (v.getId()) {
            case R.id.ll_container_share_wechat:
                ShareUtils.shareH5((Activity) mContext, ShareMedia.WEIXIN, mShareBean);
                break;
            case R.id.ll_container_share_wechat_circle:
                ShareUtils.shareH5((Activity) mContext, ShareMedia.WEIXIN_CIRCLE, mShareBean);
                break;
            case R.id.ll_container_copy_link:
                // Returning here skips dismiss(), so with no bean a copy tap leaves the popup open
                // and does nothing.
                if (mShareBean == null) {
                    return;
                }
                MixUtils.copy(mContext, mShareBean.text);
                break;
            // Cancel has no action of its own; it only reaches the shared dismiss() below.
            case R.id.tv_cancel:
                break;
        }
        dismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the panel up from the bottom edge, matching the downward slide used on dismiss.
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_community_share;
    }

}
