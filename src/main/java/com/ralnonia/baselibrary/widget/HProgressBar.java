/*
 * Draws a horizontal progress bar made of a rounded background track, a rounded filled part and an
 * optional ball at the end of the fill. Colours, track height, the ball drawable and the starting
 * progress come from built-in defaults, which XML attributes then override. onSizeChanged works
 * out the track rectangle and, for a ColorDrawable ball, the ball width. onDraw reads that state
 * on every frame, so a layout pass must come before drawing. The setters only change state and
 * call invalidate.
 */
package com.ralnonia.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ralnonia.baselibrary.R;
import com.ralnonia.baselibrary.utils.SizeUtils;

public class HProgressBar extends View {
    private int mViewWidth;
    private int mViewHeight;
    private Paint mBgPaint;
    private Paint mIndicatorPaint;
    private RectF mBgRect;
    private RectF mIndicatorRect;
    private int mBgColor;
    private int mIndicatorColor;
    /**
     * The type of the drawable picks the ball style: ColorDrawable draws a circle, BitmapDrawable
     * draws the image, and any other type or null draws no ball.
     */
    private Drawable mBallDrawable;//进度球
    /**
     * This is 0 when there is no ball, which lets the track use the full view width.
     */
    private int mBallWidth;

    private int mProgressHeight;
    private float mProgress;

    public HProgressBar(Context context) {
        this(context, null);
    }

    public HProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mBgColor = Color.parseColor("#FFFFFF");
        mIndicatorColor = Color.parseColor("#C99100");
        mProgressHeight = SizeUtils.dp2px(2);
        mProgress = 0;

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgRect = new RectF();
        mIndicatorPaint = new Paint();
        mIndicatorPaint.setAntiAlias(true);
        mIndicatorRect = new RectF();

        mBgPaint.setColor(mBgColor);
        mBgPaint.setStyle(Paint.Style.FILL);
        mIndicatorPaint.setColor(mIndicatorColor);
        mIndicatorPaint.setStyle(Paint.Style.FILL);

        // This runs after the default paint setup, so attribute values win. initCustomAttrs sets
        // the paint colours again because they were first set from the defaults.
        initCustomAttrs(context, attrs);
    }

    private void initCustomAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HProgressBar);
        mBgColor = typedArray.getColor(R.styleable.HProgressBar_hpbBgColor, mBgColor);
        mIndicatorColor = typedArray.getColor(R.styleable.HProgressBar_hpbIndicatorColor, mIndicatorColor);

        mBallDrawable = typedArray.getDrawable(R.styleable.HProgressBar_hpbBallSrc);
        mProgressHeight = typedArray.getDimensionPixelSize(R.styleable.HProgressBar_hpbProgressHeight, mProgressHeight);
        mProgress = typedArray.getFloat(R.styleable.HProgressBar_hpbProgress, mProgress);

        typedArray.recycle();

        mBgPaint.setColor(mBgColor);
        mBgPaint.setStyle(Paint.Style.FILL);
        mIndicatorPaint.setColor(mIndicatorColor);
        mIndicatorPaint.setStyle(Paint.Style.FILL);

        if (mBallDrawable instanceof BitmapDrawable) {
            // This uses integer division before the dp conversion. For example, an intrinsic width
            // of 61 gives 20, which is then passed to dp2px(20).
            mBallWidth = SizeUtils.dp2px(mBallDrawable.getIntrinsicWidth() / 3);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        if (mBallDrawable instanceof ColorDrawable) {
            // A colour ball is a circle whose diameter equals the view height.
            mBallWidth = mViewHeight;
        }
        // The track is inset by half a ball width at each end, so the ball centre can reach both
        // ends. It is centred vertically, with integer halves. For example, w=300, h=20,
        // progressHeight=4 and ball=20 give left 10, top 8, right 290 and bottom 12.
        mBgRect.set(0 + mBallWidth / 2, (mViewHeight - mProgressHeight) / 2, 1.0f * mViewWidth - mBallWidth / 2, (mViewHeight - mProgressHeight) / 2 + mProgressHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //背景
        canvas.drawRoundRect(mBgRect, mProgressHeight / 2, mProgressHeight / 2, mBgPaint);
        //进度
        float indicatorWidth = (mViewWidth - mBallWidth) * mProgress;
        float startL = mBgRect.left;
        float endL = mBgRect.left + indicatorWidth;
        mIndicatorRect.set(startL, mBgRect.top, endL, mBgRect.bottom);
        canvas.drawRoundRect(mIndicatorRect, mProgressHeight / 2, mProgressHeight / 2, mIndicatorPaint);

        if (mBallDrawable instanceof ColorDrawable) {
            // The circle is centred at half the ball width, which equals half the view height
            // here. It is drawn with the indicator paint, so it shares the fill colour.
            canvas.drawCircle(endL, mBallWidth / 2, mBallWidth / 2, mIndicatorPaint);
        }
        if (mBallDrawable instanceof BitmapDrawable) {
            // The bitmap is stretched to the full view height and centred on the end of the fill.
            mBallDrawable.setBounds((int) (endL - mBallWidth / 2), 0, (int) (endL + mBallWidth / 2), mViewHeight);
            mBallDrawable.draw(canvas);
        }

    }

    /**
     * This is a fraction of the track. The value is stored as given and applied on the next draw.
     */
    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public void setBgColor(int color) {
        // Only the paint changes, so mBgColor keeps the value it had at inflation time.
        mBgPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }
}
