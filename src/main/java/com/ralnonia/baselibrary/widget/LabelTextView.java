/*
 * Shows text that starts with one or more coloured label chips. Each label's text is placed in
 * front of the content with a trailing space, and a ShapeSpan built from the Label's fields covers
 * only the label characters. The single-label overload and the list overload build the text in the
 * same way, but they handle null or empty input differently.
 */
package com.ralnonia.baselibrary.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralnonia.baselibrary.common.ShapeSpan;

import java.util.List;

/**
 * <br> ClassName:   LabelTextView
 * <br> Description: 带标签的textview
 */
public class LabelTextView extends TextView {

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * setLabelAndContent
     * <p>
     * 设置标签与内容
     *
     * @param label   标签
     * @param content 内容文本
     */
    public void setLabelAndContent(Label label, String content) {
        // A null label leaves the current text unchanged. It does not show the content alone.
        if (label == null) {
            return;
        }
        if (TextUtils.isEmpty(label.shapeText)) {
            // This writes back into the caller's Label, so a null label text stays "" afterwards.
            // It also keeps the span length below valid.
            label.shapeText = "";
        }
        // Java string concatenation turns a null content into the text "null".
        SpannableStringBuilder builder = new SpannableStringBuilder(label.shapeText + " " + content);
        // The span ends before the separating space. An empty label gives a zero-length span at
        // position 0.
        builder.setSpan(new ShapeSpan(label.shape, label.isRoundRect, label.shapeStartColor,
                label.shapeEndColor, label.shapeTextColor), 0, label.shapeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }

    /**
     * setLabelAndContent
     * <p>
     * 设置标签与内容，支持多个标签
     *
     * @param labels  标签们
     * @param content 内容文本
     */
    public void setLabelAndContent(List<Label> labels, String content) {
        // With no labels, the plain content is shown and no spans are added.
        if (labels == null || labels.size() == 0) {
            setText(content);
            return;
        }
        int size = labels.size();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        //顺序赋值span
        for (int i = 0; i < size; i++) {
            Label label = labels.get(i);
            // Each span starts where the previous label's space ended. For labels "A" and "BC",
            // the spans are [0,1) and [2,4), and the content starts at 5.
            int startPos = builder.length();
            builder.append(label.shapeText + " ");
            int endPos = builder.length() - 1;//末尾空格不属于标签span
            builder.setSpan(new ShapeSpan(label.shape, label.isRoundRect, label.shapeStartColor,
                    label.shapeEndColor, label.shapeTextColor), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //追加内容文本
        builder.append(content);
        setText(builder);

    }

    /**
     * 单个标签信息
     */
    public static class Label {
        /**
         * These fields are package-private so that LabelTextView can read them directly and
         * setLabelAndContent can reset shapeText.
         */
        String shapeText;
        int shapeTextColor;
        int shapeStartColor;
        int shapeEndColor;
        int shape;
        boolean isRoundRect;

        /**
         * @param shape           标签shape类型
         * @param isRoundRect     标签矩形是否圆弧处理
         * @param shapeStartColor 标签矩形起始颜色
         * @param shapeEndColor   标签矩形结束颜色
         * @param shapeText       标签文本
         * @param shapeTextColor  标签文本颜色
         */
        public Label(int shape, boolean isRoundRect, int shapeStartColor, int shapeEndColor,
                     String shapeText, int shapeTextColor) {
            this.shape = shape;
            this.isRoundRect = isRoundRect;
            this.shapeStartColor = shapeStartColor;
            this.shapeEndColor = shapeEndColor;
            this.shapeText = shapeText;
            this.shapeTextColor = shapeTextColor;
        }
    }
}
