/*
 * A value object for one tab: its fields are final and set once by the constructor, exactly as
 * passed in, with no null checks, and the getters return them unchanged.
 */
package com.ralnonia.baselibrary.widget;

import androidx.fragment.app.Fragment;

/**
 * One tab of a BottomTabLayout: its selected and unselected icon urls, its text and its page.
 */
public class BottomTabItem {
    private final String imageViewSelIcon;
    private final String imageViewUnSelIcon;
    private final String textViewText;
    /**
     * Held by reference, so every call to getFragment on the same item returns the same fragment
     * instance.
     */
    private final Fragment mFragment;

    public BottomTabItem(String imageViewSelIcon, String imageViewUnSelIcon, String textViewText, Fragment fragment) {
        this.imageViewSelIcon = imageViewSelIcon;
        this.imageViewUnSelIcon = imageViewUnSelIcon;
        this.textViewText = textViewText;
        this.mFragment = fragment;
    }

    public String getImageViewSelIcon() {
        return imageViewSelIcon;
    }

    public String getImageViewUnSelIcon() {
        return imageViewUnSelIcon;
    }

    public String getTextViewText() {
        return textViewText;
    }

    public Fragment getFragment() {
        return mFragment;
    }
}
