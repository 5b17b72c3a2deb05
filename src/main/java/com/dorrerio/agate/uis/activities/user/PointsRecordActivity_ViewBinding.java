/*
 * Binds PointsRecordActivity's pre_v_right image and head_root view to its fields and forwards
 * clicks on pre_v_right to the no-argument onViewClicked. unbind clears both fields and removes
 * the listener, and it throws if called a second time.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class PointsRecordActivity_ViewBinding implements Unbinder {
    private PointsRecordActivity target;

    private View view2131231276;

    @UiThread
    public PointsRecordActivity_ViewBinding(PointsRecordActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PointsRecordActivity_ViewBinding(final PointsRecordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
        target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", ImageView.class);
        view2131231276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The click is forwarded without the view, matching the target's no-argument
                // handler.
                target.onViewClicked();
            }
        });
        // head_root is stored without a cast because the field is declared as a plain View.
        target.headRoot = Utils.findRequiredView(source, R.id.head_root, "field 'headRoot'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PointsRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.preVRight = null;
        target.headRoot = null;

        // Detaching the listener drops its reference to the activity.
        view2131231276.setOnClickListener(null);
        view2131231276 = null;
    }
}
