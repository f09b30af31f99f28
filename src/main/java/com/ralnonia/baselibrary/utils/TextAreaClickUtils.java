/*
 * Spans a text in two passes: keyword colouring first, then clickable keywords. A clickable
 * keyword gets its own colour and no underline. A link movement method lets taps reach the spans.
 * Each keyword is looked up once, so only its first occurrence is styled, and keywords not found
 * are skipped.
 */
package com.ralnonia.baselibrary.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Colours keywords inside a text and makes others clickable. A tap on a clickable keyword reaches
 * the listener with the TextView, whose tag is then that keyword.
 */
public final class TextAreaClickUtils {
    private TextAreaClickUtils() {
    }

    public static void initText(final TextView textView, String content, String[] colorKeywords, int keywordColor,
                                String[] clickKeywords, final int clickColor, final View.OnClickListener listener) {
        SpannableString spannable = new SpannableString(content);
        // Both keyword arrays must be non-null; iterating a null array throws.
        for (String keyword : colorKeywords) {
            int start = content.indexOf(keyword);
            if (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(keywordColor), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        for (final String keyword : clickKeywords) {
            int start = content.indexOf(keyword);
            if (start < 0) {
                continue;
            }
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Set before the listener runs so the listener can read which keyword was
                    // tapped; the same TextView tag is reused by every keyword.
                    widget.setTag(keyword);
                    if (listener != null) {
                        listener.onClick(widget);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(clickColor);
                    // Replaces the default link style.
                    ds.setUnderlineText(false);
                }
            }, start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        // Without a link movement method, ClickableSpan never receives taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the selection highlight a tap would otherwise flash over the keyword.
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
