package com.xiaomi.gamecenter.sdk.robust;

import java.util.HashMap;

/**
 * Patch info the hotfix runtime asks the app for: where patches come from, the app's details,
 * and a small key-value store for patch state.
 */
public interface c {
    String a();

    String b();

    HashMap<String, String> c();

    String d();

    String b(String key);

    void a(String key, String value);

    void a(String key);
}
