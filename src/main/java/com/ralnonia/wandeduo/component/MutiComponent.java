package com.ralnonia.wandeduo.component;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.ralnonia.wandeduo.R;

/**
 * Guide overlay over the user agreement, asking the user to read it before logging in.
 */
public class MutiComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layer_muti, null);
    }

    @Override
    public int getAnchor() {
        // The overlay lies over the highlighted view rather than beside it.
        return Component.ANCHOR_OVER;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // Negative, so the overlay moves up, away from the agreement text.
        return -60;
    }
}
