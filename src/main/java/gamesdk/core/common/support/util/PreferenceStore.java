/*
 * Stores boolean settings in the private game_settings preference file, reached through
 * ContextHolder's context on each call, so ContextHolder must be set up first.
 */
package gamesdk.core.common.support.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.game.support.env.context.ContextHolder;

/**
 * The game's saved settings.
 */
public final class PreferenceStore {
    private static final String FILE = "game_settings";

    private PreferenceStore() {
    }

    private static SharedPreferences prefs() {
        return ContextHolder.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply saves in the background; later reads in the same process already see the new
        // value.
        prefs().edit().putBoolean(key, value).apply();
    }
}
