/*
 * Keeps the button position and the guide flag in the "mifloat" preferences and the enabled flag
 * in memory.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Float window settings: the saved position of the button, whether the guide is still due, and
 * whether the button may be used (set from the login state).
 */
public class FloatWindowUtils {
    private static final String PREFS = "mifloat";
    /**
     * Static and never persisted, so it is false at each process start until setFloatEnabled is
     * called.
     */
    private static boolean floatEnabled;

    private static SharedPreferences prefs(Context context) {
        // Always goes through the application context, so every caller shares one file whatever
        // context it passes.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void savePosition(Context context, MiFloatPosition position) {
        prefs(context).edit().putInt("x", position.getX()).putInt("y", position.getY()).apply();
    }

    /** The saved position; a new button starts at the left edge, a third of the way down. */
    public static MiFloatPosition getPosition(Context context) {
        SharedPreferences prefs = prefs(context);
        MiFloatPosition position = new MiFloatPosition();
        position.setX(prefs.getInt("x", 0));
        // Defaults give x 0 and a third of the screen height, e.g. 800 on a 2400-pixel screen.
        position.setY(prefs.getInt("y", ScreenUtils.getScreenHeight(context) / 3));
        return position;
    }

    public static boolean isFloatEnabled(Context context) {
        // Also false when the context's activity is finishing or destroyed.
        return floatEnabled && ContextUtils.isAlive(context);
    }

    public static void setFloatEnabled(boolean enabled) {
        floatEnabled = enabled;
    }

    public static boolean isGuideNeeded(Context context) {
        return !prefs(context).getBoolean("guide_done", false);
    }

    public static void setGuideDone(Context context) {
        prefs(context).edit().putBoolean("guide_done", true).apply();
    }
}
