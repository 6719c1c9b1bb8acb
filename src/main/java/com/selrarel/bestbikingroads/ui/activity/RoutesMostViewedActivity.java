/*
 * Lists the most viewed routes. start launches the screen with no extras, and loadRoutes hands the
 * given observer directly to RouteRepo.getRoutesMostViewed, which delivers the result to it.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.selrarel.bestbikingroads.api.model.RouteSummary;
import com.selrarel.bestbikingroads.route.RouteRepo;

import io.reactivex.SingleObserver;

import java.util.List;

public final class RoutesMostViewedActivity extends RoutesActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoutesMostViewedActivity.class));
    }

    @Override
    protected void loadRoutes(SingleObserver<List<RouteSummary>> callback) {
        RouteRepo.instance.getRoutesMostViewed(callback);
    }
}
