/*
 * Draws a circular-arc progress bar: a background arc, an indicator arc over part of it, a dot
 * with a translucent halo at the indicator's end, and two lines of text centred under the arc's
 * midpoint. onSizeChanged fixes the arc geometry, and the path and PathMeasure it builds are
 * reused by every onDraw. setProgress stores the current and target values and animates mProgress
 * from 0 to their clamped ratio over one second, redrawing each frame. The first and last 5% of
 * the arc (mStartArcRadio) act as margins, so progress 0 still shows a short indicator and
 * progress 1 stops short of the arc's end.
 */
package com.ralnonia.wandeduo.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.ralnonia.baselibrary.utils.FormatUtils;
import com.ralnonia.baselibrary.utils.SizeUtils;

public class PlusArcProgressBar extends View {
    private static final int[] SWEEP_GRADIENT_COLORS =
            new int[]{Color.parseColor("#655DCF"),
                    Color.parseColor("#655DCF")};

    private static final int[] ARC_INDICATOR_SWEEP_GRADIENT_COLORS =
            new int[]{Color.parseColor("#FFFFB7"),
                    Color.parseColor("#FFFFB7")};

    /** 控件宽高 */
    private int mViewWidth, mViewHeight;


    /** 弧的高度 */
    private int mArcHeight;

    /** 进度条高度 */
    private int mProgressHeight;
    /** 背景颜色 */
    private int mBgColor;
    /** 进度条颜色 */
    private int mIndicatorColor;
    /** 圆弧Path */
    private Path mArcBgPath, mArcIndicatorPath;
    /** 画笔 */
    private Paint mArcBgPaint, mArcIndicatorPaint, mCircleDotPaint, mStaticTextPaint, mDynamicTextPaint,
            mAlphaCircleDotPaint;
    /** 圆弧Rect 和 半径 */
    private RectF mArcRect;
    private Float mRadius;
    /** 进度 */
    private float mProgress;
    /** PathMeasure */
    private PathMeasure mArcBgPathMeasure;

    /** 角度,当前值,目标值,弧长 */
    private float mAngle, mCurValue, mMaxValue, mArcBgLength;

    /**
     * Reused output buffers for PathMeasure.getPosTan, each filled with an x and y, so onDraw
     * allocates no arrays.
     */
    private float[] mStartPos = new float[2], mCurPos = new float[2], mMiddlePos = new float[2];
    private ValueAnimator mAnimator;

    /** 文字边界 */
    private Rect mStaticRect = new Rect(), mDynamicTect = new Rect();

    /** 决定起始弧度占整体弧度的比例 */
    private float mStartArcRadio = 0.05f;

    /** 半透明圆形点半径 */
    private int mAlphaCircleDotRadius = SizeUtils.dp2px(8);

    public PlusArcProgressBar(Context context) {
        this(context, null);
    }

    public PlusArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlusArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mBgColor = Color.parseColor("#FF2E04");
        mIndicatorColor = Color.parseColor("#C99100");

        mProgressHeight = SizeUtils.dp2px(2);

        mProgress = 0;

        mArcBgPaint = new Paint();
        mArcBgPaint.setAntiAlias(true);
        mArcBgPaint.setStyle(Paint.Style.STROKE);
        mArcBgPaint.setStrokeWidth(SizeUtils.dp2px(3));

        mArcIndicatorPaint = new Paint();
        mArcIndicatorPaint.setAntiAlias(true);
        mArcIndicatorPaint.setStyle(Paint.Style.STROKE);
        mArcIndicatorPaint.setStrokeWidth(SizeUtils.dp2px(3));

        mArcRect = new RectF();

        mCircleDotPaint = new Paint();
        mCircleDotPaint.setAntiAlias(true);
        mCircleDotPaint.setStyle(Paint.Style.FILL);
        mCircleDotPaint.setColor(Color.parseColor("#FFFFB7"));


        mAlphaCircleDotPaint = new Paint();
        mAlphaCircleDotPaint.setAntiAlias(true);
        mAlphaCircleDotPaint.setStyle(Paint.Style.FILL);
        mAlphaCircleDotPaint.setColor(Color.parseColor("#4DFFFFFF"));


        mStaticTextPaint = new Paint();
        mStaticTextPaint.setAntiAlias(true);
        mStaticTextPaint.setTextSize(SizeUtils.dp2px(12));
        mStaticTextPaint.setColor(Color.parseColor("#FFFEA0"));

        mDynamicTextPaint = new Paint();
        mDynamicTextPaint.setAntiAlias(true);
        mDynamicTextPaint.setTextSize(SizeUtils.dp2px(16));
        mDynamicTextPaint.setFakeBoldText(true);
        mDynamicTextPaint.setColor(Color.parseColor("#FFFEA0"));


