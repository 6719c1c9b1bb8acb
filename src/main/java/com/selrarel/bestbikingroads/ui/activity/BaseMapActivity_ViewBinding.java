/*
 * Binds BaseMapActivity's required map_wrapper view from the decor view or a given source view,
 * and clears the field on unbind; a second unbind throws because target is already null.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrarel.bestbikingroads.R;

public class BaseMapActivity_ViewBinding implements Unbinder {
  private BaseMapActivity target;

  public BaseMapActivity_ViewBinding(BaseMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseMapActivity_ViewBinding(BaseMapActivity target, View source) {
    this.target = target;

    target.mMapWrapper = Utils.findRequiredViewAsType(source, R.id.map_wrapper, "field 'mMapWrapper'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    BaseMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapWrapper = null;
  }
}
