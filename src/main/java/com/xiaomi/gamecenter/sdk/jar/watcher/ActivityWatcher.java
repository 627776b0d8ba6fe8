/*
 * Keeps two sets of activity instances, started and alive, and updates them from the lifecycle
 * callbacks. It calls the WatcherCallback when an activity resumes and when either set becomes
 * empty.
 */
package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Turns the game's activity lifecycle into WatcherCallback calls: an activity resumed is in the
 * foreground; the last started activity stopping sends the game to the background; the last
 * activity destroyed releases the SDK. Activities are counted from the first callback seen, so
 * registering from inside an activity's onCreate counts that activity too.
 */
public class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
    private final WatcherCallback callback;
    /**
     * Plain HashSets, because lifecycle callbacks arrive on the main thread. Each set holds its
     * activities until they stop or are destroyed.
     */
    private final Set<Activity> started = new HashSet<>();
    private final Set<Activity> alive = new HashSet<>();

    public ActivityWatcher(WatcherCallback callback) {
        this.callback = callback;
    }

    public static void register(Application application, WatcherCallback callback) {
        application.registerActivityLifecycleCallbacks(new ActivityWatcher(callback));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        alive.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Adding here as well means an activity created before registration is still tracked.
        alive.add(activity);
        started.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        alive.add(activity);
        started.add(activity);
        // Sent on every resume, not only the first one.
        callback.onActivityForeground(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // remove returns false for an activity never seen started, so such an activity cannot
        // trigger the background call. Example: A and B are started and A stops, leaving {B}, so
        // nothing happens. When B stops, the set is empty and the background call is made.
        if (started.remove(activity) && started.isEmpty()) {
            callback.onActivityBackground(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The same rule applies here: release happens only when the last tracked activity is
        // destroyed.
        if (alive.remove(activity) && alive.isEmpty()) {
            callback.onRelease();
        }
    }
}
