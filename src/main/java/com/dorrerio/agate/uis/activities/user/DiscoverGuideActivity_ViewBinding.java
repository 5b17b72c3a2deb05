/*
 * Fills DiscoverGuideActivity's pager and indicator fields from a root view, and clears them again
 * in unbind. Both views are required, so a missing id fails during construction.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class DiscoverGuideActivity_ViewBinding implements Unbinder {
    private DiscoverGuideActivity target;

    @UiThread
    public DiscoverGuideActivity_ViewBinding(DiscoverGuideActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscoverGuideActivity_ViewBinding(DiscoverGuideActivity target, View source) {
        this.target = target;

        target.vpTransition = Utils.findRequiredViewAsType(source, R.id.vp_transition, "field 'vpTransition'", ViewPager.class);
        target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverGuideActivity target = this.target;
        // A second call to unbind throws, because target was already set to null by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpTransition = null;
        target.llIndicator = null;
    }
}
