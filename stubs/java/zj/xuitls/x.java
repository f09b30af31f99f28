/*
 * Replacement of zj.xuitls (the ZJ SDK's http and image helpers, not served), with only the
 * members the SDK calls; the work is handed on to served packages (http: OkHttp, images: Glide).
 */
package zj.xuitls;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import zj.xuitls.common.Callback;
import zj.xuitls.http.HttpMethod;
import zj.xuitls.http.RequestParams;

public final class x {
    private static final ImageManager IMAGE = new ImageManager();
    private static final HttpManager HTTP = new HttpManager();

    private x() {
    }

    public static ImageManager image() {
        return IMAGE;
    }

    public static HttpManager http() {
        return HTTP;
    }

    /** Requests in the background; the answer's text comes back on the main thread. */
    public static final class HttpManager {
        private final OkHttpClient client = new OkHttpClient();
        private final Handler main = new Handler(Looper.getMainLooper());

        private HttpManager() {
        }

        public void request(HttpMethod method, RequestParams params, Callback.CommonCallback<String> callback) {
            client.newCall(new Request.Builder().url(params.getUrl()).method(method.name(), null).build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body() != null ? response.body().string() : "";
                    boolean ok = response.isSuccessful();
                    response.close();
                    main.post(() -> {
                        if (ok) {
                            callback.onSuccess(body);
                        } else {
                            callback.onError(new IOException("HTTP " + response.code()), false);
                        }
                        callback.onFinished();
                    });
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> {
                        // isOnCallback is always false in this stub, and an exception thrown by
                        // onSuccess is not turned into onError; the library passes true for errors
                        // raised inside a callback.
                        callback.onError(e, false);
                        callback.onFinished();
                    });
                }
            });
        }
    }

    /** Shows pictures from their urls. */
    public static final class ImageManager {
        private ImageManager() {
        }

        public void bind(ImageView view, String url) {
            Glide.with(view.getContext()).load(url).into(view);
        }

        /** Shows the picture at its own size, then answers with it (or the failure). */
        public void bind(ImageView view, String url, Callback.CommonCallback<Drawable> callback) {
            Glide.with(view.getContext()).load(url).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    view.setImageDrawable(resource);
                    callback.onSuccess(resource);
                    callback.onFinished();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    callback.onError(new IllegalStateException("no picture at " + url), false);
                    callback.onFinished();
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }
    }
}
