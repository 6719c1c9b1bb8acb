/* Stand-in for the Mapbox Navigation SDK (a navigation engine and renderer, not served here). */
package com.mapbox.navigation.base.route;

public abstract class RouterOrigin {

    public static final class Custom extends RouterOrigin {
    }
}
