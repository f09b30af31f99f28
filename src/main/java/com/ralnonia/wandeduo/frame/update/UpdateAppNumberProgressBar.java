/*
 * Draws a progress bar as three parts on one line: a blue filled rectangle, the percentage text
 * just after it, and a grey rectangle for the rest. setProgress clamps the value and asks for a
 * redraw. onDraw works out every position again from the view's current size.
 */
package com.ralnonia.wandeduo.frame.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The download's progress: a filled bar with the percentage written after the filled part.
 */
public class UpdateAppNumberProgressBar extends View {
    private final Paint reached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private int progress;

    public UpdateAppNumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        reached.setColor(Color.parseColor("#597EF7"));
        unreached.setColor(Color.parseColor("#DDDDDD"));
        text.setColor(Color.parseColor("#597EF7"));
        // The text size is 12 times the screen density, so 12dp in pixels; the user's font scale
        // is not applied.
        text.setTextSize(12 * density);
    }

    /** 0 to 100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String label = progress + "%";
        float textWidth = text.measureText(label);
        float height = getHeight() / 4f;
        float top = (getHeight() - height) / 2;
        // 8px is set aside for gaps, 4 before the label and 4 after it, so the three parts never
        // overlap.
        float available = getWidth() - textWidth - 8;
        // For example, a width of 300, a label width of 30 and a progress of 50 give available =
        // 262 and a filled end at 131.
        float reachedEnd = available * progress / 100f;
        bar.set(0, top, reachedEnd, top + height);
        canvas.drawRect(bar, reached);
        // Subtracting half of descent plus ascent puts the text's vertical centre on the view's
        // middle line.
        canvas.drawText(label, reachedEnd + 4, getHeight() / 2f - (text.descent() + text.ascent()) / 2, text);
        bar.set(reachedEnd + textWidth + 8, top, getWidth(), top + height);
        canvas.drawRect(bar, unreached);
    }
}
