package com.ralnonia.wandeduo.module.main;

import android.view.View;

import com.ralnonia.baselibrary.base.BaseActivity;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.module.main.dialog.UserProtocolDialog;

/**
 * The app's start: the user agreement until the user agrees (not agreeing closes the app), then
 * the guide on the first entry ("is_first_enter" unset or true), else the main screen.
 */
public class LauncherActivity extends BaseActivity {
    private static final String KEY_AGREED = "is_agree_protocol";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected boolean isUseCommonTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEventAndData() {
        // Once the user has agreed, the dialog is skipped on later launches.
        if (SPUtils.getInstance(this).getBoolean(KEY_AGREED, false)) {
            enter();
            return;
        }
        UserProtocolDialog dialog = new UserProtocolDialog(this);
        dialog.setOnAgreeClickListener(() -> {
            // apply writes in the background, but the value is already readable in memory when
            // enter runs.
            SPUtils.getInstance(this).putBoolean(KEY_AGREED, true).apply();
            enter();
        });
        // Not agreeing finishes this activity, which is the only one at launch.
        dialog.setOnNotAgreeClickListener(this::finish);
        dialog.show();
    }

    private void enter() {
        // The guide is shown unless is_first_enter has been stored as false.
        if (SPUtils.getInstance(this).getBoolean("is_first_enter", true)) {
            GuideActivity.start(this);
        } else {
            MainActivity.start(this);
        }
        // Finishes so that back from the guide or the main screen does not return here.
        finish();
    }

    @Override
    protected void processClick(View view) {
    }
}
