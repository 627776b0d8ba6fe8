/*
 * A singleton holding two shared pools. One is a cached pool that adds threads as tasks arrive;
 * the other is a single-thread executor that runs work one task at a time in submission order.
 */
package com.xiaomi.gamecenter.sdk.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's background threads: one pool for calls, one for service work. */
public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    private final ExecutorService executor = Executors.newCachedThreadPool(AppExecutors::daemon);
    private final ExecutorService workExecutor = Executors.newSingleThreadExecutor(AppExecutors::daemon);

    private AppExecutors() {
    }

    /**
     * Threads in both pools are daemons named sdk-worker, so they do not keep the process alive.
     */
    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "sdk-worker");
        t.setDaemon(true);
        return t;
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public ExecutorService executor() {
        return executor;
    }

    public ExecutorService getWorkExecutor() {
        return workExecutor;
    }
}
