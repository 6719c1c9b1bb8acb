/*
 * Binds HomeActivity's views in the ButterKnife binding style. The constructor looks up each
 * required view by id under source, assigns it to the activity's package-private field, and
 * attaches debounced click listeners that call the matching handler. Views that receive a listener
 * are also kept in fields of this class, so unbind can detach them even when the activity has no
 * field for them. unbind clears the activity fields and listeners, and a second call throws.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrarel.bestbikingroads.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks bindings already cleared.
   */
  private HomeActivity target;

  /**
   * The view fields below hold only views that received a click listener. Login text, profile text
   * and share have no matching field on the activity.
   */
  private View browseView;

  private View createRoadView;

  private View createTripView;

  private View aboutView;

  private View websiteView;

  private View loginView;

  private View profileView;

  private View shareView;

  /**
   * Searches from the window's decor view, so this must run after setContentView has inflated the
   * layout.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws if the id is absent. The description string names the field
   * or method for that error message.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_button_browse, "field 'browseButton' and method 'onBrowseClicked'");
    target.browseButton = view;
    browseView = view;
    // The debouncing listener drops repeat clicks until the main thread re-enables it, so a double
    // tap calls onBrowseClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrowseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_button_create_road, "field 'createRoadButton' and method 'onCreateRoadClicked'");
    target.createRoadButton = view;
    createRoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateRoadClicked();
      }
    });
    target.createRoadText = Utils.findRequiredView(source, R.id.home_text_create_road, "field 'createRoadText'");
    target.createRoadImage = Utils.findRequiredView(source, R.id.home_image_create_road, "field 'createRoadImage'");
    view = Utils.findRequiredView(source, R.id.home_button_create_trip, "field 'createTripButton' and method 'onCreateTripClicked'");
    target.createTripButton = view;
    createTripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateTripClicked();
      }
    });
    target.createTripText = Utils.findRequiredView(source, R.id.home_text_create_trip, "field 'createTripText'");
    target.createTripImage = Utils.findRequiredView(source, R.id.home_image_create_trip, "field 'createTripImage'");
    target.loginButton = Utils.findRequiredView(source, R.id.home_button_login, "field 'loginButton'");
    target.profileButton = Utils.findRequiredView(source, R.id.home_button_profile, "field 'profileButton'");
    view = Utils.findRequiredView(source, R.id.home_button_about, "field 'aboutButton' and method 'onAboutClicked'");
    target.aboutButton = view;
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClicked();
      }
    });
    // Checks the view's type as well as its presence, and throws if it is not a TextView.
    target.mNumRoutes = Utils.findRequiredViewAsType(source, R.id.home_num_routes, "field 'mNumRoutes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_button_web, "field 'visitSiteText' and method 'onWebsiteClicked'");
    // The view found above is also used for the click listener, so it is cast here instead of
    // being looked up again.
    target.visitSiteText = Utils.castView(view, R.id.home_button_web, "field 'visitSiteText'", TextView.class);
    websiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebsiteClicked();
      }
    });
    target.menuLayout = Utils.findRequiredView(source, R.id.home_layout_menu, "field 'menuLayout'");
    // Only a listener is attached here; this text view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.home_text_login, "method 'onLoginClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_text_profile, "method 'onProfileClicked'");
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'doShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Clearing target first makes a second unbind fail here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.browseButton = null;
    target.createRoadButton = null;
    target.createRoadText = null;
    target.createRoadImage = null;
    target.createTripButton = null;
    target.createTripText = null;
    target.createTripImage = null;
    target.loginButton = null;
    target.profileButton = null;
    target.aboutButton = null;
    target.mNumRoutes = null;
    target.visitSiteText = null;
    target.menuLayout = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    browseView.setOnClickListener(null);
    browseView = null;
    createRoadView.setOnClickListener(null);
    createRoadView = null;
    createTripView.setOnClickListener(null);
    createTripView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    websiteView.setOnClickListener(null);
    websiteView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    profileView.setOnClickListener(null);
    profileView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
