/*
 * Supplies the third guide overlay step: it inflates layer_step3 below the highlighted view with
 * fixed offsets. A tap posts TypeEvent TO_CLOSE3 on the default EventBus, and the subscriber for
 * that code decides what happens next.
 */
package com.ralnonia.wandeduo.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.domain.event.TypeEvent;

import org.greenrobot.eventbus.EventBus;

public class Step3Component implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        // A null root means the layout's own root layout_ attributes are dropped when it is
        // inflated.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layer_step3,null);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting is the only tap behaviour; the overlay stays shown until a subscriber
                // acts on TO_CLOSE3.
                EventBus.getDefault().post(new TypeEvent(TypeEvent.TO_CLOSE3));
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
        return 175;
    }

    @Override
    public int getYOffset() {
        return 20;
    }
}
