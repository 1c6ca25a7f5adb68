/*
 * Static helpers over one private SharedPreferences file named VIDEO_STATUS, which holds
 * favorites, click counters, the messaging token and the notification switch. Each call fetches
 * the preferences again from the context. Favorites and the notification flag are saved with
 * apply(), which writes to disk in the background, while saveInt and saveToken use commit(), which
 * writes before returning. Either way, a later read in the same process sees the new value.
 */
package com.jalsavan.clipvids.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PrefsUtils {

    /**
     * Stores the favorites string as given under KEY_FAVORITES, replacing the whole previous
     * value.
     */
    public static void saveFavorites(Context context, String favIds) {
        Log.e("Utils", "Saving Favorites : KEY_FAVORITES : " + favIds);
        SharedPreferences settings = context.getSharedPreferences("VIDEO_STATUS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("KEY_FAVORITES", favIds);
        editor.apply();
    }

    /**
     * Returns null when favorites were never saved.
     */
    public static String getFavorites(Context context) {
        SharedPreferences settings = context.getSharedPreferences("VIDEO_STATUS", Context.MODE_PRIVATE);
        String favorites = settings.getString("KEY_FAVORITES", null);
        Log.e("Utils", "Getting Favorties : KEY_FAVORITES : " + favorites);
        return favorites;
    }

    public static void saveInt(Context context, String key, int value) {
        Log.e("Utils", "Saving : " + key + " : " + value);
        SharedPreferences settings = context.getSharedPreferences("VIDEO_STATUS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns 0 for a key that was never saved, which lets the click counters start from zero.
     */
    public static int getInt2(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("VIDEO_STATUS", Context.MODE_PRIVATE);
        return settings.getInt(key, 0);
    }

    public static void saveToken(Context context, String token) {
        SharedPreferences settings = context.getSharedPreferences("VIDEO_STATUS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("KEY_TOKEN", token);
        editor.commit();
    }

    public static String getToken(Context context) {
        SharedPreferences settings = context.getSharedPreferences("VIDEO_STATUS", Context.MODE_PRIVATE);
        return settings.getString("KEY_TOKEN", null);
    }

    /**
     * Defaults to true, so notifications count as subscribed until they are turned off.
     */
    public static boolean isNotificationSubscribed(Context mCon) {
        SharedPreferences pref = getPreferences(mCon);
        return pref.getBoolean("NOTIFICATION_SUBSCRIPTON", true);
    }

    public static SharedPreferences getPreferences(Context mCon) {
        return mCon.getSharedPreferences("VIDEO_STATUS", Context.MODE_PRIVATE);
    }

    public static void setNotificationSubscribed(Context mCon, boolean enable) {
        Log.e("Utils", "Saving : NOTIFICATION_SUBSCRIPTON : " + enable);
        SharedPreferences pref = getPreferences(mCon);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("NOTIFICATION_SUBSCRIPTON", enable);
        editor.apply();
    }
}
