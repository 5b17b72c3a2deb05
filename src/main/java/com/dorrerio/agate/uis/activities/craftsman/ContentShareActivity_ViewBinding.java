/*
 * Sends clicks on tv_share to ContentShareActivity.onViewClicked() without storing the view in any
 * activity field. unbind detaches the listener and rejects a second call.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class ContentShareActivity_ViewBinding implements Unbinder {
    private ContentShareActivity target;

    private View view2131231714;

    @UiThread
    public ContentShareActivity_ViewBinding(ContentShareActivity target) {
        // Uses the decor view as the lookup root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContentShareActivity_ViewBinding(final ContentShareActivity target, View source) {
        this.target = target;

        // The label names only the method because tv_share is used just for its click.
        View view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        view2131231714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed, since the handler takes no arguments.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentShareActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // There are no fields to clear, so only the listener and its captured activity reference
        // are released.
        view2131231714.setOnClickListener(null);
        view2131231714 = null;
    }
}
