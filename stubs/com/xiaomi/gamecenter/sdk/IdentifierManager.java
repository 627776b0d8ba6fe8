package com.xiaomi.gamecenter.sdk;

import android.content.Context;

/**
 * Stand-in for the device maker's identifier service (the system's advertising id, OAID).
 * This host has no such service: it says so and hands out no id.
 */
public class IdentifierManager {
    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
