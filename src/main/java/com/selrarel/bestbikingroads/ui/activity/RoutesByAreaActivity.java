/*
 * Shows the routes for one area. start packs an integer area id and a subtitle into the launching
 * Intent, and onCreate puts that subtitle on the action bar. loadRoutes reads the id back and asks
 * RouteRepo for that area's routes, handing the observer it was given straight through.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrarel.bestbikingroads.api.model.RouteSummary;
import com.selrarel.bestbikingroads.route.RouteRepo;

import io.reactivex.SingleObserver;

import java.util.List;

public final class RoutesByAreaActivity extends RoutesActivity {

    private static final String EXTRA_AREA = "AREA";
    private static final String EXTRA_SUBTITLE = "SUBTITLE";

    public static void start(Context context, int area, String subtitle) {
        Intent i = new Intent(context, RoutesByAreaActivity.class);
        i.putExtra(EXTRA_AREA, area);
        i.putExtra(EXTRA_SUBTITLE, subtitle);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setSubtitle(getIntent().getStringExtra(EXTRA_SUBTITLE));
    }

    @Override
    protected void loadRoutes(SingleObserver<List<RouteSummary>> responseCallback) {

        // Reads the key that start wrote; Bundle.getInt yields 0 when the key is absent.
        final int id = getIntent().getExtras().getInt(EXTRA_AREA);
        RouteRepo.instance.getRoutesFromArea(id, responseCallback);
    }
}
