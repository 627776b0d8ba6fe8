/*
 * Decides whether a context is still usable by finding the activity, if any, behind it.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Context helpers of the float window. */
public class ContextUtils {

    /** False when the context is (or wraps) an activity that is finishing or destroyed. */
    public static boolean isAlive(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            // Stops on a wrapper that is its own base, so the loop cannot spin.
            if (base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // A non-activity context such as the application counts as alive; null, including a null
        // base, does not.
        return context != null;
    }
}
