/*
 * Gives typed access to the views of the speed-info layout, which holds two layouts and their
 * current and posted speed texts plus a legend and a unit text. `inflate` adds the layout's views
 * to the given parent and hands that parent to `bind`. `bind` looks up each required child by
 * resource ID and only builds the holder when all ten are present. If any is missing, it throws
 * with that ID's resource name. `getRoot` returns whatever view `bind` searched, so after
 * `inflate` it is the parent, not a new child view.
 */
package com.mapbox.navigation.ui.speedlimit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.navigation.ui.speedlimit.R;

public final class MapboxSpeedInfoViewBinding implements ViewBinding {
  /**
   * The view `bind` searched from; when created through `inflate` this is the caller's parent
   * `ViewGroup`.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView currentSpeedMutcd;

  @NonNull
  public final AppCompatTextView currentSpeedVienna;

  @NonNull
  public final ConstraintLayout postedSpeedLayoutMutcd;

  @NonNull
  public final ConstraintLayout postedSpeedLayoutVienna;

  @NonNull
  public final AppCompatTextView postedSpeedLegend;

  @NonNull
  public final AppCompatTextView postedSpeedMutcd;

  @NonNull
  public final AppCompatTextView postedSpeedUnit;

  @NonNull
  public final AppCompatTextView postedSpeedVienna;

  @NonNull
  public final ConstraintLayout speedInfoMutcdLayout;

  @NonNull
  public final ConstraintLayout speedInfoViennaLayout;

  private MapboxSpeedInfoViewBinding(@NonNull View rootView,
      @NonNull AppCompatTextView currentSpeedMutcd, @NonNull AppCompatTextView currentSpeedVienna,
      @NonNull ConstraintLayout postedSpeedLayoutMutcd,
      @NonNull ConstraintLayout postedSpeedLayoutVienna,
      @NonNull AppCompatTextView postedSpeedLegend, @NonNull AppCompatTextView postedSpeedMutcd,
      @NonNull AppCompatTextView postedSpeedUnit, @NonNull AppCompatTextView postedSpeedVienna,
      @NonNull ConstraintLayout speedInfoMutcdLayout,
      @NonNull ConstraintLayout speedInfoViennaLayout) {
    this.rootView = rootView;
    this.currentSpeedMutcd = currentSpeedMutcd;
    this.currentSpeedVienna = currentSpeedVienna;
    this.postedSpeedLayoutMutcd = postedSpeedLayoutMutcd;
    this.postedSpeedLayoutVienna = postedSpeedLayoutVienna;
    this.postedSpeedLegend = postedSpeedLegend;
    this.postedSpeedMutcd = postedSpeedMutcd;
    this.postedSpeedUnit = postedSpeedUnit;
    this.postedSpeedVienna = postedSpeedVienna;
    this.speedInfoMutcdLayout = speedInfoMutcdLayout;
    this.speedInfoViennaLayout = speedInfoViennaLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapboxSpeedInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // `@NonNull` is not enforced at run time, so this check makes a null parent fail with the
    // message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing the parent as root attaches the inflated views to it, so the following
    // `bind(parent)` can find them as the parent's descendants.
    inflater.inflate(R.layout.mapbox_speed_info_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MapboxSpeedInfoViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a `break` the error path knows which
    // view was missing.
    int id;
    // Each lookup that returns null leaves this labeled block early and falls through to the throw
    // below, so the constructor only runs when every view was found.
    missingId: {
      id = R.id.currentSpeedMutcd;
      // Searches the views under `rootView` for this ID; a null result means the layout does not
      // contain a view with this ID.
      AppCompatTextView currentSpeedMutcd = ViewBindings.findChildViewById(rootView, id);
      if (currentSpeedMutcd == null) {
        break missingId;
      }

      id = R.id.currentSpeedVienna;
      AppCompatTextView currentSpeedVienna = ViewBindings.findChildViewById(rootView, id);
      if (currentSpeedVienna == null) {
        break missingId;
      }

      id = R.id.postedSpeedLayoutMutcd;
      ConstraintLayout postedSpeedLayoutMutcd = ViewBindings.findChildViewById(rootView, id);
      if (postedSpeedLayoutMutcd == null) {
        break missingId;
      }

      id = R.id.postedSpeedLayoutVienna;
      ConstraintLayout postedSpeedLayoutVienna = ViewBindings.findChildViewById(rootView, id);
      if (postedSpeedLayoutVienna == null) {
        break missingId;
      }

      id = R.id.postedSpeedLegend;
      AppCompatTextView postedSpeedLegend = ViewBindings.findChildViewById(rootView, id);
      if (postedSpeedLegend == null) {
        break missingId;
      }

      id = R.id.postedSpeedMutcd;
      AppCompatTextView postedSpeedMutcd = ViewBindings.findChildViewById(rootView, id);
      if (postedSpeedMutcd == null) {
        break missingId;
      }

      id = R.id.postedSpeedUnit;
      AppCompatTextView postedSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (postedSpeedUnit == null) {
        break missingId;
      }

      id = R.id.postedSpeedVienna;
      AppCompatTextView postedSpeedVienna = ViewBindings.findChildViewById(rootView, id);
      if (postedSpeedVienna == null) {
        break missingId;
      }

      id = R.id.speedInfoMutcdLayout;
      ConstraintLayout speedInfoMutcdLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedInfoMutcdLayout == null) {
        break missingId;
      }

      id = R.id.speedInfoViennaLayout;
      ConstraintLayout speedInfoViennaLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedInfoViennaLayout == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded, so every `@NonNull` field gets a real view.
      return new MapboxSpeedInfoViewBinding(rootView, currentSpeedMutcd, currentSpeedVienna,
          postedSpeedLayoutMutcd, postedSpeedLayoutVienna, postedSpeedLegend, postedSpeedMutcd,
          postedSpeedUnit, postedSpeedVienna, speedInfoMutcdLayout, speedInfoViennaLayout);
    }
    // Turns the numeric ID into its resource name for the message. For example, if only
    // `postedSpeedUnit` is absent, the first eight checks pass, `id` still holds
    // `R.id.postedSpeedUnit`, and that view's resource name appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
