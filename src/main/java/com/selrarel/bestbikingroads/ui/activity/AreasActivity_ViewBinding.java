/*
 * Fills AreasActivity's list, empty-text and swipe-refresh fields from the decor view or a given
 * source view; each view is required, so a missing id or wrong type fails at bind time. unbind
 * nulls the three fields and works only once.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrarel.bestbikingroads.R;

public class AreasActivity_ViewBinding implements Unbinder {
  private AreasActivity target;

  public AreasActivity_ViewBinding(AreasActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AreasActivity_ViewBinding(AreasActivity target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mList'", ListView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmpty'", TextView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AreasActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mEmpty = null;
    target.mSwipeRefresh = null;
  }
}
