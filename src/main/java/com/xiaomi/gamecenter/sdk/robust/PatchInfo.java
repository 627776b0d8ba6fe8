/*
 * Every key and value in the store is a plain string, and getAppParams returns a HashMap of string
 * pairs.
 */
package com.xiaomi.gamecenter.sdk.robust;

import java.util.HashMap;

/**
 * Patch info the hotfix runtime asks the app for: where patches come from, the app's details,
 * and a small key-value store for patch state.
 */
public interface PatchInfo {
    String getPatchUrl();

    String b();

    HashMap<String, String> getAppParams();

    String d();

    String getValue(String key);

    void putValue(String key, String value);

    void removeValue(String key);
}
