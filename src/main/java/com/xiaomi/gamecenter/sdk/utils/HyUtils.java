/*
 * Checks whether any installed app handles the quick-app link scheme, and gives the app's own
 * package name as the link suffix; background work uses the shared AppExecutors executor.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

import java.util.concurrent.ExecutorService;

/** Quick-app (hybrid) links: whether the device opens them, and the link of this game's page. */
public class HyUtils {
    public static final String uriPrefix = "hap://app/";

    private HyUtils() {
    }

    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // A view intent for the bare prefix is enough: a null match means no app on the device
        // claims the scheme, so the answer is false.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriPrefix));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static String getUriSuffix(Context context) {
        return context.getPackageName();
    }

    public static ExecutorService getExecutor() {
        return AppExecutors.getInstance().executor();
    }
}
