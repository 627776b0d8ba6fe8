/*
 * Writes a debug-level line to the Android log. String.valueOf turns a null tag or message into
 * the text "null" instead of failing.
 */
package app.game.support.util.runtime;

import android.util.Log;

/**
 * The game SDK's debug log.
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void log(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }
}
