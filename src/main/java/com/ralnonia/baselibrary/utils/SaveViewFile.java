package com.ralnonia.baselibrary.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.OutputStream;

/**
 * Draws a view into a bitmap, and saves that picture into the gallery.
 */
public final class SaveViewFile {
    private SaveViewFile() {
    }

    /** The view as it is laid out now, drawn at its own size. */
    public static Bitmap loadBitmapFromView(View view) {
        // A view that is not laid out yet has size 0, and createBitmap refuses 0, so the bitmap is
        // at least 1×1.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The new bitmap starts transparent, so wherever the view draws no background stays
        // transparent.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the view's picture as a PNG in the gallery; returns whether it was written. */
    public static boolean saveImageToGallery(Context context, View view, boolean isShowToast) {
        Bitmap bitmap = loadBitmapFromView(view);
        ContentValues values = new ContentValues();
        // The millisecond time gives each save its own name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        boolean saved = false;
        try {
            // insert can return null, and in that case nothing is written.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    // PNG is lossless, so the quality of 100 has no effect.
                    saved = out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } catch (Exception e) {
            // Any exception is counted as not saved.
            saved = false;
        }
        if (isShowToast) {
            ToastUtils.show(context, saved ? "图片已保存到相册" : "图片保存失败");
        }
        return saved;
    }
}
