/*
 * Builds the tab title views and the underline indicator for a MagicIndicator navigator from a
 * list of CommonTabBean. Divider and indicator settings are read when the navigator asks for
 * views, so their setters must run before the adapter is attached. Colours, text sizes and bold
 * mode are read each time a tab is selected or deselected. Each title restyles itself through its
 * selection callbacks. A click either reports a reselect or passes the index to
 * magicIndicator.onPageSelected and then reports a select. mCurSelectedIndex, written in
 * onSelected, decides which of those two paths a click takes.
 */
package com.ralnonia.baselibrary.widget;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnonia.baselibrary.R;
import com.ralnonia.baselibrary.utils.SizeUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class CommonTabAdapter extends CommonNavigatorAdapter {
    /**
     * Tab data; may be null, which getCount reports as 0 tabs.
     */
    private List<CommonTabBean> mDatas;
    /**
     * Index of the last tab whose onSelected ran; it starts at 0, so a click on tab 0 before any
     * selection callback counts as a reselect.
     */
    private int mCurSelectedIndex;
    private OnItemSelectListener mOnItemSelectListener;
    /**
     * Indicator that receives the clicked index, so a click changes selection through it rather
     * than here.
     */
    private MagicIndicator magicIndicator;
    /**
     * Bold modes: 0 never bold, 1 bold only while selected, 2 bold in both states; any other value
     * leaves the paint's bold flag as it was.
     */
    private static final int TEXT_BOLD_NONE = 0;
    private static final int TEXT_BOLD_WHEN_SELECT = 1;
    private static final int TEXT_BOLD_BOTH = 2;
    private int mSelectedColor;
    private int mUnselectedColor;
    /**
     * Pixel sizes, applied with COMPLEX_UNIT_PX.
     */
    private float mSelectedTextSize;
    private float mUnselectedTextSize;
    private int mTextBold;
    /**
     * Pixel sizes, truncated to int when applied to the divider, so 1.8f becomes 1.
     */
    private float mDividerWidth;
    private float mDividerHeight;
    private int mDividerColor;
    /**
     * Pixel values for the line indicator built in getIndicator.
     */
    private float mIndicatorWidth;
    private float mIndicatorHeight;
    private int mIndicatorColor;
    private float mIndicatorCornerRadius;

    public CommonTabAdapter(MagicIndicator magicIndicator,List<CommonTabBean> datas) {
        this.magicIndicator = magicIndicator;
        mDatas = datas;
    }


    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

        // load custom layout
        View customLayout = LayoutInflater.from(context).inflate(R.layout.bl_item_common_tab_layout, null);
        TextView tv_title = customLayout.findViewById(R.id.tv_bl_title);
        ImageView iv_icon = customLayout.findViewById(R.id.iv_bl_icon);
        View divider = customLayout.findViewById(R.id.view_bl_divider);

        CommonTabBean data = mDatas.get(index);
        tv_title.setText(data.title);
        iv_icon.setVisibility(data.showIcon ? View.VISIBLE : View.GONE);

        // The last tab gets no divider, so dividers sit only between tabs: with 3 tabs, tabs 0 and
        // 1 show one and tab 2 does not.
        if (index == mDatas.size() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            // The cast requires the divider's parent in bl_item_common_tab_layout to be a
            // RelativeLayout; any other parent throws ClassCastException.
            RelativeLayout.LayoutParams dividerLayoutParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
            dividerLayoutParams.width = (int) mDividerWidth;
            dividerLayoutParams.height = (int) mDividerHeight;
            divider.setBackgroundColor(mDividerColor);
        }

        commonPagerTitleView.setContentView(customLayout);
        // The listener captures this tab's tv_title, iv_icon and data, so each title restyles only
        // itself.
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {
                // Records the selection that the click handler compares against.
                mCurSelectedIndex = index;
                tv_title.setTextColor(mSelectedColor);
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectedTextSize);
                // Bold is faked through the text paint; modes 1 and 2 both bold the selected
                // title.
                switch (mTextBold) {
                    case TEXT_BOLD_NONE:
                        tv_title.getPaint().setFakeBoldText(false);
                        break;
                    case TEXT_BOLD_WHEN_SELECT:
                    case TEXT_BOLD_BOTH:
                        tv_title.getPaint().setFakeBoldText(true);
                        break;
                }
                // Icons are swapped only when showIcon is set; otherwise the icon stays GONE from
                // getTitleView.
                if(data.showIcon){
                    iv_icon.setImageResource(data.selectedIcon);
                }

                Log.d("commonPagerTitleView", "onSelected" + index);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                tv_title.setTextColor(mUnselectedColor);
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mUnselectedTextSize);
                // Mode 1 drops bold on deselect, while mode 2 keeps it.
                switch (mTextBold) {
                    case TEXT_BOLD_NONE:
                    case TEXT_BOLD_WHEN_SELECT:
                        tv_title.getPaint().setFakeBoldText(false);
                        break;
                    case TEXT_BOLD_BOTH:
                        tv_title.getPaint().setFakeBoldText(true);
                        break;
                }
                if(data.showIcon){
                    iv_icon.setImageResource(data.unSelectedIcon);
                }

                Log.d("commonPagerTitleView", "onDeselected" + index);
            }

            // No styling during a swipe; titles change only in onSelected and onDeselected.
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

        });

        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the current tab only reports a reselect and leaves the selection
                // unchanged.
                if (index == mCurSelectedIndex && mOnItemSelectListener != null) {
                    mOnItemSelectListener.onItemReselect(v, index);
                }
                if (index != mCurSelectedIndex) {
                    // The indicator's navigator drives the title callbacks, and mCurSelectedIndex
                    // changes only when that leads to onSelected.
                    magicIndicator.onPageSelected(index);
                    if (mOnItemSelectListener != null) {
                        mOnItemSelectListener.onItemSelect(v, index);
                    }
                }

            }
        });
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at mIndicatorWidth instead of the tab's width.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setYOffset(SizeUtils.dp2px(5));
        linePagerIndicator.setLineHeight(mIndicatorHeight);
        linePagerIndicator.setLineWidth(mIndicatorWidth);
        linePagerIndicator.setRoundRadius(mIndicatorCornerRadius);
        // An accelerating start edge and a decelerating end edge make the line stretch and then
        // shrink as it moves between tabs.
        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        linePagerIndicator.setColors(mIndicatorColor);
        return linePagerIndicator;
    }

    public void setSelectedColor(int mSelectedColor) {
        this.mSelectedColor = mSelectedColor;
    }

    public void setUnselectedColor(int mUnselectedColor) {
        this.mUnselectedColor = mUnselectedColor;
    }

    public void setSelectedTextSize(float mSelectedTextSize) {
        this.mSelectedTextSize = mSelectedTextSize;
    }

    public void setUnselectedTextSize(float mUnselectedTextSize) {
        this.mUnselectedTextSize = mUnselectedTextSize;
    }

    public void setTextBold(int mTextBold) {
        this.mTextBold = mTextBold;
    }

    public void setDividerWidth(float mDividerWidth) {
        this.mDividerWidth = mDividerWidth;
    }

    public void setDividerHeight(float mDividerHeight) {
        this.mDividerHeight = mDividerHeight;
    }

    public void setDividerColor(int mDividerColor) {
        this.mDividerColor = mDividerColor;
    }

    public void setIndicatorWidth(float mIndicatorWidth) {
        this.mIndicatorWidth = mIndicatorWidth;
    }

    public void setIndicatorHeight(float mIndicatorHeight) {
        this.mIndicatorHeight = mIndicatorHeight;
    }

    public void setIndicatorColor(int mIndicatorColor) {
        this.mIndicatorColor = mIndicatorColor;
    }

    public void setIndicatorCornerRadius(float mIndicatorCornerRadius) {
        this.mIndicatorCornerRadius = mIndicatorCornerRadius;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        mOnItemSelectListener = onItemSelectListener;
    }

    /**
     * onItemSelect fires when the clicked index differs from mCurSelectedIndex, and onItemReselect
     * fires when it matches.
     */
    public interface OnItemSelectListener {
        void onItemSelect(View v, int position);

        void onItemReselect(View v, int position);
    }

}
