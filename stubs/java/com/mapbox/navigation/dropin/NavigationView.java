/* Stand-in for the Mapbox Navigation SDK (a navigation engine and renderer, not served here). */
package com.mapbox.navigation.dropin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mapbox.navigation.base.route.NavigationRoute;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Keeps the previewed routes and shows their count and length as text. */
public class NavigationView extends FrameLayout {

    private final NavigationViewApi api = new NavigationViewApi(this);
    private final TextView text;
    private final List<NavigationRoute> routes = new ArrayList<>();

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text);
    }

    public NavigationViewApi getApi() {
        return api;
    }

    void showPreview(List<NavigationRoute> preview) {
        routes.clear();
        routes.addAll(preview);
        double metres = 0;
        for (NavigationRoute route : routes) {
            metres += route.getDirectionsRoute().distance();
        }
        text.setText(String.format(Locale.US, "Route preview: %d route(s), %.1f km", routes.size(), metres / 1000));
    }
}
