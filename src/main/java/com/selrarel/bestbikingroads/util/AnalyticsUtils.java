/*
 * Wraps Firebase Analytics so screens can be logged as events named after their page titles.
 * initialize must run once to set the shared static instance before trackPageView is called.
 * trackPageView ignores empty names and logs any failure instead of throwing it.
 */
package com.selrarel.bestbikingroads.util;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import timber.log.Timber;

public class AnalyticsUtils
{
    /**
     * Null until initialize runs; shared by every caller.
     */
    private static FirebaseAnalytics analytics;

    public static void initialize(Application context)
    {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static void trackPageView(String page)
    {
        if (TextUtils.isEmpty(page))
        {
            return;
        }

        try
        {
            // Lower-cases and turns only spaces into underscores, so "Routes Menu" becomes
            // "routes_menu" and "Route Detail - X" becomes "route_detail_-_x".
            String name = page.toLowerCase().replace(' ', '_');

            // If initialize has not run, the null instance throws here and the catch logs it.
            analytics.logEvent(name, Bundle.EMPTY);
        }
        catch (Exception e)
        {
            Timber.e(e);
        }
    }

    public interface Pages
    {
        String HOME = "Home";
        String ROUTES_MENU = "Routes Menu";
        String MOST_VIEWED_ROUTES = "Most Viewed Routes";
        String HIGHEST_RATED_ROUTES = "Highest Rated Routes";
        String LATEST_ADDED_ROUTES = "Latest Added Routes";
        String COUNTRIES = "Countries";
        String FAVORITES_ROUTES = "My Favourites";
        /**
         * This constant and the two prefix constants end in a separator, so callers append a term
         * or route name.
         */
        String SEARCH = "Search - ";
        String ROUTES_NEARBY = "Routes Nearby ";
        String ROUTES_NEAR_ME = "Routes Near Me";
        String ROUTE_DETAIL_PREFIX = "Route Detail - ";
        String ROUTE_MAP_PREFIX = "Route Map - ";
        String DRAW_TRIP = "Draw Trip";
        String DRAW_ROUTE = "Draw Route";
        String TRIPS = "My Trips";
    }

    public interface EventCategories
    {

    }

    public interface EventActions
    {

    }
}
