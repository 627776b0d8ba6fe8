/*
 * Reads and writes string settings in a private preference file named by the caller, through
 * ContextHolder's context, which GameManager.initContext sets up.
 */
package gamesdk.core.common.support.util;

import android.content.Context;

import app.game.support.env.context.ContextHolder;

/**
 * Language settings, kept in the named preference file.
 */
public final class LanguageConfig {

    private LanguageConfig() {
    }

    public static String getString(String file, String key, String defValue) {
        return ContextHolder.getInstance().getContext()
                .getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(String file, String key, String value) {
        // apply returns at once and saves to disk later; reads in this process see the new value
        // right away.
        ContextHolder.getInstance().getContext()
                .getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
