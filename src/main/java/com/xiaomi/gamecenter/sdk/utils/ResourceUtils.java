/*
 * Looks up resource ids by name and type in the given context's own package, and every public
 * method goes through the one getIdentifier helper.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

/**
 * Looks up resource ids of the app by their names (0 when the app has no such resource).
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    /**
     * Uses the same id type as getViewId, so both give the same id for a name.
     */
    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    /**
     * Backgrounds are looked up as drawables, so this gives the same result as getDrawableId.
     */
    public static int getBackgroundId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // The lookup is limited to the context's own package, so resources of other packages are
        // not found and give 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
