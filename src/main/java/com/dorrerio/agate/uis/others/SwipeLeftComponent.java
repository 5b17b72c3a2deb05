/*
 * Guide overlay piece that inflates layout_guide_swipe_left with an x offset of -20, a y offset of
 * 0, anchor 1 and fit position 48. It copies the height of the view passed to its constructor, so
 * the hint is at least as tall as the view it points at.
 */
package com.dorrerio.agate.uis.others;

import android.view.LayoutInflater;
import android.view.View;

import com.dorrerio.agate.R;
import com.lc.guide.guideview.Component;

public class SwipeLeftComponent implements Component {

    private int height;

    public SwipeLeftComponent(View view) {
        // The height is read once at construction, so the view must already be laid out; before
        // layout getHeight returns 0 and no minimum height takes effect.
        height = view.getHeight();
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public int getXOffset() {
        return -20;
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.layout_guide_swipe_left, null);
        // The stored height becomes a minimum only, so taller hint content is not cut off.
        view.setMinimumHeight(height);
        return view;
    }

    @Override
    public int getAnchor() {
        return 1;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }
}
