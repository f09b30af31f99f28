/*
 * Applies fixed label styles to a LabelTextView: a group-buying label with a given text, or a
 * style chosen by an int constant.
 */
package com.ralnonia.wandeduo.utils;

import android.graphics.Color;

import com.ralnonia.baselibrary.widget.LabelTextView;

/**
 * 标签设定工具类
 */

public final class LabelUtils {
    /**
     * 社群样式
     */
    public static final int STYLE_COMMUNITY = 0;

    private LabelUtils() {
    }

    /**
     * 设置拼团标签和内容
     */
    public static void setSpellGroupLabelAndContent(LabelTextView labelView, String content) {
        // Label text is fixed to "拼团"; only the content varies per call.
        LabelTextView.Label label =
                new LabelTextView.Label(1, true, Color.parseColor("#6834D1"),
                        Color.parseColor("#9C1CD2"), "拼团", Color.WHITE);
        labelView.setLabelAndContent(label, content);
    }

    /**
     * 设置标签和主体内容
     */
    public static void setLabelAndContent(LabelTextView labelView, int style, String content) {
        // Any style other than STYLE_COMMUNITY falls through to the empty default, leaving the
        // view unchanged.
        switch (style) {
            case STYLE_COMMUNITY:
                // The community label always reads "社群1", whatever the content.
                setCommunityLabelAndContent(labelView, "社群1", content);
                break;
            default:
                break;
        }
    }

    /**
     * 设置社群标签和主体内容
     */
    private static void setCommunityLabelAndContent(LabelTextView labelView, String text, String content) {
        LabelTextView.Label label =
                new LabelTextView.Label(2, true, Color.parseColor("#CC3039"),
                        Color.parseColor("#CC3039"), text, Color.parseColor("#CC3039"));
        labelView.setLabelAndContent(label, content);
    }
}