        mArcBgPath = new Path();
        mArcIndicatorPath = new Path();
        initCustomAttrs(context, attrs);
    }

    private void initCustomAttrs(Context context, AttributeSet attrs) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // The arc's rise is the view height minus the halo radius, which leaves room for the 8 dp
        // halo dot.
        mArcHeight = h - mAlphaCircleDotRadius;
        // The radius is a fixed 169 dp regardless of view width, and the oval below is as wide as
        // the view.
        mRadius = SizeUtils.dp2px(169) + 0.0f;
        mArcRect.set(0, SizeUtils.dp2px(8), mViewWidth, SizeUtils.dp2px(8) + mRadius * 2);
        SweepGradient sweepGradient = new SweepGradient(mViewHeight / 2, mViewHeight / 2, SWEEP_GRADIENT_COLORS, new float[]{0.25f, 0.72f});
        mArcBgPaint.setShader(sweepGradient);

        SweepGradient indicatorSweepGradient = new SweepGradient(mViewHeight / 2, mViewHeight / 2, ARC_INDICATOR_SWEEP_GRADIENT_COLORS,
                new float[]{0.28f, 0.5f});
        mArcIndicatorPaint.setShader(indicatorSweepGradient);

        mAngle = (float) (Math.acos(mViewWidth / (mRadius * 2)) * 180 / Math.PI);

        // mAngle is how far each arc end sits above the horizontal, in degrees, e.g. radius 338 px
        // and rise 169 px give asin(0.5) = 30, so the arc starts at 210 degrees and sweeps 120.
        mAngle = (float) (Math.asin((mRadius - mArcHeight) / mRadius) * 180 / Math.PI);

        // The path is emptied first, so a new size replaces the old arc.
        mArcBgPath.reset();
        // Starting at 180 + mAngle and sweeping 180 - 2·mAngle keeps the arc symmetric about the
        // top of the oval.
        mArcBgPath.addArc(mArcRect, 180 + mAngle, 180 - 2 * mAngle);

        /*
         * Forces a measurement of the Path. only simple shapes (e.g. rects,ovals) will produce accurate values
         */
        mArcBgPathMeasure = new PathMeasure(mArcBgPath, false);
        // The full arc length is stored so onDraw can place the dot by distance along the path.
        mArcBgLength = mArcBgPathMeasure.getLength();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing depends on the path and PathMeasure built in onSizeChanged, so the view must be
        // laid out before its first draw.
        canvas.drawPath(mArcBgPath, mArcBgPaint);
        mArcIndicatorPath.reset();
        // Sweep = total × (0.05 + progress × 0.9); with a 120-degree arc that is 6 degrees at 0,
        // 60 at 0.5 and 114 at 1.
        mArcIndicatorPath.addArc(mArcRect, 180 + mAngle,
                mProgress * (180 - 2 * mAngle) * (1 - mStartArcRadio * 2) + (mStartArcRadio) * (180 - 2 * mAngle)
        );

        canvas.drawPath(mArcIndicatorPath, mArcIndicatorPaint);

        // The same fraction of the path length puts the dot exactly at the indicator arc's end.
        mArcBgPathMeasure.getPosTan(
                (1 - 2 * mStartArcRadio) * mProgress * mArcBgLength + mArcBgLength * mStartArcRadio,
                mCurPos, null);
        canvas.drawCircle(mCurPos[0], mCurPos[1], SizeUtils.dp2px(5), mCircleDotPaint);
        // The translucent 8 dp circle is drawn after the solid 5 dp dot, so it lies over it as a
        // halo.
        canvas.drawCircle(mCurPos[0], mCurPos[1], SizeUtils.dp2px(8), mAlphaCircleDotPaint);
        // mMiddlePos值 : 弧的中点
        mArcBgPathMeasure.getPosTan(mArcBgLength / 2, mMiddlePos, null);

        // Shows "current/max" using the values from setProgress, centred on the arc midpoint's x
        // with its baseline at 70 dp.
        String dynamicText = FormatUtils.formatDecimalsWithoutZero(mCurValue + "") + "/" + FormatUtils.formatDecimalsWithoutZero(mMaxValue + "");
        mDynamicTextPaint.getTextBounds(dynamicText, 0, dynamicText.length(), mDynamicTect);
        float dynamicTextWidth = mDynamicTect.width();
        canvas.drawText(dynamicText,
                mMiddlePos[0] - dynamicTextWidth / 2,
                SizeUtils.dp2px(70),
                mDynamicTextPaint);
        String staticText;
        // The choice follows the animated mProgress, so a met target switches to the second
        // message only once the animation reaches 1; the remaining amount uses the final values.
        if (mProgress < 1) {
            staticText = "还差" + FormatUtils.formatDecimalsWithoutZero((mMaxValue - mCurValue) + "") + "贡献值即可完成本月指标";
        } else {
            staticText = "恭喜您已完成本月目标";
        }

        mStaticTextPaint.setTextSize(SizeUtils.dp2px(12));
        mStaticTextPaint.getTextBounds(staticText, 0, staticText.length(), mStaticRect);
        float staticTextWidth = mStaticRect.width();
        canvas.drawText(staticText,
                mMiddlePos[0] - staticTextWidth / 2,
                SizeUtils.dp2px(90),
                mStaticTextPaint);
    }

    /**
     * 设置进度
     *
     * @param current 当前值
     * @param max     目标值
     */
    public void setProgress(float current, float max) {
        mCurValue = current;
        mMaxValue = max;
        // E.g. current 30 and max 120 give 0.25; current 150 and max 120 give 1.25, clamped to 1
        // below. Max 0 with a positive current gives Infinity, which is also clamped to 1.
        mProgress = current * 1.0f / max;
        if (mProgress > 1) {
            mProgress = 1;
        }
        if (mAnimator != null) {
            // A previous animation is cancelled so two animators never write mProgress at the same
            // time.
            mAnimator.cancel();
        }
        // The bar always animates from 0 up to the new value, not from the value drawn before.
        mAnimator = ValueAnimator.ofFloat(0, mProgress);
        mAnimator.setDuration(1000);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                // Each frame stores the animated fraction and requests a redraw, so onDraw sees
                // the in-between values.
                invalidate();
            }
        });
        mAnimator.start();
    }
}
