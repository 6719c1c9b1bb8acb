/*
 * Checks the two route navigation activities and a few Mapbox UI types. Each navigation test
 * passes a route list, either serialized into the EXTRA_ROUTES extra by preview or named by a file
 * path in EXTRA_ROUTES_PATH. It then reads the outcome from one of three signals: preview text
 * inside navigationView, a "Navigation failed: " toast, or the activity finishing.
 * RouteNavigationActivity is exercised with map matching of a road's points,
 * RouteNavigationActivity2 with a route request, and both are expected to report failures the same
 * way.
 */
package com.selrarel.bestbikingroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.mapbox.navigation.ui.speedlimit.databinding.MapboxSpeedInfoViewBinding;
import com.mapbox.navigation.ui.voice.model.SpeechVolume;
import com.mapbox.navigator.SpeedLimitType;
import com.selrarel.bestbikingroads.api.model.BaseRoute;
import com.selrarel.bestbikingroads.ui.activity.RouteNavigationActivity;
import com.selrarel.bestbikingroads.ui.activity.RouteNavigationActivity2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NavigationTest extends AppTest {

    private static <T extends Activity> T preview(Class<T> type, String points) {
        // Builds a one-road list holding only a title and the point string in
        // "(lat,lon),(lat,lon)" form, then sends it as Gson JSON under EXTRA_ROUTES.
        BaseRoute route = new BaseRoute();
        route.title = "Trollstigen";
        route.intermediatePoints = points;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("EXTRA_ROUTES", new com.google.gson.Gson().toJson(java.util.Collections.singletonList(route)));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Whichever outcome comes first ends the wait (preview text, finishing or any toast), so
        // the same helper serves success and failure tests.
        waitUntil(() -> visibleTexts(activity.findViewById(R.id.navigationView)).size() > 0 || activity.isFinishing()
                || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    @Test
    public void mapMatchingPreviewsTheRoadThroughItsPoints() {
        Activity activity = preview(RouteNavigationActivity.class, "(62.454,7.668),(62.491,7.719),(62.53,7.751)");
        // Three points along the road must give one previewed route whose text begins with "9.".
        assertTrue(visibleTexts(activity.findViewById(R.id.navigationView)).get(0).startsWith("Route preview: 1 route(s), 9."));
    }

    @Test
    public void mapMatchingOfASinglePointShowsTheNavigationError() {
        // A single point cannot be matched, so the NoMatch code must appear in the toast and the
        // activity must close.
        Activity activity = preview(RouteNavigationActivity.class, "(62.454,7.668)");
        assertEquals("Navigation failed: NoMatch", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void routeRequestPreviewsTheRoadOrFailsWithoutPoints() {
        Activity activity = preview(RouteNavigationActivity2.class, "(46.481,12.051),(46.521,11.982)");
        assertTrue(visibleTexts(activity.findViewById(R.id.navigationView)).get(0).startsWith("Route preview: 1 route(s)"));

        // Empty parentheses give no points, so the route request must fail; only the toast prefix
        // is checked, not the reason.
        preview(RouteNavigationActivity2.class, "()");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Navigation failed: "));
    }

    @Test
    public void unreadableRoutesAndARefusedMatchingShowTheNavigationError() throws Exception {
        File invalid = File.createTempFile("routes", ".json");
        Files.write(invalid.toPath(), "not json".getBytes(StandardCharsets.UTF_8));
        // Three unreadable inputs: a path to no file, a null path, and a file holding text that is
        // not JSON.
        Intent[] intents = {
                new Intent(RuntimeEnvironment.getApplication(), RouteNavigationActivity.class).putExtra("EXTRA_ROUTES_PATH", "/no/such/routes.json"),
                new Intent(RuntimeEnvironment.getApplication(), RouteNavigationActivity2.class).putExtra("EXTRA_ROUTES_PATH", (String) null),
                new Intent(RuntimeEnvironment.getApplication(), RouteNavigationActivity2.class).putExtra("EXTRA_ROUTES_PATH", invalid.getPath())};
        for (Intent intent : intents) {
            // The reset before each case ensures the toast checked belongs to the activity just
            // built.
            ShadowToast.reset();
            // The activity class is taken from each intent's component, so one loop covers both
            // navigation activities.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Navigation failed: "));
            assertTrue(activity.isFinishing());
        }

        // Builds 101 points: the start plus 100 more whose longitude grows by 0.001, e.g. i = 1
        // gives (62.0,7.001) and i = 100 gives (62.0,7.1); this many points must be refused with
        // code 422.
        StringBuilder points = new StringBuilder("(62.0,7.0)");
        for (int i = 1; i <= 100; i++) {
            points.append(",(62.0,").append(7.0 + i / 1000.0).append(')');
        }
        Activity activity = preview(RouteNavigationActivity.class, points.toString());
        assertEquals("Navigation failed: 422", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapboxPiecesCheckTheirValues() {
        // SpeechVolume keeps a level of 0.5 and rejects 1.5 with IllegalArgumentException.
        assertEquals(0.5f, new SpeechVolume(0.5f).getLevel(), 0f);
        assertThrows(IllegalArgumentException.class, () -> new SpeechVolume(1.5f));
        assertEquals("Implicit", SpeedLimitType.IMPLICIT.toString());
        assertEquals("Unknown", SpeedLimitType.UNKNOWN.toString());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Inflating into a parent gives a binding whose root is that parent itself, with
        // postedSpeedUnit carrying the library's own id.
        MapboxSpeedInfoViewBinding binding = MapboxSpeedInfoViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        assertEquals(parent, binding.getRoot());
        assertEquals(com.mapbox.navigation.ui.speedlimit.R.id.postedSpeedUnit, binding.postedSpeedUnit.getId());
        // A bare FrameLayout has none of the binding's child views, and bind must throw
        // NullPointerException for it.
        assertThrows(NullPointerException.class, () -> MapboxSpeedInfoViewBinding.bind(new FrameLayout(parent.getContext())));
    }
}
