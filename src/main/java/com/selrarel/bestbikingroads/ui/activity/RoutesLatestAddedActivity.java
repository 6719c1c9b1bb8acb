/*
 * Lists the most recently added routes. start launches the screen with no extras, and loadRoutes
 * hands the given observer directly to RouteRepo.getRoutesLatestAdded.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrarel.bestbikingroads.api.model.RouteSummary;
import com.selrarel.bestbikingroads.route.RouteRepo;

import io.reactivex.SingleObserver;

import java.util.List;

public final class RoutesLatestAddedActivity extends RoutesActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoutesLatestAddedActivity.class));
    }

    /**
     * Only forwards to the superclass, so behaviour is the same as not overriding it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadRoutes(SingleObserver<List<RouteSummary>> callback) {
        RouteRepo.instance.getRoutesLatestAdded(callback);
    }
}
