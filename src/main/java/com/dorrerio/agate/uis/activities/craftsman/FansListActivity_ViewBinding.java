/*
 * Looks up the empty-state LinearLayout by its id and assigns it to the activity's llEmpty field.
 * unbind later clears that field and its own target reference.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

/**
 * Binds the views of FansListActivity; unbind() may run only once.
 */
public class FansListActivity_ViewBinding implements Unbinder {
    private FansListActivity target;

    @UiThread
    public FansListActivity_ViewBinding(FansListActivity target) {
        // The window's decor view is used as the root in which the view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FansListActivity_ViewBinding(FansListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception when the id is missing or the view is not
        // a LinearLayout.
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FansListActivity target = this.target;
        // The target is nulled after the first call, so a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llEmpty = null;
    }
}
