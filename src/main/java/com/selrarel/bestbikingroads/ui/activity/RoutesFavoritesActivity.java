/*
 * Lists the user's favourite routes. start launches the screen with no extras, and loadRoutes
 * passes the observer it receives directly to RouteRepo.getFavorites, so that observer gets the
 * result unchanged.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.selrarel.bestbikingroads.api.model.RouteSummary;
import com.selrarel.bestbikingroads.route.RouteRepo;

import io.reactivex.SingleObserver;

import java.util.List;

public final class RoutesFavoritesActivity extends RoutesActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoutesFavoritesActivity.class));
    }

    @Override
    protected void loadRoutes(SingleObserver<List<RouteSummary>> callback) {
        RouteRepo.instance.getFavorites(callback);
    }
}
