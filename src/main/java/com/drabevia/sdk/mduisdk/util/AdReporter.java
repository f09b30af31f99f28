package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.utils.AdLogger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports to the task server, whose address is the system property "mdui.api.base.url"; without
 * one, reports are only logged.
 */
public final class AdReporter {
    public static final String BASE_URL_PROPERTY = "mdui.api.base.url";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private AdReporter() {
    }

    /** An ad event (load_success, load_fail, show, display, click, close) of a source's ad. */
    public static void report(Context context, String event, String source, String adId, String extra) {
        AdLogger.info("AdReporter", event + " " + source + " " + adId);
        send(Uri.parse(base()).buildUpon().appendEncodedPath("api/ad/report").appendQueryParameter("event", event)
                .appendQueryParameter("source", source).appendQueryParameter("ad_id", adId)
                .appendQueryParameter("extra", extra == null ? "" : extra).build());
    }

    static String base() {
        return System.getProperty(BASE_URL_PROPERTY, "");
    }

    private static void send(Uri uri) {
        if (TextUtils.isEmpty(base())) {
            return;
        }
        CLIENT.newCall(new Request.Builder().url(uri.toString()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AdLogger.error("AdReporter", "not reported: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
