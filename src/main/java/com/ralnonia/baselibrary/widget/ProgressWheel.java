/*
 * Draws a faint full ring and, once spinning, a 90-degree opaque arc over it that moves 8 degrees
 * each frame. Each onDraw both paints and asks for the next animation frame, so the spin continues
 * for as long as the view keeps drawing.
 */
package com.ralnonia.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralnonia.baselibrary.utils.SizeUtils;

/**
 * A spinning arc, as in the loading dialog. It turns once startSpinning is called.
 */
public class ProgressWheel extends View {
    private static final int BAR_LENGTH = 90;
    private static final int STEP_DEGREES = 8;
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mProgress;
    private boolean mSpinning;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = SizeUtils.dp2px(3);
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(width);
        // An alpha of 0x33 makes the rim white at about 20% opacity, under the fully opaque bar.
        mRimPaint.setColor(0x33FFFFFF);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(width);
        mBarPaint.setColor(0xFFFFFFFF);
    }

    public void startSpinning() {
        mSpinning = true;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mBarPaint.getStrokeWidth();
        // A stroke is centred on the oval's edge, so insetting by the stroke width keeps the whole
        // stroke inside the view.
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mBounds, 0, 360, false, mRimPaint);
        if (mSpinning) {
            // Angle 0 points to 3 o'clock, so subtracting 90 makes a progress of 0 start the arc
            // at 12 o'clock.
            canvas.drawArc(mBounds, mProgress - 90, BAR_LENGTH, false, mBarPaint);
            mProgress = (mProgress + STEP_DEGREES) % 360;
            postInvalidateOnAnimation();
        }
    }
}
