/*
 * Sends a request to the server named by a system property, running it on the SDK's thread pool.
 * Params go out as query parameters and the body is parsed as JSON. The callback always runs on
 * the main thread. Success gives the parsed object with msg "ok". Any failure gives null data with
 * the exception's text as msg: a missing address, a network error or error status, a timeout, or a
 * body that isn't a JSON object.
 */
package com.zj.zjsdk.core.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zj.zjsdk.ZjSdk;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One request to the ZJ ad server, whose address is the system property "zj.api.base.url"; the
 * answer (or null with the reason) reaches the callback on the main thread.
 */
public class ApiRequest {
    public static final String BASE_URL_PROPERTY = "zj.api.base.url";
    private final String path;
    private final Map<String, String> params;
    private final Callback callback;

    public ApiRequest(String path, Map<String, String> params, Callback callback) {
        this.path = path;
        this.params = params;
        this.callback = callback;
    }

    public void send() {
        // send returns at once; the whole request runs on a pool thread.
        ZjSdk.getThreadPoolExecutor().execute(() -> {
            JSONObject data = null;
            String msg;
            try {
                data = fetch();
                msg = "ok";
            } catch (Exception e) {
                msg = e.toString();
            }
            // Copied into final locals because the lambda posted below can't capture the
            // reassigned data and msg.
            final JSONObject result = data;
            final String message = msg;
            // A Handler on the main looper moves the callback to the UI thread, whatever thread
            // ran the request.
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result, message));
        });
    }

    private JSONObject fetch() throws Exception {
        String base = System.getProperty(BASE_URL_PROPERTY);
        // An unset or empty property fails the request here, and send turns the failure into msg.
        if (TextUtils.isEmpty(base)) {
            throw new IllegalStateException("no ZJ ad server is set (" + BASE_URL_PROPERTY + ")");
        }
        // appendEncodedPath keeps path as given, so a path such as v1/config adds two segments
        // without escaping the slash.
        Uri.Builder uri = Uri.parse(base).buildUpon().appendEncodedPath(path);
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value is sent as an empty parameter rather than dropped. The params map
            // itself must not be null, or the request fails with that exception's text.
            uri.appendQueryParameter(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        // Ten seconds each to connect and to read, so a silent server ends as a timeout message
        // instead of a stuck pool thread.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // The body is read whole into memory. The stream is closed, and the finally block
        // disconnects, even when parsing throws.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the server declares; a body that isn't a JSON
            // object throws JSONException.
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Receives one call for each send, on the main thread.
     */
    public interface Callback {
        /** data is the server's answer ({"code": ..., "data": ...}), or null when none came. */
        void onResult(JSONObject data, String msg);
    }
}
