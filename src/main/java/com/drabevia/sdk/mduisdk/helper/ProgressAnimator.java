package com.drabevia.sdk.mduisdk.helper;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

/** The task page's animations: the earnings bar shown for a while, progress, coins and numbers. */
public class ProgressAnimator {
    private final Context context;
    private View rewardLayout;
    private View topProgressLayout;

    public ProgressAnimator(Context context) {
        this.context = context;
    }

    public void bindViews(View rewardLayout, View topProgressLayout) {
        this.rewardLayout = rewardLayout;
        this.topProgressLayout = topProgressLayout;
    }

    /** The earnings bar waits out of sight. */
    public void prepareTopProgress(View topLayout) {
        topLayout.setVisibility(View.GONE);
    }

    /** The earnings bar in place of the reward mark for a while, then the mark again. */
    public void showTopProgress(View topLayout, View rewardLayout, long millis) {
        topLayout.setVisibility(View.VISIBLE);
        rewardLayout.setVisibility(View.GONE);
        topLayout.postDelayed(() -> {
            topLayout.setVisibility(View.GONE);
            rewardLayout.setVisibility(View.VISIBLE);
        }, millis);
    }

    public void animateProgress(ProgressBar bar, int progress) {
        // Animates from the bar's current value over 500 ms rather than jumping to the new value.
        ObjectAnimator.ofInt(bar, "progress", bar.getProgress(), progress).setDuration(500).start();
    }

    /** The coins fly up to the earnings bar and fade. */
    public void animateCoins(ImageView c1, ImageView c2, ImageView c3, ImageView c4, ImageView c5, ImageView c6, ProgressBar target) {
        ImageView[] coins = {c1, c2, c3, c4, c5, c6};
        for (int i = 0; i < coins.length; i++) {
            ImageView coin = coins[i];
            // Reset first, so a coin that already flew and faded can fly again.
            coin.setAlpha(1f);
            coin.setTranslationY(0);
            // Each coin rises by its own top offset, reaching its parent's top edge; starts are 80
            // ms apart, so the sixth starts 400 ms after the first.
            coin.animate().translationY(-coin.getTop()).alpha(0f).setStartDelay(i * 80L).setDuration(800).start();
        }
    }

    /** The number counts up to its new value. */
    public void animateNumber(TextView text, double to) {
        double from;
        try {
            // Text that is not a plain number, such as empty text or text with a unit, starts the
            // count from 0.
            from = Double.parseDouble(text.getText().toString());
        } catch (NumberFormatException e) {
            from = 0;
        }
        // The animator works in float, so large or very precise values lose digits.
        ValueAnimator animator = ValueAnimator.ofFloat((float) from, (float) to).setDuration(800);
        animator.addUpdateListener(a -> text.setText(format((Float) a.getAnimatedValue())));
        animator.start();
    }

    private static String format(double value) {
        // A fraction under 0.001 drops the decimals: 3.0 shows "3" and 3.456 shows "3.46".
        // Negative values always take the whole-number branch and are truncated.
        return value % 1 < 0.001 ? String.valueOf((int) value) : String.format(Locale.ROOT, "%.2f", value);
    }
}
