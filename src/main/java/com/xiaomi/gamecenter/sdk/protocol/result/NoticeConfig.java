/*
 * An immutable notice parsed from one entry of the notices array. An absent id, title or content
 * reads as an empty string, and an absent type reads as -1.
 */
package com.xiaomi.gamecenter.sdk.protocol.result;

import org.json.JSONObject;

/** One notice the game server publishes for the app. */
public class NoticeConfig {
    private final String id;
    private final int type;
    private final String title;
    private final String content;

    public NoticeConfig(JSONObject json) {
        id = json.optString("id");
        type = json.optInt("type", -1);
        title = json.optString("title");
        content = json.optString("content");
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        // The text form, which NoticeManager's log line uses, leaves the content out.
        return "NoticeConfig{id=" + id + ", type=" + type + ", title=" + title + "}";
    }
}
