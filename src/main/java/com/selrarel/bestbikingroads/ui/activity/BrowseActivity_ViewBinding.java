/*
 * Connects BrowseActivity to its layout. The constructor looks up the premium wrapper and the ad
 * view into the activity's fields. It then attaches a click listener to the premium wrapper and to
 * each of seven browse entries, and each listener forwards to one activity method. Every view that
 * gets a listener is also kept in a field here, so unbind can detach the listeners later. The
 * constructor must run after the layout is set, because every lookup is required, and unbind may
 * run only once per binding.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.selrarel.bestbikingroads.R;

public final class BrowseActivity_ViewBinding implements Unbinder {

    /**
     * Cleared first in unbind; a null value marks the binding as already released and makes a
     * second unbind throw.
     */
    private BrowseActivity target;

    /**
     * Held only so unbind can remove the click listener; the same premium_wrapper view is also
     * assigned to the activity's mPremiumWrapper field.
     */
    private View premiumView;

    private View browseNearMeView;

    private View browseNearLocationView;

    private View browseByTextView;

    private View browseByAreaView;

    private View browseLatestAddedView;

    private View browseMostViewedView;

    private View browseHighestRatedView;

    /**
     * Uses the window's decor view as the root to search, so the activity's content view has to be
     * set before this runs.
     */
    public BrowseActivity_ViewBinding(BrowseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BrowseActivity_ViewBinding(final BrowseActivity target, View source) {
        this.target = target;

        // findRequiredView throws an exception naming the quoted field when the id is missing from
        // the layout, rather than leaving the field null.
        target.mPremiumWrapper = Utils.findRequiredView(source, R.id.premium_wrapper, "field 'mPremiumWrapper'");
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad, "field 'mAdView'", AdView.class);
        View view;
        // Looked up a second time for the click handler; it resolves to the same view as
        // mPremiumWrapper.
        view = Utils.findRequiredView(source, R.id.premium_wrapper, "method 'onPremiumClicked'");
        premiumView = view;
        // The debouncing listener drops extra clicks that arrive before the first one has been
        // handled, so rapid repeated taps do not trigger the handler several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPremiumClicked();
            }
        });
        // Each browse entry follows the same pattern: find the required view, keep it for unbind,
        // and forward debounced clicks to one activity method that takes no arguments.
        view = Utils.findRequiredView(source, R.id.browse_near_me, "method 'showBrowseRoutesNearMeActivity'");
        browseNearMeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showBrowseRoutesNearMeActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.browse_near_location, "method 'showBrowseNearLocationActivity'");
        browseNearLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showBrowseNearLocationActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.browse_by_text, "method 'showBrowseByTextActivity'");
        browseByTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showBrowseByTextActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.browse_by_area, "method 'showBrowseByAreaActivity'");
        browseByAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showBrowseByAreaActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.browse_latest_added_routes, "method 'onBrowseLatestAddedClicked'");
        browseLatestAddedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBrowseLatestAddedClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.browse_most_viewed_routes, "method 'onBrowseMostViewedClicked'");
        browseMostViewedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBrowseMostViewedClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.browse_highest_rated_routes, "method 'onBrowseHighestRatedClicked'");
        browseHighestRatedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBrowseHighestRatedClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BrowseActivity target = this.target;
        // A second unbind call ends here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields drops its references to views of the released layout.
        target.mPremiumWrapper = null;
        target.mAdView = null;

        View view;

        // Each stored view has its listener removed, which also drops the anonymous listener's
        // reference to the activity.
        view = premiumView;
        premiumView = null;
        view.setOnClickListener(null);

        view = browseNearMeView;
        browseNearMeView = null;
        view.setOnClickListener(null);

        view = browseNearLocationView;
        browseNearLocationView = null;
        view.setOnClickListener(null);

        view = browseByTextView;
        browseByTextView = null;
        view.setOnClickListener(null);

        view = browseByAreaView;
        browseByAreaView = null;
        view.setOnClickListener(null);

        view = browseLatestAddedView;
        browseLatestAddedView = null;
        view.setOnClickListener(null);

        view = browseMostViewedView;
        browseMostViewedView = null;
        view.setOnClickListener(null);

        view = browseHighestRatedView;
        browseHighestRatedView = null;
        view.setOnClickListener(null);
    }
}
