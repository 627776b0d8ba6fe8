/*
 * Queues tasks on the main looper from any thread.
 */
package app.game.support.util.runtime;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, now or after a delay.
 */
public final class MainThreadHandler {
    private MainThreadHandler() {
    }

    /**
     * A new Handler is built on every call. All of them share the main looper's queue, so tasks
     * still run by due time and posting order.
     */
    private static Handler handler() {
        return new Handler(Looper.getMainLooper());
    }

    public static void post(Runnable task) {
        handler().post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler().postDelayed(task, delayMillis);
    }
}
