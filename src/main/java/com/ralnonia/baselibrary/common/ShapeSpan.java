/*
 * Replaces a run of text with a badge. getSize measures the text at the reduced size plus side
 * padding and stores that width in mWidth, and draw reuses it for the rectangle, so draw depends
 * on getSize having run first for the same text. draw borrows the line's paint, changes its
 * shader, style, stroke width, colour and size, and puts each back before it returns.
 */
package com.ralnonia.baselibrary.common;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a label, in textColor at 0.8 of the line's size, in a rectangle (rounded when
 * isRoundRect): SHAPE_FILL fills it with a left-to-right gradient from startColor to endColor,
 * SHAPE_STROKE only outlines it (in the same gradient), for a label the colour of its text.
 */
public class ShapeSpan extends ReplacementSpan {
    public static final int SHAPE_FILL = 1;
    public static final int SHAPE_STROKE = 2;
    private static final float TEXT_SCALE = 0.8f;
    private final int mShape;
    private final boolean mIsRoundRect;
    private final int mStartColor;
    private final int mEndColor;
    private final int mTextColor;
    /**
     * Badge width in px as last measured by getSize; read by draw.
     */
    private int mWidth;

    public ShapeSpan(int shape, boolean isRoundRect, int startColor, int endColor, int textColor) {
        mShape = shape;
        mIsRoundRect = isRoundRect;
        mStartColor = startColor;
        mEndColor = endColor;
        mTextColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float size = paint.getTextSize();
        paint.setTextSize(size * TEXT_SCALE);
        // Padding on each side is 0.3 of the full line size: with 40px text that is 12px per side,
        // and the label is measured at 32px.
        int padding = (int) (size * 0.3f);
        mWidth = (int) paint.measureText(text, start, end) + 2 * padding;
        // The paint belongs to the layout, so its size is restored before returning.
        paint.setTextSize(size);
        return mWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float size = paint.getTextSize();
        int color = paint.getColor();
        Shader shader = paint.getShader();
        Paint.Style style = paint.getStyle();
        float strokeWidth = paint.getStrokeWidth();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The stroke grows with the text, at least 1px: 40px text gives 2.5px.
        float stroke = Math.max(1, size / 16);
        // Inset by half the stroke, so an outline stays inside the measured width and inside the
        // line's ascent-to-descent band.
        RectF rect = new RectF(x + stroke / 2, y + metrics.ascent + stroke / 2, x + mWidth - stroke / 2, y + metrics.descent - stroke / 2);
        paint.setShader(new LinearGradient(rect.left, 0, rect.right, 0, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        // The radius is a quarter of the height: a 48px-high badge gets 12px corners.
        float radius = mIsRoundRect ? rect.height() / 4 : 0;
        paint.setStyle(mShape == SHAPE_STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(stroke);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The line's own shader is put back before the text is drawn, so the gradient does not
        // colour the label.
        paint.setShader(shader);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mTextColor);
        paint.setTextSize(size * TEXT_SCALE);
        float textWidth = paint.measureText(text, start, end);
        // Shifting the rectangle's centre by half of (descent + ascent) puts the middle of the
        // smaller glyphs on that centre.
        float baseline = rect.centerY() - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, start, end, rect.centerX() - textWidth / 2, baseline, paint);
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
    }
}
