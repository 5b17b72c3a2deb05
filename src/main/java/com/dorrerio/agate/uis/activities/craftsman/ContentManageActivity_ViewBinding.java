/*
 * Binds the pre_v_right ImageView into ContentManageActivity.preVRight and sends its clicks to
 * onViewClicked(). unbind reverses both steps and may be called once only.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class ContentManageActivity_ViewBinding implements Unbinder {
    private ContentManageActivity target;

    private View view2131231276;

    @UiThread
    public ContentManageActivity_ViewBinding(ContentManageActivity target) {
        // Looks views up under the window's decor view, so the content view has to be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContentManageActivity_ViewBinding(final ContentManageActivity target, View source) {
        this.target = target;

        // Looking up the view fails at once if pre_v_right is missing from the layout. The cast
        // fails if it is not an ImageView.
        View view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
        target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", ImageView.class);
        view2131231276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This handler takes no arguments, so the clicked view is dropped here.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentManageActivity target = this.target;
        // target is null only after an earlier unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.preVRight = null;

        // Detaching the listener releases its captured reference to the activity.
        view2131231276.setOnClickListener(null);
        view2131231276 = null;
    }
}
