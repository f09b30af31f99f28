/*
 * A singleton wraps Glide to load images from URLs, resource ids or files into an ImageView or
 * into a View's background. Most display methods check the context, start a request, merge in the
 * defaults held by Holder, then add an optional crop or rounding before picking a target. The GIF
 * methods build their requests without those defaults. The rounded-rectangle method turns the
 * caller's CornerType into the transformation's own enum through getInnerCornerType. download runs
 * a blocking Glide download on a new thread and posts the result back through Utils.getHandler().
 */
package com.ralnonia.baselibrary.frame.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralnonia.baselibrary.R;
import com.ralnonia.baselibrary.utils.SizeUtils;
import com.ralnonia.baselibrary.utils.Utils;

import java.io.File;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片加载manager操作类
 */

public final class ImageLoaderManager {
    /**
     * Private so that the only instance is the one Holder creates.
     */
    private ImageLoaderManager() {
    }

    /**
     * Holder's static fields are set when the JVM first initializes that class, so the instance is
     * built lazily on the first call and only once, even if threads call this at the same time.
     */
    public static ImageLoaderManager getInstance() {
        return ImageLoaderManager.Holder.instance;
    }

    /**
     * 加载普通图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void loadImage(Context context, String url, ImageView imageView) {
        if (context != null) {
            // A null context only writes a debug log, and the ImageView keeps whatever it showed
            // before.
            Glide.with(context).load(url).apply(Holder.sharedOptions).into(imageView);
        } else {
            Log.d("glide", "Picture loading failed,context is null");
        }
    }

    /**
     * 加载图片,以当前图片作为占位图,避免加载时闪烁
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void loadImageForTwinkle(Context context, String url, ImageView imageView) {
        if (context != null) {
            // The view's current drawable becomes the placeholder, so the old picture stays until
            // the new one is ready. Because this comes after apply(sharedOptions), it replaces the
            // shared loading placeholder for this request.
            Glide.with(context).load(url).apply(Holder.sharedOptions).placeholder(imageView.getDrawable()).into(imageView);
        } else {
            Log.d("glide", "Picture loading failed,context is null");
        }
    }

    /**
     * 加载图片加载到背景
     *
     * @param context
     * @param url
     * @param view
     */
    public void loadImageForBg(Context context, String url, final View view) {
        if (context != null) {
            // The anonymous target only overrides onResourceReady, so the background changes only
            // when the image arrives. The shared placeholder is never set on the view here.
            Glide.with(context).load(url).apply(Holder.sharedOptions).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    view.setBackground(resource);
                }
            });
        } else {
            Log.d("glide", "Picture loading failed,context is null");
        }
    }

    /**
     * 加载圆图
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void loadCircleImage(Context context, String url, ImageView imageView) {
        if (context != null) {
            // circleCrop is added after the shared options, so the loaded bitmap is cropped to a
            // circle and still gets the placeholder and caching settings.
            Glide.with(context).load(url).apply(Holder.sharedOptions).circleCrop().into(imageView);
        } else {
            Log.d("glide", "Picture loading failed,context is null");
        }
    }


    /**
     * 加载圆形带边框图
     *
     * @param context
     * @param url
     * @param imageView
     * @param strokeWidth
     * @param strokeColor
     */
    public void loadCircleWithBorderImage(Context context, String url, ImageView imageView, int strokeWidth, int strokeColor) {
        if (context != null) {
            // A second apply merges a bitmap transformation that crops to a circle and draws a
            // border from strokeWidth and strokeColor on top of the shared defaults.
            Glide.with(context).load(url).apply(Holder.sharedOptions).apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation(strokeWidth, strokeColor))).into(imageView);
        } else {
            Log.d("glide", "Picture loading failed,context is null");
        }
    }

    /**
     * 加载圆角图片
     *
     * @param context
     * @param url
     * @param imageView
     * @param radius
     * @param margin
     * @param cornerType
     */
    public void loadRoundRectImage(Context context, String url, ImageView imageView, int radius, int margin, CornerType cornerType) {
        if (context != null) {
            // The caller's CornerType is first mapped by getInnerCornerType, because
            // RoundedCornersTransformation takes only its own nested enum. radius and margin are
            // passed through unchanged.
            Glide.with(context).load(url).apply(Holder.sharedOptions).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(radius, margin, getInnerCornerType(cornerType)))).into(imageView);
        } else {
            Log.d("glide", "Picture loading failed,context is null");
        }
    }

    /**
     * 加载本地图片
     *
     * @param context
     * @param imageRes
     * @param imageView
     */
    public void loadImage(Context context, Integer imageRes, ImageView imageView) {
        if (context != null) {
            // Local resources get a fixed radius of 3 dp on every corner, converted to pixels by
            // SizeUtils.dp2px, with no margin.
            Glide.with(context).load(imageRes).apply(Holder.sharedOptions).transform(new RoundedCornersTransformation(SizeUtils.dp2px(3), 0, RoundedCornersTransformation.CornerType.ALL)).into(imageView);
        } else {
            Log.d("glide", "Picture loading failed,context is null");
        }
    }

    /**
     * 空实现,调用后不加载任何图片
     *
     * @param context
     * @param url
     * @param imageView
     * @param defaultImageRes
     */
    public static void loadImage(Context context, String url, ImageView imageView, int defaultImageRes) {

    }

    /**
     * 加载本地图片
     *
     * @param context
     * @param imageRes
     * @param imageView
     */
    public void loadImage(Context context, Integer imageRes, ImageView imageView, int radius) {
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.BOTTOM));
        if (context != null) {
            // Transformations run in the listed order, so the image is center-cropped to the
            // view's shape first. Only the bottom two corners of the cropped result are then
            // rounded by radius.
            Glide.with(context).load(imageRes).apply(Holder.sharedOptions).transform(new CenterCrop(), new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.BOTTOM)).into(imageView);
        } else {
            Log.d("glide", "Picture loading failed,context is null");
        }
    }

    /**
     * 加载File图片
     *
     * @param context
     * @param file
     * @param imageView
     */
    public void loadImage(Context context, File file, ImageView imageView) {
        if (context != null) {
            Glide.with(context).load(file).apply(Holder.sharedOptions).into(imageView);
        } else {
            Log.d("glide", "Picture loading failed,context is null");
        }
    }

    /**
     * 将网络图片加载为Gif
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImageAsGif(Context context, String url, ImageView imageView) {
        if (context != null) {
            // Without the shared options, this request has no placeholder and keeps Glide's
            // default disk caching and animation.
            Glide.with(context).asGif().load(url).into(imageView);
        } else {
            Log.d("glide", "Picture loading failed,context is null");
        }
    }

    /**
     * 载入网络图片，并且显示为背景
     *
     * @param context
     * @param url
     * @param view
     */
    public static void loadImageAsGifForBg(Context context, String url, final View view) {
        if (context != null) {
            Glide.with(context).asGif().load(url).into(new SimpleTarget<GifDrawable>() {
                @Override
                public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                    // If the resource is null, the method returns early and the background stays
                    // unchanged.
                    if (resource == null) {
                        return;
                    }
                    // A GifDrawable animates only after start(). Here the drawable goes to a
                    // background rather than an ImageView target, so it is started by hand before
                    // it is attached.
                    resource.start();
                    view.setBackground(resource);
                }
            });
        } else {
            Log.d("glide", "Picture loading failed,context is null");
        }
    }

    /**
     * 将本地资源图片加载为Gif
     *
     * @param context
     * @param resId
     * @param imageView
     */
    public void loadLocalImageAsGif(Context context, Integer resId, ImageView imageView) {
        if (context != null) {
            Glide.with(context).asGif().load(resId).into(imageView);
        } else {
            Log.d("glide", "Picture loading failed,context is null");
        }
    }

    /**
     * 下载图片
     *
     * @param context
     * @param url
     * @param callback
     */
    public void download(final Context context, final String url, final ImageLoaderManager.DownloadCallback callback) {
        // submit().get() blocks until the file is ready, so each call starts its own thread to
        // keep the wait off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // get() waits for Glide to fetch the URL into its cache and returns the file
                    // that holds the data.
                    final File file = Glide.with(context).download(url).submit().get();
                    if (callback != null) {
                        // The result is posted to the handler, so onSuccess runs on the handler's
                        // thread rather than the worker thread. With a null callback, the
                        // downloaded file is simply ignored.
                        Utils.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(file);
                            }
                        });
                    }
                } catch (final ExecutionException e) {
                    // A failed load reaches get() wrapped in an ExecutionException, which is
                    // handed to onFail on the handler's thread.
                    if (callback != null) {
                        Utils.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(e);
                            }
                        });
                    }
                } catch (final InterruptedException e) {
                    // If the worker thread is interrupted while waiting in get(), this is reported
                    // through onFail in the same way as a load failure.
                    if (callback != null) {
                        Utils.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(e);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * 获取内部圆角类型
     *
     * @param cornerType
     * @return
     */
    private RoundedCornersTransformation.CornerType getInnerCornerType(CornerType cornerType) {
        // Each public CornerType constant listed maps to the constant of the same name in the
        // transformation's enum. The default branch falls back to ALL. A null argument throws a
        // NullPointerException at the switch.
        RoundedCornersTransformation.CornerType type;
        switch (cornerType) {
            case ALL:
                type = RoundedCornersTransformation.CornerType.ALL;
                break;
            case TOP_LEFT:
                type = RoundedCornersTransformation.CornerType.TOP_LEFT;
                break;
            case TOP_RIGHT:
                type = RoundedCornersTransformation.CornerType.TOP_RIGHT;
                break;
            case BOTTOM_LEFT:
                type = RoundedCornersTransformation.CornerType.BOTTOM_LEFT;
                break;
            case BOTTOM_RIGHT:
                type = RoundedCornersTransformation.CornerType.BOTTOM_RIGHT;
                break;
            case TOP:
                type = RoundedCornersTransformation.CornerType.TOP;
                break;
            case BOTTOM:
                type = RoundedCornersTransformation.CornerType.BOTTOM;
                break;
            case LEFT:
                type = RoundedCornersTransformation.CornerType.LEFT;
                break;
            case RIGHT:
                type = RoundedCornersTransformation.CornerType.RIGHT;
                break;
            case OTHER_TOP_LEFT:
                type = RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT;
                break;
            case OTHER_TOP_RIGHT:
                type = RoundedCornersTransformation.CornerType.OTHER_TOP_RIGHT;
                break;
            case OTHER_BOTTOM_LEFT:
                type = RoundedCornersTransformation.CornerType.OTHER_BOTTOM_LEFT;
                break;
            case OTHER_BOTTOM_RIGHT:
                type = RoundedCornersTransformation.CornerType.OTHER_BOTTOM_RIGHT;
                break;
            case DIAGONAL_FROM_TOP_LEFT:
                type = RoundedCornersTransformation.CornerType.DIAGONAL_FROM_TOP_LEFT;
                break;
            case DIAGONAL_FROM_TOP_RIGHT:
                type = RoundedCornersTransformation.CornerType.DIAGONAL_FROM_TOP_RIGHT;
                break;
            default:
                type = RoundedCornersTransformation.CornerType.ALL;
                break;
        }
        return type;
    }

    /**
     * Receives the outcome of download, always through Utils.getHandler(), and only when a
     * non-null instance was passed in.
     */
    public interface DownloadCallback {
        void onSuccess(File file);

        void onFail(Exception e);
    }

    /**
     * 懒汉模式
     */
    private static class Holder {
        /**
         * Created during Holder's class initialization, so getInstance returns the same object for
         * the life of the process.
         */
        private static ImageLoaderManager instance = new ImageLoaderManager();
        /**
         * These defaults are merged into every non-GIF display request: a loading placeholder
         * drawable, normal priority, and disk caching of both the source data and the transformed
         * results. dontAnimate drops the transition, so the image replaces the placeholder without
         * a fade.
         */
        private static RequestOptions sharedOptions = new RequestOptions()
                .placeholder(R.drawable.bl_bg_common_loading_dialog)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
    }
}
