/*
 * Reuses the route list screen for trips. loadRoutes asks TripRepo instead of RouteRepo and hands
 * over the observer unchanged, so trips arrive as RouteSummary lists.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.selrarel.bestbikingroads.api.model.RouteSummary;
import com.selrarel.bestbikingroads.trip.TripRepo;

import io.reactivex.SingleObserver;

import java.util.List;

public final class TripsActivity extends RoutesActivity {

    public static void start(Context context) {
        Intent i = new Intent(context, TripsActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void loadRoutes(SingleObserver<List<RouteSummary>> callback) {
        TripRepo.instance.getTrips(callback);
    }
}
