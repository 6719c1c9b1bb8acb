/*
 * Runs a free-text route search. onCreate inflates a query field into the bound wrapper and turns
 * off the pull-to-refresh gesture. Pressing the keyboard's search action calls the no-argument
 * loadRoutes, which sends the text to RouteRepo.searchRoutes and refills the inherited adapter on
 * success. The observer-taking loadRoutes is left empty, so results arrive only through this
 * search path. getMapSubtitle reuses whatever text is in the field.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.selrarel.bestbikingroads.R;
import com.selrarel.bestbikingroads.api.model.RouteSummary;
import com.selrarel.bestbikingroads.route.RouteRepo;
import com.selrarel.bestbikingroads.util.AnalyticsUtils;
import com.selrarel.bestbikingroads.util.SimpleSingleObserver;

import io.reactivex.SingleObserver;

import java.util.List;

import timber.log.Timber;

public final class RoutesByTextActivity extends RoutesActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoutesByTextActivity.class));
    }

    @BindView(R.id.query_wrapper)
    ViewGroup mQueryWrapper;

    EditText mQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the pull gesture is disabled; loadRoutes still shows the refresh spinner from code
        // while a search runs.
        mSwipeRefresh.setEnabled(false);

        // Inflating through the action bar's themed context gives the field the toolbar's styling
        // rather than the activity's.
        Context themedContext = getSupportActionBar().getThemedContext();
        LayoutInflater inflater = LayoutInflater.from(themedContext);

        // attachToRoot is false, so the field is added to the wrapper explicitly a few lines
        // below.
        mQuery = (EditText) inflater.inflate(R.layout.query, mQueryWrapper, false);
        mQuery.setOnEditorActionListener((view, action, event) -> {
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                loadRoutes();
                return true;
            }
            return false;
        });
        mQueryWrapper.addView(mQuery);
        mQueryWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadRoutes(SingleObserver<List<RouteSummary>> callback) {
        // Do nothing here
    }

    @Override
    protected void loadRoutes() {
        // mQuery is set only after super.onCreate returns, so any earlier call does nothing here.
        if (mQuery == null)
            return;

        String query = mQuery.getText().toString();
        // An empty query returns before the spinner is shown or a request is sent.
        if (TextUtils.isEmpty(query))
            return;

        // Posting defers the spinner until the view has processed its pending work, so it is not
        // set on a view that has not been laid out yet.
        mSwipeRefresh.post(() -> mSwipeRefresh.setRefreshing(true));

        RouteRepo.instance.searchRoutes(query, new SimpleSingleObserver<List<RouteSummary>>() {
            @Override
            public void onSuccess(List<RouteSummary> routes) {
                // The adapter is cleared before refilling, so rows from an earlier search do not
                // remain, and the menu is rebuilt to match the new list.
                mRoutes = routes;

                mAdapter.clear();
                mAdapter.addAll(mRoutes);
                supportInvalidateOptionsMenu();

                hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the spinner stops and the adapter keeps whatever results it already
                // showed.
                hideProgress();
                Toast.makeText(RoutesByTextActivity.this, R.string.browse_routes_label_no_content_error, Toast.LENGTH_SHORT).show();
                Timber.e(e);
            }
        });

        // Analytics
        AnalyticsUtils.trackPageView(AnalyticsUtils.Pages.SEARCH + query);
    }

    @Override
    protected String getMapSubtitle() {
        // Returns the field's current text, which can differ from the last search if the user
        // edited it afterwards.
        return mQuery.getText().toString();
    }
}
