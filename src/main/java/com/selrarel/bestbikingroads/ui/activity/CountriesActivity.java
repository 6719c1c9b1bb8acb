/*
 * Shows the list of countries and lets the user pick one. onCreate sets up the pull-to-refresh
 * gesture, the adapter and the click handler, then starts the first load. loadCountries, used for
 * the first load and for each refresh, requests the countries from RouteRepo and replaces the
 * adapter contents on success. Both callbacks end in hideProgress, which stops the spinner and
 * shows the empty text when the adapter holds nothing. A tap opens either the routes of the
 * country's single area or its list of areas.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.selrarel.bestbikingroads.R;
import com.selrarel.bestbikingroads.api.model.Country;
import com.selrarel.bestbikingroads.route.RouteRepo;
import com.selrarel.bestbikingroads.ui.adapter.CountryAdapter;
import com.selrarel.bestbikingroads.util.SimpleSingleObserver;

import java.util.List;

import timber.log.Timber;

public class CountriesActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(android.R.id.list)
    ListView mList;

    @BindView(android.R.id.empty)
    TextView mEmpty;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    private CountryAdapter mAdapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, CountriesActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list);

        // Pulling to refresh reruns the same load that is used on first start.
        mSwipeRefresh.setOnRefreshListener(this::loadCountries);

        mList.setOnItemClickListener(this);
        mAdapter = new CountryAdapter(this, R.layout.item_country);
        mList.setAdapter(mAdapter);

        loadCountries();
    }

    /**
     * The spinner is turned on here so a first load shows progress even without a pull gesture.
     */
    private void loadCountries() {
        mSwipeRefresh.setRefreshing(true);
        RouteRepo.instance.getCountries(new SimpleSingleObserver<List<Country>>() {
            @Override
            public void onError(Throwable e) {
                // On failure the previous items are kept, so the empty text appears only if
                // nothing had been loaded before.
                hideProgress();
                Toast.makeText(CountriesActivity.this, R.string.browse_routes_label_no_content_error, Toast.LENGTH_SHORT).show();
                Timber.e(e);
            }

            @Override
            public void onSuccess(List<Country> countries) {
                // Clearing before adding replaces the old list instead of appending duplicates on
                // each refresh.
                mAdapter.clear();
                mAdapter.addAll(countries);
                hideProgress();
            }
        });
    }

    private void hideProgress() {
        mSwipeRefresh.setRefreshing(false);
        if (mAdapter.getCount() == 0) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Country item = mAdapter.getItem(position);

        // If we have only one area for this country, we show the routes by that area
        // If we have more areas, we show the areas
        if (item.areasCount == 1) {
            RoutesByAreaActivity.start(this, item.areaId, item.name);

        } else {
            // This branch also covers a country with zero areas, since only a count of exactly 1
            // skips the area list.
            AreasActivity.start(this, item.id, item.name);
        }
    }
}
