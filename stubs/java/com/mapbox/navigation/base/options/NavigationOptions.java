/* Stand-in for the Mapbox Navigation SDK (a navigation engine and renderer, not served here). */
package com.mapbox.navigation.base.options;

import android.content.Context;

public final class NavigationOptions {

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder accessToken(String accessToken) {
            return this;
        }

        public NavigationOptions build() {
            return new NavigationOptions();
        }
    }
}
