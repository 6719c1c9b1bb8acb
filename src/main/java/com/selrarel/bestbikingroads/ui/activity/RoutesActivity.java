/*
 * Base screen for lists of route summaries: subclasses supply the data through the abstract
 * loadRoutes(observer), and this class shows it in a ListView with pull-to-refresh, an empty view,
 * and a banner ad for users without an active subscription. Data is reloaded on every onResume and
 * on each swipe. A successful load replaces mRoutes and the adapter contents, then refreshes the
 * menu so the map action appears only when routes exist. The map action writes the current list to
 * a cache file and opens RouteMapActivity with its path, and tapping a row opens that route's
 * detail screen.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.selrarel.bestbikingroads.R;
import com.selrarel.bestbikingroads.api.model.RouteSummary;
import com.selrarel.bestbikingroads.session.SessionManager;
import com.selrarel.bestbikingroads.shop.Shop;
import com.selrarel.bestbikingroads.ui.adapter.RouteSummaryAdapter;
import com.selrarel.bestbikingroads.util.SimpleSingleObserver;

import io.reactivex.SingleObserver;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public abstract class RoutesActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(android.R.id.list)
    ListView mList;

    @BindView(android.R.id.empty)
    TextView mEmpty;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.ad)
    AdView mAdView;

    protected RouteSummaryAdapter mAdapter;
    protected List<RouteSummary> mRoutes;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routes);
        
        final View list = findViewById(android.R.id.list);

        // Only the bottom system-bar inset is applied; returning CONSUMED stops the insets from
        // being passed on to the list's children.
        ViewCompat.setOnApplyWindowInsetsListener(list, (v, insets) -> {
            final Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Apply padding to ensure the list content is not obscured by system bars
            v.setPadding(0, 0, 0, systemBarInsets.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        mSwipeRefresh.setOnRefreshListener(this::loadRoutes);

        mList.setOnItemClickListener(this);
        // The logged-in state is read once here, so a later login or logout reaches the adapter
        // only when the activity is created again.
        mAdapter = new RouteSummaryAdapter(this, R.layout.item_route, SessionManager.instance.isLoggedIn());
        mList.setAdapter(mAdapter);

        if (Shop.instance.isSubscriptionActive()) {
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadRoutes();
    }

    private MenuItem mMapMenu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.map, menu);
        mMapMenu = menu.findItem(R.id.action_map);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (mMapMenu != null)
            mMapMenu.setVisible(mRoutes != null && mRoutes.size() > 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_map) {
            showMap();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void showMap() {
        try {
            // Only an IOException from saveRoutes is caught and logged, and in that case no map
            // screen opens.
            RouteMapActivity.start(this, saveRoutes(mRoutes).getAbsolutePath(), getSupportActionBar().getTitle().toString(), getMapSubtitle());
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    /**
     * Always writes to the same routes.json in the cache directory, deleting any old copy first,
     * so each call overwrites the file the previous map launch used; RouteMapActivity parses it
     * back as a list of BaseRoute.
     */
    private File saveRoutes(List<RouteSummary> routes) throws IOException {
        File dir = getCacheDir();
        File file = new File(dir, "routes.json");
        file.delete();
        file.createNewFile();
        FileWriter fos = new FileWriter(file);
        fos.write(new Gson().toJson(routes));
        fos.close();
        return file;
    }

    protected String getMapSubtitle() {
        return getSupportActionBar().getSubtitle() == null ? "" : getSupportActionBar().getSubtitle().toString();
    }

    protected void loadRoutes() {
        // The spinner is switched on through post, so it runs from the view's message queue after
        // this call instead of immediately.
        mSwipeRefresh.post(() -> mSwipeRefresh.setRefreshing(true));

        SingleObserver<List<RouteSummary>> observer = new SimpleSingleObserver<List<RouteSummary>>() {

            @Override
            public void onError(Throwable e) {
                // On error the adapter keeps its previous items, so the empty view appears only if
                // the list was already empty.
                hideProgress();
                Toast.makeText(RoutesActivity.this, R.string.browse_routes_label_no_content_error, Toast.LENGTH_SHORT).show();
                Timber.e(e);
            }

            @Override
            public void onSuccess(List<RouteSummary> response) {
                mRoutes = response;
                // Clearing before addAll makes each load replace the list rather than append to
                // it.
                mAdapter.clear();
                mAdapter.addAll(mRoutes);
                hideProgress();
                supportInvalidateOptionsMenu();
            }
        };

        loadRoutes(observer);
    }

    protected void hideProgress() {
        mSwipeRefresh.setRefreshing(false);

        // If there are no routes, then update the UI to reflect that.
        if (mAdapter.getCount() == 0) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen with the id of the tapped summary, taken from the adapter, whose
        // order matches the last loaded list.
        RouteDetailActivity.start(this, mAdapter.getItem(position).id);
    }

    /**
     * Subclasses start their own load here and finish it by calling the observer's onSuccess or
     * onError, which update the list or the empty state.
     */
    protected abstract void loadRoutes(final SingleObserver<List<RouteSummary>> observer);

}
