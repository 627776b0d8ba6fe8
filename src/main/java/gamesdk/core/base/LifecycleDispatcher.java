/*
 * Drives a LifecycleRegistry for the given owner. The activity forwards its callbacks here, and
 * create, start, resume, pause and destroy each become the matching event for observers such as
 * GameManager. The other forwarded calls only write a log line and do not change the lifecycle
 * state.
 */
package gamesdk.core.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.game.support.util.runtime.Logger2;

/**
 * The game activity's lifecycle: the activity's callbacks move it, its observers follow.
 * Calls that are no lifecycle state change are logged.
 */
public class LifecycleDispatcher {
    private static final String TAG = "LifecycleDispatcher";
    private final LifecycleRegistry registry;

    public LifecycleDispatcher(LifecycleOwner owner) {
        // The registry starts in the INITIALIZED state, and observers get no events until onCreate
        // is forwarded.
        registry = new LifecycleRegistry(owner);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    public void onDestroy() {
        // LifecycleRegistry fills in the steps in between, so ON_DESTROY after a pause still gives
        // observers ON_STOP first.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Logger2.log(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger2.log(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Logger2.log(TAG, "onWindowFocusChanged " + hasFocus);
    }

    public void onBackPressed() {
        Logger2.log(TAG, "onBackPressed");
    }
}
