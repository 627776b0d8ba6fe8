/*
 * Gives the device's model name as the Android build reports it.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

/** Device facts. */
public class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
