/*
 * Exercises the home screen, the rating prompt, the share and website buttons and deep-link
 * routing by building activities with Robolectric and inspecting their views and the intents they
 * start. Expected values come from the service's data, and the road count is fetched straight from
 * the service by serverTotal and compared with what the screen shows. signIn logs a user in
 * through the shared SessionManager instance. RouteDetailTest and RoutesTest reuse it, so a test
 * that needs a session calls it before building the activity under test.
 */
package com.selrarel.bestbikingroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.selrarel.bestbikingroads.session.ProfileActivity;
import com.selrarel.bestbikingroads.session.SessionManager;
import com.selrarel.bestbikingroads.session.model.LoginParameters;
import com.selrarel.bestbikingroads.session.model.User;
import com.selrarel.bestbikingroads.ui.activity.DeepLinkActivity;
import com.selrarel.bestbikingroads.ui.activity.HomeActivity;
import com.selrarel.bestbikingroads.ui.activity.LoginActivity;
import com.selrarel.bestbikingroads.ui.activity.RouteDetailActivity;
import com.selrarel.bestbikingroads.util.SimpleSingleObserver;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsTheNumberOfRoadsAndLoginWhenSignedOut() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView count = home.findViewById(R.id.home_num_routes);
        // The count is filled in after loading, so the assertions wait for the view to become
        // visible rather than reading it straight after setup.
        waitUntil(() -> count.getVisibility() == View.VISIBLE);

        // The expected text is built from a fresh server count, so the test still holds when roads
        // are added; e.g. a service total of 1234 must read "1234 roads to ride".
        assertEquals(serverTotal() + " roads to ride", count.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_button_login).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_button_profile).getVisibility());
        assertFalse(home.findViewById(R.id.home_button_create_road).isEnabled());

        // Signed out, tapping the login text must start LoginActivity; getNextStartedActivity
        // takes the oldest started intent not yet consumed.
        tap(home.findViewById(R.id.home_text_login));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsProfileWhenSignedIn() {
        // Signing in before the build puts the session in place when HomeActivity reads it during
        // setup, so the profile button replaces the login button and road creation is enabled.
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> home.findViewById(R.id.home_button_profile).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, home.findViewById(R.id.home_button_login).getVisibility());
        assertTrue(home.findViewById(R.id.home_button_create_road).isEnabled());
        tap(home.findViewById(R.id.home_text_profile));
        assertEquals(ProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateDialogShowsOnTheTwentiethStartOnly() {
        // Nineteen starts, i = 1 to 19, each torn down with destroy; getLatestAlertDialog stays
        // null only if none of them created a dialog at all.
        for (int i = 1; i < 20; i++) {
            Robolectric.buildActivity(HomeActivity.class).setup().destroy();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The twentieth start is the one expected to show the rating dialog.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void shareAndWebsiteButtonsSendIntents() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.share));
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only checks that the shared text contains the site link, so the wording around it can
        // change.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.bestbikingroads.com"));

        tap(home.findViewById(R.id.home_button_web));
        assertEquals(Uri.parse("https://www.bestbikingroads.com"), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void deepLinkOpensTheRoadBySlug() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bestbikingroads.com/road/trollstigen"));
        DeepLinkActivity relay = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        // The relay activity must forward the link to HomeActivity and finish itself.
        Intent toHome = shadowOf(relay).getNextStartedActivity();
        assertTrue(relay.isFinishing());
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());

        // Feeding the forwarded intent to a new HomeActivity must start RouteDetailActivity; the
        // detail loads asynchronously, so the test waits for a non-empty title before checking it
        // is the road named by the slug.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        Intent toDetail = shadowOf(home).getNextStartedActivity();
        RouteDetailActivity detail = Robolectric.buildActivity(RouteDetailActivity.class, toDetail).setup().get();
        TextView title = detail.findViewById(R.id.view_route_label_title);
        waitUntil(() -> title.length() > 0);
        assertEquals("Trollstigen", title.getText().toString());
    }

    @Test
    public void deepLinkWithoutSlugStaysHome() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bestbikingroads.com/"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, link).setup().get();
        // A link with no road path must start nothing, leaving the user on the home screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** The number of roads as the service counts them, asked without the app. */
    private static String serverTotal() {
        // Reads the total directly from the service, without the app, so the home screen is
        // checked against an independent source.
        try (InputStream in = new URL("https://www.appservice.example/igroutes2023.php?total=1").openStream()) {
            String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The whole response is replaced by the digits captured between the num_routes tags;
            // for a body like <r><num_routes>42</num_routes></r> the result is "42".
            return xml.replaceAll(".*<num_routes>(\\d+)</num_routes>.*", "$1");
        } catch (IOException e) {
            // An I/O failure becomes an AssertionError, so callers need no throws clause and the
            // test fails.
            throw new AssertionError(e);
        }
    }

    static void signIn() {
        // A one-element array lets the anonymous observer hand the user back, since inner classes
        // can only capture effectively final locals.
        User[] user = new User[1];
        SessionManager.instance.login(new LoginParameters("rider", "ride2024", false), new SimpleSingleObserver<User>() {
            @Override
            public void onSuccess(User value) {
                user[0] = value;
            }

            @Override
            public void onError(Throwable e) {
                // A failed login is turned into an AssertionError instead of being ignored.
                throw new AssertionError(e);
            }
        });
        // Returns only once onSuccess has stored the user, so callers can build session-dependent
        // activities right after.
        waitUntil(() -> user[0] != null);
    }
}
