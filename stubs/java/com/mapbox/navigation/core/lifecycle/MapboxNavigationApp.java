/* Stand-in for the Mapbox Navigation SDK (a navigation engine and renderer, not served here). */
package com.mapbox.navigation.core.lifecycle;

import com.mapbox.navigation.core.MapboxNavigation;

public final class MapboxNavigationApp {

    private static MapboxNavigation current;

    private MapboxNavigationApp() {
    }

    public static synchronized boolean isSetup() {
        return current != null;
    }

    public static synchronized void setup(NavigationOptionsProvider provider) {
        current = new MapboxNavigation(provider.createNavigationOptions());
    }

    public static synchronized MapboxNavigation current() {
        return current;
    }
}
