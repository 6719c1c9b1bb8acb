/*
 * Tests the road detail screen: its fields, reviews, map view, GPX download and review posting.
 * The detail helper opens RouteDetailActivity for a road id and waits for either a filled title or
 * a toast, so it serves loaded and failing roads alike. Tests then follow the intents the detail
 * starts, building each next activity from them. The map test reads the drawn map through
 * BrowseTest.map. The review test depends on HomeTest.signIn and on handing AddCommentActivity's
 * result back to the detail by hand.
 */
package com.selrarel.bestbikingroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selrarel.bestbikingroads.ui.activity.AddCommentActivity;
import com.selrarel.bestbikingroads.ui.activity.RouteDetailActivity;
import com.selrarel.bestbikingroads.ui.activity.RouteMapActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RouteDetailTest extends AppTest {

    static RouteDetailActivity detail(int id) {
        // The explicit package and class name make the intent resolve to RouteDetailActivity, and
        // the road to load travels as the int extra EXTRA_ROUTE_ID.
        Intent intent = new Intent().setClassName("com.selrarel.bestbikingroads", RouteDetailActivity.class.getName()).putExtra("EXTRA_ROUTE_ID", id);
        RouteDetailActivity detail = Robolectric.buildActivity(RouteDetailActivity.class, intent).setup().get();
        // Either a title or any toast ends the wait, so an unknown id returns with the error toast
        // instead of stalling.
        waitUntil(() -> ((TextView) detail.findViewById(R.id.view_route_label_title)).length() > 0 || ShadowToast.shownToastCount() > 0);
        return detail;
    }

    /**
     * Reads a TextView's text by id as a plain String for comparisons.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheRoadItsRatingsAndReviews() {
        RouteDetailActivity detail = detail(2);
        assertEquals("Trollstigen", text(detail, R.id.view_route_label_title));
        assertEquals("kari", text(detail, R.id.view_route_label_author));
        assertEquals("Eleven hairpins and a waterfall at every turn.", text(detail, R.id.view_route_label_description));
        // Uses the default locale so the decimal separator matches the JVM's; e.g. 9.5 becomes
        // "9.5 km" or "9,5 km".
        assertEquals(String.format("%.1f km", 9.5), text(detail, R.id.view_route_label_distance));
        assertEquals("Mountain pass", text(detail, R.id.view_route_label_road_type));
        assertEquals(5f, ((RatingBar) detail.findViewById(R.id.view_route_rating_scenery)).getRating(), 0f);
        assertEquals(1f, ((RatingBar) detail.findViewById(R.id.view_route_rating_police)).getRating(), 0f);
        // The first review is the description; the others are listed below.
        LinearLayout reviews = detail.findViewById(R.id.reviews_wrapper);
        assertEquals(2, reviews.getChildCount());
        assertEquals("anna", ((TextView) reviews.getChildAt(0).findViewById(R.id.username)).getText().toString());
        // Signed out, no review can be written.
        assertFalse(detail.findViewById(R.id.view_route_button_post_comment).isEnabled());

        // Viewing externally must open the road's web page, addressed by its slug.
        tap(detail.findViewById(R.id.view_route_button_view_route_externally));
        assertEquals(Uri.parse("https://www.bestbikingroads.com/road/trollstigen"), shadowOf(detail).getNextStartedActivity().getData());
    }

    @Test
    public void anUnknownRoadShowsTheErrorToast() {
        // An id with no road behind it loads nothing, so the helper returns on the error toast.
        detail(9999);
        assertEquals("Could not load the content. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showOnMapDrawsTheRoadWithStartAndEndAndFitsTheCamera() {
        RouteDetailActivity detail = detail(2);
        tap(detail.findViewById(R.id.view_route_button_show_on_map));
        // Builds the map screen from the intent the detail started, as the system would after the
        // tap.
        RouteMapActivity mapActivity = Robolectric.buildActivity(RouteMapActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("Trollstigen", mapActivity.getSupportActionBar().getTitle().toString());

        GoogleMap map = BrowseTest.map(mapActivity);
        // One polyline through the road's three points, with the first marker at the start and the
        // second at the end.
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        MarkerOptions start = map.getMarkers().get(0);
        MarkerOptions end = map.getMarkers().get(1);
        assertEquals("Start", start.getSnippet());
        // Marker colours are read from each icon's hue: green for the start, red for the end.
        assertEquals(BitmapDescriptorFactory.HUE_GREEN, start.getIcon().hue, 0f);
        assertEquals(62.454, start.getPosition().latitude, 1e-4);
        assertEquals("End", end.getSnippet());
        assertEquals(BitmapDescriptorFactory.HUE_RED, end.getIcon().hue, 0f);
        assertEquals(7.751, end.getPosition().longitude, 1e-4);

        // The wait for a non-zero zoom ensures the target read below is the fitted camera rather
        // than the initial position.
        waitUntil(() -> map.getCameraPosition().zoom > 0);
        assertEquals(62.492, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(7.7095, map.getCameraPosition().target.longitude, 1e-6);
    }

    @Test
    public void gpxDownloadIsRequestedFromTheRoadsCode() throws Exception {
        RouteDetailActivity detail = detail(2);
        tap(detail.findViewById(R.id.view_route_button_download_gpx));
        DownloadManager downloads = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric's DownloadManager shadow records requests instead of downloading, so the
        // first recorded request can be inspected.
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(Uri.parse("https://www.ride-portal.example/downloadfile.php?code2=4"), shadowOf(request).getUri());
        assertEquals("Trollstigen", shadowOf(request).getTitle().toString());
        // The requested URL is then fetched directly to check that it serves the road's GPX.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            String gpx = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(gpx.contains("<trk><name>Trollstigen</name>"));
            // Counts track points by splitting on the tag: three points leave four pieces, so
            // length - 1 is 3.
            assertEquals(3, gpx.split("<trkpt ").length - 1);
        }
    }

    @Test
    public void aSignedInUserReviewsTheRoadAndTheDetailReloads() {
        // Signs in first, since signed out the post button is disabled.
        HomeTest.signIn();
        RouteDetailActivity detail = detail(1);
        LinearLayout reviews = detail.findViewById(R.id.reviews_wrapper);
        // The review count is remembered so the reload is checked by growth rather than by an
        // absolute number.
        int before = reviews.getChildCount();
        tap(detail.findViewById(R.id.view_route_button_post_comment));
        Intent intent = shadowOf(detail).getNextStartedActivity();

        AddCommentActivity comment = Robolectric.buildActivity(AddCommentActivity.class, intent).setup().get();
        // Submit stays disabled while the comment is empty or only spaces, so blank text counts as
        // no text.
        assertFalse(comment.findViewById(R.id.submit).isEnabled());
        ((EditText) comment.findViewById(R.id.comment)).setText("   ");
        assertFalse(comment.findViewById(R.id.submit).isEnabled());
        ((EditText) comment.findViewById(R.id.comment)).setText("Lovely curves by the water");
        tap(comment.findViewById(R.id.submit));
        // Waits for the comment screen to finish, then checks it reported RESULT_COMMENT_ADDED.
        waitUntil(comment::isFinishing);
        assertEquals(AddCommentActivity.RESULT_COMMENT_ADDED, shadowOf(comment).getResultCode());

        // Robolectric does not link separately built activities, so the result is delivered to the
        // detail by hand with the request intent it started.
        shadowOf(detail).receiveResult(intent, AddCommentActivity.RESULT_COMMENT_ADDED, null);
        assertEquals("Thank you for your review", ShadowToast.getTextOfLatestToast());
        // After the reload the new review must appear at index before, i.e. after all existing
        // reviews.
        waitUntil(() -> reviews.getChildCount() == before + 1);
        TextView added = reviews.getChildAt(before).findViewById(R.id.comment);
        assertEquals("Lovely curves by the water", added.getText().toString());
    }
}
