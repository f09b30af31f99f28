/*
 * Builds a white horizontal bar in code: a back arrow, a title that takes the remaining width, an
 * info icon, a feedback label and a close label. The tips icon and close label start hidden and
 * appear only once a listener is set for them. Feedback starts visible and the caller shows or
 * hides it. A long press on the title can run a debug action.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The task page's title bar: back, the title, a tips mark, feedback and close. */
public class TitleBar extends LinearLayout {
    private final TextView back;
    private final TextView title;
    private final ImageView tips;
    private final TextView feedback;
    private final TextView close;

    public interface DebugAction {
        void onAction();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        back = text(context, "‹", 22);
        title = text(context, "", 17);
        tips = new ImageView(context);
        tips.setImageResource(android.R.drawable.ic_dialog_info);
        tips.setVisibility(GONE);
        feedback = text(context, "反馈", 14);
        close = text(context, "关闭", 14);
        close.setVisibility(GONE);
        addView(back);
        // Zero width with weight 1 lets the title fill whatever space the other views leave, which
        // pushes tips, feedback and close to the right end.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(tips);
        addView(feedback);
        addView(close);
    }

    /**
     * Gives the bar's text items a shared look; the padding is in raw pixels, not dp, so it does
     * not scale with screen density.
     */
    private static TextView text(Context context, String text, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#222222"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 16, 24, 16);
        return view;
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setBackPressListener(OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public void setCloseListener(OnClickListener listener) {
        // Setting a listener is what makes close visible; nothing in this class hides it again.
        close.setVisibility(VISIBLE);
        close.setOnClickListener(listener);
    }

    public void setKKZFeedbackVisible(int visibility) {
        feedback.setVisibility(visibility);
    }

    public void setKKZFeedbackListener(OnClickListener listener) {
        feedback.setOnClickListener(listener);
    }

    public void setTipsListener(OnClickListener listener) {
        tips.setVisibility(VISIBLE);
        tips.setOnClickListener(listener);
    }

    public ImageView getTipsView() {
        return tips;
    }

    /** A long press on the title runs the debug action. */
    public void setDebugAction(DebugAction action) {
        title.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so no click follows it.
            action.onAction();
            return true;
        });
    }
}
