package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.CommonCallBack;
import com.drabevia.sdk.mduisdk.Constants;
import com.drabevia.sdk.mduisdk.utils.AdLogger;
import com.drabevia.sdk.mduisdk.utils.ConfigReader;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Talks to the task server, whose address is the system property "mdui.api.base.url": the task
 * list, finishing a task, the page checks, and the reports of what the user and the ads did. Its
 * answers come back on the main thread; without an address, requests fail and reports are only
 * logged.
 */
public final class AdReporter {
    public static final String BASE_URL_PROPERTY = "mdui.api.base.url";
    /**
     * One client for every request, so all calls share its connection pool and dispatcher threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * OkHttp calls back on its own threads. Every CommonCallBack answer is posted here, so callers
     * may touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdReporter() {
    }

    public static String baseUrl() {
        // Read again on every request, so setting the property later applies to the next call. ""
        // means there is no server.
        return System.getProperty(BASE_URL_PROPERTY, "");
    }

    public static String deviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID may be null. It becomes "" so the deviceId parameter always has a value.
        return id == null ? "" : id;
    }

    /** The host of a page's url ("" for none). */
    public static String getDomain(String url) {
        // A url that Uri cannot give a host for, such as a relative one, also yields "".
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** An ad event (load_success, load_fail, show, display, click, close) of a source's ad. */
    public static void report(Context context, String event, String source, String adId, String extra) {
        AdLogger.info("AdReporter", event + " " + source + " " + adId);
        send(context, "api/ad/report", null, "event", event, "source", source, "ad_id", adId, "extra", extra);
    }

    /** This device's tasks (JSON), as the task page lists them. */
    public static void fetchTaskList(Context context, CommonCallBack callback) {
        send(context, "api/task/list", callback);
    }

    /** Tells the server the task is read; its answer's "code" 1 pays the reward. */
    public static void finishTask(Context context, String taskId, boolean isNewsTask, CommonCallBack callback) {
        send(context, "api/task/finish", callback, "taskId", taskId, "isNews", isNewsTask ? "1" : "0");
    }

    /** Asks whether the page may count as news; an answer is the page to show in its place. */
    public static void postAntiNews(Context context, String url, String title, CommonCallBack callback) {
        send(context, "api/task/anti_news", new CommonCallBack() {
            @Override
            public void onSuccess(String resp) {
                JSONObject answer = parse(resp);
                // An answer needs both code 1 and a non-empty data. Otherwise the server's msg
                // goes to onFailure, and that msg is "" when the body is not JSON.
                if (answer.optInt("code") == 1 && !answer.optString("data").isEmpty()) {
                    callback.onSuccess(answer.optString("data"));
                } else {
                    callback.onFailure(answer.optString("msg"));
                }
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailure(msg);
            }
        }, "url", url, "title", title);
    }

    /**
     * Never throws. A body that is not a JSON object gives an empty object, so every opt* call
     * returns its default.
     */
    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** What the reader did on a task's page (enter, loadurl, slide, click, back, time, newsok, taskok, ...). */
    public static void reportEvent(Context context, String type, String taskId, String taskUrl, String url,
                                   long seconds, int x, int y, int pagesRead) {
        send(context, "api/task/event", null, "type", type, "taskId", taskId, "taskUrl", taskUrl, "url", url,
                "seconds", String.valueOf(seconds), "x", String.valueOf(x), "y", String.valueOf(y), "pages", String.valueOf(pagesRead));
    }

    public static void reportWebError(Context context, String originUrl, String tag, String url, String code, String description) {
        send(context, "api/task/event", null, "type", "web_error", "taskUrl", originUrl, "url", url, "code", code, "desc", description);
    }

    public static void reportTaskOpen(Context context, String taskId, String extra) {
        send(context, "api/task/event", null, "type", "open", "taskId", taskId);
    }

    public static void reportTaskStart(Context context, String taskId, String extra) {
        send(context, "api/task/event", null, "type", "start", "taskId", taskId);
    }

    public static void reportPageInfo(Context context, String taskId, String taskUrl, String url, String title,
                                      String lastUrl, String userAgent) {
        send(context, "api/task/event", null, "type", "page", "taskId", taskId, "taskUrl", taskUrl, "url", url, "title", title);
    }

    private static void send(Context context, String path, CommonCallBack callback, String... params) {
        // Without a base url nothing is sent. A caller waiting for an answer still gets a failure,
        // posted to the main thread like any other answer.
        if (TextUtils.isEmpty(baseUrl())) {
            if (callback != null) {
                MAIN.post(() -> callback.onFailure("没有任务服务"));
            }
            return;
        }
        // The path is appended as given, already encoded. appId and deviceId go on every request,
        // ahead of the caller's parameters.
        Uri.Builder uri = Uri.parse(baseUrl()).buildUpon().appendEncodedPath(path)
                .appendQueryParameter("appId", ConfigReader.getInstance(context).getString(Constants.KEY_APP_ID))
                .appendQueryParameter("deviceId", deviceId(context));
        // params are name/value pairs. A trailing name without a value is dropped, and a null
        // value is sent as "".
        for (int i = 0; i + 1 < params.length; i += 2) {
            uri.appendQueryParameter(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        CLIENT.newCall(new Request.Builder().url(uri.build().toString()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AdLogger.error("AdReporter", path + ": " + e);
                if (callback != null) {
                    MAIN.post(() -> callback.onFailure(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and the response closed here, on the OkHttp thread. The main
                // thread only gets the string and the success flag.
                String body = response.body() != null ? response.body().string() : "";
                boolean ok = response.isSuccessful();
                response.close();
                if (callback != null) {
                    MAIN.post(() -> {
                        if (ok) {
                            callback.onSuccess(body);
                        } else {
                            // A non-2xx answer reports only its status code, not its body.
                            callback.onFailure("HTTP " + response.code());
                        }
                    });
                }
            }
        });
    }
}
