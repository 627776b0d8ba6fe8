/*
 * Runs a task on the main thread: inline when called there already, otherwise posted to the main
 * looper's queue to run later.
 */
package com.zenlafen.boot.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the UI thread: at once when called there, else posted to it.
 */
public final class ThreadUtil {

    private ThreadUtil() {
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
