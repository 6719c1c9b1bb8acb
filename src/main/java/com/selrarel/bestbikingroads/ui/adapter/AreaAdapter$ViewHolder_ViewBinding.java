/*
 * Fills the name and count text views of an AreaAdapter.ViewHolder from views found by id in a
 * row, and nulls them again on unbind; unbind works once per binding.
 */
package com.selrarel.bestbikingroads.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrarel.bestbikingroads.R;

public class AreaAdapter$ViewHolder_ViewBinding implements Unbinder {

  private AreaAdapter.ViewHolder target;

  public AreaAdapter$ViewHolder_ViewBinding(AreaAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field when the row has no view with
    // this id or the view is not a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  public void unbind() {
    AreaAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: a null value means unbind already ran, so a second call
    // throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.count = null;
  }
}
