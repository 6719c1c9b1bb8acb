/*
 * Keeps app settings in the default SharedPreferences, plus one flag held only in memory.
 * initialize must run first: it stores the application context that every preference read and
 * write uses, and it records a stored format version. Writes use apply, so they are saved
 * asynchronously.
 */
package com.selrarel.bestbikingroads.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsUtils
{
    private static final String KEY_PREFS_VERSION = "prefs_version";

    private static final int VER_NONE = 0;
    private static final int VER_LAUNCH = 1;
    private static final int PREFS_VERSION = VER_LAUNCH;

    /**
     * Set by initialize; getPrefs and getContext depend on it being set first.
     */
    private static Context CONTEXT;

    private PrefsUtils()
    {

    }

    private static SharedPreferences getPrefs()
    {
        return PreferenceManager.getDefaultSharedPreferences(CONTEXT);
    }

    public static Context getContext()
    {
        return CONTEXT;
    }

    public static void initialize(Application context)
    {
        CONTEXT = context;

        // A missing key reads as 0 (VER_NONE) and is stored as VER_LAUNCH; any other stored value
        // is written back unchanged.
        int version = getPrefs().getInt(KEY_PREFS_VERSION, 0);

        if (version == VER_NONE)
        {
            version = VER_LAUNCH;
        }

        getPrefs().edit().putInt(KEY_PREFS_VERSION, version).apply();
    }

    private static boolean contains(String key)
    {
        return getPrefs().contains(key);
    }

    // KEY_NUM_STARTUPS
    private static final String KEY_NUM_STARTUPS = "num_startups";

    public static long getNumStartups()
    {
        return getPrefs().getLong(KEY_NUM_STARTUPS, 0);
    }

    public static void incrementNumStartups()
    {
        // Reads the stored count, which defaults to 0, so the first call stores 1.
        long num = getNumStartups() + 1;
        getPrefs().edit().putLong(KEY_NUM_STARTUPS, num).apply();
    }

    // END: KEY_NUM_STARTUPS

    // KEY_MILES
    private static final String KEY_MILES = "miles";

    public static boolean getMiles()
    {
        // Defaults to false when unset, meaning kilometres.
        return getPrefs().getBoolean(KEY_MILES, false);
    }

    public static void setMiles(boolean miles)
    {
        getPrefs().edit().putBoolean(KEY_MILES, miles).apply();
    }

    // END: KEY_MILES

    private static boolean sInterstitialShown;

    /**
     * Kept in a static field only, never written to preferences, so it resets to false when the
     * process starts again.
     */
    public static void setInterstitialShown(boolean value)
    {
        sInterstitialShown = value;
    }

    public static boolean getInterstitialShown()
    {
        return sInterstitialShown;
    }
}
