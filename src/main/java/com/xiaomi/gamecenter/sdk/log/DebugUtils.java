/*
 * Reports the debug flag from the app's generated build configuration, which is fixed at build
 * time.
 */
package com.xiaomi.gamecenter.sdk.log;

import com.zentetor.lqyd.mi.BuildConfig;

/**
 * Whether the SDK runs as a debug build.
 */
public class DebugUtils {
    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
