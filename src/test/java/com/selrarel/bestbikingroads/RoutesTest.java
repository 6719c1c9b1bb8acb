/*
 * Tests the road lists: near a location, latest, most viewed, highest rated, text search,
 * countries and areas, favourites, and the map of listed roads. rows renders every adapter
 * position and joins its visible texts with " | ", so assertions compare plain strings such as
 * "Norway | 3". loaded builds a list activity and waits until it shows rows or its empty view, and
 * next takes the next intent an activity started. Tests move between screens by building each next
 * activity from that intent. The favourites test signs in through HomeTest.signIn and stores a
 * favourite through RouteRepo.instance before refreshing the list.
 */
package com.selrarel.bestbikingroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.RotateDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;
import com.selrarel.bestbikingroads.api.model.RouteSummary;
import com.selrarel.bestbikingroads.route.RouteRepo;
import com.selrarel.bestbikingroads.ui.activity.AreasActivity;
import com.selrarel.bestbikingroads.ui.activity.CountriesActivity;
import com.selrarel.bestbikingroads.ui.activity.RouteDetailActivity;
import com.selrarel.bestbikingroads.ui.activity.RouteMapActivity;
import com.selrarel.bestbikingroads.ui.activity.RoutesByAreaActivity;
import com.selrarel.bestbikingroads.ui.activity.RoutesByTextActivity;
import com.selrarel.bestbikingroads.ui.activity.RoutesFavoritesActivity;
import com.selrarel.bestbikingroads.ui.activity.RoutesHighestRatedActivity;
import com.selrarel.bestbikingroads.ui.activity.RoutesLatestAddedActivity;
import com.selrarel.bestbikingroads.ui.activity.RoutesMostViewedActivity;
import com.selrarel.bestbikingroads.ui.activity.RoutesNearLocationActivity;

import com.selrarel.bestbikingroads.util.SimpleSingleObserver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

public class RoutesTest extends AppTest {

