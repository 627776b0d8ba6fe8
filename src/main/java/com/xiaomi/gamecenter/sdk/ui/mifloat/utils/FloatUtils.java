/*
 * Two static helpers: one asks MiFloatManager to show the float button again, the other starts an
 * activity for an action.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;

/** Float window entry points used outside the window itself. */
public class FloatUtils {

    /** Brings the float button back over the foreground activity after a pause. */
    public static void restore(Context context) {
        MiFloatManager.getInstance().showFloat(context);
    }

    /** Hands an action (with optional data address) to whichever activity handles it. */
    public static void dispatch(Activity activity, String action, String data) {
        Intent intent = new Intent(action);
        // Null or empty data leaves a bare action intent.
        if (!TextUtils.isEmpty(data)) {
            intent.setData(Uri.parse(data));
        }
        try {
            // Started from the activity itself, so no new-task flag is needed.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing handler is only logged; the caller gets no signal.
            Logger.e(Logger.TAG, Logger.getStackTraceString(e));
        }
    }
}
