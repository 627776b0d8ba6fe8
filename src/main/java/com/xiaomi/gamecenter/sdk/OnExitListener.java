/*
 * A single callback with no arguments, so the game decides itself how to shut down.
 */
package com.xiaomi.gamecenter.sdk;

/** The game's listener for the exit dialog: called when the player chose to leave the game. */
public interface OnExitListener {
    void onExit();
}
