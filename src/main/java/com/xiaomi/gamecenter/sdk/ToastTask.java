/*
 * Shows a short toast built from the owning SdkInitTask's context and a decoded message when
 * SdkInitTask posts it to MainHandler after an init code of 1549.
 */
package com.xiaomi.gamecenter.sdk;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import strguard.runtime.core.text.codec.ExitDialogWorker;

public class ToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holding the whole task keeps its context reachable until this runnable has run.
     */
    public final SdkInitTask task;

    public ToastTask(SdkInitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A supported patch result suppresses the toast.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 190, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        Toast.makeText(task.context, ExitDialogWorker.decode(new byte[]{}, 20), Toast.LENGTH_SHORT).show();
    }
}
