/* Stand-in for the com.lc.guide guide-overlay library (not served): a view shown next to the target.
   Anchor: 1 left, 2 right, 3 top, 4 bottom, 5 over the target; fit: 16 start, 32 end, 48 centre. */
package com.lc.guide.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
