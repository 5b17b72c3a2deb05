/*
 * Fills HomepageFragment's four view fields from the given tree and clears them on unbind; no
 * click handlers are attached.
 */
package com.dorrerio.agate.uis.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

/**
 * Binds the views of HomepageFragment; unbind() may run only once.
 */
public class HomepageFragment_ViewBinding implements Unbinder {
    private HomepageFragment target;

    @UiThread
    public HomepageFragment_ViewBinding(HomepageFragment target, View source) {
        this.target = target;

        // Each required lookup throws on a missing id, so a successful bind leaves no field null.
        target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
        target.headRoot = Utils.findRequiredViewAsType(source, R.id.head_root, "field 'headRoot'", LinearLayout.class);
        // Bound as a plain View, so any view type at v_line fits; the typed lookups throw when the
        // class differs.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.tvHomepage = Utils.findRequiredViewAsType(source, R.id.tv_homepage, "field 'tvHomepage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomepageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields, so a second unbind throws at the check above.
        this.target = null;

        target.flTitle = null;
        target.headRoot = null;
        target.vLine = null;
        target.tvHomepage = null;
    }
}
