package com.dorrerio.agate.uis.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

/**
 * Wires InvoiceActivity's views under a root: it fills the ten view fields and gives six views
 * click listeners. Five of them, the two type buttons, the content row, the title row and the
 * confirm button, call onViewClicked(View), which switches on the view id; the right toolbar icon
 * calls the no-argument onViewClicked. Each clickable view is also kept in its own field here so
 * unbind can remove its listener. unbind clears the activity's fields and these, and may run only
 * once.
 */
public class InvoiceActivity_ViewBinding implements Unbinder {
    private InvoiceActivity target;

    /**
     * One field per clickable view, in the order they are bound; unbind clears each of them.
     */
    private View view2131231559;
    private View view2131231619;
    private View view2131231065;
    private View view2131231276;
    private View view2131231167;
    private View view2131231566;

    @UiThread
    public InvoiceActivity_ViewBinding(InvoiceActivity target) {
        // Uses the activity's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given text if the layout lacks the id, so every id bound
        // here must exist in the layout.
        view = Utils.findRequiredView(source, R.id.tv_electronic, "field 'tvElectronic' and method 'onViewClicked'");
        // The view is cast to the field's type before it is stored in the activity.
        target.tvElectronic = Utils.castView(view, R.id.tv_electronic, "field 'tvElectronic'", TextView.class);
        view2131231559 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_normal, "field 'tvNormal' and method 'onViewClicked'");
        target.tvNormal = Utils.castView(view, R.id.tv_normal, "field 'tvNormal'", TextView.class);
        view2131231619 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handling are looked up and cast in one step and get no listener.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'onViewClicked'");
        target.llContent = Utils.castView(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        view2131231065 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two sections that updateUiShow shows and hides, and the contact inputs read by
        // onEnsure.
        target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.llContact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'llContact'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
        target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", ImageView.class);
        view2131231276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The toolbar icon goes to the no-argument overload, not to the id switch.
                target.onViewClicked();
            }
        });
        // The title row and the confirm button get listeners but no field in the activity.
        view = Utils.findRequiredView(source, R.id.ll_title, "method 'onViewClicked'");
        view2131231167 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onViewClicked'");
        view2131231566 = view;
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
        InvoiceActivity target = this.target;
        // Calling unbind a second time throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field in the activity is set to null, so it must not be used after unbind.
        target.tvElectronic = null;
        target.tvNormal = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.llContent = null;
        target.llNormal = null;
        target.etPhone = null;
        target.etEmail = null;
        target.llContact = null;
        target.preVRight = null;

        // Each stored clickable view loses its listener and is dropped, so no listener still
        // points at the activity.
        view2131231559.setOnClickListener(null);
        view2131231559 = null;
        view2131231619.setOnClickListener(null);
        view2131231619 = null;
        view2131231065.setOnClickListener(null);
        view2131231065 = null;
        view2131231276.setOnClickListener(null);
        view2131231276 = null;
        view2131231167.setOnClickListener(null);
        view2131231167 = null;
        view2131231566.setOnClickListener(null);
        view2131231566 = null;
    }
}
