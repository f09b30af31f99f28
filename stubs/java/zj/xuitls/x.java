/*
 * Replacement of zj.xuitls (the ZJ SDK's http and image helpers, not served), with only the
 * members the SDK calls; the work is handed on to served packages (images: Glide).
 */
package zj.xuitls;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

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
    }
}
