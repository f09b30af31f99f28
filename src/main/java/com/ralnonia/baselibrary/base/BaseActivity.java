package com.ralnonia.baselibrary.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.ralnonia.baselibrary.widget.DefaultTitleBar;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Template of the app's screens. onCreate sets the layout (under the common title bar unless the
 * screen turns it off), the immersion bar, then calls initView, initEventAndData(Bundle) and
 * initEventAndData() in that order. Clicks on views given this activity as listener reach
 * processClick.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {
    /**
     * The same object as this, for use inside lambdas and inner classes.
     */
    protected BaseActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        if (isUseCommonTitleBar()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            DefaultTitleBar titleBar = new DefaultTitleBar(this);
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Inflated against root but not attached, so the layout's own attributes are resolved
            // before the weighted params below replace them.
            View content = getLayoutInflater().inflate(getLayoutId(), root, false);
            // Height 0 with weight 1 gives the content all the space the title bar leaves.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            setContentView(root);
            initCommonTitleBar(titleBar);
        } else {
            setContentView(getLayoutId());
        }
        if (isUseImmersionBar()) {
            // 0.2f is the darkening ImmersionBar applies to the status bar on devices that cannot
            // show dark status text.
            ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont(), 0.2f).init();
        }
        // initView runs before both data hooks, so views exist when data arrives. The Bundle hook
        // always runs before the plain one.
        initView();
        initEventAndData(savedInstanceState);
        initEventAndData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /** Runs before initEventAndData(), with the saved state. */
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    protected abstract void initEventAndData();

    /**
     * Only views that were given this activity as their click listener arrive here.
     */
    protected abstract void processClick(View view);

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    protected boolean isUseCommonTitleBar() {
        return true;
    }

    /** The common title bar fills the status bar's place and its back button closes the screen. */
    protected void initCommonTitleBar(View titleBar) {
        if (titleBar instanceof DefaultTitleBar) {
            DefaultTitleBar bar = (DefaultTitleBar) titleBar;
            bar.setStatusBarView(this);
            // Calls finish directly, so an override of onBackPressed is not consulted.
            bar.setOnBackClickListener(iv_back -> finish());
        }
    }

    protected boolean isUseImmersionBar() {
        return true;
    }

    /** Dark status bar text, for light title bars. */
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * Whether the screen shows no data yet for a load of this type: the first load (1) and a
     * reload from a status page (5) start from nothing, a refresh (2) or load-more (3) keeps the
     * rows already shown.
     */
    protected boolean hasNoShowData(int loadType) {
        // A refresh (2), a load-more (3) and any other value count as data already shown.
        return loadType == 1 || loadType == 5;
    }
}
