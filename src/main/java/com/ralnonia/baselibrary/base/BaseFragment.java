/*
 * Base of the app's fragments. onCreateView inflates getLayoutId() into the container without
 * attaching it and lets the subclass bind views in initView(rootView), and onViewCreated then runs
 * initEventAndData(), so views are bound before data is loaded. Each lifecycle step it overrides
 * is passed on to one ImmersionProxy after the fragment's own super call. The proxy drives the
 * ImmersionOwner hooks, which are empty here for subclasses to override. Clicks on views given the
 * fragment as listener reach processClick.
 */
package com.ralnonia.baselibrary.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.components.ImmersionOwner;
import com.gyf.immersionbar.components.ImmersionProxy;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Template of the app's fragments: the layout is inflated, then initView(rootView) and
 * initEventAndData() run. Lazy loading goes through ImmersionProxy: onLazyBeforeView and
 * onLazyAfterView the first time the fragment is seen, onVisible / onInvisible each time it is shown
 * or hidden, and initImmersionBar when it becomes visible.
 */
public abstract class BaseFragment extends RxFragment implements ImmersionOwner, View.OnClickListener {
    /**
     * One proxy per fragment, fed the visibility hint, show/hide and lifecycle calls below.
     */
    private final ImmersionProxy mImmersionProxy = new ImmersionProxy(this);
    protected FragmentActivity mActivity;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set once in onCreate, so mActivity is null before this and is not cleared afterwards.
        mActivity = getActivity();
        mImmersionProxy.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here, because the fragment system adds the returned view to the container
        // itself; initView runs before the view is returned.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on each view creation, so it repeats whenever the fragment's view is rebuilt, for
        // example after coming back from the back stack.
        initEventAndData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mImmersionProxy.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mImmersionProxy.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mImmersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mImmersionProxy.onConfigurationChanged(newConfig);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    protected abstract void initEventAndData();

    protected abstract void processClick(View view);

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    /** See BaseActivity.hasNoShowData. */
    protected boolean hasNoShowData(int loadType) {
        // Same rule as the activity's copy: 1 and 5 give true, while 2, 3 and any other type give
        // false.
        return loadType == 1 || loadType == 5;
    }

    @Override
    public void onLazyBeforeView() {
    }

    @Override
    public void onLazyAfterView() {
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    public boolean immersionBarEnabled() {
        // Returning true lets the proxy call initImmersionBar; the default initImmersionBar does
        // nothing, so a subclass overrides it to style the bar.
        return true;
    }
}
