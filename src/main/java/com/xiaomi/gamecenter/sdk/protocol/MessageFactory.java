/*
 * Sends the reward query: the app id, the package name, the caller's query param and the version
 * code and name go as JSON to /reward/query through ServerRequest.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.log.Logger;

import org.json.JSONObject;

/** Builds and sends the SDK's query messages to the game server. */
public final class MessageFactory {
    private MessageFactory() {
    }

    /** Queries the rewards the server holds for the app; the server's answer, or null when it fails. */
    public static String buildQueryMessage(Context context, String appId, String queryParam,
                                           int versionCode, String versionName) {
        try {
            JSONObject body = new JSONObject();
            body.put("appId", appId);
            body.put("packageName", context.getPackageName());
            body.put("param", queryParam);
            body.put("versionCode", versionCode);
            body.put("versionName", versionName);
            return ServerRequest.post("/reward/query", body);
        } catch (Exception e) {
            Logger.e(Logger.TAG, "reward query failed: " + e);
            return null;
        }
    }
}
