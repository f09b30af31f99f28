package com.drabevia.sdk.mduisdk.url;

import android.content.Context;
import android.net.Uri;

import com.drabevia.sdk.mduisdk.Constants;
import com.drabevia.sdk.mduisdk.util.AdReporter;
import com.drabevia.sdk.mduisdk.utils.ConfigReader;

/** The task server's pages (its address is AdReporter's), for this app and device. */
public final class PageUrls {
    private PageUrls() {
    }

    /** The task page of a kind (1 the news tasks, 11 the Douyin page, 14 reading). */
    public static String buildUrl(Context context, int pageType) {
        // Example: type 14 with appId a1 gives <base>/page?type=14&appId=a1&deviceId=…; the
        // parameters are URL-encoded, but the path "page" is not.
        return Uri.parse(AdReporter.baseUrl()).buildUpon().appendEncodedPath("page")
                .appendQueryParameter("type", String.valueOf(pageType))
                .appendQueryParameter("appId", ConfigReader.getInstance(context).getString(Constants.KEY_APP_ID))
                .appendQueryParameter("deviceId", AdReporter.deviceId(context)).build().toString();
    }

    public static String getDouyinUrl(Context context) {
        return buildUrl(context, 11);
    }

    public static String getReadUrl(Context context) {
        return buildUrl(context, 14);
    }
}
