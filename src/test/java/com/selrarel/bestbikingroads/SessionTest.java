/*
 * Robolectric tests of signing in and out and of the profile, settings and about screens. Each
 * test builds fresh activities and drives their views with the tap and waitUntil helpers. It then
 * checks the latest toast, the started intents and SessionManager.instance. Saved session data is
 * checked in the preferences file and in the DataStore file that storedSession reads, and that
 * file is polled because it is written later.
 */
package com.selrarel.bestbikingroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selrarel.bestbikingroads.api.model.RouteSummary;
import com.selrarel.bestbikingroads.session.ProfileActivity;
import com.selrarel.bestbikingroads.session.SessionManager;
import com.selrarel.bestbikingroads.session.model.User;
import com.selrarel.bestbikingroads.shop.PurchaseActivity;
import com.selrarel.bestbikingroads.ui.activity.AboutActivity;
import com.selrarel.bestbikingroads.ui.activity.LoginActivity;
import com.selrarel.bestbikingroads.ui.activity.SettingsActivity;
import com.selrarel.bestbikingroads.ui.adapter.RouteSummaryAdapter;
import com.selrarel.bestbikingroads.util.PrefsUtils;


import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SessionTest extends AppTest {

    /**
     * Sets up a fresh login screen, fills both fields and the remember box, and taps submit. It
     * returns without waiting, so each caller waits for the outcome it expects.
     */
    private static LoginActivity login(String name, String password, boolean remember) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.remember_account)).setChecked(remember);
        tap(login.findViewById(R.id.login_button_submit));
        return login;
    }

    @Test
    public void loginKeepsTheSessionAndRemembersTheAccount() {
        LoginActivity login = login("mara vik", "fjord2025", true);
        // Success finishes the screen, so finishing shows that the answer arrived before the toast
        // and the session are read.
        waitUntil(login::isFinishing);

        assertEquals("You are logged in", ShadowToast.getTextOfLatestToast());
        User user = SessionManager.instance.getUser();
        assertEquals(8, user.getId());
        assertEquals(user.getSessionKey(), SessionManager.instance.getSessionKey());

        // storedSession gives an empty string until the DataStore file exists, so this check stays
        // false until the key is written.
        waitUntil(() -> storedSession().contains(user.getSessionKey()));

        // The password is remembered only as its MD5, and the restored fields sign in again.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("com.selrarel.bestbikingroads.preferences", Context.MODE_PRIVATE)
                .getAll().containsValue("fjord2025"));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("mara vik", ((EditText) again.findViewById(R.id.username)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.remember_account)).isChecked());
        tap(again.findViewById(R.id.login_button_submit));
        waitUntil(again::isFinishing);
        assertEquals("You are logged in", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheLoginScreenWhileSigningInDropsTheAnswer() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.username)).setText("rider");
        ((EditText) login.findViewById(R.id.password)).setText("ride2024");
        login.findViewById(R.id.login_button_submit).performClick();
        // A progress dialog showing right after the click means the request is still pending when
        // the screen is destroyed below.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        controller.pause().stop().destroy();
        // A wall-clock deadline 1500 ms ahead gives a late answer time to arrive. After it, the
        // dialog must be gone and no toast may have been shown at all.
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertFalse(progress.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The session as the DataStore keeps it on disk. */
    private static String storedSession() {
        // A missing file gives an empty string. The bytes are read as UTF-8 so that ASCII keys and
        // values can be found by substring, and an IOException becomes an AssertionError so
        // callers handle no checked exception.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "datastore/session.preferences_pb");
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        // Field checks run in order: an empty name gives the name toast, then a filled name with
        // an empty password gives the password toast. Both are read without waiting, unlike the
        // wrong-password case below.
        login("", "x", false);
        assertEquals("Enter your user name", ShadowToast.getTextOfLatestToast());
        login("rider", "", false);
        assertEquals("Enter your password", ShadowToast.getTextOfLatestToast());

        // A wrong password needs the server's answer, so the failure toast is awaited. With
        // remember off, the remembered username then reads as an empty string, not null.
        LoginActivity login = login("rider", "wrong", false);
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Login failed"));
        assertFalse(login.isFinishing());
        assertNull(SessionManager.instance.getUser());
        assertEquals("", SessionManager.instance.getRememberedLoginParameters().getUsername());
    }

    @Test
    public void profileOpensSettingsAboutAndLogsOut() {
        HomeTest.signIn();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The profile fills in after setup, so the test waits for the subscribe button before
        // reading any visibility.
        waitUntil(() -> profile.findViewById(R.id.button_purchase_subscription).getVisibility() == View.VISIBLE);
        // Unpaid: the subscribe button shows, the subscription details do not.
        assertEquals(View.GONE, profile.findViewById(R.id.button_purchase_details).getVisibility());

        tap(profile.findViewById(R.id.button_purchase_subscription));
        // getNextStartedActivity removes intents in start order, so each check sees only the
        // activity started by the tap just before it.
        assertEquals(PurchaseActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        tap(profile.findViewById(R.id.settings_button));
        assertEquals(SettingsActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        tap(profile.findViewById(R.id.about_button));
        assertEquals(AboutActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // Logout finishes the screen and clears the in-memory session at once. The DataStore entry
        // is removed later, so it is polled.
        tap(profile.findViewById(R.id.logout_button));
        assertTrue(profile.isFinishing());
        assertFalse(SessionManager.instance.isLoggedIn());
        waitUntil(() -> !storedSession().contains("sessionKey"));
    }

    @Test
    public void milesSettingPersistsAndSwitchesTheUnit() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox miles = settings.findViewById(R.id.miles_checkbox);
        assertFalse(miles.isChecked());

        // The tap goes to the miles row, not to the box, and must both check the box and save the
        // setting that the reopened screen reads back.
        tap(settings.findViewById(R.id.miles));
        assertTrue(miles.isChecked());
        assertTrue(PrefsUtils.getMiles());
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((CheckBox) reopened.findViewById(R.id.miles_checkbox)).isChecked());

        RouteSummary road = new RouteSummary();
        road.title = "Road";
        road.length = 10;
        // The same length 10 shows as 6.0 mi with miles on and as 10.0 km with miles off.
        // String.format uses the default locale, so the decimal separator matches the run.
        TextView row = rowDistance(road);
        assertEquals(String.format("%.1f mi", 6.0), row.getText().toString());

        // rowDistance builds a new adapter on each call, so after this tap turns miles off the row
        // follows the current setting.
        tap(reopened.findViewById(R.id.miles));
        assertEquals(String.format("%.1f km", 10.0), rowDistance(road).getText().toString());
    }

    private static TextView rowDistance(RouteSummary road) {
        RouteSummaryAdapter adapter = new RouteSummaryAdapter(RuntimeEnvironment.getApplication(), R.layout.item_route, false);
        adapter.add(road);
        return adapter.getView(0, null, null).findViewById(R.id.browse_routes_row_label_distance);
    }

    @Test
    public void aboutShowsItsTextAndReportsABugWithTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("About", about.getSupportActionBar().getTitle().toString());
        assertTrue(((TextView) about.findViewById(android.R.id.text1)).getText().toString().startsWith("Best Biking Roads lists"));

        // The menu item is clicked through the Robolectric shadow, and the send intent it starts
        // is taken off the queue next.
        shadowOf(about).clickMenuItem(R.id.action_report_bug);
        Intent report = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, report.getAction());
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).contains(BuildConfig.VERSION_NAME));
    }
}
