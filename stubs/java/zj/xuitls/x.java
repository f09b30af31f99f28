/*
 * Replacement of zj.xuitls (the ZJ SDK's http and image helpers, not served), with only the
 * members the SDK calls; the work is handed on to served packages (images: Glide).
 */
package zj.xuitls;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import zj.xuitls.common.Callback;

public final class x {
    private static final ImageManager IMAGE = new ImageManager();

    private x() {
    }

    public static ImageManager image() {
        return IMAGE;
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
