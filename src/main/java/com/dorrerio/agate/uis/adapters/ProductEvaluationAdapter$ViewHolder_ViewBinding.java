/*
 * Binds a ProductEvaluationAdapter.ViewHolder to its row layout. The constructor finds five views
 * by id in the source view and stores them in the holder's fields. unbind releases them and may
 * run only once.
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
import com.dorrerio.agate.uis.widgets.BlankRecyclerView;

public class ProductEvaluationAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private ProductEvaluationAdapter.ViewHolder target;

  @UiThread
  public ProductEvaluationAdapter$ViewHolder_ViewBinding(ProductEvaluationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another class. The
    // quoted field name appears in that error message.
    target.imgAuthorHead = Utils.findRequiredViewAsType(source, R.id.img_author_head, "field 'imgAuthorHead'", ImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", BlankRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductEvaluationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAuthorHead = null;
    target.tvAuthorName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.rvImages = null;
  }
}
