/*
 * Static wrappers over the Android log at debug, info and error levels. The one-argument forms log
 * under TAG, and every message passes through String.valueOf, so a null message prints as the text
 * null instead of failing.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

/**
 * The SDK's log: messages go to the Android log under the given tag, or under the SDK's own.
 */
public class Logger {
    public static final String TAG = "MiGameSDK";
    /**
     * An alias of TAG, so callers that use either name log under the same tag.
     */
    public static final String DEF_TAG = TAG;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
