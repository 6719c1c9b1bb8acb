/*
 * Robolectric tests of drawing and submitting roads and trips. pan moves the map centre, which is
 * where the add button drops the next marker, and fillForm opens the drawer and checks that
 * submitting needs both a title and a description. The road tests work on the RoadBuilder shared
 * through RouteRepo.instance, so each leg, undo and distance the screen causes can be read back
 * directly.
 */
package com.selrarel.bestbikingroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.PolyUtil;
import com.selrarel.bestbikingroads.api.model.Trip;
import com.selrarel.bestbikingroads.route.RoadBuilder;
import com.selrarel.bestbikingroads.route.RouteRepo;
import com.selrarel.bestbikingroads.trip.TripRepo;
import com.selrarel.bestbikingroads.ui.activity.CreateRoadActivity;
import com.selrarel.bestbikingroads.ui.activity.CreateTripActivity;
import com.selrarel.bestbikingroads.ui.activity.RoutesLatestAddedActivity;
import com.selrarel.bestbikingroads.ui.activity.TripsActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CreateTest extends AppTest {

    /** Pans the map so that its centre is the point. */
    private static void pan(GoogleMap map, double lat, double lon) {
        LatLng point = new LatLng(lat, lon);
        // Bounds made of a single point with zero padding centre the camera exactly on that point.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(point, point), 0));
    }

    private static void fillForm(View screen, String title, String description) {
        tap(screen.findViewById(R.id.next));
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        // Robolectric draws no frames, so the drawer's slide is stepped here as drawing would.
        waitUntil(() -> {
            // Each call moves the drawer one step along its slide, and waitUntil repeats it every
            // 20 ms until the drawer is open.
            drawer.computeScroll();
            return drawer.isDrawerOpen(android.view.Gravity.END);
        });
        assertEquals(View.VISIBLE, screen.findViewById(R.id.submit).getVisibility());
        // Submit shows but stays disabled until both fields have text; the title alone is not
        // enough.
        assertFalse(screen.findViewById(R.id.submit).isEnabled());
        ((EditText) screen.findViewById(R.id.title)).setText(title);
        assertFalse(screen.findViewById(R.id.submit).isEnabled());
        ((EditText) screen.findViewById(R.id.description)).setText(description);
        assertTrue(screen.findViewById(R.id.submit).isEnabled());
    }

    @Test
    public void aSignedInUserDrawsAndSubmitsARoad() {
        HomeTest.signIn();
        BrowseTest.grantLocation(55.7, 9.5);
        CreateRoadActivity create = Robolectric.buildActivity(CreateRoadActivity.class).setup().get();
        View screen = create.getWindow().getDecorView();
        GoogleMap map = BrowseTest.map(create);
        Spinner roadTypes = create.findViewById(R.id.road_type);
        // The road types arrive from the server, so the spinner is empty until it has loaded all
        // three.
        waitUntil(() -> roadTypes.getCount() == 3);
        RoadBuilder builder = RouteRepo.instance.getRoadBuilder();

        tap(create.findViewById(R.id.fab));
        // The first tap puts a marker at the map centre, which is the granted fix; one marker
        // gives no leg, so undo is enabled but next is not.
        assertEquals(Arrays.asList(new LatLng(55.7, 9.5)), builder.getMarkers());
        assertTrue(create.findViewById(R.id.undo).isEnabled());
        assertFalse(create.findViewById(R.id.next).isEnabled());

        pan(map, 55.8, 9.3);
        tap(create.findViewById(R.id.fab));
        // A second marker asks for directions for the leg between the two, and next becomes
        // enabled once that leg is in.
        waitUntil(() -> builder.getRouteParts().size() == 1 && create.findViewById(R.id.next).isEnabled());
        float[] metres = new float[1];
        Location.distanceBetween(55.7, 9.5, 55.8, 9.3, metres);
        // The straight distance here is about 16.7 km, so the leg's length may differ from it by
        // roughly 167 m.
        assertEquals(metres[0], builder.getDistance(), metres[0] * 0.01);
        assertEquals(2, map.getMarkers().size());
        // One leg gives one polyline between the two markers.
        assertEquals(1, map.getPolylines().size());

        tap(create.findViewById(R.id.undo));
        assertEquals(1, builder.getMarkers().size());
        // Undo removes the last marker together with its leg.
        assertTrue(builder.getRouteParts().isEmpty());
        tap(create.findViewById(R.id.fab));
        waitUntil(() -> builder.getRouteParts().size() == 1 && create.findViewById(R.id.next).isEnabled());
        // The markers serialise as (lat,lon) pairs joined by commas, in the order they were
        // placed.
        assertEquals("(55.7,9.5),(55.8,9.3)", builder.getMarkersAsString());

        fillForm(screen, "Vejle Fjord Loop", "Short and sweet along the fjord");
        // Index 2 is the type that submitting stores as the builder's road type, checked below as
        // "Country road".
        roadTypes.setSelection(2);
        ((RatingBar) create.findViewById(R.id.create_road_rating_overall)).setRating(4);
        ((RatingBar) create.findViewById(R.id.create_road_rating_hazards)).setRating(2);
        tap(create.findViewById(R.id.submit));
        waitUntil(create::isFinishing);
        assertEquals("Thank you, the road was added", ShadowToast.getTextOfLatestToast());
        assertEquals("Country road", builder.roadType.name);

        // After the submit succeeds, the new road is the first row of the latest-added list.
        RoutesLatestAddedActivity latest = RoutesTest.loaded(RoutesLatestAddedActivity.class, null);
        assertTrue(RoutesTest.rows(latest).get(0).startsWith("Vejle Fjord Loop | "));
    }

    @Test
    public void aFailedDirectionsRequestFallsBackToAStraightLine() {
        RoadBuilder builder = RouteRepo.instance.getRoadBuilder();
        builder.addMarker(new LatLng(95.0, 10.0));
        builder.addMarker(new LatLng(96.0, 11.0));
        waitUntil(() -> builder.getRouteParts().size() == 1);

        List<LatLng> line = PolyUtil.decode(builder.getRouteParts().get(0).polyline);
        assertEquals(2, line.size());
        assertEquals(96.0, line.get(1).latitude, 1e-5);
        float[] metres = new float[1];
        Location.distanceBetween(95.0, 10.0, 96.0, 11.0, metres);
        // The fallback leg is the straight two-point line, and its distance is that straight
        // distance truncated to whole metres.
        assertEquals((long) metres[0], builder.getDistance());
    }

    @Test
    public void undoWhileALegLoadsDropsThatLegOnly() {
        RoadBuilder builder = RouteRepo.instance.getRoadBuilder();
        builder.addMarker(new LatLng(55.7, 9.5));
        builder.addMarker(new LatLng(55.8, 9.3));
        waitUntil(() -> builder.getRouteParts().size() == 1);
        builder.addMarker(new LatLng(55.9, 9.1));
        // The third marker is undone while its directions request may still be running; its leg
        // must never appear.
        builder.undo();
        builder.addMarker(new LatLng(56.0, 9.6));
        waitUntil(() -> builder.getRouteParts().size() == 2);

        List<LatLng> first = PolyUtil.decode(builder.getRouteParts().get(0).polyline);
        List<LatLng> second = PolyUtil.decode(builder.getRouteParts().get(1).polyline);
        assertEquals(55.8, first.get(first.size() - 1).latitude, 1e-5);
        // The second leg must end at the marker added after the undo, not at the undone one at
        // 55.9.
        assertEquals(56.0, second.get(second.size() - 1).latitude, 1e-5);
    }

    @Test
    public void suggestionsWaitForTheMap() {
        // Only create() runs here, so no map is ready when the action fires; it must not show a
        // toast.
        CreateTripActivity create = Robolectric.buildActivity(CreateTripActivity.class).create().get();
        shadowOf(create).clickMenuItem(R.id.action_show_suggestions);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aTripIsDrawnWithSuggestionsAndSavedPrivately() {
        HomeTest.signIn();
        BrowseTest.grantLocation(46.5, 12.0);
        CreateTripActivity create = Robolectric.buildActivity(CreateTripActivity.class).setup().get();
        View screen = create.getWindow().getDecorView();
        GoogleMap map = BrowseTest.map(create);
        assertEquals(View.VISIBLE, create.findViewById(R.id.trip_parameters_wrapper).getVisibility());
        // The trip screen shows the trip options and hides the road ones.
        assertEquals(View.GONE, create.findViewById(R.id.road_parameters_wrapper).getVisibility());

        shadowOf(create).clickMenuItem(R.id.action_show_suggestions);
        waitUntil(() -> "2 suggested roads".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, map.getPolylines().size());
        // Both suggested roads are drawn in the suggested_route colour, and the first polyline is
        // one of them.
        assertEquals(create.getResources().getColor(R.color.suggested_route), map.getPolylines().get(0).getColor());

        tap(create.findViewById(R.id.fab));
        pan(map, 46.53, 11.9);
        tap(create.findViewById(R.id.fab));
        // Two markers with a pan between them give one leg in the builder shared through
        // TripRepo.instance.
        waitUntil(() -> TripRepo.instance.getTripBuilder().getRouteParts().size() == 1);
        SwitchCompat isPrivate = create.findViewById(R.id.create_trip_switch_private);
        // A new trip is private unless the user switches it off.
        assertTrue(isPrivate.isChecked());
        fillForm(screen, "Dolomites day", "Two passes before lunch");
        tap(create.findViewById(R.id.submit));
        waitUntil(create::isFinishing);
        assertEquals("The trip was saved", ShadowToast.getTextOfLatestToast());

        TripsActivity trips = RoutesTest.loaded(TripsActivity.class, null);
        ListView list = trips.findViewById(android.R.id.list);
        // The new trip is the last row of the trips list, and the adapter returns it as a Trip.
        Trip trip = (Trip) list.getAdapter().getItem(RoutesTest.rows(trips).size() - 1);
        assertEquals("Dolomites day", trip.title);
        assertTrue(trip.isPrivate);
    }
}
