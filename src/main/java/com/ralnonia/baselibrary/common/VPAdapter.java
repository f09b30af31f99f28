package com.ralnonia.baselibrary.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments. A page is the fragment's view, or the load-state layout
 * that a list fragment puts in its place (LoadSir wraps the view where it stands).
 */
public class VPAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public VPAdapter(FragmentManager fm, List<Fragment> fragments) {
        // Only the current page is resumed; the other pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        View page = ((Fragment) object).getView();
        // Without the parent check, a page wrapped in a load-state layout would match no fragment.
        return page != null && (page == view || page.getParent() == view);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
