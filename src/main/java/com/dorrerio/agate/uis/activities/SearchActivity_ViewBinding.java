/*
 * ButterKnife view binding for SearchActivity: it finds the search input and the search button by
 * id and stores them in the activity's fields. The button gets a debounced click listener that
 * calls the activity's onViewClicked(). unbind() clears the fields and removes that listener.
 */
package com.dorrerio.agate.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept so unbind() can remove the click listener from this exact view.
   */
  private View tvSearchView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'etSearch'", EditText.class);
    View view;
    // The view is looked up once and kept in view, then cast to TextView, so the same instance
    // receives the listener below.
    target.tvSearch = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'"), R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // Debounced by ButterKnife, so rapid repeat taps do not call onViewClicked() several times at
    // once.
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
    SearchActivity target = this.target;
    // Only one unbind is allowed; target is nulled next, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvSearch = null;

    // Removing the listener drops its reference to the activity.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
