/*
 * Binds MyPointsActivity's title bar views into its fields and routes taps on pre_v_right to
 * onViewClicked. unbind clears those fields and that listener, and it throws if called a second
 * time.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class MyPointsActivity_ViewBinding implements Unbinder {
    private MyPointsActivity target;
    /**
     * Kept only so unbind can detach the click listener from pre_v_right.
     */
    private View view2131231276;

    @UiThread
    public MyPointsActivity_ViewBinding(MyPointsActivity target) {
        // Looks up views from the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPointsActivity_ViewBinding(final MyPointsActivity target, View source) {
        this.target = target;

        // Each lookup fails when its id is missing from the layout, and the string names the field
        // in that error.
        target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
        target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
        target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", TextView.class);
        view2131231276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // vLine is bound as a plain View, since the activity only changes its background colour.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPointsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flTitle = null;
        target.preVBack = null;
        target.preVRight = null;
        target.vLine = null;

        view2131231276.setOnClickListener(null);
        view2131231276 = null;
    }
}
