/* Stand-in for the com.lc.guide guide-overlay library (not served): collects the settings of a Guide. */
package com.lc.guide.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {
    View mTarget;
    int mAlpha = 255;
    boolean mOverlayTarget;
    OnVisibilityChangedListener mListener;
    final List<Component> mComponents = new ArrayList<>();

    public GuideBuilder setTargetView(View target) {
        mTarget = target;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        mAlpha = alpha;
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlay) {
        mOverlayTarget = overlay;
        return this;
    }

    /** The overlay always takes the taps (it is dismissed by one), as the callers ask with false. */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        mListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        mComponents.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}
