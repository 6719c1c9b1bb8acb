/* Stand-in for the Mapbox Navigation SDK (a navigation engine and renderer, not served here). */
package com.mapbox.navigation.core.lifecycle;

import com.mapbox.navigation.base.options.NavigationOptions;

public interface NavigationOptionsProvider {
    NavigationOptions createNavigationOptions();
}
