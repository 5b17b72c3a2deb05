/*
 * Binds TipDialog's content, cancel and confirm text fields from the given view tree. The cancel
 * and confirm views get debounced click listeners that pass the clicked view to onViewClicked,
 * which tells them apart by id. Both clickable views are held here so that unbind can detach their
 * listeners after it nulls the dialog's three fields. The binding uses the raw TipDialog type, so
 * it serves any entity type argument.
 */
package com.dorrerio.agate.uis.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class TipDialog_ViewBinding implements Unbinder {
    private TipDialog target;

    private View tvCancelView;
    private View tvEnsureView;

    @UiThread
    public TipDialog_ViewBinding(TipDialog target) {
        // The decor view is the lookup root, so a subclass layout from getLayoutRes must hold
        // these same ids or the lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TipDialog_ViewBinding(final TipDialog target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onViewClicked'");
        target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
        tvEnsureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TipDialog target = this.target;
        // Throws on a second call, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.tvCancel = null;
        target.tvEnsure = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvEnsureView.setOnClickListener(null);
        tvEnsureView = null;
    }
}
