package com.ralnonia.baselibrary.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pressed-state feedback for views that have no pressed drawable: the view is dimmed or shrunk
 * while a finger is on it.
 */
public final class ClickUtils {
    private static final float PRESSED_ALPHA = 0.8f;
    private static final float PRESSED_SCALE = 0.9f;

    private ClickUtils() {
    }

    public static void applyPressedViewAlpha(View view) {
        applyPressedViewAlpha(view, PRESSED_ALPHA);
    }

    public static void applyPressedViewAlpha(View view, final float pressedAlpha) {
        // A scale of 1 leaves the view's size unchanged, so only the dimming applies.
        applyPressed(view, pressedAlpha, 1f);
    }

    public static void applyPressedViewScale(View view) {
        applyPressed(view, 1f, PRESSED_SCALE);
    }

    /** The touch is not consumed, so the view's click listener still fires. */
    @SuppressLint("ClickableViewAccessibility")
    private static void applyPressed(View view, final float alpha, final float scale) {
        // Replaces any touch listener the view already had.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    // A value of 1 leaves that effect off, so one listener serves both the alpha
                    // and the scale forms.
                    v.setAlpha(alpha);
                    v.setScaleX(scale);
                    v.setScaleY(scale);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1f);
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                }
                return false;
            }
        });
    }
}
