/*
 * Stand-in for the Baidu ad SDK com.baidu.mobads (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; an empty position id gets
 * the error callback. Only the members the project calls.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import standin.PlainAds;

/** The stand-in's red ad panel and picture, and its one error (the rest is standin.PlainAds). */
final class AdViews {
    static final int COLOR = Color.parseColor("#C0392B");
    static final String NO_POSITION = "广告位 id 为空";

    private AdViews() {
    }

    static boolean noPosition(String adPlaceId) {
        return TextUtils.isEmpty(adPlaceId);
    }

    static TextView placeholder(Context context, String adPlaceId, float minHeightDp) {
        return PlainAds.placeholder(context, adPlaceId, COLOR, minHeightDp);
    }

    /** A plain picture in the ad's colour, as a data url. */
    static String pictureUrl() {
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(COLOR);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        return "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }
}
