/* Stand-in for the Mapbox Navigation SDK (a navigation engine and renderer, not served here). */
package com.mapbox.navigation.dropin;

import com.mapbox.navigation.base.route.NavigationRoute;

import java.util.List;

public final class NavigationViewApi {

    private final NavigationView view;

    NavigationViewApi(NavigationView view) {
        this.view = view;
    }

    public void startRoutePreview(List<NavigationRoute> routes) {
        view.showPreview(routes);
    }
}
