package com.zj.zjdsp.adCore;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.zjdsp.ad.ZjDspAdInteractionListener;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

import java.lang.ref.WeakReference;

/**
 * One loaded DSP ad that the caller renders into its own view: its title and text on a plain
 * panel of the ad size; shown once on screen, and a tap opens the ad's page.
 */
public class ZjDspItemAd {
    protected final WeakReference<Activity> reference;
    protected final String zjPlaceId;
    protected final String placeId;
    protected ZjDspAdItemData adItem;
    protected ZjDspSize adSize;
    private ZjDspAdInteractionListener listener;

    public ZjDspItemAd(Activity activity, String zjPlaceId, String placeId) {
        this.reference = new WeakReference<>(activity);
        this.zjPlaceId = zjPlaceId;
        this.placeId = placeId;
    }

    public void setAdItem(ZjDspAdItemData adItem) {
        this.adItem = adItem;
    }

    public void setAdSize(ZjDspSize adSize) {
        this.adSize = adSize;
    }

    public String getTitle() {
        return adItem.title;
    }

    public void setInteractionListener(ZjDspAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render(ViewGroup container) {
        Activity activity = reference.get();
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(Color.parseColor("#1F618D"));
        panel.addView(text(activity, adItem.title, 17));
        panel.addView(text(activity, adItem.desc, 13));
        panel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
            open(activity, adItem.clickUrl);
        });
        panel.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        int width = adSize != null && adSize.getWidth() > 0 ? adSize.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = adSize != null && adSize.getHeight() > 0 ? adSize.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        container.removeAllViews();
        container.addView(panel, new ViewGroup.LayoutParams(width, height));
    }

    static TextView text(Activity activity, String text, int sizeSp) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 12, 24, 12);
        return view;
    }

    /** Opens the ad's page in the browser. */
    public static void open(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException | NullPointerException ignored) {
        }
    }
}
