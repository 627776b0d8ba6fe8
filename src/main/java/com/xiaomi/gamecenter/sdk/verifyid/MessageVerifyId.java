/*
 * Reads an error code, a verified flag and a verify id from the server's JSON answer once, at
 * construction.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import org.json.JSONObject;

/** The game server's answer about an account's real-name verification. */
public class MessageVerifyId {
    private final int errorCode;
    private final boolean verified;
    private final String verifyId;

    public MessageVerifyId(JSONObject json) {
        // Missing fields give -1 for the code, false for verified and an empty string for the id.
        errorCode = json.optInt("errorCode", -1);
        verified = json.optBoolean("verified", false);
        verifyId = json.optString("verifyId");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getVerifyId() {
        return verifyId;
    }
}
