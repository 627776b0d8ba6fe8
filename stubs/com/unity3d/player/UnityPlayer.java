/*
 * Stand-in for the game engine's player: its view (an empty frame here) and its message channel
 * to the game's scripts, which logs each message. Like the engine, it loads the game's native
 * library ("game", built from stubs/jni/game.c) when the class is first used.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    static {
        System.loadLibrary("game");
    }

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Only logs; Unity's own version delivers the message to the named object's method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
