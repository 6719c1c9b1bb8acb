/*
 * Wires RouteDetailActivity to its layout: the constructor looks up each view id in a source view,
 * stores it in the matching activity field, and attaches click listeners that forward to the
 * activity's handler methods, while unbind reverses both. The views that carry listeners are also
 * kept in this object's own fields, since unbind still needs them after the activity fields are
 * nulled. Construction must finish before the activity's handlers touch its views, and unbind may
 * run only once; a second call throws IllegalStateException.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrarel.bestbikingroads.R;

public final class RouteDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the already-unbound marker.
     */
    private RouteDetailActivity target;

    /**
     * Listener-bearing views kept so unbind can detach their listeners; the button behind
     * externalView has no activity field and is reachable only here.
     */
    private View showMapView;
    private View navigateView;
    private View navigateView2;
    private View downloadGpxView;
    private View commentView;
    private View externalView;

    /**
     * Binds against the window's decor view, so ids are searched across the whole activity
     * content.
     */
    public RouteDetailActivity_ViewBinding(RouteDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RouteDetailActivity_ViewBinding(final RouteDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is of another type,
        // naming the field from the quoted text, so a layout change fails at bind time rather than
        // as a later null.
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mWrapper = Utils.findRequiredView(source, R.id.wrapper, "field 'mWrapper'");
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.view_route_label_title, "field 'mTitleView'", TextView.class);
        target.mAuthorView = Utils.findRequiredViewAsType(source, R.id.view_route_label_author, "field 'mAuthorView'", TextView.class);
        target.mLengthView = Utils.findRequiredViewAsType(source, R.id.view_route_label_distance, "field 'mLengthView'", TextView.class);
        target.mDateView = Utils.findRequiredViewAsType(source, R.id.view_route_label_date, "field 'mDateView'", TextView.class);
        target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.view_route_label_description, "field 'mDescriptionView'", TextView.class);
        target.mRoadTypeView = Utils.findRequiredViewAsType(source, R.id.view_route_label_road_type, "field 'mRoadTypeView'", TextView.class);
        target.mOverallRating = Utils.findRequiredViewAsType(source, R.id.view_route_rating_overall, "field 'mOverallRating'", RatingBar.class);
        target.mSceneryRating = Utils.findRequiredViewAsType(source, R.id.view_route_rating_scenery, "field 'mSceneryRating'", RatingBar.class);
        target.mVisibilityRating = Utils.findRequiredViewAsType(source, R.id.view_route_rating_visibility, "field 'mVisibilityRating'", RatingBar.class);
        target.mCornersRating = Utils.findRequiredViewAsType(source, R.id.view_route_rating_corners, "field 'mCornersRating'", RatingBar.class);
        target.mStraightsRating = Utils.findRequiredViewAsType(source, R.id.view_route_rating_straights, "field 'mStraightsRating'", RatingBar.class);
        target.mHazardsRating = Utils.findRequiredViewAsType(source, R.id.view_route_rating_hazards, "field 'mHazardsRating'", RatingBar.class);
        target.mPoliceRating = Utils.findRequiredViewAsType(source, R.id.view_route_rating_police, "field 'mPoliceRating'", RatingBar.class);
        // Reused for each button: looked up once as a plain View, cast for the activity field, and
        // given the listener, so field and listener refer to the same object.
        View view;
        view = Utils.findRequiredView(source, R.id.view_route_button_show_on_map, "field 'mShowMapButton' and method 'showMap'");
        target.mShowMapButton = Utils.castView(view, R.id.view_route_button_show_on_map, "field 'mShowMapButton'", Button.class);
        showMapView = view;
        // DebouncingOnClickListener drops quick repeat clicks, so a double tap does not run
        // showMap twice; the same holds for the buttons below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.showMap();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_route_button_navigate, "field 'mNavigateButton' and method 'startNavigation'");
        target.mNavigateButton = Utils.castView(view, R.id.view_route_button_navigate, "field 'mNavigateButton'", Button.class);
        navigateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.startNavigation();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_route_button_navigate2, "field 'mNavigateButton2' and method 'startNavigation2'");
        target.mNavigateButton2 = Utils.castView(view, R.id.view_route_button_navigate2, "field 'mNavigateButton2'", Button.class);
        navigateView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.startNavigation2();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_route_button_download_gpx, "field 'mDownloadGpxButton' and method 'downloadGpx'");
        target.mDownloadGpxButton = Utils.castView(view, R.id.view_route_button_download_gpx, "field 'mDownloadGpxButton'", Button.class);
        downloadGpxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.downloadGpx();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_route_button_post_comment, "field 'mCommentButton' and method 'onCommentClicked'");
        target.mCommentButton = Utils.castView(view, R.id.view_route_button_post_comment, "field 'mCommentButton'", Button.class);
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onCommentClicked();
            }
        });
        target.mReviewsWrapper = Utils.findRequiredViewAsType(source, R.id.reviews_wrapper, "field 'mReviewsWrapper'", LinearLayout.class);
        // Only a listener is bound for this id; the activity holds no field for this button.
        view = Utils.findRequiredView(source, R.id.view_route_button_view_route_externally, "method 'onShowWebsiteClicked'");
        externalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onShowWebsiteClicked();
            }
        });
    }

    /**
     * Nulls target first so a repeat call fails fast, then clears every activity view field and
     * finally detaches each click listener so the buttons can no longer call into the activity.
     */
    @Override
    public void unbind() {
        RouteDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefresh = null;
        target.mWrapper = null;
        target.mTitleView = null;
        target.mAuthorView = null;
        target.mLengthView = null;
        target.mDateView = null;
        target.mDescriptionView = null;
        target.mRoadTypeView = null;
        target.mOverallRating = null;
        target.mSceneryRating = null;
        target.mVisibilityRating = null;
        target.mCornersRating = null;
        target.mStraightsRating = null;
        target.mHazardsRating = null;
        target.mPoliceRating = null;
        target.mShowMapButton = null;
        target.mNavigateButton = null;
        target.mNavigateButton2 = null;
        target.mDownloadGpxButton = null;
        target.mCommentButton = null;
        target.mReviewsWrapper = null;

        // The activity fields are already null at this point, so the listeners are reached through
        // this object's own saved views.
        showMapView.setOnClickListener(null);
        showMapView = null;
        navigateView.setOnClickListener(null);
        navigateView = null;
        navigateView2.setOnClickListener(null);
        navigateView2 = null;
        downloadGpxView.setOnClickListener(null);
        downloadGpxView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        externalView.setOnClickListener(null);
        externalView = null;
    }
}
