/*
 * Lists the areas of one country, chosen by the country id extra, in a pull-to-refresh list.
 * loadAreas fetches through RouteRepo on start and on each swipe; hideProgress then stops the
 * spinner and shows the empty text when the adapter holds nothing. Tapping an area opens its
 * routes, passing the area id and a subtitle that prefixes the area name to this screen's
 * subtitle.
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
import com.selrarel.bestbikingroads.api.model.Area;
import com.selrarel.bestbikingroads.route.RouteRepo;
import com.selrarel.bestbikingroads.ui.adapter.AreaAdapter;
import com.selrarel.bestbikingroads.util.SimpleSingleObserver;

import java.util.List;

import timber.log.Timber;

public class AreasActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String EXTRA_SUBTITLE = "EXTRA_SUBTITLE";
    private static final String EXTRA_COUNTRY_ID = "EXTRA_COUNTRY_ID";

    @BindView(android.R.id.list) ListView mList;
    @BindView(android.R.id.empty) TextView mEmpty;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefresh;

    private AreaAdapter mAdapter;

    /**
     * Both extras must be set here: onCreate reads the subtitle and loadAreas reads the country id
     * on every refresh.
     */
    public static void start(Context context, int countryId, String subtitle) {
        Intent intent = new Intent(context, AreasActivity.class);
        intent.putExtra(EXTRA_COUNTRY_ID, countryId);
        intent.putExtra(EXTRA_SUBTITLE, subtitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        String subtitle = getIntent().getStringExtra(EXTRA_SUBTITLE);
        getSupportActionBar().setSubtitle(subtitle);

        // A swipe simply reruns loadAreas with the same country id.
        mSwipeRefresh.setOnRefreshListener(this::loadAreas);

        mList.setOnItemClickListener(this);

        mAdapter = new AreaAdapter(this, R.layout.item_area);
        mList.setAdapter(mAdapter);

        loadAreas();
    }

    private void loadAreas() {
        // Set explicitly because loadAreas also runs from onCreate, not only from a swipe.
        mSwipeRefresh.setRefreshing(true);

        // Defaults to 0 when the extra is absent.
        int countryId = getIntent().getIntExtra(EXTRA_COUNTRY_ID, 0);

        RouteRepo.instance.getAreas(countryId, new SimpleSingleObserver<List<Area>>() {

            @Override
            public void onSuccess(List<Area> areas) {
                // Clearing before adding makes a refresh replace the list rather than append
                // duplicates.
                mAdapter.clear();
                mAdapter.addAll(areas);
                hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                // On error the adapter is left unchanged, so items from an earlier successful load
                // stay visible and the empty text appears only if there were none.
                hideProgress();
                Toast.makeText(AreasActivity.this, R.string.browse_routes_label_no_content_error, Toast.LENGTH_SHORT).show();
                Timber.e(e);
            }

        });
    }

    /**
     * Called after both success and failure, so the spinner never stays on.
     */
    private void hideProgress() {
        mSwipeRefresh.setRefreshing(false);
        if (mAdapter.getCount() == 0) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Area area = mAdapter.getItem(position);

        // Builds a breadcrumb, e.g. area "Bavaria" with subtitle "Germany" gives "Bavaria,
        // Germany".
        String subtitle = area.name + ", " + getIntent().getStringExtra(EXTRA_SUBTITLE);
        RoutesByAreaActivity.start(this, area.id, subtitle);
    }

}
