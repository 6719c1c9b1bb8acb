/*
 * Binds the create-road screen's views to its activity. The constructor looks up each view by id,
 * stores it in a field of the activity, and connects the fab, undo, next, back and submit views to
 * the activity's click methods. The base map binding runs first, so its views are bound before
 * these. unbind reverses this work: it clears the activity's fields and the click listeners, and
 * it can run only once per binding.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnykov.fab.FloatingActionButton;
import com.selrarel.bestbikingroads.R;

public class CreateRoadActivity_ViewBinding extends BaseMapActivity_ViewBinding {
    /**
     * Held so that unbind can clear the activity's fields. unbind sets it to null, which also
     * marks this binding as used up.
     */
    private CreateRoadActivity target;

    /**
     * The five clickable views are kept only so that unbind can detach the listener set on each
     * one.
     */
    private View fabView;
    private View undoView;
    private View nextView;
    private View backView;
    private View submitView;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set.
     * Otherwise the required lookups below throw.
     */
    public CreateRoadActivity_ViewBinding(CreateRoadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreateRoadActivity_ViewBinding(final CreateRoadActivity target, View source) {
        // The base binding runs first and binds the map views shared by map activities.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the layout has no view with this id, and quotes this
        // description in the message. A missing view therefore fails at bind time instead of
        // causing a later null pointer.
        view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onFabClicked'");
        target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
        fabView = view;
        // The debouncing listener ignores repeat clicks that come in quick succession, then
        // forwards to the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabClicked();
            }
        });
        // Bound as a plain View, with no cast and no click handler.
        target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
        view = Utils.findRequiredView(source, R.id.undo, "field 'mUndo' and method 'onUndoClicked'");
        target.mUndo = Utils.castView(view, R.id.undo, "field 'mUndo'", Button.class);
        undoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUndoClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onNextClicked'");
        target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", Button.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", Button.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onSubmitClicked'");
        target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClicked();
            }
        });
        // findRequiredViewAsType does the lookup and a checked cast to the given class in one
        // step, for views that need no listener.
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mRoadType = Utils.findRequiredViewAsType(source, R.id.road_type, "field 'mRoadType'", Spinner.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
        target.mRatingOverall = Utils.findRequiredViewAsType(source, R.id.create_road_rating_overall, "field 'mRatingOverall'", RatingBar.class);
        target.mRatingVisibility = Utils.findRequiredViewAsType(source, R.id.create_road_rating_visibility, "field 'mRatingVisibility'", RatingBar.class);
        target.mRatingSurface = Utils.findRequiredViewAsType(source, R.id.create_road_rating_surface, "field 'mRatingSurface'", RatingBar.class);
        target.mRatingScenery = Utils.findRequiredViewAsType(source, R.id.create_road_rating_scenery, "field 'mRatingScenery'", RatingBar.class);
        target.mRatingCorners = Utils.findRequiredViewAsType(source, R.id.create_road_rating_corners, "field 'mRatingCorners'", RatingBar.class);
        target.mRatingStraights = Utils.findRequiredViewAsType(source, R.id.create_road_rating_straights, "field 'mRatingStraights'", RatingBar.class);
        target.mRatingHazards = Utils.findRequiredViewAsType(source, R.id.create_road_rating_hazards, "field 'mRatingHazards'", RatingBar.class);
        target.mRatingPolice = Utils.findRequiredViewAsType(source, R.id.create_road_rating_police, "field 'mRatingPolice'", RatingBar.class);
        // The button bar is the last field bound; it is also bound as a plain View.
        target.mButtonBar = Utils.findRequiredView(source, R.id.button_bar, "field 'mButtonBar'");
    }

    @Override
    public void unbind() {
        CreateRoadActivity target = this.target;
        // A second call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor set on the activity is reset, so the activity no longer
        // holds views of the old hierarchy.
        target.mFab = null;
        target.mProgress = null;
        target.mUndo = null;
        target.mNext = null;
        target.mBack = null;
        target.mSubmit = null;
        target.mDrawerLayout = null;
        target.mRoadType = null;
        target.mTitle = null;
        target.mDescription = null;
        target.mRatingOverall = null;
        target.mRatingVisibility = null;
        target.mRatingSurface = null;
        target.mRatingScenery = null;
        target.mRatingCorners = null;
        target.mRatingStraights = null;
        target.mRatingHazards = null;
        target.mRatingPolice = null;
        target.mButtonBar = null;

        // Detaching each listener drops the anonymous objects that capture target, so these views
        // no longer reach the activity.
        fabView.setOnClickListener(null);
        fabView = null;
        undoView.setOnClickListener(null);
        undoView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        // The base binding's fields are cleared last, after this class's own fields.
        super.unbind();
    }
}
