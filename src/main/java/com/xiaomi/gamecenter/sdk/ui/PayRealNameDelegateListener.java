/*
 * Bridges a real-name verification step back into the pay activity. Success resumes payment
 * through continuePay, failure reports pay error -1001 with a decoded message, and closeProgress
 * is left empty.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import protection.strings.strings.decoder.decoder.ExitDialogWorker;

public class PayRealNameDelegateListener implements OnRealNameVerifyProcessListener {
    // Hot-patch hook; when a patch handles a call, the method returns early.
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PayListActivity activity;


    public PayRealNameDelegateListener(PayListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The activity is not finished here; payment carries on in the same screen after
        // verification succeeds.
        PayListActivity.continuePay(this.activity);
    }


    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Failure does not resume payment; the result goes out through the activity's
        // notifyPayError with code -1001.
        PayListActivity.notifyPayError(this.activity, -1001, ExitDialogWorker.decode(new byte[]{}, 195));
    }


    @Override
    public void closeProgress() {
    }


}
