/*
 * Binds TooopencomDialog's five display text fields and its tvGet field from the given view tree.
 * It attaches debounced click listeners to tv_get and img_close, and both forward the clicked view
 * to the dialog's onViewClicked, which branches by id. img_close has no field on the dialog and is
 * held here only for its listener. unbind clears the six dialog fields, removes both listeners and
 * can run only once.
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

public class TooopencomDialog_ViewBinding implements Unbinder {
    private TooopencomDialog target;

    private View tvGetView;
    private View imgCloseView;

    @UiThread
    public TooopencomDialog_ViewBinding(TooopencomDialog target) {
        // Uses the window's decor view, which already holds the content set in the dialog's
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TooopencomDialog_ViewBinding(final TooopencomDialog target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTotalSum = Utils.findRequiredViewAsType(source, R.id.tv_total_sum, "field 'tvTotalSum'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
        target.tvSurplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'tvSurplus'", TextView.class);

        View view;
        // One lookup serves both the tvGet field and the click listener. The cast throws if the
        // view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_get, "field 'tvGet' and method 'onViewClicked'");
        target.tvGet = Utils.castView(view, R.id.tv_get, "field 'tvGet'", TextView.class);
        tvGetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        imgCloseView = view;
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
        TooopencomDialog target = this.target;
        // A second unbind fails here, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvTotalSum = null;
        target.tvDes = null;
        target.tvCoupons = null;
        target.tvSurplus = null;
        target.tvGet = null;

        tvGetView.setOnClickListener(null);
        tvGetView = null;
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
    }
}
