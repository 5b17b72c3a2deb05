/*
 * Describes one piece of a guide overlay for the guideview library: it inflates
 * layout_guide_swipe_bottom and gives the library fixed values to place it, an x offset of 0, a y
 * offset of 48, anchor 4 and fit position 32.
 */
package com.dorrerio.agate.uis.others;

import android.view.LayoutInflater;
import android.view.View;

import com.dorrerio.agate.R;
import com.lc.guide.guideview.Component;

public class SwipeBottomComponent implements Component {

    @Override
    public int getYOffset() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        // Inflating with a null parent means the root's layout_ attributes are not applied at this
        // step.
        return layoutInflater.inflate(R.layout.layout_guide_swipe_bottom, null);
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }
}
