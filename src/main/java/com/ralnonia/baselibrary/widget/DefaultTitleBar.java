/*
 * A title bar LinearLayout that inflates bl_view_title_bar into itself on construction and caches
 * its child views. It offers chainable setters and plain getters for those children. Clicks on the
 * back icon, the left text and the right text go to listener fields. Those fields are read at
 * click time, so listeners can be set at any point after construction. The right image gets no
 * click handling here. setStatusBarView hands the status-bar placeholder view to ImmersionBar.
 */
package com.ralnonia.baselibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralnonia.baselibrary.R;

public class DefaultTitleBar extends LinearLayout {
    private LinearLayout ll_bl_title_bar;
    private View view_bl_status_bar_bg;
    private RelativeLayout rl_bl_container_title;
    private ImageView iv_bl_back;
    private TextView tv_bl_title;
    private TextView tv_bl_left;
    private ImageView iv_bl_right;
    private TextView tv_bl_right;
    private View view_bl_divider;

    public DefaultTitleBar(Context context) {
        super(context);
        // Every constructor runs initView, so the cached children exist before any setter is
        // called.
        initView(context);
    }

    public DefaultTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DefaultTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the parent attaches the layout, which must happen before the
        // findViewById lookups that follow.
        inflate(context, R.layout.bl_view_title_bar, this);
        ll_bl_title_bar = findViewById(R.id.ll_bl_title_bar);
        view_bl_status_bar_bg = findViewById(R.id.view_bl_status_bar_bg);
        rl_bl_container_title = findViewById(R.id.rl_bl_container_title);
        iv_bl_back = findViewById(R.id.iv_bl_back);
        tv_bl_left = findViewById(R.id.tv_bl_left);
        tv_bl_title = findViewById(R.id.tv_bl_title);
        iv_bl_right = findViewById(R.id.iv_bl_right);
        tv_bl_right = findViewById(R.id.tv_bl_right);
        view_bl_divider = findViewById(R.id.view_bl_divider);

        // The listener receives iv_bl_back itself, which is the clicked view.
        iv_bl_back.setOnClickListener((v) -> {
            if (mOnBackClickListener != null) {
                mOnBackClickListener.onBackClick(iv_bl_back);
            }
        });
        // The listener receives tv_bl_left itself, and the click is ignored while no left listener
        // is set.
        tv_bl_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLeftClickListener != null) {
                    mOnLeftClickListener.onLeftClick(tv_bl_left);
                }
            }
        });

        // The listener receives tv_bl_right itself, and the click is ignored while no right
        // listener is set.
        tv_bl_right.setOnClickListener((v) -> {
            if (mOnRightClickListener != null) {
                mOnRightClickListener.onRightClick(tv_bl_right);
            }
        });


    }

    public DefaultTitleBar setStatusBarView(Activity activity) {
        // ImmersionBar sizes the placeholder view to the status bar of the given activity, so pass
        // the activity that hosts this bar.
        ImmersionBar.setStatusBarView(activity, view_bl_status_bar_bg);
        return this;
    }

    /**
     * Colours both the outer bar and the inner title row, so the status-bar area and the title row
     * match.
     */
    public DefaultTitleBar setTitleBarBackgroundColor(int color) {
        ll_bl_title_bar.setBackgroundColor(color);
        rl_bl_container_title.setBackgroundColor(color);
        return this;
    }

    public DefaultTitleBar setBackImageResource(int resId) {
        iv_bl_back.setImageResource(resId);
        return this;
    }

    public DefaultTitleBar setTitleText(String titleText) {
        tv_bl_title.setText(titleText);
        return this;
    }

    public DefaultTitleBar setTitleColor(int titleColor) {
        tv_bl_title.setTextColor(titleColor);
        return this;
    }

    public DefaultTitleBar setLeftText(String leftText) {
        tv_bl_left.setText(leftText);
        return this;
    }

    public DefaultTitleBar setLeftTextColor(int color) {
        tv_bl_left.setTextColor(color);
        return this;
    }

    public DefaultTitleBar setRightImageResource(int resId) {
        iv_bl_right.setImageResource(resId);
        return this;
    }

    public DefaultTitleBar setRightText(String rightText) {
        // Makes the right text visible on every call, so setting the text also reveals it.
        tv_bl_right.setVisibility(View.VISIBLE);
        tv_bl_right.setText(rightText);
        return this;
    }

    public DefaultTitleBar setRightTextSize(float textSizeSp) {
        // The size is in sp, so it scales with the user's font setting.
        tv_bl_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return this;
    }

    public DefaultTitleBar setDividerVisible(boolean isVisible) {
        // GONE also removes the divider's space from the layout.
        view_bl_divider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }


    public interface OnBackClickListener {
        void onBackClick(ImageView iv_back);
    }

    public interface OnLeftClickListener {
        void onLeftClick(TextView tv_left);
    }

    public interface OnRightClickListener {
        void onRightClick(TextView tv_right);
    }


    private OnBackClickListener mOnBackClickListener;
    private OnLeftClickListener mOnLeftClickListener;
    private OnRightClickListener mOnRightClickListener;

    /**
     * Returns void, unlike setOnLeftClickListener, so this call cannot be chained.
     */
    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        mOnBackClickListener = onBackClickListener;
    }

    public DefaultTitleBar setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        mOnLeftClickListener = onLeftClickListener;
        return this;
    }

    /**
     * Returns void, so this call cannot be chained either.
     */
    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        mOnRightClickListener = onRightClickListener;
    }


    /**
     * The getters expose the cached children for styling that the setters do not cover.
     */
    public LinearLayout getLlTitleBar() {
        return ll_bl_title_bar;
    }

    public View getViewStatusBarBg() {
        return view_bl_status_bar_bg;
    }

    public RelativeLayout getRlContainerTitle() {
        return rl_bl_container_title;
    }

    public ImageView getIvBack() {
        return iv_bl_back;
    }

    public TextView getTvTitle() {
        return tv_bl_title;
    }

    public ImageView getIvRight() {
        return iv_bl_right;
    }

    public TextView getTvRight() {
        return tv_bl_right;
    }

    public View getViewDivider() {
        return view_bl_divider;
    }
}
