/*
 * Stand-in for the share and sign-in SDK com.umeng.socialize (not served; its service cannot be
 * had here): it lets the app's code run, with only the members the app calls.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * One share to a platform: the platform's app must be installed, and something must be shared;
 * the answer reaches the callback on the main thread (started, then shared or failed).
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private Object media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        // Without a callback this stub shares nothing, unlike the Umeng SDK, where the callback is
        // optional and the share still goes ahead.
        if (callback == null) {
            return;
        }
        final Throwable failure = failure();
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onStart(platform);
            if (failure == null) {
                callback.onResult(platform);
            } else {
                callback.onError(platform, failure);
            }
        });
    }

    private Throwable failure() {
        if (platform == null || (media == null && text == null)) {
            return new IllegalArgumentException("nothing to share");
        }
        try {
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            return new IllegalStateException("未安装" + platform.name());
        }
    }
}
