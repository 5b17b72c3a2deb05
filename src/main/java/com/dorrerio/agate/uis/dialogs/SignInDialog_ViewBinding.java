/*
 * Binds SignInDialog's points and days text fields from the given view tree. It puts a debounced
 * click listener on the confirm view, which calls the dialog's onViewClicked and so dismisses the
 * dialog. The confirm view is held so that unbind can remove that listener. unbind nulls the
 * dialog's fields and may run at most once.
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

public class SignInDialog_ViewBinding implements Unbinder {
    private SignInDialog target;

    private View tvEnsureView;

    @UiThread
    public SignInDialog_ViewBinding(SignInDialog target) {
        // Looks up views under the window's decor view, so setContentView must already have run,
        // as it does in the dialog's constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignInDialog_ViewBinding(final SignInDialog target, View source) {
        this.target = target;

        target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
        target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onViewClicked'");
        tvEnsureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPoints = null;
        target.tvDays = null;

        tvEnsureView.setOnClickListener(null);
        tvEnsureView = null;
    }
}
