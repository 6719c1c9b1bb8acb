/*
 * Connects the six views of a RouteSummaryAdapter.ViewHolder (title, country, distance and
 * proximity labels, rating bar and favorite icon) to views located by id in an inflated route row.
 * unbind nulls all six fields again. The target reference serves as the bound flag: the
 * constructor sets it and unbind clears it first.
 */
package com.selrarel.bestbikingroads.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrarel.bestbikingroads.R;

public class RouteSummaryAdapter$ViewHolder_ViewBinding implements Unbinder {

  private RouteSummaryAdapter.ViewHolder target;

  public RouteSummaryAdapter$ViewHolder_ViewBinding(RouteSummaryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the row has no view with that id or the view has
    // another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.browse_routes_row_label_title, "field 'title'", TextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.browse_routes_row_label_country, "field 'country'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.browse_routes_row_label_distance, "field 'distance'", TextView.class);
    target.proximity = Utils.findRequiredViewAsType(source, R.id.browse_routes_row_label_proximity, "field 'proximity'", TextView.class);
    // The view found must be an AppCompatRatingBar or a subclass of it, or the type check fails.
    target.rating = Utils.findRequiredViewAsType(source, R.id.browse_routes_row_view_rating, "field 'rating'", AppCompatRatingBar.class);
    target.favorite = Utils.findRequiredViewAsType(source, R.id.browse_routes_row_favorite, "field 'favorite'", ImageView.class);
  }

  @Override
  public void unbind() {
    RouteSummaryAdapter.ViewHolder target = this.target;
    // unbind is one-shot: on a second call target is already null, so it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.country = null;
    target.distance = null;
    target.proximity = null;
    target.rating = null;
    target.favorite = null;
  }
}
