/*
 * Wraps one JSONObject that the constructor seeds with type and time and that put keeps extending.
 * DataSDK.uploadData places this object under the report's event key.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event of a data-SDK report: its kind (click, view, back, anti), time and the values given.
 */
public class EventBean {
    private final JSONObject json = new JSONObject();

    public EventBean(String type, long time) {
        put("type", type);
        put("time", time);
    }

    /** Adds a value; null values are left out. */
    public EventBean put(String key, Object value) {
        try {
            // Numbers are stored as they are, and every other object as its String.valueOf text,
            // so booleans become strings. putOpt skips a null value, and a repeated key replaces
            // the earlier value.
            json.putOpt(key, value == null ? null : value instanceof Number ? value : String.valueOf(value));
        } catch (JSONException ignored) {
        }
        return this;
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
