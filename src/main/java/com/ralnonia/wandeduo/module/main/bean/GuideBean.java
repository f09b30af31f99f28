/*
 * Plain holder for one guide page's title, text, drawable resource and index.
 */
package com.ralnonia.wandeduo.module.main.bean;

/**
 * @explain: 引导页数据
 */
public final class GuideBean {
    public String title;
    public String content;
    public int drawableResId;
    public int index;
}
