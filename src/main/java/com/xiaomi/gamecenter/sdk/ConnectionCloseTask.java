/*
 * Closes the shared SDKConnection singleton while holding MiCommplatform.serviceLock, so the close
 * cannot interleave with other code that synchronizes on that lock. LifecycleWatcher.onRelease
 * calls run() directly rather than posting it.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import strguard.runtime.core.text.codec.ResourceLookup;

public class ConnectionCloseTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;

    public ConnectionCloseTask(MiCommplatform commplatform) {
        this.commplatform = commplatform;
    }

    @Override
    public void run() {
        // A supported patch result skips the close entirely.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 191, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Both log lines are inside the lock so they bracket only the close call; if close throws,
        // the second log is skipped and the lock is still released.
        synchronized (MiCommplatform.serviceLock) {
            Logger.e(MiCommplatform.TAG, ResourceLookup.decode(new byte[]{}, 213));
            SDKConnection.getInstance().close();
            Logger.e(MiCommplatform.TAG, ResourceLookup.decode(new byte[]{}, 162));
        }
    }
}
