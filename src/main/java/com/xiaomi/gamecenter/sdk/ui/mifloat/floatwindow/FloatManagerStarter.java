/*
 * Shows the float window through the MiFloatManager singleton and then calls hide() on it, using
 * the context held by the manager passed in. Any Throwable from either call is caught and logged
 * with its stack trace, so the runnable never throws to whoever runs it.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import encrypted.strings.strings.decoding.decoding.ExitDialogWorker;

public class FloatManagerStarter implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;

    public FloatManagerStarter(MiFloatManager manager) {
        this.floatManager = manager;
    }

    @Override
    public void run() {

        // When PatchProxy reports this call as supported through changeQuickRedirect, the body is
        // skipped entirely; the same guard opens every method in these files.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // showFloat runs before hide, so hide always acts on the state showFloat has just set
            // up; if showFloat throws, hide is not reached.
            MiFloatManager.getInstance().showFloat(MiFloatManager.getContext(this.floatManager));
            MiFloatManager.getInstance().hide();
        } catch (Throwable e) {
            Logger.e(MiFloatManager.getTag(), ExitDialogWorker.decode(new byte[]{}, 3) + Logger.getStackTraceString(e));
        }
    }
}
