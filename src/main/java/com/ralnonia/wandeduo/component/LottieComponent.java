/*
 * Tells the guide library what to show for this step and where to put it. The view is a new one
 * inflated from the lottie layer with no parent. It is anchored below the target, with fit
 * position 48 and offsets of 0 on x and 10 on y. Every getter returns a constant.
 */
package com.ralnonia.wandeduo.component;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.ralnonia.wandeduo.R;

/**
 * Guide overlay pointing at the login button, shown last in the login guide.
 */
public class LottieComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layer_lottie, null);
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
