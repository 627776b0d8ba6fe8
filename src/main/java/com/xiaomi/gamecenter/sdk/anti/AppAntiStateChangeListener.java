/*
 * Holds only a nested interface; MiAntiSDK calls its verify on a worker thread.
 */
package com.xiaomi.gamecenter.sdk.anti;

/** Anti-addiction state changes; a VerifyHandler checks the player's real-name state. */
public interface AppAntiStateChangeListener {
    interface VerifyHandler {
        boolean verify();
    }
}
