/*
 * Holds a single process-wide volatile flag that any thread can read without locking.
 */
package com.xiaomi.gamecenter.sdk.anti;

/** Anti-addiction switches. */
public class MiAntiConstants {
    /** Whether the service runs anti-addiction (and its heartbeat) for this app. */
    public static volatile boolean antiEnabled = true;

    private MiAntiConstants() {
    }
}
