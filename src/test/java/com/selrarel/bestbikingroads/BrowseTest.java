/*
 * Robolectric tests of the browse menu and of choosing a location. grantLocation sets up the
 * permission and a GPS fix, and map waits until a screen's MapView delivers its GoogleMap. Each
 * test builds its activities directly and checks the intents they start, the dialogs they show and
 * the lists they load.
 */
package com.selrarel.bestbikingroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.selrarel.bestbikingroads.ui.activity.BrowseActivity;
import com.selrarel.bestbikingroads.ui.activity.HomeActivity;
import com.selrarel.bestbikingroads.ui.activity.RoutesNearLocationActivity;
import com.selrarel.bestbikingroads.ui.activity.SelectLocationActivity;
import com.selrarel.bestbikingroads.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class BrowseTest extends AppTest {

    /**
     * The app's LocationManager.getLastLocation then returns this fix, unless another enabled
     * provider holds a newer one.
     */
    static void grantLocation(double lat, double lon) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // The fix is stamped with the current time so it counts as newer than any earlier one.
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * The MapView must be the first child of the map wrapper; its callback arrives through the
     * main looper, which waitUntil keeps running, and the one-element array lets the lambda store
     * the result.
     */
    static GoogleMap map(android.app.Activity activity) {
        MapView view = (MapView) ((ViewGroup) activity.findViewById(R.id.map_wrapper)).getChildAt(0);
        GoogleMap[] map = new GoogleMap[1];
        view.getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null);
        return map[0];
    }

    @Test
    public void browseShowsTheInterstitialThenTheLiteMenu() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.home_button_browse));
        // The next activity starts only after the interstitial step, so the test waits for it
        // instead of reading it at once.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent browse = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), browse.getComponent().getClassName());

        BrowseActivity menu = Robolectric.buildActivity(BrowseActivity.class, browse).setup().get();
        // In the lite menu only the near-me entry is enabled; the loop checks that the other six
        // are disabled.
        assertTrue(menu.findViewById(R.id.browse_near_me).isEnabled());
        for (int id : new int[]{R.id.browse_near_location, R.id.browse_by_text, R.id.browse_by_area,
                R.id.browse_latest_added_routes, R.id.browse_most_viewed_routes, R.id.browse_highest_rated_routes}) {
            assertFalse(menu.findViewById(id).isEnabled());
        }
        tap(menu.findViewById(R.id.premium_wrapper));
        // The premium entry opens the store page for the app's own package.
        assertEquals("https://play.google.com/store/apps/details?id=com.selrarel.bestbikingroads",
                shadowOf(menu).getNextStartedActivity().getData().toString());
    }

    @Test
    public void browseOpensWithoutTheAdWhenOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline; the flag that records a shown
        // interstitial must then stay false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.home_button_browse));
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(BrowseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PrefsUtils.getInterstitialShown());
    }

    @Test
    public void nearMeAsksForLocationThenOpensTheRoadsAroundTheFix() {
        BrowseActivity menu = Robolectric.buildActivity(BrowseActivity.class).setup().get();
        tap(menu.findViewById(R.id.browse_near_me));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request shows up as a started activity with the system's
        // permission-request action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(menu).getNextStartedActivity().getAction());

        grantLocation(62.0, 7.5);
        // The result is delivered by hand with request code 12 and grant result 0, which is
        // PERMISSION_GRANTED.
        menu.onRequestPermissionsResult(12, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        Intent near = shadowOf(menu).getNextStartedActivity();
        assertEquals(RoutesNearLocationActivity.class.getName(), near.getComponent().getClassName());
        // The fix's coordinates travel to the near-location screen as the LAT and LON extras.
        assertEquals(62.0, near.getDoubleExtra("LAT", 0), 1e-9);
        assertEquals(7.5, near.getDoubleExtra("LON", 0), 1e-9);
    }

    @Test
    public void nearMeWithoutAFixOffersTheLocationSettings() {
        // The permission is granted but no fix is set, so getLastLocation returns null and the
        // menu offers the settings dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BrowseActivity menu = Robolectric.buildActivity(BrowseActivity.class).setup().get();
        tap(menu.findViewById(R.id.browse_near_me));

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains(menu.getString(R.string.no_location_fix)));
        tap(dialog.getActionButton(DialogAction.POSITIVE));
        // The dialog's positive button opens the system's location source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(menu).getNextStartedActivity().getAction());
    }

    @Test
    public void selectedLocationListsTheRoadsNearTheMapCentre() {
        grantLocation(46.5, 12.0);
        SelectLocationActivity select = Robolectric.buildActivity(SelectLocationActivity.class).setup().get();
        GoogleMap map = map(select);
        // The camera starts at the granted fix, with the my-location layer switched on.
        assertEquals(46.5, map.getCameraPosition().target.latitude, 1e-9);
        assertTrue(map.isMyLocationEnabled());

        // The button passes the map centre and the title as extras to the near-location list.
        tap(select.findViewById(R.id.fab));
        Intent near = shadowOf(select).getNextStartedActivity();
        assertEquals("Near a location", near.getStringExtra("TITLE"));
        assertEquals(12.0, near.getDoubleExtra("LON", 0), 1e-9);

        RoutesNearLocationActivity list = Robolectric.buildActivity(RoutesNearLocationActivity.class, near).setup().get();
        // The list is filled asynchronously from the server, so the test waits until it has at
        // least one row.
        waitUntil(() -> ((android.widget.ListView) list.findViewById(android.R.id.list)).getCount() > 0);
        assertEquals("Near a location", list.getSupportActionBar().getTitle().toString());
        assertTrue(RoutesTest.rows(list).get(0).contains("Passo Giau"));
    }
}
