/*
 * Builds the report header as one JSONObject, one key per setter. DataSDK serializes it into every
 * report under the key h. A HeaderCallback may call the setters again before each report, so the
 * same object carries changing values.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header sent with every data-SDK report: device, system and SDK details.
 */
public class HBean {
    private final JSONObject json = new JSONObject();

    /**
     * put replaces a key's earlier value, so calling a setter again overwrites it, and a null
     * String removes the key. A JSONException is swallowed and leaves that key as it was.
     */
    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public void setLocalTime(long v) { put("localTime", v); }
    public void setNetwork(String v) { put("network", v); }
    public void setFuid(String v) { put("fuid", v); }
    public void setSdkType(int v) { put("sdkType", v); }
    public void setAndroid(String v) { put("android", v); }
    public void setOs(String v) { put("os", v); }
    public void setLang(String v) { put("lang", v); }
    public void setRegion(String v) { put("region", v); }
    public void setTimeZone(String v) { put("timeZone", v); }
    public void setImeiMd5(String v) { put("imeiMd5", v); }
    public void setImeiSha1(String v) { put("imeiSha1", v); }
    public void setImeiSha2(String v) { put("imeiSha2", v); }
    public void setUa(String v) { put("ua", v); }
    public void setOaid(String v) { put("oaid", v); }
    public void setDevAppId(String v) { put("devAppId", v); }
    public void setSdkJarVersion(String v) { put("sdkJarVersion", v); }
    public void setSdkServiceVersion(String v) { put("sdkServiceVersion", v); }
    public void setClientVersion(String v) { put("clientVersion", v); }

    public JSONObject toJson() {
        // Returns the live object, not a copy. Setter calls made later show up in every report
        // built afterwards and for any caller that kept this reference.
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
