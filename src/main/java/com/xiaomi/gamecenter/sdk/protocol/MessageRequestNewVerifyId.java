/*
 * Stores an account's session, app id, uid, token and account id at construction. request posts
 * them with the package name to /verify/id and returns the server's raw answer text.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.log.Logger;

import org.json.JSONObject;

/** Asks the game server for the account's real-name verification state. */
public class MessageRequestNewVerifyId {
    private final Context context;
    private final String session;
    private final String appId;
    private final long uid;
    private final String token;
    private final long accountId;

    /**
     * The values are only stored and not checked. A null session or token leaves its key out of
     * the body, because JSONObject.put with a null value removes the key.
     */
    public MessageRequestNewVerifyId(Context context, String session, String appId, long uid,
                                     String token, long accountId) {
        this.context = context;
        this.session = session;
        this.appId = appId;
        this.uid = uid;
        this.token = token;
        this.accountId = accountId;
    }

    /** The server's answer, or null when the request fails. */
    public String request() {
        try {
            JSONObject body = new JSONObject();
            body.put("session", session);
            body.put("appId", appId);
            body.put("uid", uid);
            body.put("token", token);
            body.put("accountId", accountId);
            body.put("packageName", context.getPackageName());
            return ServerRequest.post("/verify/id", body);
        } catch (Exception e) {
            Logger.e(Logger.TAG, "verify id request failed: " + e);
            return null;
        }
    }
}
