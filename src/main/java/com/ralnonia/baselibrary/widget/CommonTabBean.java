/*
 * Holds one tab's title, whether its icon shows, and the drawable resource ids used when the tab
 * is selected and unselected.
 */
package com.ralnonia.baselibrary.widget;

public class CommonTabBean {
    public String title;
    public boolean showIcon;
    public int selectedIcon;
    public int unSelectedIcon;

    public CommonTabBean(String title, boolean showIcon, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.showIcon = showIcon;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }
}
