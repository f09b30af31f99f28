/*
 * Replacement of com.binioter.guideview (not served): a guide layer that dims the screen,
 * highlights one view and shows the components beside it, with only the members this project
 * calls.
 */
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/** A view shown beside the highlighted target. */
public interface Component {
    /** Over the target, from its top left corner. */
    int ANCHOR_OVER = 5;
    /** Under the target, from its bottom left corner. */
    int ANCHOR_BOTTOM = 4;

    View getView(LayoutInflater inflater);

    /** Which side of the target the view goes: ANCHOR_BOTTOM or ANCHOR_OVER. */
    int getAnchor();

    /** How the view lines up with the target along that side (Gravity START 32, END 48). */
    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
