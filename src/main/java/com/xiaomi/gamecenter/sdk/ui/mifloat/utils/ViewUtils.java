/*
 * One static helper for detaching views.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.view.View;
import android.view.ViewGroup;

/** View helpers of the float window. */
public class ViewUtils {

    /** Takes the view out of the group that holds it, if any. */
    public static void removeFromParent(View view) {
        // A null view or one with no parent group is left alone, so callers need no checks.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
