/*
 * One shared instance keeps two references. The context is set only by init, so init must run
 * before getContext is used. The current activity is seeded by init, then replaced on every resume
 * and cleared on destroy through the lifecycle callbacks that init registers.
 */
package app.game.support.env.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Holds the game's context (the activity the game runs in) and the activity in the foreground,
 * which it follows through the application's activity callbacks.
 */
public final class ContextHolder implements Application.ActivityLifecycleCallbacks {
    private static final ContextHolder INSTANCE = new ContextHolder();

    private Context context;
    private Activity currentActivity;
    /**
     * The application the callbacks were registered with, so that init from another activity of
     * the same application does not register them a second time.
     */
    private Application registeredWith;

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        context = activity;
        currentActivity = activity;
        Application app = activity.getApplication();
        // A null application skips registration. A different application is registered as well.
        if (app != null && app != registeredWith) {
            app.registerActivityLifecycleCallbacks(this);
            registeredWith = app;
        }
    }

    public Context getContext() {
        return context;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only when the destroyed activity is the one held. A late
        // destroy of an older activity, after a newer one has resumed, leaves the newer one in
        // place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
