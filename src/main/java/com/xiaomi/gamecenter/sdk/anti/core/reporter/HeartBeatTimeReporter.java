/*
 * A single process-wide volatile switch; the class holds no other state and cannot be
 * instantiated.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

/** Play-time heartbeat reporting of anti-addiction; off when anti-addiction is disabled. */
public class HeartBeatTimeReporter {
    public static volatile boolean reportEnabled = true;

    private HeartBeatTimeReporter() {
    }
}
