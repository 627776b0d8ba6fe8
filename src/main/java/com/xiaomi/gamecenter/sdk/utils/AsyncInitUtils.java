/*
 * Stores the init response as a JSON string in the "sdk_init" preferences, keyed by app id; a
 * later response for the same app replaces it.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.json.JSONObject;

/** Keeps the game server's init answer for the app, so the SDK's later steps can read it. */
public final class AsyncInitUtils {
    public static final String PREFS = "sdk_init";

    private AsyncInitUtils() {
    }

    public static void handleInitResponse(JSONObject response, MiAppInfo appInfo) {
        // Needs MiCommplatform.sApplication to be set; apply writes in the background.
        MiCommplatform.sApplication.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(appInfo.getAppId(), response.toString())
                .apply();
    }
}
