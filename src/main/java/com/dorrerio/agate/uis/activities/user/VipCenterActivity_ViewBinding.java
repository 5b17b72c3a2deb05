/*
 * Stores the avatar, name, tv_vip and both RecyclerViews in VipCenterActivity's fields. It routes
 * tv_vip taps to the no-argument onViewClicked, so the clicked view is not passed on. tv_vip is
 * found twice: typed for the tvVip field and as a plain View kept to hold the listener. unbind
 * nulls the fields and removes that listener, and a repeated call throws.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

/**
 * Binds VipCenterActivity's card and lists, and the tv_vip click.
 */
public class VipCenterActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which uses null to detect repeated calls.
     */
    private VipCenterActivity target;
    private View viewTvVip;

    @UiThread
    public VipCenterActivity_ViewBinding(VipCenterActivity target) {
        // With no source given, lookups run in the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipCenterActivity_ViewBinding(final VipCenterActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, if the layout lacks the id or the
        // view has another class.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
        target.rvTasks = Utils.findRequiredViewAsType(source, R.id.rv_tasks, "field 'rvTasks'", RecyclerView.class);
        target.rvPrivileges = Utils.findRequiredViewAsType(source, R.id.rv_privileges, "field 'rvPrivileges'", RecyclerView.class);
        // This is the same view as tvVip, kept separately so unbind can clear its listener.
        viewTvVip = Utils.findRequiredView(source, R.id.tv_vip, "method 'onViewClicked'");
        viewTvVip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The debouncing listener lets a double tap reach onViewClicked once, so the
                // purchase screen is not started twice.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VipCenterActivity target = this.target;
        // A second unbind throws here, before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgHead = null;
        target.tvName = null;
        target.tvVip = null;
        target.rvTasks = null;
        target.rvPrivileges = null;
        // Removing the listener drops the target it captured from the view.
        viewTvVip.setOnClickListener(null);
        viewTvVip = null;
    }
}
