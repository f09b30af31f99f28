/*
 * A MagicIndicator subclass that reads tab styling from XML attributes once, at construction. Each
 * setTabData call builds a new CommonNavigator and CommonTabAdapter, copies those styles into the
 * adapter, and installs the navigator. Tab clicks pass from the adapter's OnItemSelectListener to
 * this view's OnTabSelectListener. That listener is read at click time, so it may be set before or
 * after setTabData. setCurrentItem selects a tab in code through onPageSelected.
 */
package com.ralnonia.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.ralnonia.baselibrary.R;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class CommonTabLayout extends MagicIndicator {
    /**
     * Kept for the density lookups in dp2px and sp2px.
     */
    private Context mContext;
    /**
     * Bold mode values, passed unchanged to the adapter; 0 is the default.
     */
    private static final int TEXT_BOLD_NONE = 0;
    private static final int TEXT_BOLD_WHEN_SELECT = 1;
    private static final int TEXT_BOLD_BOTH = 2;
    /**
     * Checked for null at each click, so clicks still move the selection when no listener is set.
     */
    private OnTabSelectListener mOnTabSelectListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The styles must be in the fields before setTabData copies them into an adapter.
        obtainAttributes(context, attrs);
    }

    private void obtainAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout);
        // Selected text defaults to opaque white, and unselected text defaults to partly
        // transparent white.
        mTextSelectColor = typedArray.getColor(R.styleable.CommonTabLayout_ctl_textSelectColor, Color.parseColor("#ffffff"));
        mTextUnselectColor = typedArray.getColor(R.styleable.CommonTabLayout_ctl_textUnselectColor, Color.parseColor("#AAffffff"));
        // Defaults of 16sp and 14sp are converted to pixels; with scaledDensity 3 they give 48px
        // and 42px.
        mTextSelectSize = typedArray.getDimension(R.styleable.CommonTabLayout_ctl_textSelectSize, sp2px(16));
        mTextUnselectSize = typedArray.getDimension(R.styleable.CommonTabLayout_ctl_textUnselectSize, sp2px(14));
        mTextBold = typedArray.getInt(R.styleable.CommonTabLayout_ctl_textBold, TEXT_BOLD_NONE);
        // The divider size defaults to 0 pixels in each direction.
        mDividerWidth = typedArray.getDimension(R.styleable.CommonTabLayout_ctl_divider_width, 0);
        mDividerHeight = typedArray.getDimension(R.styleable.CommonTabLayout_ctl_divider_height, 0);
        mDividerColor = typedArray.getColor(R.styleable.CommonTabLayout_ctl_divider_color, Color.parseColor("#ffffff"));

        // The indicator width, height and corner radius default to 0 pixels, so they need XML
        // values to produce a sized line.
        mIndicatorWidth = typedArray.getDimension(R.styleable.CommonTabLayout_ctl_indicator_width, 0);
        mIndicatorHeight = typedArray.getDimension(R.styleable.CommonTabLayout_ctl_indicator_height, 0);
        mIndicatorColor = typedArray.getColor(R.styleable.CommonTabLayout_ctl_indicator_color, Color.parseColor("#ffffff"));
        mIndicatorCornerRadius = typedArray.getDimension(R.styleable.CommonTabLayout_ctl_indicator_corner_radius, 0);
        // Returns the TypedArray for reuse, so it must not be read afterwards.
        typedArray.recycle();
    }

    private void init() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
    }

    /**
     * Each call replaces any previous navigator and adapter, so the new adapter's selection index
     * starts again at 0.
     */
    public void setTabData(List<CommonTabBean> datas) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode makes the tab titles share the available width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        // Passes this view so the adapter can call onPageSelected when a tab is clicked.
        CommonTabAdapter commonNavigatorAdapter = new CommonTabAdapter(this, datas);

        commonNavigatorAdapter.setSelectedColor(mTextSelectColor);
        commonNavigatorAdapter.setUnselectedColor(mTextUnselectColor);
        commonNavigatorAdapter.setSelectedTextSize(mTextSelectSize);
        commonNavigatorAdapter.setUnselectedTextSize(mTextUnselectSize);
        commonNavigatorAdapter.setTextBold(mTextBold);

        commonNavigatorAdapter.setDividerWidth(mDividerWidth);
        commonNavigatorAdapter.setDividerHeight(mDividerHeight);
        commonNavigatorAdapter.setDividerColor(mDividerColor);

        commonNavigatorAdapter.setIndicatorWidth(mIndicatorWidth);
        commonNavigatorAdapter.setIndicatorHeight(mIndicatorHeight);
        commonNavigatorAdapter.setIndicatorColor(mIndicatorColor);
        commonNavigatorAdapter.setIndicatorCornerRadius(mIndicatorCornerRadius);


        commonNavigatorAdapter.setOnItemSelectListener(new CommonTabAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(View v, int position) {
                if (mOnTabSelectListener != null) {
                    mOnTabSelectListener.onTabSelect(v, position);
                }
            }

            @Override
            public void onItemReselect(View v, int position) {
                if (mOnTabSelectListener != null) {
                    mOnTabSelectListener.onTabReselect(v, position);
                }
            }
        });
        commonNavigator.setAdapter(commonNavigatorAdapter);
        // Attaches the navigator, which then asks the adapter for title views and the indicator.
        setNavigator(commonNavigator);
    }

    public void setCurrentItem(int position) {
        // Moves the selection without calling OnTabSelectListener, which only tab clicks reach.
        onPageSelected(position);
    }

    protected int dp2px(float dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 5dp at density 2.75 gives 13.75 + 0.5 = 14.25, which
        // truncates to 14.
        return (int) (dp * density + 0.5f);
    }

    protected int sp2px(float sp) {
        float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale, so sp sizes grow with the system font
        // setting.
        return (int) (sp * fontScale + 0.5f);
    }

    /**
     * Filled by obtainAttributes and copied into every adapter that setTabData creates.
     */
    private int mTextSelectColor;
    private int mTextUnselectColor;
    private float mTextSelectSize;
    private float mTextUnselectSize;
    private int mTextBold;
    private float mDividerWidth;
    private float mDividerHeight;
    private int mDividerColor;
    private float mIndicatorWidth;
    private float mIndicatorHeight;
    private int mIndicatorColor;
    private float mIndicatorCornerRadius;

    /**
     * tab选择监听
     */
    public interface OnTabSelectListener {
        void onTabSelect(View v, int position);

        void onTabReselect(View v, int position);
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        mOnTabSelectListener = onTabSelectListener;
    }

}
