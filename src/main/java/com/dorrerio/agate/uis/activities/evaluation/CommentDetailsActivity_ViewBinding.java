/*
 * Connects a CommentDetailsActivity to its five annotated views, looking them up by id under a
 * root view and storing them in the activity's fields. Clicks on tvPublish and tvComment go to
 * onOperateClicked through debounced listeners. Those two views are also kept here so unbind can
 * detach their listeners. unbind clears every bound field and may run only once.
 */
package com.dorrerio.agate.uis.activities.evaluation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class CommentDetailsActivity_ViewBinding implements Unbinder {
    private CommentDetailsActivity target;

    private View tvPublishClickView;
    private View tvCommentClickView;

    @UiThread
    public CommentDetailsActivity_ViewBinding(CommentDetailsActivity target) {
        // Lookups start at the window's decor view, so the activity's layout must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentDetailsActivity_ViewBinding(final CommentDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup finds and casts the view in one step and throws, naming the field, if the id
        // is missing or the view has the wrong type.
        target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", LinearLayout.class);
        target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
        target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onOperateClicked'");
        target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
        tvPublishClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOperateClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onOperateClicked'");
        target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
        tvCommentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOperateClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentDetailsActivity target = this.target;
        // Calling unbind a second time fails here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llOption = null;
        target.etEdit = null;
        target.llEdit = null;
        target.tvPublish = null;
        target.tvComment = null;

        // Detaching the listeners stops them from reaching onOperateClicked on an activity whose
        // view fields are now null.
        tvPublishClickView.setOnClickListener(null);
        tvPublishClickView = null;
        tvCommentClickView.setOnClickListener(null);
        tvCommentClickView = null;
    }
}
