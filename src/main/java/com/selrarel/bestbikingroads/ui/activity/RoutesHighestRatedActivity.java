/*
 * Lists the highest-rated routes. start launches the screen with no extras, and loadRoutes hands
 * the given observer directly to RouteRepo.getRoutesHighestRated, which delivers the result to it.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.selrarel.bestbikingroads.api.model.RouteSummary;
import com.selrarel.bestbikingroads.route.RouteRepo;

import io.reactivex.SingleObserver;

import java.util.List;

public final class RoutesHighestRatedActivity extends RoutesActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoutesHighestRatedActivity.class));
    }

    @Override
    protected void loadRoutes(SingleObserver<List<RouteSummary>> callback) {
        RouteRepo.instance.getRoutesHighestRated(callback);
    }
}
