/*
 * A MagicIndicator tab strip that reads its text and indicator styling from XML attributes and
 * then builds a navigator for a ViewPager. obtainAttributes stores the values in fields during
 * construction. setTabData copies them into a new SlidingTabAdapter, installs the navigator and
 * binds the pager. Because the copy happens inside setTabData, the styling must be set before that
 * call.
 */
package com.ralnonia.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.ralnonia.baselibrary.R;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * <p>
 * 目前支持的自定义属性:</p>
 * 1) textSelectColor 字体选中颜色</p>
 * 2) textUnselectColor 字体未选中颜色</p>
 * 3) sp textSelectSize 字体选中大小</p>
 * 4) sp textUnselectSize 字体未选中大小</p>
 * 5) textBold none(未选中不加粗,选中不加粗) when_select(未选中不加粗,选中加粗) both（未选中加粗，选中也加粗)</p>
 * 6) dp indicator_width 指示器宽度</p>
 * 7) dp indicator_height 指示器高度</p>
 * 8) indicator_color 指示器颜色</p>
 * 9) dp indicator_corner_radius 指示器矩形圆角</p>
 * 10) dp indicator_margin_bottom 指示器距底部</p>
 */
public class SlidingTabLayout extends MagicIndicator {

    /**
     * These must match SlidingTabAdapter's constants, because mTextBold is passed through
     * unchanged.
     */
    private static final int TEXT_BOLD_NONE = 0x00;
    private static final int TEXT_BOLD_WHEN_SELECT = 0x01;
    private static final int TEXT_BOLD_BOTH = 0x02;
    private int mTextSelectColor;
    private int mTextUnselectColor;
    private float mTextSelectSize;
    private float mTextUnselectSize;
    private int mTextBold;
    private float mIndicatorWidth;
    private float mIndicatorHeight;
    private int mIndicatorColor;
    private float mIndicatorCornerRadius;
    private float mIndicatorMarginBottom;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        // The two-argument constructor reads the attributes directly, with no default style.
        super(context, attrs);
        obtainAttributes(context, attrs);
    }

    private void obtainAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        mTextSelectColor = ta.getColor(R.styleable.SlidingTabLayout_stl_textSelectColor, Color.parseColor("#ffffff"));
        // The default unselected colour is white with a partial alpha, so unselected titles look
        // dimmer than the opaque white selected ones.
        mTextUnselectColor = ta.getColor(R.styleable.SlidingTabLayout_stl_textUnselectColor, Color.parseColor("#AAffffff"));
        // getDimension returns pixels. The sp defaults are converted the same way, so
        // mTextSelectSize / mTextUnselectSize gives the zoom ratio, for example 16/14.
        mTextSelectSize = ta.getDimension(R.styleable.SlidingTabLayout_stl_textSelectSize, sp2px(16));
        mTextUnselectSize = ta.getDimension(R.styleable.SlidingTabLayout_stl_textUnselectSize, sp2px(14));
        mTextBold = ta.getInt(R.styleable.SlidingTabLayout_stl_textBold, TEXT_BOLD_NONE);
        // The indicator's width, height, corner radius and bottom offset all default to 0 pixels.
        mIndicatorWidth = ta.getDimension(R.styleable.SlidingTabLayout_stl_indicator_width, 0);
        mIndicatorHeight = ta.getDimension(R.styleable.SlidingTabLayout_stl_indicator_height, 0);
        mIndicatorColor = ta.getColor(R.styleable.SlidingTabLayout_stl_indicator_color, Color.parseColor("#ffffff"));
        mIndicatorCornerRadius = ta.getDimension(R.styleable.SlidingTabLayout_stl_indicator_corner_radius, 0);
        mIndicatorMarginBottom = ta.getDimension(R.styleable.SlidingTabLayout_stl_indicator_margin_bottom, 0);
        ta.recycle();
    }

    public void setTabData(String[] tabTitles, ViewPager viewPager) {
        // Arrays.asList wraps the array without copying it, and the adapter holds the resulting
        // list.
        List<String> titles = Arrays.asList(tabTitles);
        setTabData(titles, viewPager);
    }

    /**
     * Each call creates a new navigator and adapter that replace the previous ones. Style values
     * are taken from the fields at the time of the call.
     */
    public void setTabData(List<String> tabTitles, ViewPager viewPager) {
        //1.创建导航
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // In adjust mode, the titles share the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        //2.设置适配器
        SlidingTabAdapter sAdapter = new SlidingTabAdapter(tabTitles, viewPager);
        sAdapter.setSelectedColor(mTextSelectColor);
        sAdapter.setUnselectedColor(mTextUnselectColor);
        sAdapter.setSelectedTextSize(mTextSelectSize);
        sAdapter.setUnselectedTextSize(mTextUnselectSize);
        sAdapter.setTextBold(mTextBold);
        sAdapter.setIndicatorWidth(mIndicatorWidth);
        sAdapter.setIndicatorHeight(mIndicatorHeight);
        sAdapter.setIndicatorColor(mIndicatorColor);
        sAdapter.setIndicatorCornerRadius(mIndicatorCornerRadius);
        sAdapter.setIndicatorMarginBottom(mIndicatorMarginBottom);
        commonNavigator.setAdapter(sAdapter);
        //3.绑定至SlidingTabLayout
        setNavigator(commonNavigator);
        // The binding forwards the pager's scroll and selection events to this indicator, which
        // drives the adapter's onEnter, onLeave, onSelected and onDeselected callbacks.
        ViewPagerHelper.bind(this, viewPager);
    }

    //dp转为px像素取整
    protected int dp2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 14 dp at
        // density 2.625 gives 36.75 + 0.5, which becomes 37.
        return (int) (dp * scale + 0.5f);
    }

    //sp转为px像素取整
    protected int sp2px(float sp) {
        final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // This rounds in the same way but uses scaledDensity, so the user's font scale is
        // included. For example, 16 sp at 3.0 gives 48.5, which becomes 48.
        return (int) (sp * scale + 0.5f);
    }
}
