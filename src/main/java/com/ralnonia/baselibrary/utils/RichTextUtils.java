/*
 * Keeps one growing SpannableStringBuilder and the start of the last appended piece. Each style
 * call spans from that start to the current end. into() hands the result to a TextView.
 */
package com.ralnonia.baselibrary.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/**
 * Builds a styled text piece by piece: each set* call styles the piece added last.
 */
public final class RichTextUtils {
    private RichTextUtils() {
    }

    public static Builder getBuilder(CharSequence text) {
        return new Builder().append(text);
    }

    public static final class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /**
         * Start offset of the piece appended last; every span begins here.
         */
        private int start;

        public Builder append(CharSequence text) {
            // Taken before appending, so the span covers just the new text:
            // getBuilder("¥").append("99") spans 1 to 3.
            start = builder.length();
            builder.append(text);
            return this;
        }

        /** Size relative to the TextView's, e.g. 0.5f for half. */
        public Builder setProportion(float proportion) {
            return span(new RelativeSizeSpan(proportion));
        }

        public Builder setForegroundColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        public Builder setStrikethrough() {
            return span(new StrikethroughSpan());
        }

        public Builder setUnderline() {
            return span(new UnderlineSpan());
        }

        public void into(TextView textView) {
            textView.setText(builder);
        }

        private Builder span(Object span) {
            // Several set calls on one piece stack; exclusive ends keep later appended text
            // outside the span.
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }
    }
}
