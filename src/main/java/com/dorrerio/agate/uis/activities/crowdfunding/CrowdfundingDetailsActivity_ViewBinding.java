/*
 * Connects a CrowdfundingDetailsActivity to its views and click handling. It looks up four views
 * by id under a root view and stores two of them, preVRight and tvSupport, in the activity's
 * fields. Clicks on all four views go to the one onViewClicked method, which tells them apart by
 * the view it receives. This object keeps the four clicked views so that unbind can detach their
 * listeners. unbind may run only once, and afterwards the activity's bound fields are null.
 */
package com.dorrerio.agate.uis.activities.crowdfunding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class CrowdfundingDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value marks the bindings as already cleared.
     */
    private CrowdfundingDetailsActivity target;

    /**
     * These four views are held only so unbind can remove their listeners; the consult and share
     * views are never stored on the activity itself.
     */
    private View preVRightClickView;
    private View tvSupportClickView;
    private View tvConsultClickView;
    private View tvShareClickView;

    @UiThread
    public CrowdfundingDetailsActivity_ViewBinding(CrowdfundingDetailsActivity target) {
        // The window's decor view is the lookup root, so the activity's layout must already be set
        // when this runs, or the required lookups below cannot find their ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CrowdfundingDetailsActivity_ViewBinding(final CrowdfundingDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the message names the field and method
        // that needed it.
        view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
        target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", ImageView.class);
        preVRightClickView = view;
        // Butter Knife's debouncing listener drops a second click that arrives before the main
        // thread re-enables clicks, so one fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_support, "field 'tvSupport' and method 'onViewClicked'");
        target.tvSupport = Utils.castView(view, R.id.tv_support, "field 'tvSupport'", TextView.class);
        tvSupportClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Click binding only: no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.tv_consult, "method 'onViewClicked'");
        tvConsultClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        tvShareClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CrowdfundingDetailsActivity target = this.target;
        // A second unbind call fails here instead of dereferencing the view fields, which the
        // first call already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.preVRight = null;
        target.tvSupport = null;

        // Clearing each listener drops the anonymous listener's reference to the activity, so the
        // views no longer keep it reachable.
        preVRightClickView.setOnClickListener(null);
        preVRightClickView = null;
        tvSupportClickView.setOnClickListener(null);
        tvSupportClickView = null;
        tvConsultClickView.setOnClickListener(null);
        tvConsultClickView = null;
        tvShareClickView.setOnClickListener(null);
        tvShareClickView = null;
    }
}
