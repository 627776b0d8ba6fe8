/*
 * Parses the init answer. The code defaults to -1 when absent, and the crash notice is built only
 * when the answer holds crashNotice as an object, so getCrashNotice returns null otherwise.
 * CrashNotice is Serializable so it can travel as the intent extra that ForceInterceptActivity
 * reads.
 */
package com.xiaomi.gamecenter.sdk.protocol.result;

import java.io.Serializable;

import org.json.JSONObject;

/** The game server's answer to the SDK init: its code and the crash notice, if any. */
public class SdkInitResult {
    private final int code;
    private final CrashNotice crashNotice;

    public SdkInitResult(JSONObject json) {
        code = json.optInt("code", -1);
        JSONObject notice = json.optJSONObject("crashNotice");
        crashNotice = notice == null ? null : new CrashNotice(notice);
    }

    public int getCode() {
        return code;
    }

    public CrashNotice getCrashNotice() {
        return crashNotice;
    }

    /** A notice the server publishes while the game is broken; status 1 blocks the game. */
    public static class CrashNotice implements Serializable {
        private final int status;
        private final String title;
        private final String content;

        public CrashNotice(JSONObject json) {
            // Unlike the other numbers here, a missing status reads as 0, not -1, and 0 is not the
            // blocking value.
            status = json.optInt("status");
            title = json.optString("title");
            content = json.optString("content");
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
