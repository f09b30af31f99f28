/*
 * Replacement of com.binioter.guideview (not served): a guide layer that dims the screen,
 * highlights one view and shows the components beside it, with only the members this project
 * calls.
 */
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * The guide layer, over the activity's content: a mask with a hole at the target and the
 * components placed beside it. A tap on the mask dismisses it.
 */
public class Guide {
    private final GuideBuilder config;
    private MaskView mask;
    private boolean checkLocInWindow = true;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /** Whether the target's place is taken from the window (true) or the screen. */
    public void setShouldCheckLocInWindow(boolean check) {
        checkLocInWindow = check;
    }

    public void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        mask = new MaskView(activity, targetRect(content), config);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            View view = component.getView(inflater);
            mask.addView(view, place(component, mask.target));
        }
        mask.setOnClickListener(v -> dismiss());
        content.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null || mask.getParent() == null) {
            return;
        }
        if (config.exitAnimationId != -1) {
            mask.startAnimation(AnimationUtils.loadAnimation(mask.getContext(), config.exitAnimationId));
        }
        ((ViewGroup) mask.getParent()).removeView(mask);
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    private RectF targetRect(ViewGroup content) {
        View target = config.targetView;
        int[] at = new int[2];
        int[] origin = new int[2];
        if (checkLocInWindow) {
            target.getLocationInWindow(at);
            content.getLocationInWindow(origin);
        } else {
            target.getLocationOnScreen(at);
            content.getLocationOnScreen(origin);
        }
        int left = at[0] - origin[0];
        int top = at[1] - origin[1];
        return new RectF(left - config.padding, top - config.padding,
                left + target.getWidth() + config.padding, top + target.getHeight() + config.padding);
    }

    private FrameLayout.LayoutParams place(Component component, RectF target) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only ANCHOR_BOTTOM is told apart here: any other anchor puts the view's top at the
        // target's top, and getFitPosition is never read, so each view lines up with the target's
        // left edge plus its offsets; the library also honours left, right and top anchors and the
        // fit position.
        float y = component.getAnchor() == Component.ANCHOR_BOTTOM ? target.bottom : target.top;
        lp.leftMargin = (int) target.left + component.getXOffset();
        lp.topMargin = (int) y + component.getYOffset();
        return lp;
    }

    /** The dim layer with the target left clear. */
    static class MaskView extends FrameLayout {
        final RectF target;
        private final Paint dim = new Paint();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int corner;
        private final boolean circle;

        MaskView(Context context, RectF target, GuideBuilder config) {
            super(context);
            this.target = target;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            dim.setColor(Color.BLACK);
            dim.setAlpha(config.alpha);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            corner = config.corner;
            circle = config.graphStyle == 1;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), dim);
            if (circle) {
                canvas.drawCircle(target.centerX(), target.centerY(), Math.max(target.width(), target.height()) / 2, clear);
            } else {
                canvas.drawRoundRect(target, corner, corner, clear);
            }
        }
    }
}
