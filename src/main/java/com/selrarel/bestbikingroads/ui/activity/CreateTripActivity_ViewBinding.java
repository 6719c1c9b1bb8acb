/*
 * Binds the create-trip screen's views to its activity. The constructor finds each view by id
 * through the base map binding's root, stores it in the activity, and routes the fab, undo, next,
 * back and submit clicks to the activity's handler methods. unbind undoes all of this and must be
 * called only once.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnykov.fab.FloatingActionButton;
import com.selrarel.bestbikingroads.R;

public class CreateTripActivity_ViewBinding extends BaseMapActivity_ViewBinding {
    /**
     * Set to null by unbind, which makes a second unbind call throw.
     */
    private CreateTripActivity target;

    /**
     * Kept only so that unbind can remove the click listener set on each of these views.
     */
    private View fabView;
    private View undoView;
    private View nextView;
    private View backView;
    private View submitView;

    /**
     * Uses the decor view as the lookup root, so setContentView must have run before this binding
     * is created.
     */
    public CreateTripActivity_ViewBinding(CreateTripActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreateTripActivity_ViewBinding(final CreateTripActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws, quoting this description, if the layout lacks the id; a missing view is reported
        // at bind time.
        view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onFabClicked'");
        target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
        fabView = view;
        // The debouncing listener ignores rapid repeat clicks before calling the activity's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabClicked();
            }
        });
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
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
        // The private switch is bound here only; the activity itself installs its change listener
        // in onCreate.
        target.privateSwitch = Utils.findRequiredViewAsType(source, R.id.create_trip_switch_private, "field 'privateSwitch'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        CreateTripActivity target = this.target;
        // Guards against a second unbind, which would otherwise call methods on already-cleared
        // view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound above is reset, so the activity does not keep views of a discarded
        // hierarchy.
        target.mFab = null;
        target.mProgress = null;
        target.mUndo = null;
        target.mNext = null;
        target.mBack = null;
        target.mSubmit = null;
        target.mDrawerLayout = null;
        target.mTitle = null;
        target.mDescription = null;
        target.privateSwitch = null;

        // Removing the listeners drops the anonymous objects that capture the activity.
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

        // The base class's fields are cleared after this class's own fields.
        super.unbind();
    }
}
