/*
 * Binds the comment input views to fields of TopicCommentsActivity and sends clicks on the publish
 * and comment buttons to its onOperateClicked, which tells them apart by id; unbind reverses both
 * and may be called only once.
 */
package com.dorrerio.agate.uis.activities.topic;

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

public class TopicCommentsActivity_ViewBinding implements Unbinder {
  private TopicCommentsActivity target;

  private View tvPublishView;
  /**
   * Clicked views are kept so unbind can remove their listeners, which capture the activity.
   */
  private View tvCommentView;

  @UiThread
  public TopicCommentsActivity_ViewBinding(TopicCommentsActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicCommentsActivity_ViewBinding(final TopicCommentsActivity target, View source) {
    this.target = target;

    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", LinearLayout.class);
    target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    // Looked up once as a View so the same instance fills the field and receives the debounced
    // click listener; a missing id or wrong class makes the lookup throw.
    View view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onOperateClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperateClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onOperateClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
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
    TopicCommentsActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOption = null;
    target.etEdit = null;
    target.llEdit = null;
    target.tvPublish = null;
    target.tvComment = null;

    // Listeners are cleared after the fields so the views stop referencing the activity.
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
  }
}
