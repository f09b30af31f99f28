/*
 * Serves a fixed list of ready-made page views to a ViewPager. Each page's key object is the view
 * itself, so instantiateItem adds a view, destroyItem removes that same view, and isViewFromObject
 * matches them by identity. The views are reused rather than rebuilt.
 */
package com.ralnonia.wandeduo.module.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuideVPAdapter extends PagerAdapter {


    private List<View> mViews;

    public GuideVPAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mViews != null ? mViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view can have only one parent; destroyItem removes it from the container before the
        // same view is added again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
