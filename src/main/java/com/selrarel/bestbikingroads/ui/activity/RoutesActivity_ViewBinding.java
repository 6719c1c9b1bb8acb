/*
 * Fills RoutesActivity's list, empty-text, swipe-refresh and ad fields from views looked up by id,
 * and nulls them again on unbind.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.selrarel.bestbikingroads.R;

public class RoutesActivity_ViewBinding implements Unbinder {
  private RoutesActivity target;

  public RoutesActivity_ViewBinding(RoutesActivity target) {
    // With no root given, lookups start from the activity window's decor view, so the content view
    // must already be set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  public RoutesActivity_ViewBinding(RoutesActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is missing from the layout or the view has
    // another type, so a layout change breaks binding at once.
    target.mList = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mList'", ListView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmpty'", TextView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad, "field 'mAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoutesActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mEmpty = null;
    target.mSwipeRefresh = null;
    target.mAdView = null;
  }
}
