/*
 * Wakes every thread waiting on the shared byte array, which serves as the monitor, once the login
 * screen answers.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;

/** Wakes the LoginResultHandler waiting on its lock once the login screen has answered. */
public class LoginActionCallback implements ActionTransfor.Callback {
    public final LoginResultHandler handler;
    public final ActionTransfor.DataAction action;
    public final byte[] lock;

    public LoginActionCallback(LoginResultHandler handler, ActionTransfor.DataAction action, byte[] lock) {
        this.handler = handler;
        this.action = action;
        this.lock = lock;
    }

    @Override
    public void onActionResult(ActionTransfor.DataAction result) {
        synchronized (lock) {
            // notifyAll must be called while holding the array's monitor, or it throws
            // IllegalMonitorStateException.
            lock.notifyAll();
        }
    }
}
