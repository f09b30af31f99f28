/*
 * Supplies the first guide overlay step: it inflates the layer_frends layout and anchors it below
 * the highlighted view using fixed offsets. Tapping the overlay only posts a TypeEvent with
 * TO_CLOSE1 on the default EventBus, so closing the step is left to whichever subscriber handles
 * that code.
 */
package com.ralnonia.wandeduo.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.domain.event.TypeEvent;

import org.greenrobot.eventbus.EventBus;

public class Step1Component implements Component {


    @Override
    public View getView(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes from the XML are not applied to the
        // inflated view.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layer_frends,null);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new TypeEvent(TypeEvent.TO_CLOSE1));
            }
        });

        return ll;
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
        // Each step component returns its own x offset (100, 205, 175), while the other placement
        // values stay the same.
        return 100;
    }

    @Override
    public int getYOffset() {
        return 20;
    }
}
