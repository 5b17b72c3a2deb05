/*
 * Fills a SecondReplyAdapter.CommentViewHolder with the eight views of a reply row and clears them
 * in unbind. Binding happens once per holder, and unbind is allowed once.
 */
package com.dorrerio.agate.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class SecondReplyAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null so that a repeat call can be detected.
   */
  private SecondReplyAdapter.CommentViewHolder target;

  @UiThread
  public SecondReplyAdapter$CommentViewHolder_ViewBinding(SecondReplyAdapter.CommentViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws when the id is absent under source or the view has another class.
    // The quoted field name appears in that error.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    // Untyped lookup because vLine is declared as a plain View.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondReplyAdapter.CommentViewHolder target = this.target;
    // Repeating unbind throws here rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvName = null;
    target.imgMore = null;
    target.tvDetails = null;
    target.tvTime = null;
    target.tvReply = null;
    target.tvPraise = null;
    target.vLine = null;
  }
}
