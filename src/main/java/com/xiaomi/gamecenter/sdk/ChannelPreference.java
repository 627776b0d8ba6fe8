/*
 * Reads and writes strings in the private SharedPreferences file named by FILE.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

/** The SDK's stored channel values. */
public class ChannelPreference {
    private static final String FILE = "sdk_channel";

    private ChannelPreference() {
    }

    public static String getString(Context context, String key) {
        // Returns null for a key that was never written.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but a getString right after already sees the new
        // value.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
