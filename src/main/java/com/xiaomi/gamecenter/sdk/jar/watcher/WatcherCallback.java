/*
 * Defines the callback through which the SDK hears of the game's messages, activity foreground and
 * background changes, process events and release.
 */
package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;

/** What the SDK is told about the game's activities and process. */
public interface WatcherCallback {
    void onMessage(String message);

    void onActivityForeground(Activity activity);

    void onActivityBackground(Activity activity);

    void onRelease();

    void onProcessEvent(String processType);
}
