/*
 * Finds the launcher activity through the package manager from the manifest instead of naming a
 * class, and builds it with the launch intent. It waits until both the route count and the menu
 * are visible, then prints the visible texts.
 */
package com.selrarel.bestbikingroads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start: App and the launcher activity of the manifest, against the stand-in server;
 * prints what the home screen shows.
 */
public class Start extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The unchecked cast holds only if the manifest's launcher is an Activity, and
        // Class.forName throws if that class name is not on the test classpath.
        Class<? extends Activity> home = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(home, launch).setup().get();
        View number = activity.findViewById(R.id.home_num_routes);
        View menu = activity.findViewById(R.id.home_layout_menu);
        waitUntil(() -> number.getVisibility() == View.VISIBLE && menu.getVisibility() == View.VISIBLE);
        System.out.println("Home screen: " + visibleTexts(activity.getWindow().getDecorView()));
    }
}
