/*
 * Holds a static toast helper that skips resource id 0; the private constructor keeps the class
 * from being instantiated.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.content.Context;
import android.widget.Toast;

/** Small UI helpers. */
public class UiUtils {
    private UiUtils() {
    }

    /** Shows the string resource as a toast; nothing when the resource isn't there (id 0). */
    public static void showToast(Context context, int stringId, int duration) {
        if (stringId != 0) {
            Toast.makeText(context, stringId, duration).show();
        }
    }
}
