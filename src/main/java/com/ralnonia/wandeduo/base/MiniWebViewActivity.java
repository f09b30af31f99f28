package com.ralnonia.wandeduo.base;

import android.content.Context;
import android.content.Intent;

/**
 * A web page on the whole screen, without the title bar: for pages that bring their own.
 */
public class MiniWebViewActivity extends WebViewActivity {

    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, MiniWebViewActivity.class).putExtra(KEY_URL, url));
    }

    @Override
    protected boolean isUseCommonTitleBar() {
        return false;
    }
}
