/*
 * Connects InviteGiftsActivity's right toolbar icon: the constructor finds the view under the
 * given root, stores it in preVRight and routes its clicks to onViewClicked, and unbind undoes
 * both. The one-argument constructor searches the window's decor view.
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

public class InviteGiftsActivity_ViewBinding implements Unbinder {
    private InviteGiftsActivity target;

    private View view2131231276;

    @UiThread
    public InviteGiftsActivity_ViewBinding(InviteGiftsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteGiftsActivity_ViewBinding(final InviteGiftsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given text if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
        target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", ImageView.class);
        view2131231276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteGiftsActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.preVRight = null;

        // Removing the listener and dropping the view reference means the view no longer points at
        // the activity.
        view2131231276.setOnClickListener(null);
        view2131231276 = null;
    }
}
