/*
 * Connects a ChatActivity to its layout: it looks up the message list and the text input and
 * stores them in the activity's fields, then routes taps on the send view and on the right-hand
 * view to the activity's single onViewClicked, which tells them apart by the view passed in. The
 * click listeners are debounced, so rapid repeat taps are dropped. unbind clears the fields and
 * listeners and may be called only once.
 */
package com.dorrerio.agate.uis.tim;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View tvSendView;

  private View preVRightView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // With no root given, views are looked up under the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws here; the quoted text names the field in that
    // error.
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    // Kept only so that unbind can remove this listener later.
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pre_v_right, "method 'onViewClicked'");
    preVRightView = view;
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
    ChatActivity target = this.target;
    // Reading the target, then nulling it, makes a second unbind fail loudly instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMessage = null;
    target.etContent = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
    preVRightView.setOnClickListener(null);
    preVRightView = null;
  }
}
