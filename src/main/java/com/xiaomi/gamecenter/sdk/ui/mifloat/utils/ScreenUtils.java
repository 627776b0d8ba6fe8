/*
 * Caches screen width, height and navigation bar height in static fields; the getters compute a
 * value on first use, and refreshScreenInfo resets them so the next read recomputes.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/** Screen size and bars, cached until the screen changes (updateScreenSize/refreshScreenInfo). */
public class ScreenUtils {
    private static int screenWidth;
    private static int screenHeight;
    /**
     * -1 means not yet read, since 0 is a valid cached answer when the resource is absent.
     */
    private static int navigationBarHeight = -1;

    public static int getScreenWidth(Context context) {
        // A zero or negative cache triggers a reload of both sizes at once.
        if (screenWidth <= 0) {
            updateScreenSize(context);
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight <= 0) {
            updateScreenSize(context);
        }
        return screenHeight;
    }

    public static void updateScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /** Forgets the cached sizes so the next reads see the new screen. */
    public static void refreshScreenInfo(Context context) {
        screenWidth = 0;
        screenHeight = 0;
        navigationBarHeight = -1;
    }

    public static boolean isPortrait(Context context) {
        // Square or undefined orientations make both isPortrait and isLandscape false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getNavigationBarHeight(Context context) {
        if (navigationBarHeight < 0) {
            Resources res = context.getResources();
            // Looks up the platform dimension by name; an id of 0 means not found and caches 0.
            int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        }
        return navigationBarHeight;
    }

    public static boolean hasNavigationBar(Context context) {
        // Assumes an on-screen bar whenever the device has no permanent menu key.
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }
}
