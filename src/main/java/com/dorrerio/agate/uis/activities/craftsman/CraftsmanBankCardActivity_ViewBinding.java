/*
 * Binds four views of the bank card layout into CraftsmanBankCardActivity. pre_v_right is also
 * wired to onViewClicked(). The constructor fails if a view is missing or has the wrong type.
 * unbind nulls the four fields and detaches the one listener, and it throws if called twice.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class CraftsmanBankCardActivity_ViewBinding implements Unbinder {
    private CraftsmanBankCardActivity target;

    private View view2131231276;

    @UiThread
    public CraftsmanBankCardActivity_ViewBinding(CraftsmanBankCardActivity target) {
        // The decor view is the lookup root, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CraftsmanBankCardActivity_ViewBinding(final CraftsmanBankCardActivity target, View source) {
        this.target = target;

        // pre_v_right is cast to TextView here, because this activity sets text on that view.
        View view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
        target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", TextView.class);
        view2131231276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is discarded, since onViewClicked takes no arguments.
                target.onViewClicked();
            }
        });
        // These three views are bound only as fields and get no listeners.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
        target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CraftsmanBankCardActivity target = this.target;
        // A null target shows the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.preVRight = null;
        target.etName = null;
        target.etNumber = null;
        target.tvBank = null;

        // Only pre_v_right has a listener, so it is the only view kept for detaching.
        view2131231276.setOnClickListener(null);
        view2131231276 = null;
    }
}