    /** Each row's visible texts, joined. */
    static List<String> rows(Activity activity) {
        ListView list = activity.findViewById(android.R.id.list);
        // Reading the adapter rather than the ListView's laid-out children includes every
        // position, not only those on screen.
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView asks the adapter for a new view for each row, so no row text
            // comes from a reused view.
            rows.add(String.join(" | ", visibleTexts(adapter.getView(i, null, list))));
        }
        return rows;
    }

    static <T extends Activity> T loaded(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        // Either outcome ends the wait, so empty lists can be tested as well as filled ones.
        waitUntil(() -> list.getCount() > 0 || activity.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE);
        return activity;
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int indexOf(List<String> rows, String title) {
        for (int i = 0; i < rows.size(); i++) {
            // Matching the title plus " |" keeps a title from matching a longer one that begins
            // with it; e.g. "Stelvio" would not match "Stelvio Pass | ...".
            if (rows.get(i).startsWith(title + " |")) {
                return i;
            }
        }
        // The failure message includes the full row list to show what was actually loaded.
        throw new AssertionError(title + " not in " + rows);
    }

    @Test
    public void nearLocationListsRoadsWithProximityAndOpensTheDetail() {
        // The location arrives as LAT and LON double extras, and TITLE names the screen.
        Intent intent = new Intent().putExtra("TITLE", "Near me").putExtra("LAT", 62.0).putExtra("LON", 7.5);
        RoutesNearLocationActivity list = loaded(RoutesNearLocationActivity.class, intent.setClassName("com.selrarel.bestbikingroads", RoutesNearLocationActivity.class.getName()));
        List<String> rows = rows(list);
        assertEquals(3, rows.size());
        // A row reads title, country, length and distance from the location; the character classes
        // accept either decimal separator, so "9,5 km" also passes.
        assertTrue(rows.get(0), rows.get(0).matches("Trollstigen \\| Norway \\| 9[.,]5 km \\| 51[.,]2 km"));

        // Each row's arrow keeps the rotation of its own road's direction.
        ListView listView = list.findViewById(android.R.id.list);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            // Fresh views for every row, so each arrow is checked on its own drawable.
            views.add(listView.getAdapter().getView(i, null, listView));
        }
        List<String> compass = Arrays.asList("N", "NE", "E", "SE", "S", "SW", "W", "NW");
        Set<Float> degrees = new HashSet<>();
        for (int i = 0; i < views.size(); i++) {
            // Index 2 of getCompoundDrawables is the right-hand drawable of the proximity label,
            // which holds the arrow.
            RotateDrawable arrow = (RotateDrawable) ((TextView) views.get(i).findViewById(R.id.browse_routes_row_label_proximity)).getCompoundDrawables()[2];
            // The applied rotation lives in the drawable's private state and is read with
            // reflection.
            float shown = ReflectionHelpers.getField(ReflectionHelpers.getField(arrow, "mState"), "mCurrentDegrees");
            // The expected angle is 45 degrees per compass step from north; e.g. a road heading
            // "SE" is at index 3, so 135 degrees.
            assertEquals(45f * compass.indexOf(((RouteSummary) listView.getAdapter().getItem(i)).direction), shown, 0.01f);
            degrees.add(shown);
        }
        // More than one distinct angle shows the rows do not all share one rotation.
        assertTrue(degrees.size() > 1);

        shadowOf((ListView) list.findViewById(android.R.id.list)).performItemClick(0);
        Intent detail = next(list);
        assertEquals(RouteDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row must open road 2, passed as EXTRA_ROUTE_ID; 0 is only the fallback when
        // the extra is missing.
        assertEquals(2, detail.getIntExtra("EXTRA_ROUTE_ID", 0));
    }

    @Test
    public void latestMostViewedAndHighestRatedKeepTheirOrder() {
        // Only relative order is compared, so new roads on the service do not break the test.
        List<String> latest = rows(loaded(RoutesLatestAddedActivity.class, null));
        assertTrue(indexOf(latest, "Hardangerfjord Road") < indexOf(latest, "Stelvio Pass"));
        assertTrue(indexOf(latest, "Stelvio Pass") < indexOf(latest, "Marguerite Route Vejle"));

        List<String> viewed = rows(loaded(RoutesMostViewedActivity.class, null));
        assertTrue(indexOf(viewed, "Stelvio Pass") < indexOf(viewed, "Trollstigen"));
        assertTrue(indexOf(viewed, "Trollstigen") < indexOf(viewed, "Hardangerfjord Road"));

        List<String> rated = rows(loaded(RoutesHighestRatedActivity.class, null));
        assertTrue(indexOf(rated, "Sognefjellet") < indexOf(rated, "Trollstigen"));
        assertTrue(indexOf(rated, "Trollstigen") < indexOf(rated, "Marguerite Route Vejle"));
    }

    @Test
    public void searchListsMatchesOrShowsTheEmptyText() {
        RoutesByTextActivity search = Robolectric.buildActivity(RoutesByTextActivity.class).setup().get();
        EditText query = search.findViewById(R.id.query);
        query.setText("pass");
        // Triggers the search as the keyboard's search key would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> !rows(search).isEmpty());
        List<String> rows = rows(search);
        assertEquals(2, rows.size());
        // Two roads match "pass" in no fixed order, so either row may hold Passo Giau.
        assertTrue(rows.get(0).startsWith("Passo Giau") || rows.get(1).startsWith("Passo Giau"));
        assertEquals(View.GONE, search.findViewById(android.R.id.empty).getVisibility());

        // A query with no match must empty the list and show the empty text.
        query.setText("no such road");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(search).isEmpty());
        assertEquals(View.VISIBLE, search.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void areasLeadFromCountriesToTheirRoads() {
        CountriesActivity countries = Robolectric.buildActivity(CountriesActivity.class).setup().get();
        waitUntil(() -> rows(countries).size() == 3);
        // Country rows read "name | number"; the second must be Norway with 3.
        assertEquals("Norway | 3", rows(countries).get(1));

        // A country with one area opens its roads directly.
        shadowOf((ListView) countries.findViewById(android.R.id.list)).performItemClick(0);
        Intent denmark = next(countries);
        assertEquals(RoutesByAreaActivity.class.getName(), denmark.getComponent().getClassName());
        assertTrue(rows(loaded(RoutesByAreaActivity.class, denmark)).get(0).startsWith("Marguerite Route Vejle"));

        shadowOf((ListView) countries.findViewById(android.R.id.list)).performItemClick(1);
        Intent norway = next(countries);
        // Norway has more than one area, so its tap goes to AreasActivity first.
        assertEquals(AreasActivity.class.getName(), norway.getComponent().getClassName());
        AreasActivity areas = Robolectric.buildActivity(AreasActivity.class, norway).setup().get();
        waitUntil(() -> rows(areas).size() == 2);
        assertEquals("Vestland | 2", rows(areas).get(0));

        shadowOf((ListView) areas.findViewById(android.R.id.list)).performItemClick(0);
        RoutesByAreaActivity vestland = loaded(RoutesByAreaActivity.class, next(areas));
        // The area screen's subtitle combines the area and its country.
        assertEquals("Vestland, Norway", vestland.getSupportActionBar().getSubtitle().toString());
        assertEquals(2, rows(vestland).size());
    }

    @Test
    public void swipeRefreshReloadsAndAFailureShowsTheErrorToast() throws Exception {
        // Favourites need a session: signed out, the service refuses them.
        RoutesFavoritesActivity favorites = loaded(RoutesFavoritesActivity.class, null);
        // Signed out, the load fails, showing the error toast and leaving the empty view visible.
        assertEquals("Could not load the content. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, favorites.findViewById(android.R.id.empty).getVisibility());

        HomeTest.signIn();
        // Clears the earlier error toast so the count checked at the end covers only the refresh.
        ShadowToast.reset();
        boolean[] saved = new boolean[1];
        // Marks road 5 as a favourite through the repository and waits for the confirmation before
        // refreshing.
        RouteRepo.instance.setFavorite(5, true, new SimpleSingleObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                saved[0] = true;
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        });
        waitUntil(() -> saved[0]);

        SwipeRefreshLayout swipe = favorites.findViewById(R.id.swipe_refresh);
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener, and
        // calling it directly runs the same reload a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // After the refresh, only the favourite just stored is listed and no toast is shown.
        waitUntil(() -> rows(favorites).size() == 1);
        assertTrue(rows(favorites).get(0).startsWith("Passo Giau"));
        assertEquals(View.GONE, favorites.findViewById(android.R.id.empty).getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void mapActionShowsTheListedRoadsOnTheMap() {
        Intent intent = new Intent().putExtra("TITLE", "Near me").putExtra("LAT", 46.5).putExtra("LON", 11.0);
        RoutesNearLocationActivity list = loaded(RoutesNearLocationActivity.class, intent.setClassName("com.selrarel.bestbikingroads", RoutesNearLocationActivity.class.getName()));
        assertEquals(2, rows(list).size());

        // The map action must start RouteMapActivity with the listed roads and the screen's title.
        shadowOf(list).clickMenuItem(R.id.action_map);
        Intent mapIntent = next(list);
        assertEquals(RouteMapActivity.class.getName(), mapIntent.getComponent().getClassName());
        RouteMapActivity mapActivity = Robolectric.buildActivity(RouteMapActivity.class, mapIntent).setup().get();
        assertEquals("Near me", mapActivity.getSupportActionBar().getTitle().toString());
        GoogleMap map = BrowseTest.map(mapActivity);
        assertEquals(2, map.getPolylines().size());
        // Two roads give two polylines and four markers, a start and an end for each.
        assertEquals(4, map.getMarkers().size());
    }

    @Test
    public void aRoutesFileThatCannotBeReadShowsAnEmptyMap() {
        Intent mapIntent = new Intent(RuntimeEnvironment.getApplication(), RouteMapActivity.class).putExtra("EXTRA_ROUTES_PATH", "/no/such/routes.json");
        RouteMapActivity mapActivity = Robolectric.buildActivity(RouteMapActivity.class, mapIntent).setup().get();
        GoogleMap map = BrowseTest.map(mapActivity);
        // Runs queued main-thread tasks so any asynchronous drawing is done before the map is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.getPolylines().isEmpty());
        // Unlike the navigation screens, the map stays open with nothing drawn when its routes
        // file cannot be read.
        assertFalse(mapActivity.isFinishing());
    }
}
