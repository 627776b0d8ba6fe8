/*
 * Bridges the anti-state verify hook to the asynchronous VerifyID check by blocking the calling
 * thread until an answer arrives. verify() lets the patch proxy short-circuit the call first, then
 * shares a one-slot result array and a count-one latch with an AntiVerifyCallback and waits on the
 * latch.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.anti.AppAntiStateChangeListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

import strguard.runtime.core.text.codec.ExitDialogWorker;

public class AntiCheckListener implements AppAntiStateChangeListener.VerifyHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;

    public AntiCheckListener(MiCommplatform commplatform) {
        this.commplatform = commplatform;
    }

    @Override
    public boolean verify() {
        // When the proxy reports the call as supported, its boxed Boolean is returned and the
        // check is not run.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 194, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // A one-element array lets the callback write the outcome while this local stays final,
        // and the outcome defaults to false.
        final boolean[] result = {false};
        final CountDownLatch latch = new CountDownLatch(1);
        VerifyID.verify(MiCommplatform.getApplicationContext(), ExitDialogWorker.decode(new byte[]{}, 33), 404, new AntiVerifyCallback(this, result, latch));
        // Blocks until the callback stores the outcome and releases the latch.
        try {
            latch.await();
        } catch (InterruptedException e) {
        }
        // If the wait is interrupted, the method stops waiting and returns whatever the array
        // holds at that moment, which is false unless the callback has already written.
        return result[0];
    }
}
