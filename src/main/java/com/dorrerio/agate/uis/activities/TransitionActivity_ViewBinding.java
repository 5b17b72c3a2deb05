/*
 * Binds TransitionActivity's ViewPager and indicator layout to their ids and clears both on
 * unbind. ButterKnife's findRequiredViewAsType throws if either view is missing or has the wrong
 * type.
 */
package com.dorrerio.agate.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class TransitionActivity_ViewBinding implements Unbinder {
    private TransitionActivity target;

    @UiThread
    public TransitionActivity_ViewBinding(TransitionActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransitionActivity_ViewBinding(TransitionActivity target, View source) {
        this.target = target;

        target.vpTransition = Utils.findRequiredViewAsType(source, R.id.vp_transition, "field 'vpTransition'", ViewPager.class);
        target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransitionActivity target = this.target;
        // Because target is cleared before the fields, a second unbind reaches this check and
        // throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpTransition = null;
        target.llIndicator = null;
    }
}
