/*
 * Connects the comment fragment's edit box, edit row and reply row from the inflated view. It also
 * routes debounced clicks on the publish button to onViewClicked. unbind clears those fields,
 * detaches the click listener and throws if it is called a second time.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class ContentCommentsFragment_ViewBinding implements Unbinder {
  private ContentCommentsFragment target;

  /**
   * Keeps the publish view so unbind can remove its click listener.
   */
  private View view2131231677;

  @UiThread
  public ContentCommentsFragment_ViewBinding(final ContentCommentsFragment target, View source) {
    this.target = target;

    target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onViewClicked'");
    view2131231677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentCommentsFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEdit = null;
    target.llEdit = null;
    target.llReply = null;

    // Detaching the listener drops the view's reference to the fragment.
    view2131231677.setOnClickListener(null);
    view2131231677 = null;
  }
}
