/*
 * ButterKnife view binding for MainActivity: it finds the tab bar, the drawer layout and the
 * drawer's content container by id and stores them in the activity's fields. The lookup uses the
 * window's decor view unless a source view is given. unbind() nulls the fields once.
 */
package com.dorrerio.agate.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;
import com.leo.afbaselibrary.widgets.TabStripView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit source, views are searched from the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an error if the id is absent or the view is not of the
    // expected type.
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", TabStripView.class);
    target.leftDrawerLayout = Utils.findRequiredViewAsType(source, R.id.left_drawer_layout, "field 'leftDrawerLayout'", RelativeLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Only one unbind is allowed; target is nulled next, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBar = null;
    target.leftDrawerLayout = null;
    target.drawerLayout = null;
  }
}
