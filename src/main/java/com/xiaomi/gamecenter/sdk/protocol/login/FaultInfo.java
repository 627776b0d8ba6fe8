/*
 * A value object parsed from the fault notice answer. A missing code reads as -1, and a missing
 * title or content reads as an empty string.
 */
package com.xiaomi.gamecenter.sdk.protocol.login;

import java.io.Serializable;

import org.json.JSONObject;

/** A fault the game server reports for the app (code 0: there is one to show). */
public class FaultInfo implements Serializable {
    private final int code;
    private final String title;
    private final String content;

    public FaultInfo(JSONObject json) {
        code = json.optInt("code", -1);
        title = json.optString("title");
        content = json.optString("content");
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        // The text form leaves the content out.
        return "FaultInfo{code=" + code + ", title=" + title + "}";
    }
}
