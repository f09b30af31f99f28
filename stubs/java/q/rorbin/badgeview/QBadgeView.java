/*
 * Replacement of q.rorbin.badgeview (not served): a badge drawn over a target view, with only the
 * members this project calls.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A badge over the top right corner of the view it is bound to; it shows only while it has a
 * text (a number), in the colours, size and padding the caller sets.
 */
public class QBadgeView extends TextView {
    private final GradientDrawable background = new GradientDrawable();
    private float offsetX;
    private float offsetY;

    public QBadgeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        background.setCornerRadius(999);
        background.setColor(Color.RED);
        setBackground(background);
    }

    /** The target must be a ViewGroup: the badge is laid over it. */
    public void bindTarget(android.view.View target) {
        // A target that is not a ViewGroup throws ClassCastException here; the library wraps any
        // target in its own container instead.
        final ViewGroup group = (ViewGroup) target;
        group.getOverlay().add(this);
        group.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> place(group));
    }

    /** With no text the badge takes no room, so nothing shows. */
    private void place(ViewGroup target) {
        if (getText().length() == 0) {
            layout(0, 0, 0, 0);
            return;
        }
        measure(0, 0);
        int left = (int) (target.getWidth() - getMeasuredWidth() - offsetX);
        int top = (int) offsetY;
        layout(left, top, left + getMeasuredWidth(), top + getMeasuredHeight());
    }

    public void setBadgeTextSize(float size, boolean isDp) {
        setTextSize(isDp ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setBadgeTextColor(int color) {
        setTextColor(color);
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setGravityOffset(float x, float y, boolean isDp) {
        offsetX = isDp ? dp(x) : x;
        offsetY = isDp ? dp(y) : y;
    }

    public void stroke(int color, float width, boolean isDp) {
        background.setStroke((int) (isDp ? dp(width) : width), color);
    }

    public void setBadgePadding(float padding, boolean isDp) {
        int p = (int) (isDp ? dp(padding) : padding);
        setPadding(p, 0, p, 0);
    }

    public void setShowShadow(boolean showShadow) {
        setElevation(showShadow ? dp(2) : 0);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
