/*
 * Supplies the second guide overlay step: it inflates layer_step2 below the highlighted view with
 * fixed offsets. A tap on the overlay posts TypeEvent TO_CLOSE2 on the default EventBus and does
 * not dismiss anything itself, so a subscriber must react to that code.
 */
package com.ralnonia.wandeduo.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.domain.event.TypeEvent;

import org.greenrobot.eventbus.EventBus;

public class Step2Component implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layer_step2,null);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code differs from the one the other steps post, so a subscriber can tell
                // which step was tapped.
                EventBus.getDefault().post(new TypeEvent(TypeEvent.TO_CLOSE2));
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
        // This is the largest horizontal shift of the three step components.
        return 205;
    }

    @Override
    public int getYOffset() {
        return 20;
    }
}
