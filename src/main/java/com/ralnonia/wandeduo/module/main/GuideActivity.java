/*
 * Runs a three-page welcome pager whose pages come from three parallel arrays. A row of grey dots
 * shows the page count, and a highlighted dot slides across them as the user swipes. Tapping the
 * last page stores is_first_enter as false, opens MainActivity and finishes. initEventAndData
 * builds the pages, then the dots, then the sliding logic, which reads the dots only after their
 * first layout.
 */
package com.ralnonia.wandeduo.module.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralnonia.baselibrary.base.BaseActivity;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.baselibrary.utils.SizeUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.module.main.bean.GuideBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序的引导页面
 */
public class GuideActivity extends BaseActivity {
    private ViewPager viewpager;
    private RelativeLayout rl_dots;
    private LinearLayout ll_dots;
    private ImageView iv_light_dot;
    private TextView tv_next;

    private List<View> mViews;
    /**
     * Pixel gap between the left edges of two neighbouring dots; it stays 0 until the first layout
     * pass measures it.
     */
    private int mDistance;

    /**
     * The image, title and content arrays are indexed together. Pages are counted from this array,
     * so the other two need at least as many entries.
     */
    private int[] mMainImgResIds = new int[]{
            R.mipmap.guide_main1,
            R.mipmap.guide_main2,
            R.mipmap.guide_main3};
    private String[] mTextTitles = new String[]{
            "全线体验升级",
            "全新上线",
            "欢迎使用玩得多"};
    private String[] mTextContents = new String[]{
            "全新视觉更优体验",
            "带你认识不一样的玩得多",
            "让优质生活变得更简单"};

    public static void start(Context context) {
        Intent starter = new Intent(context, GuideActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected boolean isUseCommonTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        viewpager = findViewById(R.id.viewpager);
        ll_dots = findViewById(R.id.ll_dots);
        iv_light_dot = findViewById(R.id.iv_light_dot);
        tv_next = findViewById(R.id.tv_next);
    }

    @Override
    protected void initEventAndData() {
        initViewPager();
        initDots();
        moveLightDot();
    }

    private void initViewPager() {
        mViews = new ArrayList<>();
        int length = mMainImgResIds.length;
        for (int i = 0; i < length; i++) {
            GuideHolder holder = new GuideHolder(mActivity);
            GuideBean bean = new GuideBean();
            bean.index = i;
            bean.drawableResId = mMainImgResIds[i];
            bean.title = mTextTitles[i];
            bean.content = mTextContents[i];
            holder.RefreshHolderView(bean);
            // Only the last page reacts to taps. apply writes the flag without blocking, and
            // finish removes the guide so Back does not return to it.
            if (i == length - 1) {
                holder.mHolderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtils.getInstance(mActivity).putBoolean("is_first_enter", false).apply();
                        MainActivity.start(mActivity);
                        finish();
                    }
                });
            }
            mViews.add(holder.mHolderView);
        }
        GuideVPAdapter mAdapter = new GuideVPAdapter(mViews);
        viewpager.setAdapter(mAdapter);
    }

    private void initDots() {
        int length = mMainImgResIds.length;
        for (int i = 0; i < length; i++) {
            View view = new View(mActivity);
            view.setBackgroundResource(R.drawable.shape_bg_circle_gray_dee2e6);
            // Each dot is 9dp wide, with an 8dp gap before every dot but the first, so dot starts
            // are 17dp apart; at density 2 that is 34px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(9), SizeUtils.dp2px(9));
            if (i != 0) {
                layoutParams.leftMargin = SizeUtils.dp2px(8);
            }
            view.setLayoutParams(layoutParams);
            ll_dots.addView(view);
        }
    }

    private void moveLightDot() {
        iv_light_dot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener makes the measurement happen once, since global layout
                // fires repeatedly. Reading child 1 needs at least two dots.
                iv_light_dot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mDistance = ll_dots.getChildAt(1).getLeft() - ll_dots.getChildAt(0).getLeft();
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The light dot follows the fractional page position. For example, position 1 with
                // offset 0.5 and mDistance 34 gives a margin of 51px, halfway between the second
                // and third dots.
                float leftMargin = (position + positionOffset) * mDistance;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_light_dot.getLayoutParams();
                layoutParams.leftMargin = (int) leftMargin;
                iv_light_dot.setLayoutParams(layoutParams);

                // The next label shows only while the last page is the current left-hand page;
                // swiping back from it drops position below the last index and hides the label.
                if (position == mMainImgResIds.length - 1) {
                    tv_next.setVisibility(View.VISIBLE);
                } else {
                    tv_next.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void processClick(View v) {

    }

}
