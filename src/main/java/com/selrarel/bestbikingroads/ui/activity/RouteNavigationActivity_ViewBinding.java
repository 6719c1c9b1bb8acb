/*
 * Connects RouteNavigationActivity's navigationView field to the view with id navigationView, and
 * clears it again on unbind.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mapbox.navigation.dropin.NavigationView;
import com.selrarel.bestbikingroads.R;

public class RouteNavigationActivity_ViewBinding implements Unbinder {
  private RouteNavigationActivity target;

  public RouteNavigationActivity_ViewBinding(RouteNavigationActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RouteNavigationActivity_ViewBinding(RouteNavigationActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteNavigationActivity target = this.target;
    // The target is cleared before the field, so unbind can run only once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
  }
}
