/*
 * Supplies the MagicIndicator navigator with one title view per string and a single line
 * indicator. SlidingTabLayout fills in the style fields through the setters before handing the
 * adapter to the navigator. Those values are read only when a title or indicator is built. Each
 * title's listener sets colour and bold on selection, and scales the text while the pager moves
 * between pages. Clicking a title moves the ViewPager to that page.
 */
package com.ralnonia.baselibrary.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralnonia.baselibrary.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * <br> ClassName:   SlidingTabAdapter
 */
public class SlidingTabAdapter extends CommonNavigatorAdapter {

    /**
     * These values match the ones SlidingTabLayout reads from its textBold attribute, and the two
     * sets must stay equal.
     */
    private static final int TEXT_BOLD_NONE = 0x00;
    private static final int TEXT_BOLD_WHEN_SELECT = 0x01;
    private static final int TEXT_BOLD_BOTH = 0x02;

    private List<String> mDatas;
    private ViewPager mViewPager;

    private int mSelectedColor;
    private int mUnselectedColor;
    private float mSelectedTextSize;//绝对大小
    private float mUnselectedTextSize;//绝对大小
    private float mTextZoomScale = 1.0f;//字体放大比例
    private int mTextBold;

    private float mIndicatorWidth;
    private float mIndicatorHeight;
    private int mIndicatorColor;
    private float mIndicatorCornerRadius;//矩形圆角
    private float mIndicatorMarginBottom;

    public SlidingTabAdapter(List<String> datas, ViewPager viewPager) {
        mDatas = datas;
        mViewPager = viewPager;
    }

    @Override
    public int getCount() {
        // A null list gives zero titles, so getTitleView is not asked for any index.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);

        //设置内容
        View contentView = LayoutInflater.from(context).inflate(R.layout.bl_item_sliding_tab_layout, null);
        final TextView tv_title = contentView.findViewById(R.id.tv_title);
        tv_title.setText(mDatas.get(index));
        titleView.setContentView(contentView);

        // The ratio of selected to unselected pixel size, for example 48 / 42 ≈ 1.143. It is
        // computed on every call, so the size setters must run before the navigator builds the
        // titles.
        mTextZoomScale = mSelectedTextSize / mUnselectedTextSize;

        //设置选中监听
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            //完全选中的时候调用
            @Override
            public void onSelected(int index, int totalCount) {
                tv_title.setTextColor(mSelectedColor);
                // The title keeps the unselected size: onEnter's scale (mTextZoomScale) enlarges it to
                // the selected size.
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,mUnselectedTextSize);
                // Both WHEN_SELECT and BOTH make the selected title bold. A value outside the
                // three constants leaves the paint's bold flag as it was.
                switch (mTextBold) {
                    case TEXT_BOLD_NONE:
                        tv_title.getPaint().setFakeBoldText(false);
                        break;
                    case TEXT_BOLD_WHEN_SELECT:
                        tv_title.getPaint().setFakeBoldText(true);
                        break;
                    case TEXT_BOLD_BOTH:
                        tv_title.getPaint().setFakeBoldText(true);
                        break;
                }
            }

            //完全取消选中的时候调用
            @Override
            public void onDeselected(int index, int totalCount) {
                tv_title.setTextColor(mUnselectedColor);
                // The base size is reset here as well, so size changes come only from the scale
                // applied in onEnter and onLeave.
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,mUnselectedTextSize);
                // Only BOTH keeps an unselected title bold.
                switch (mTextBold) {
                    case TEXT_BOLD_NONE:
                        tv_title.getPaint().setFakeBoldText(false);
                        break;
                    case TEXT_BOLD_WHEN_SELECT:
                        tv_title.getPaint().setFakeBoldText(false);
                        break;
                    case TEXT_BOLD_BOTH:
                        tv_title.getPaint().setFakeBoldText(true);
                        break;
                }
            }

            //离开时从放大比例过渡回原大小
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                // leavePercent 0 keeps the full zoom and 1 returns to 1.0. With a zoom of 1.2, a
                // leavePercent of 0.5 gives 1.1.
                tv_title.setScaleX(mTextZoomScale + (1.0f - mTextZoomScale) * leavePercent);
                tv_title.setScaleY(mTextZoomScale + (1.0f - mTextZoomScale) * leavePercent);
            }

            //进入时从原大小过渡到放大比例
            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                // This mirrors onLeave. With a zoom of 1.2, an enterPercent of 0.25 gives 1.05.
                tv_title.setScaleX(1.0f + (mTextZoomScale - 1.0f) * enterPercent);
                tv_title.setScaleY(1.0f + (mTextZoomScale - 1.0f) * enterPercent);
            }
        });

        //设置点击事件
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final index captured from getTitleView selects the matching page.
                mViewPager.setCurrentItem(index);
            }
        });

        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at mIndicatorWidth rather than sizing it from the title. The
        // default width of 0 from SlidingTabLayout therefore gives a zero-width line unless the
        // attribute is set.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(mIndicatorHeight);
        indicator.setLineWidth(mIndicatorWidth);
        indicator.setRoundRadius(mIndicatorCornerRadius);
        indicator.setYOffset(mIndicatorMarginBottom);
        // The line's two ends move with different interpolators while it slides between tabs.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(mIndicatorColor);
        return indicator;
    }

    /**
     * Like the other setters, this only stores the value. It affects titles and indicators built
     * afterwards and does not refresh ones that already exist.
     */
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

    public void setIndicatorMarginBottom(float mIndicatorMarginBottom) {
        this.mIndicatorMarginBottom = mIndicatorMarginBottom;
    }
}
