/*
 * Forwards each message, toast request, pause and resume to the single registered callback; with
 * none registered they are dropped, not queued.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

/**
 * The SDK's message channel to the float window: hands each message, toast request and
 * pause/resume to the registered callback.
 */
public class SDKMessageManager {
    private static final SDKMessageManager INSTANCE = new SDKMessageManager();
    private MiMsgCallback callback;

    public static SDKMessageManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setCallback(MiMsgCallback callback) {
        // A new callback replaces the old one; only the latest receives calls.
        this.callback = callback;
    }

    /**
     * Reads the field under the lock, but the callers invoke the callback after releasing it, so
     * no lock is held while the float window handles the call.
     */
    private synchronized MiMsgCallback callback() {
        return callback;
    }

    public void onMessage(MiMsgEntity message) {
        MiMsgCallback c = callback();
        if (c != null) {
            c.onMessage(message);
        }
    }

    public void showToast() {
        MiMsgCallback c = callback();
        if (c != null) {
            c.onShowToast();
        }
    }

    public void pause() {
        MiMsgCallback c = callback();
        if (c != null) {
            c.onPause();
        }
    }

    public void resume() {
        MiMsgCallback c = callback();
        if (c != null) {
            c.onResume();
        }
    }

    /** Drops the callback: nothing reaches the float window until one is registered again. */
    public synchronized void clear() {
        callback = null;
    }
}
